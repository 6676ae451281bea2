/*
 * Module record holding an id, name, type and a list of MovieItemV2; moduleList starts empty, not
 * null, until parsing overwrites it.
 */
package com.baidu.ks.network;

import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS)
public class ModuleItemV2 implements Serializable {

    public String id;

    public List<MovieItemV2> moduleList = new ArrayList<>();

    public String moduleName;

    public String type;
}
