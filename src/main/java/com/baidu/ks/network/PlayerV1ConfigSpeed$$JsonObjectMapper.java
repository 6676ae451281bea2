/*
 * Reads and writes PlayerV1ConfigSpeed as a flat JSON object with string keys id, label and type
 * and an int value. parse returns null unless it finds an object, and it skips keys that
 * parseField does not handle. serialize leaves out null strings but always writes value.
 */
package com.baidu.ks.network;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class PlayerV1ConfigSpeed$$JsonObjectMapper extends JsonMapper<PlayerV1ConfigSpeed> {
  @Override
  public PlayerV1ConfigSpeed parse(JsonParser jsonParser) throws IOException {
    PlayerV1ConfigSpeed instance = new PlayerV1ConfigSpeed();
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
  public void parseField(PlayerV1ConfigSpeed instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("id".equals(fieldName)) {
      instance.id = jsonParser.getValueAsString((String) null);
    } else if ("label".equals(fieldName)) {
      instance.label = jsonParser.getValueAsString((String) null);
    } else if ("type".equals(fieldName)) {
      instance.type = jsonParser.getValueAsString((String) null);
    } else if ("value".equals(fieldName)) {
      // getValueAsInt converts instead of failing: null becomes 0, and "2" becomes 2.
      instance.value = jsonParser.getValueAsInt();
    }
  }

  @Override
  public void serialize(PlayerV1ConfigSpeed object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    // Passing false lets an enclosing writer embed these fields in an object it has already
    // started.
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.id != null) {
      jsonGenerator.writeStringField("id", object.id);
    }
    if (object.label != null) {
      jsonGenerator.writeStringField("label", object.label);
    }
    if (object.type != null) {
      jsonGenerator.writeStringField("type", object.type);
    }
    // value is written last and always, as 0 when never set.
    jsonGenerator.writeNumberField("value", object.value);
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
