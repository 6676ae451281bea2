package com.baidu.ks.network;

import com.c.a.c_2;
import com.c.a.d_2;
import com.d.a.a.g_2;
import com.d.a.a.j;
import com.d.a.a.n;

import java.io.IOException;

/**
 * Maps PdDetailV2 to and from JSON. Names it does not match and the PdInfoV2 part of serialization
 * are passed to PdInfoV2's mapper.
 */
public final class PdDetailV2$$JsonObjectMapper extends c_2<PdDetailV2> {
  private static final c_2<PdInfoV2> parentObjectMapper = d_2.c(PdInfoV2.class);

  private static final c_2<PdInfoV2ResourceShortcut> COM_BAIDU_KS_NETWORK_PDINFOV2RESOURCESHORTCUT__JSONOBJECTMAPPER = d_2.c(PdInfoV2ResourceShortcut.class);

  private static final c_2<UserInfoV1> COM_BAIDU_KS_NETWORK_USERINFOV1__JSONOBJECTMAPPER = d_2.c(UserInfoV1.class);

  private static final c_2<PdDetailV2ResourceDetail> COM_BAIDU_KS_NETWORK_PDDETAILV2RESOURCEDETAIL__JSONOBJECTMAPPER = d_2.c(PdDetailV2ResourceDetail.class);

  private static final c_2<ImageV1> COM_BAIDU_KS_NETWORK_IMAGEV1__JSONOBJECTMAPPER = d_2.c(ImageV1.class);

  private static final c_2<ShareV2> COM_BAIDU_KS_NETWORK_SHAREV2__JSONOBJECTMAPPER = d_2.c(ShareV2.class);

  @Override
  public PdDetailV2 parse(j jsonParser) throws IOException {
    PdDetailV2 instance = new PdDetailV2();
    if (jsonParser.o() == null) {
      jsonParser.h();
    }
    // Returns null rather than an empty instance when the current token is not START_OBJECT.
    if (jsonParser.o() != n.START_OBJECT) {
      jsonParser.m();
      return null;
    }
    // One field per pass: read the name, let parseField take the value, then call m(), even for an
    // unmatched name.
    while (jsonParser.h() != n.END_OBJECT) {
      String fieldName = jsonParser.r();
      jsonParser.h();
      parseField(instance, fieldName, jsonParser);
      jsonParser.m();
    }
    return instance;
  }

  @Override
  public void parseField(PdDetailV2 instance, String fieldName, j jsonParser) throws IOException {
    if ("author".equals(fieldName)) {
      instance.author = COM_BAIDU_KS_NETWORK_USERINFOV1__JSONOBJECTMAPPER.parse(jsonParser);
    }
    else if ("bgColor".equals(fieldName)) {
      instance.bgColor = jsonParser.b((String) null);
    }
    else if ("content".equals(fieldName)) {
      instance.content = jsonParser.b((String) null);
    }
    else if ("contentPrefix".equals(fieldName)) {
      instance.contentPrefix = jsonParser.b((String) null);
    }
    else if ("contentSuffix".equals(fieldName)) {
      instance.contentSuffix = jsonParser.b((String) null);
    }
    else if ("description".equals(fieldName)) {
      instance.description = jsonParser.b((String) null);
    }
    else if ("favorNum".equals(fieldName)) {
      // favorNum, shareNum and thumbUpNum are longs. Each stays 0 when its key is absent.
      instance.favorNum = jsonParser.S();
    }
    else if ("footerTag".equals(fieldName)) {
      instance.footerTag = jsonParser.b((String) null);
    }
    else if ("hintLine".equals(fieldName)) {
      instance.hintLine = jsonParser.b((String) null);
    }
    else if ("id".equals(fieldName)) {
      instance.id = jsonParser.b((String) null);
    }
    else if ("image".equals(fieldName)) {
      instance.image = COM_BAIDU_KS_NETWORK_IMAGEV1__JSONOBJECTMAPPER.parse(jsonParser);
    }
    else if ("isFavor".equals(fieldName)) {
      // isFavor and isThumbUp stay false when their keys are absent.
      instance.isFavor = jsonParser.U();
    }
    else if ("isThumbUp".equals(fieldName)) {
      instance.isThumbUp = jsonParser.U();
    }
    else if ("pdType".equals(fieldName)) {
      instance.pdType = jsonParser.R();
    }
    else if ("resourceDetail".equals(fieldName)) {
      instance.resourceDetail = COM_BAIDU_KS_NETWORK_PDDETAILV2RESOURCEDETAIL__JSONOBJECTMAPPER.parse(jsonParser);
    }
    else if ("resourceShortcut".equals(fieldName)) {
      instance.resourceShortcut = COM_BAIDU_KS_NETWORK_PDINFOV2RESOURCESHORTCUT__JSONOBJECTMAPPER.parse(jsonParser);
    }
    else if ("sExt".equals(fieldName)) {
      instance.sExt = jsonParser.b((String) null);
    }
    else if ("share".equals(fieldName)) {
      // share is assigned only when the key appears. Otherwise it keeps its null default.
      instance.share = COM_BAIDU_KS_NETWORK_SHAREV2__JSONOBJECTMAPPER.parse(jsonParser);
    }
    else if ("shareNum".equals(fieldName)) {
      instance.shareNum = jsonParser.S();
    }
    else if ("sideHint".equals(fieldName)) {
      instance.sideHint = jsonParser.b((String) null);
    }
    else if ("thumbUpNum".equals(fieldName)) {
      instance.thumbUpNum = jsonParser.S();
    }
    else if ("type".equals(fieldName)) {
      instance.type = jsonParser.b((String) null);
    }
    else if ("videoCount".equals(fieldName)) {
      instance.videoCount = jsonParser.R();
    }
    else {
      parentObjectMapper.parseField(instance, fieldName, jsonParser);
    }
  }

  @Override
  public void serialize(PdDetailV2 object, g_2 jsonGenerator, boolean writeStartAndEnd) throws IOException {
    // False when another mapper is writing this object inside its own q() and r() calls.
    if (writeStartAndEnd) {
      jsonGenerator.q();
    }
    if (object.author != null) {
      jsonGenerator.a("author");
      COM_BAIDU_KS_NETWORK_USERINFOV1__JSONOBJECTMAPPER.serialize(object.author, jsonGenerator, true);
    }
    if (object.bgColor != null) {
      jsonGenerator.a("bgColor", object.bgColor);
    }
    if (object.content != null) {
      jsonGenerator.a("content", object.content);
    }
    if (object.contentPrefix != null) {
      jsonGenerator.a("contentPrefix", object.contentPrefix);
    }
    if (object.contentSuffix != null) {
      jsonGenerator.a("contentSuffix", object.contentSuffix);
    }
    if (object.description != null) {
      jsonGenerator.a("description", object.description);
    }
    // Counters and flags are written even when 0 or false, since primitives have no null to skip.
    jsonGenerator.a("favorNum", object.favorNum);
    if (object.footerTag != null) {
      jsonGenerator.a("footerTag", object.footerTag);
    }
    if (object.hintLine != null) {
      jsonGenerator.a("hintLine", object.hintLine);
    }
    if (object.id != null) {
      jsonGenerator.a("id", object.id);
    }
    if (object.image != null) {
      jsonGenerator.a("image");
      COM_BAIDU_KS_NETWORK_IMAGEV1__JSONOBJECTMAPPER.serialize(object.image, jsonGenerator, true);
    }
    jsonGenerator.a("isFavor", object.isFavor);
    jsonGenerator.a("isThumbUp", object.isThumbUp);
    jsonGenerator.a("pdType", object.pdType);
    if (object.resourceDetail != null) {
      jsonGenerator.a("resourceDetail");
      COM_BAIDU_KS_NETWORK_PDDETAILV2RESOURCEDETAIL__JSONOBJECTMAPPER.serialize(object.resourceDetail, jsonGenerator, true);
    }
    if (object.resourceShortcut != null) {
      jsonGenerator.a("resourceShortcut");
      COM_BAIDU_KS_NETWORK_PDINFOV2RESOURCESHORTCUT__JSONOBJECTMAPPER.serialize(object.resourceShortcut, jsonGenerator, true);
    }
    if (object.sExt != null) {
      jsonGenerator.a("sExt", object.sExt);
    }
    if (object.share != null) {
      jsonGenerator.a("share");
      COM_BAIDU_KS_NETWORK_SHAREV2__JSONOBJECTMAPPER.serialize(object.share, jsonGenerator, true);
    }
    jsonGenerator.a("shareNum", object.shareNum);
    if (object.sideHint != null) {
      jsonGenerator.a("sideHint", object.sideHint);
    }
    jsonGenerator.a("thumbUpNum", object.thumbUpNum);
    if (object.type != null) {
      jsonGenerator.a("type", object.type);
    }
    jsonGenerator.a("videoCount", object.videoCount);
    // Passes the same object with false, so PdInfoV2's mapper adds its fields to this output
    // without its own q() and r(). It reads the PdInfoV2-declared fields, which are separate from
    // the same-named fields written above.
    parentObjectMapper.serialize(object, jsonGenerator, false);
    if (writeStartAndEnd) {
      jsonGenerator.r();
    }
  }
}
