/*
 * Converts PdAbstractV2 objects to and from JSON for LoganSquare, using Jackson's streaming parser
 * and generator. parse walks one JSON object key by key and hands each value to parseField, which
 * fills the matching field; serialize writes the fields back in alphabetical key order. The nested
 * author and image values go through the UserInfoV1 and ImageV1 mappers held in static fields. The
 * PdInfoV2 mapper calls parseField and serialize (with writeStartAndEnd false) on this class for
 * its parent layer, so both must keep working inside an object whose braces someone else writes.
 */
package com.baidu.ks.network;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class PdAbstractV2$$JsonObjectMapper extends JsonMapper<PdAbstractV2> {
  /**
   * Fetched once when the class loads and shared by all calls, so no mapper is looked up per
   * field; the ImageV1 mapper below works the same way.
   */
  private static final JsonMapper<UserInfoV1> COM_BAIDU_KS_NETWORK_USERINFOV1__JSONOBJECTMAPPER = LoganSquare.mapperFor(UserInfoV1.class);

  private static final JsonMapper<ImageV1> COM_BAIDU_KS_NETWORK_IMAGEV1__JSONOBJECTMAPPER = LoganSquare.mapperFor(ImageV1.class);

  @Override
  public PdAbstractV2 parse(JsonParser jsonParser) throws IOException {
    PdAbstractV2 instance = new PdAbstractV2();
    // A fresh parser has no current token yet, so this steps onto the opening brace; a parser
    // handed over for a nested value already sits on it.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // Any value that is not an object, such as JSON null or an array, is skipped whole, and the
    // caller gets null rather than an empty PdAbstractV2.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // If parseField left the parser on the start of an object or array it did not read, as under
      // an unknown key, this jumps to its end so the next nextToken lands on a key; after a scalar
      // it does nothing.
      jsonParser.skipChildren();
    }
    return instance;
  }

  /**
   * Matching is exact and case-sensitive; a key that matches no branch is left unread and dropped,
   * since there is no fallback.
   */
  @Override
  public void parseField(PdAbstractV2 instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("author".equals(fieldName)) {
      instance.author = COM_BAIDU_KS_NETWORK_USERINFOV1__JSONOBJECTMAPPER.parse(jsonParser);
    }
    else if ("bgColor".equals(fieldName)) {
      // getValueAsString with a null default keeps JSON strings, turns numbers and booleans into
      // their text, and gives null for JSON null, objects and arrays.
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
      // getValueAsInt falls back to 0 for values it cannot convert, such as null or a string like
      // "abc", while the string "7" becomes 7.
      instance.pdType = jsonParser.getValueAsInt();
    }
    else if ("sExt".equals(fieldName)) {
      instance.sExt = jsonParser.getValueAsString((String) null);
    }
    else if ("type".equals(fieldName)) {
      instance.type = jsonParser.getValueAsString((String) null);
    }
    else if ("videoCount".equals(fieldName)) {
      instance.videoCount = jsonParser.getValueAsInt();
    }
  }

  @Override
  public void serialize(PdAbstractV2 object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    // Passing false lets a subclass mapper write these keys into an object it has already opened
    // and will close itself.
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    // Null references are left out, so a null author does not survive a round trip: when read
    // back, the missing key leaves the default new UserInfoV1 in place.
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
    // Primitive ints cannot be null, so pdType and videoCount are always written, as 0 when never
    // set.
    jsonGenerator.writeNumberField("pdType", object.pdType);
    if (object.sExt != null) {
      jsonGenerator.writeStringField("sExt", object.sExt);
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
