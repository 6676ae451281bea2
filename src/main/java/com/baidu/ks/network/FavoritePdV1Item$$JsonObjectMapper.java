/*
 * Converts a FavoritePdV1Item to and from JSON through LoganSquare, which drives a Jackson
 * streaming parser or generator. parse walks the top-level object key by key and hands each value
 * to parseField. parseField fills the fields it knows and passes every other key to the
 * PdAbstractV2 mapper, so the parent's keys land in the same instance. serialize writes in the
 * same shape: the parent mapper writes into the open object, then this class appends its own
 * fields. The nested author and image values go through the UserInfoV1 and ImageV1 mappers.
 */
package com.baidu.ks.network;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class FavoritePdV1Item$$JsonObjectMapper extends JsonMapper<FavoritePdV1Item> {
  /**
   * Here only its parseField and serialize are called, never its parse, so the parent works inside
   * the object this mapper reads or opens.
   */
  private static final JsonMapper<PdAbstractV2> parentObjectMapper = LoganSquare.mapperFor(PdAbstractV2.class);
  private static final JsonMapper<UserInfoV1> COM_BAIDU_KS_NETWORK_USERINFOV1__JSONOBJECTMAPPER = LoganSquare.mapperFor(UserInfoV1.class);
  private static final JsonMapper<ImageV1> COM_BAIDU_KS_NETWORK_IMAGEV1__JSONOBJECTMAPPER = LoganSquare.mapperFor(ImageV1.class);

  @Override
  public FavoritePdV1Item parse(JsonParser jsonParser) throws IOException {
    FavoritePdV1Item instance = new FavoritePdV1Item();
    // A fresh parser has no current token yet. When this is called for a nested value, the parser
    // already sits on the value's first token, so no step is taken.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // Anything other than an object yields null. For JSON null or a scalar, skipChildren does
    // nothing. For an array, it moves past the whole array, so the caller resumes after the value.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      // Moves from the key to its value, which is the token parseField expects to read.
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // After a nested mapper, the parser rests on that value's closing token and this does
      // nothing. For an object or array that no branch consumed, it jumps to the matching close,
      // so the next nextToken lands on the following key.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(FavoritePdV1Item instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("author".equals(fieldName)) {
      // A non-object value such as null makes the nested parse return null, replacing the
      // UserInfoV1 the field starts with. Only an absent key keeps that default.
      instance.author = COM_BAIDU_KS_NETWORK_USERINFOV1__JSONOBJECTMAPPER.parse(jsonParser);
    } else if ("bgColor".equals(fieldName)) {
      // getValueAsString with a null default returns text for strings and other scalars, so 42
      // becomes "42". It returns null for JSON null, objects or arrays.
      instance.bgColor = jsonParser.getValueAsString((String) null);
    } else if ("content".equals(fieldName)) {
      instance.content = jsonParser.getValueAsString((String) null);
    } else if ("contentPrefix".equals(fieldName)) {
      instance.contentPrefix = jsonParser.getValueAsString((String) null);
    } else if ("contentSuffix".equals(fieldName)) {
      instance.contentSuffix = jsonParser.getValueAsString((String) null);
    } else if ("description".equals(fieldName)) {
      instance.description = jsonParser.getValueAsString((String) null);
    } else if ("footerTag".equals(fieldName)) {
      instance.footerTag = jsonParser.getValueAsString((String) null);
    } else if ("hintLine".equals(fieldName)) {
      instance.hintLine = jsonParser.getValueAsString((String) null);
    } else if ("id".equals(fieldName)) {
      instance.id = jsonParser.getValueAsString((String) null);
    } else if ("image".equals(fieldName)) {
      instance.image = COM_BAIDU_KS_NETWORK_IMAGEV1__JSONOBJECTMAPPER.parse(jsonParser);
    } else if ("isOffline".equals(fieldName)) {
      // Gives false for JSON null or a value that can't be converted. An integer counts as true
      // when non-zero.
      instance.isOffline = jsonParser.getValueAsBoolean();
    } else if ("pdType".equals(fieldName)) {
      // Gives 0 when the value can't be converted. A numeric string such as "3" gives 3, and 3.9
      // is truncated to 3.
      instance.pdType = jsonParser.getValueAsInt();
    } else if ("sExt".equals(fieldName)) {
      instance.sExt = jsonParser.getValueAsString((String) null);
    } else if ("type".equals(fieldName)) {
      instance.type = jsonParser.getValueAsString((String) null);
    } else if ("videoCount".equals(fieldName)) {
      instance.videoCount = jsonParser.getValueAsInt();
    } else {
      // Any key not matched above goes to the parent. Whatever the parent leaves unread is skipped
      // by the loop in parse.
      parentObjectMapper.parseField(instance, fieldName, jsonParser);
    }
  }

  @Override
  public void serialize(FavoritePdV1Item object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    // The flag is false when another mapper has already opened the object. Nested values here pass
    // true, so each gets its own braces.
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    // PdAbstractV2's mapper writes first, into this object. Its fields are the hidden copies that
    // parsing never fills, so the same-named fields below come after them and win when read back.
    parentObjectMapper.serialize(object, jsonGenerator, false);
    // Null object and string fields are left out of the output entirely.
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
    // Primitive fields have no null state, so isOffline, pdType and videoCount are written every
    // time, for example false, 0 and 0 for a fresh instance.
    jsonGenerator.writeBooleanField("isOffline", object.isOffline);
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
