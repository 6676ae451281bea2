/*
 * Data holder filled and written by HomeV2Spotlight$$JsonObjectMapper. imageList starts empty
 * rather than null, so code that reads an object without that key sees an empty list.
 */
package com.baidu.ks.network;

import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS)
public class HomeV2Spotlight implements Serializable {

    public String badge;

    public String bgColor1;

    public String bgColor2;

    public String id;

    public List<ImageV1> imageList = new ArrayList<ImageV1>();

    public boolean isShowVip;

    public String title;

    public String type;

}
