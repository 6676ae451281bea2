/*
 * Extends PdInfoV2 and re-declares its fields next to favorNum, isFavor, isThumbUp, shareNum,
 * thumbUpNum, share and resourceDetail. Reading a field through a PdDetailV2 reference reaches
 * these fields, while code holding the same object as PdInfoV2 or PdAbstractV2 sees the parent
 * fields, which the PdDetailV2 mapper never fills from JSON.
 */
package com.baidu.ks.network;

import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.io.Serializable;

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS)
public class PdDetailV2 extends PdInfoV2 implements Serializable {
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
    public String sideHint;
    public String type;
    public int videoCount;
    public UserInfoV1 author = new UserInfoV1();
    public ImageV1 image = new ImageV1();
    public PdInfoV2ResourceShortcut resourceShortcut = new PdInfoV2ResourceShortcut();
    public long favorNum;
    public boolean isFavor;
    public boolean isThumbUp;
    public long shareNum;
    public long thumbUpNum;
    public ShareV2 share;
    public PdDetailV2ResourceDetail resourceDetail = new PdDetailV2ResourceDetail();
}
