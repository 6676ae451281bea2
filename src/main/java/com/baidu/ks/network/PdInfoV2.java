/*
 * Extends PdAbstractV2 with sideHint and resourceShortcut and re-declares the parent's fields, so
 * a PdInfoV2 reference reaches these fields while a PdAbstractV2 reference to the same object
 * reaches the parent's; the PdInfoV2 mapper fills only these from JSON but writes both sets.
 */
package com.baidu.ks.network;

import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.io.Serializable;

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS)
public class PdInfoV2 extends PdAbstractV2 implements Serializable {
    // 以下字段与父类同名，会隐藏父类中的字段
    public String bgColor;
    public String content;
    public String contentPrefix;
    public String contentSuffix;
    public String description;
    public String footerTag;
    public String hintLine;
    public String id;
    public int pdType;
    public String sExt;
    public String type;
    public int videoCount;
    public UserInfoV1 author = new UserInfoV1();
    public ImageV1 image = new ImageV1();
    public String sideHint;
    public PdInfoV2ResourceShortcut resourceShortcut = new PdInfoV2ResourceShortcut();
}
