/*
 * Reads and writes PlayerV1ConfigQuality as a flat JSON object with string keys id, label and type
 * and an int pixel. parse returns null unless the current value is an object, and it skips any key
 * that parseField does not know. serialize leaves out null strings but always writes pixel.
 */
package com.baidu.ks.network;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class PlayerV1ConfigQuality$$JsonObjectMapper extends JsonMapper<PlayerV1ConfigQuality> {
  @Override
  public PlayerV1ConfigQuality parse(JsonParser jsonParser) throws IOException {
    PlayerV1ConfigQuality instance = new PlayerV1ConfigQuality();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(PlayerV1ConfigQuality instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("id".equals(fieldName)) {
      instance.id = jsonParser.getValueAsString((String) null);
    } else if ("label".equals(fieldName)) {
      instance.label = jsonParser.getValueAsString((String) null);
    } else if ("pixel".equals(fieldName)) {
      // getValueAsInt converts instead of failing: null becomes 0, and a numeric string such as
      // "1080" becomes 1080.
      instance.pixel = jsonParser.getValueAsInt();
    } else if ("type".equals(fieldName)) {
      instance.type = jsonParser.getValueAsString((String) null);
    }
  }

  @Override
  public void serialize(PlayerV1ConfigQuality object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    // Passing false lets a caller write these fields into an object it has already opened.
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.id != null) {
      jsonGenerator.writeStringField("id", object.id);
    }
    if (object.label != null) {
      jsonGenerator.writeStringField("label", object.label);
    }
    // An int cannot be null, so a quality with no pixel value is written back as "pixel": 0.
    jsonGenerator.writeNumberField("pixel", object.pixel);
    if (object.type != null) {
      jsonGenerator.writeStringField("type", object.type);
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
