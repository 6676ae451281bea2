/*
 * Maps VideoDetailV2Short, whose six fields are all strings, to and from JSON. parse hands each
 * key to parseField, and serialize writes back each non-null field.
 */
package com.baidu.ks.network;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class VideoDetailV2Short$$JsonObjectMapper extends JsonMapper<VideoDetailV2Short> {
  @Override
  public VideoDetailV2Short parse(JsonParser jp) throws IOException {
    VideoDetailV2Short instance = new VideoDetailV2Short();
    if (jp.getCurrentToken() == null) {
      jp.nextToken();
    }
    // Returns null for a JSON null or any non-object value. skipChildren steps over the whole
    // value when it is an array.
    if (jp.getCurrentToken() != JsonToken.START_OBJECT) {
      jp.skipChildren();
      return null;
    }
    while (jp.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jp.getCurrentName();
      jp.nextToken();
      parseField(instance, fieldName, jp);
      // Passes over a nested object or array that the field code did not read. This covers values
      // under unknown keys, and also under known keys, where getValueAsString gives null for such
      // a value.
      jp.skipChildren();
    }
    return instance;
  }

  /**
   * Unknown keys are ignored. getValueAsString(null) turns a JSON null into null and a number or
   * boolean into its text, so "id": 7 stores "7".
   */
  @Override
  public void parseField(VideoDetailV2Short instance, String fieldName, JsonParser jp) throws IOException {
    if ("followOriginText".equals(fieldName)) {
      instance.followOriginText = jp.getValueAsString(null);
    } else if ("followOriginUrl".equals(fieldName)) {
      instance.followOriginUrl = jp.getValueAsString(null);
    } else if ("id".equals(fieldName)) {
      instance.id = jp.getValueAsString(null);
    } else if ("serviceUpgradeText".equals(fieldName)) {
      instance.serviceUpgradeText = jp.getValueAsString(null);
    } else if ("serviceUpgradeUrl".equals(fieldName)) {
      instance.serviceUpgradeUrl = jp.getValueAsString(null);
    } else if ("type".equals(fieldName)) {
      instance.type = jp.getValueAsString(null);
    }
  }

  /**
   * Null fields are omitted, so a round trip keeps them null. With writeStartAndEnd false only
   * bare fields are written, for a caller that has already opened an object.
   */
  @Override
  public void serialize(VideoDetailV2Short object, JsonGenerator jgen, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jgen.writeStartObject();
    }
    if (object.followOriginText != null) {
      jgen.writeStringField("followOriginText", object.followOriginText);
    }
    if (object.followOriginUrl != null) {
      jgen.writeStringField("followOriginUrl", object.followOriginUrl);
    }
    if (object.id != null) {
      jgen.writeStringField("id", object.id);
    }
    if (object.serviceUpgradeText != null) {
      jgen.writeStringField("serviceUpgradeText", object.serviceUpgradeText);
    }
    if (object.serviceUpgradeUrl != null) {
      jgen.writeStringField("serviceUpgradeUrl", object.serviceUpgradeUrl);
    }
    if (object.type != null) {
      jgen.writeStringField("type", object.type);
    }
    if (writeStartAndEnd) {
      jgen.writeEndObject();
    }
  }
}
