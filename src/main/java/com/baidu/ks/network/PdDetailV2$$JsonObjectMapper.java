/*
 * Converts PdDetailV2 objects to and from JSON through LoganSquare, with the same key-by-key parse
 * loop and alphabetical serialize as the PdAbstractV2 and PdInfoV2 mappers. parseField matches
 * every key both parent classes know plus favorNum, isFavor, isThumbUp, shareNum, thumbUpNum,
 * share and resourceDetail, writing each into the fields PdDetailV2 declares. Only keys matching
 * none of these go to the PdInfoV2 mapper, which passes them on to the PdAbstractV2 mapper, where
 * they are dropped. serialize has the PdInfoV2 mapper write its layer into the open object before
 * this class's own fields.
 */
package com.baidu.ks.network;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class PdDetailV2$$JsonObjectMapper extends JsonMapper<PdDetailV2> {
  /**
   * Mapper of the direct superclass, used only as the fallback in parseField and to write the
   * parent layer in serialize.
   */
  private static final JsonMapper<PdInfoV2> parentObjectMapper = LoganSquare.mapperFor(PdInfoV2.class);

  private static final JsonMapper<PdInfoV2ResourceShortcut> COM_BAIDU_KS_NETWORK_PDINFOV2RESOURCESHORTCUT__JSONOBJECTMAPPER = LoganSquare.mapperFor(PdInfoV2ResourceShortcut.class);

  private static final JsonMapper<UserInfoV1> COM_BAIDU_KS_NETWORK_USERINFOV1__JSONOBJECTMAPPER = LoganSquare.mapperFor(UserInfoV1.class);

  private static final JsonMapper<PdDetailV2ResourceDetail> COM_BAIDU_KS_NETWORK_PDDETAILV2RESOURCEDETAIL__JSONOBJECTMAPPER = LoganSquare.mapperFor(PdDetailV2ResourceDetail.class);

  private static final JsonMapper<ImageV1> COM_BAIDU_KS_NETWORK_IMAGEV1__JSONOBJECTMAPPER = LoganSquare.mapperFor(ImageV1.class);

  private static final JsonMapper<ShareV2> COM_BAIDU_KS_NETWORK_SHAREV2__JSONOBJECTMAPPER = LoganSquare.mapperFor(ShareV2.class);

  @Override
  public PdDetailV2 parse(JsonParser jsonParser) throws IOException {
    PdDetailV2 instance = new PdDetailV2();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // A top-level JSON null, array or scalar is skipped and yields null instead of an empty
    // PdDetailV2.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // Skips any object or array left unread, such as the value of an unknown key, so the loop
      // stays aligned on key tokens.
      jsonParser.skipChildren();
    }
    return instance;
  }

  /**
   * Each branch assigns through a PdDetailV2 reference, so it fills the fields declared on
   * PdDetailV2, never the same-named PdInfoV2 or PdAbstractV2 fields.
   */
  @Override
  public void parseField(PdDetailV2 instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("author".equals(fieldName)) {
      // The nested mapper's result replaces the default new UserInfoV1 outright, null included if
      // that is what it returns.
      instance.author = COM_BAIDU_KS_NETWORK_USERINFOV1__JSONOBJECTMAPPER.parse(jsonParser);
    }
    else if ("bgColor".equals(fieldName)) {
      instance.bgColor = jsonParser.getValueAsString((String) null);
    }
    else if ("content".equals(fieldName)) {
      instance.content = jsonParser.getValueAsString((String) null);
    }
    else if ("contentPrefix".equals(fieldName)) {
      instance.contentPrefix = jsonParser.getValueAsString((String) null);
    }
    else if ("contentSuffix".equals(fieldName)) {
      instance.contentSuffix = jsonParser.getValueAsString((String) null);
    }
    else if ("description".equals(fieldName)) {
      instance.description = jsonParser.getValueAsString((String) null);
    }
    else if ("favorNum".equals(fieldName)) {
      // The counts are longs, so a value beyond the int range such as 3000000000 is kept whole;
      // values that cannot be converted give 0.
      instance.favorNum = jsonParser.getValueAsLong();
    }
    else if ("footerTag".equals(fieldName)) {
      instance.footerTag = jsonParser.getValueAsString((String) null);
    }
    else if ("hintLine".equals(fieldName)) {
      instance.hintLine = jsonParser.getValueAsString((String) null);
    }
    else if ("id".equals(fieldName)) {
      instance.id = jsonParser.getValueAsString((String) null);
    }
    else if ("image".equals(fieldName)) {
      instance.image = COM_BAIDU_KS_NETWORK_IMAGEV1__JSONOBJECTMAPPER.parse(jsonParser);
    }
    else if ("isFavor".equals(fieldName)) {
      // getValueAsBoolean gives true for JSON true, the string "true" or a nonzero integer such as
      // 1, and false for null and anything else.
      instance.isFavor = jsonParser.getValueAsBoolean();
    }
    else if ("isThumbUp".equals(fieldName)) {
      instance.isThumbUp = jsonParser.getValueAsBoolean();
    }
    else if ("pdType".equals(fieldName)) {
      instance.pdType = jsonParser.getValueAsInt();
    }
    else if ("resourceDetail".equals(fieldName)) {
      instance.resourceDetail = COM_BAIDU_KS_NETWORK_PDDETAILV2RESOURCEDETAIL__JSONOBJECTMAPPER.parse(jsonParser);
    }
    else if ("resourceShortcut".equals(fieldName)) {
      instance.resourceShortcut = COM_BAIDU_KS_NETWORK_PDINFOV2RESOURCESHORTCUT__JSONOBJECTMAPPER.parse(jsonParser);
    }
    else if ("sExt".equals(fieldName)) {
      instance.sExt = jsonParser.getValueAsString((String) null);
    }
    else if ("share".equals(fieldName)) {
      // share has no default instance, so it stays null unless the JSON carries it, and serialize
      // then omits the key.
      instance.share = COM_BAIDU_KS_NETWORK_SHAREV2__JSONOBJECTMAPPER.parse(jsonParser);
    }
    else if ("shareNum".equals(fieldName)) {
      instance.shareNum = jsonParser.getValueAsLong();
    }
    else if ("sideHint".equals(fieldName)) {
      instance.sideHint = jsonParser.getValueAsString((String) null);
    }
    else if ("thumbUpNum".equals(fieldName)) {
      instance.thumbUpNum = jsonParser.getValueAsLong();
    }
    else if ("type".equals(fieldName)) {
      instance.type = jsonParser.getValueAsString((String) null);
    }
    else if ("videoCount".equals(fieldName)) {
      instance.videoCount = jsonParser.getValueAsInt();
    }
    else {
      // Every key the parent mappers know is matched above, so whatever reaches this call is
      // passed on to the PdAbstractV2 mapper and ignored there.
      parentObjectMapper.parseField(instance, fieldName, jsonParser);
    }
  }

  /**
   * writeStartAndEnd is true when this is the outermost object; a caller embedding these keys in
   * its own object passes false and writes the braces itself.
   */
  @Override
  public void serialize(PdDetailV2 object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    // PdInfoV2's mapper (and through it PdAbstractV2's) writes first, into this object. Its fields
    // are the hidden copies that parsing never fills, so the same-named fields below come after
    // them and win when read back.
    parentObjectMapper.serialize(object, jsonGenerator, false);
    // For a PdDetailV2 the output holds author three times: first the PdAbstractV2 and PdInfoV2
    // fields, still their default instances unless other code set them, then this one; on parse
    // each occurrence overwrites the last, so this value is what is read.
    if (object.author != null) {
      jsonGenerator.writeFieldName("author");
      COM_BAIDU_KS_NETWORK_USERINFOV1__JSONOBJECTMAPPER.serialize(object.author, jsonGenerator, true);
    }
    if (object.bgColor != null) {
      jsonGenerator.writeStringField("bgColor", object.bgColor);
    }
    if (object.content != null) {
      jsonGenerator.writeStringField("content", object.content);
    }
    if (object.contentPrefix != null) {
      jsonGenerator.writeStringField("contentPrefix", object.contentPrefix);
    }
    if (object.contentSuffix != null) {
      jsonGenerator.writeStringField("contentSuffix", object.contentSuffix);
    }
    if (object.description != null) {
      jsonGenerator.writeStringField("description", object.description);
    }
    // Primitive counts and flags have no null, so favorNum, isFavor, isThumbUp, shareNum and
    // thumbUpNum are always written, as 0 or false when unset.
    jsonGenerator.writeNumberField("favorNum", object.favorNum);
    if (object.footerTag != null) {
      jsonGenerator.writeStringField("footerTag", object.footerTag);
    }
    if (object.hintLine != null) {
      jsonGenerator.writeStringField("hintLine", object.hintLine);
    }
    if (object.id != null) {
      jsonGenerator.writeStringField("id", object.id);
    }
    if (object.image != null) {
      jsonGenerator.writeFieldName("image");
      COM_BAIDU_KS_NETWORK_IMAGEV1__JSONOBJECTMAPPER.serialize(object.image, jsonGenerator, true);
    }
    jsonGenerator.writeBooleanField("isFavor", object.isFavor);
    jsonGenerator.writeBooleanField("isThumbUp", object.isThumbUp);
    // pdType is also written by both parent layers, 0 there unless set through a parent-typed
    // reference, so it appears three times with this field last; videoCount below follows the same
    // pattern.
    jsonGenerator.writeNumberField("pdType", object.pdType);
    if (object.resourceDetail != null) {
      jsonGenerator.writeFieldName("resourceDetail");
      COM_BAIDU_KS_NETWORK_PDDETAILV2RESOURCEDETAIL__JSONOBJECTMAPPER.serialize(object.resourceDetail, jsonGenerator, true);
    }
    if (object.resourceShortcut != null) {
      jsonGenerator.writeFieldName("resourceShortcut");
      COM_BAIDU_KS_NETWORK_PDINFOV2RESOURCESHORTCUT__JSONOBJECTMAPPER.serialize(object.resourceShortcut, jsonGenerator, true);
    }
    if (object.sExt != null) {
      jsonGenerator.writeStringField("sExt", object.sExt);
    }
    if (object.share != null) {
      jsonGenerator.writeFieldName("share");
      COM_BAIDU_KS_NETWORK_SHAREV2__JSONOBJECTMAPPER.serialize(object.share, jsonGenerator, true);
    }
    jsonGenerator.writeNumberField("shareNum", object.shareNum);
    if (object.sideHint != null) {
      jsonGenerator.writeStringField("sideHint", object.sideHint);
    }
    jsonGenerator.writeNumberField("thumbUpNum", object.thumbUpNum);
    if (object.type != null) {
      jsonGenerator.writeStringField("type", object.type);
    }
    jsonGenerator.writeNumberField("videoCount", object.videoCount);
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
