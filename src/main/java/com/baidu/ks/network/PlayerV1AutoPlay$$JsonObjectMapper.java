/*
 * Converts PlayerV1AutoPlay to and from a JSON object through LoganSquare's JsonMapper, using
 * Jackson's streaming parser and generator. parse walks the object's keys and hands each value to
 * parseField. parseField fills the known keys and passes the nested "play" object to the
 * PlayerV1CutEpisode mapper. serialize writes the fields back in alphabetical key order.
 */
package com.baidu.ks.network;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class PlayerV1AutoPlay$$JsonObjectMapper extends JsonMapper<PlayerV1AutoPlay> {
  /**
   * Looked up once when the class loads, then shared by parse and serialize for the nested "play"
   * value.
   */
  private static final JsonMapper<PlayerV1CutEpisode> COM_BAIDU_KS_NETWORK_PLAYERV1CUTEPISODE__JSONOBJECTMAPPER = LoganSquare.mapperFor(PlayerV1CutEpisode.class);

  @Override
  public PlayerV1AutoPlay parse(JsonParser jsonParser) throws IOException {
    PlayerV1AutoPlay instance = new PlayerV1AutoPlay();
    // A fresh parser has no current token yet, so it is advanced once; a nested call already sits
    // on START_OBJECT and stays there.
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
      // Skips any object or array that parseField left unread, such as one under an unknown key;
      // after a nested parse the token is already END_OBJECT, so nothing more is skipped.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(PlayerV1AutoPlay instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("id".equals(fieldName)) {
      instance.id = jsonParser.getValueAsString((String) null);
    } else if ("play".equals(fieldName)) {
      // A JSON null makes the nested parse return null, which replaces the non-null default
      // episode set by the model.
      instance.play = COM_BAIDU_KS_NETWORK_PLAYERV1CUTEPISODE__JSONOBJECTMAPPER.parse(jsonParser);
    } else if ("timerMS".equals(fieldName)) {
      instance.timerMS = jsonParser.getValueAsInt();
    } else if ("title".equals(fieldName)) {
      instance.title = jsonParser.getValueAsString((String) null);
    } else if ("type".equals(fieldName)) {
      instance.type = jsonParser.getValueAsString((String) null);
    }
  }

  @Override
  public void serialize(PlayerV1AutoPlay object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.id != null) {
      jsonGenerator.writeStringField("id", object.id);
    }
    if (object.play != null) {
      jsonGenerator.writeFieldName("play");
      COM_BAIDU_KS_NETWORK_PLAYERV1CUTEPISODE__JSONOBJECTMAPPER.serialize(object.play, jsonGenerator, true);
    }
    // timerMS is an int, so it is always written, as 0 when never set.
    jsonGenerator.writeNumberField("timerMS", object.timerMS);
    if (object.title != null) {
      jsonGenerator.writeStringField("title", object.title);
    }
    if (object.type != null) {
      jsonGenerator.writeStringField("type", object.type);
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
