/*
 * Data holder whose non-private fields LoganSquare maps to JSON keys of the same names; author and
 * image start as new instances, so they stay non-null unless parsing or other code replaces them.
 */
package com.baidu.ks.network;

import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.io.Serializable;

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS)
public class PdAbstractV2 implements Serializable {
    public String id;
    public String bgColor;
    public ImageV1 image = new ImageV1();
    public String description;
    public String contentSuffix;
    public String contentPrefix;
    public String hintLine;
    public String footerTag;
    public String type;
    public int pdType;
    public String sExt;
    public UserInfoV1 author = new UserInfoV1();
    public int videoCount;
    public String content;
}
