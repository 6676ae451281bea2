/*
 * Converts PdInfoV2 objects to and from JSON through LoganSquare and acts as the parent-layer
 * mapper that the PdDetailV2 mapper falls back on. parse reads one object key by key; parseField
 * matches every key PdAbstractV2 knows plus resourceShortcut and sideHint, assigning them to the
 * fields PdInfoV2 declares. Keys it does not match go to the PdAbstractV2 mapper. serialize lets
 * that mapper write its layer first into the open object, then appends PdInfoV2's own fields in
 * alphabetical key order.
 */
package com.baidu.ks.network;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class PdInfoV2$$JsonObjectMapper extends JsonMapper<PdInfoV2> {
  /**
   * Mapper of the superclass: parseField forwards unmatched keys to it, and serialize uses it to
   * write the PdAbstractV2 layer without braces of its own.
   */
  private static final JsonMapper<PdAbstractV2> parentObjectMapper = LoganSquare.mapperFor(PdAbstractV2.class);

  private static final JsonMapper<PdInfoV2ResourceShortcut> COM_BAIDU_KS_NETWORK_PDINFOV2RESOURCESHORTCUT__JSONOBJECTMAPPER = LoganSquare.mapperFor(PdInfoV2ResourceShortcut.class);

  private static final JsonMapper<UserInfoV1> COM_BAIDU_KS_NETWORK_USERINFOV1__JSONOBJECTMAPPER = LoganSquare.mapperFor(UserInfoV1.class);

  private static final JsonMapper<ImageV1> COM_BAIDU_KS_NETWORK_IMAGEV1__JSONOBJECTMAPPER = LoganSquare.mapperFor(ImageV1.class);

  @Override
  public PdInfoV2 parse(JsonParser jsonParser) throws IOException {
    PdInfoV2 instance = new PdInfoV2();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // Non-object input such as null, an array or a scalar is skipped and returns null rather than
    // an empty PdInfoV2.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // Jumps over any object or array value left unread, so the next nextToken reaches the
      // following key.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(PdInfoV2 instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("author".equals(fieldName)) {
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
    else if ("pdType".equals(fieldName)) {
      // An unconvertible pdType such as null or "abc" becomes 0 through getValueAsInt's default.
      instance.pdType = jsonParser.getValueAsInt();
    }
    else if ("resourceShortcut".equals(fieldName)) {
      instance.resourceShortcut = COM_BAIDU_KS_NETWORK_PDINFOV2RESOURCESHORTCUT__JSONOBJECTMAPPER.parse(jsonParser);
    }
    else if ("sExt".equals(fieldName)) {
      instance.sExt = jsonParser.getValueAsString((String) null);
    }
    else if ("sideHint".equals(fieldName)) {
      // sideHint exists on this level only; PdAbstractV2 has no such field, so its mapper neither
      // reads nor writes it.
      instance.sideHint = jsonParser.getValueAsString((String) null);
    }
    else if ("type".equals(fieldName)) {
      instance.type = jsonParser.getValueAsString((String) null);
    }
    else if ("videoCount".equals(fieldName)) {
      instance.videoCount = jsonParser.getValueAsInt();
    }
    else {
      // Every PdAbstractV2 key is matched above, so only keys neither class knows reach this call,
      // and the parent mapper drops them.
      parentObjectMapper.parseField(instance, fieldName, jsonParser);
    }
  }

  @Override
  public void serialize(PdInfoV2 object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    // PdAbstractV2's mapper writes first, into this object. Its fields are the hidden copies that
    // parsing never fills, so the same-named fields below come after them and win when read back.
    parentObjectMapper.serialize(object, jsonGenerator, false);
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
    // pdType is primitive and written unconditionally; since the PdAbstractV2 layer also writes
    // it, a PdInfoV2 output holds it twice, e.g. "pdType":0 from the parent field and then this
    // field's value, and videoCount below is written the same way.
    jsonGenerator.writeNumberField("pdType", object.pdType);
    // A null resourceShortcut is omitted, and on reading the missing key leaves the default new
    // PdInfoV2ResourceShortcut in place, so null does not survive a round trip.
    if (object.resourceShortcut != null) {
      jsonGenerator.writeFieldName("resourceShortcut");
      COM_BAIDU_KS_NETWORK_PDINFOV2RESOURCESHORTCUT__JSONOBJECTMAPPER.serialize(object.resourceShortcut, jsonGenerator, true);
    }
    if (object.sExt != null) {
      jsonGenerator.writeStringField("sExt", object.sExt);
    }
    if (object.sideHint != null) {
      jsonGenerator.writeStringField("sideHint", object.sideHint);
    }
    if (object.type != null) {
      jsonGenerator.writeStringField("type", object.type);
    }
    jsonGenerator.writeNumberField("videoCount", object.videoCount);
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
