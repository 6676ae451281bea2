/*
 * Reads and writes PlayerV1CutEpisode, a flat object with an int cutType and string id, playerId,
 * type and videoId. parse needs an object at the current token and otherwise returns null, so the
 * mappers that use it can pass JSON nulls through as null. serialize leaves out null strings but
 * always writes cutType.
 */
package com.baidu.ks.network;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class PlayerV1CutEpisode$$JsonObjectMapper extends JsonMapper<PlayerV1CutEpisode> {
  @Override
  public PlayerV1CutEpisode parse(JsonParser jsonParser) throws IOException {
    PlayerV1CutEpisode instance = new PlayerV1CutEpisode();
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
  public void parseField(PlayerV1CutEpisode instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("cutType".equals(fieldName)) {
      // A JSON null or a non-numeric string becomes 0, and "3" becomes 3.
      instance.cutType = jsonParser.getValueAsInt();
    } else if ("id".equals(fieldName)) {
      // A JSON null gives the null default, while a number such as 42 comes back as the text "42".
      instance.id = jsonParser.getValueAsString((String) null);
    } else if ("playerId".equals(fieldName)) {
      instance.playerId = jsonParser.getValueAsString((String) null);
    } else if ("type".equals(fieldName)) {
      instance.type = jsonParser.getValueAsString((String) null);
    } else if ("videoId".equals(fieldName)) {
      instance.videoId = jsonParser.getValueAsString((String) null);
    }
  }

  @Override
  public void serialize(PlayerV1CutEpisode object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    // cutType is always written first, as 0 when never set.
    jsonGenerator.writeNumberField("cutType", object.cutType);
    if (object.id != null) {
      jsonGenerator.writeStringField("id", object.id);
    }
    if (object.playerId != null) {
      jsonGenerator.writeStringField("playerId", object.playerId);
    }
    if (object.type != null) {
      jsonGenerator.writeStringField("type", object.type);
    }
    if (object.videoId != null) {
      jsonGenerator.writeStringField("videoId", object.videoId);
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
