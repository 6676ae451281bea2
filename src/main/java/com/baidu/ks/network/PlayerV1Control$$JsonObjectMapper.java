/*
 * Reads and writes PlayerV1Control: id and type strings plus two nested episodes under "next" and
 * "prev". parse loops over the object's keys, and parseField hands both episode keys to a single
 * shared PlayerV1CutEpisode mapper. serialize writes only the non-null members, nesting each
 * episode as its own object.
 */
package com.baidu.ks.network;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class PlayerV1Control$$JsonObjectMapper extends JsonMapper<PlayerV1Control> {
  /**
   * Resolved once at class load; one mapper serves both the next and the prev value.
   */
  private static final JsonMapper<PlayerV1CutEpisode> COM_BAIDU_KS_NETWORK_PLAYERV1CUTEPISODE__JSONOBJECTMAPPER = LoganSquare.mapperFor(PlayerV1CutEpisode.class);

  @Override
  public PlayerV1Control parse(JsonParser jsonParser) throws IOException {
    PlayerV1Control instance = new PlayerV1Control();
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
  public void parseField(PlayerV1Control instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("id".equals(fieldName)) {
      instance.id = jsonParser.getValueAsString((String) null);
    } else if ("next".equals(fieldName)) {
      // The nested parse reads up to its own END_OBJECT, so the outer loop resumes at the
      // following key.
      instance.next = COM_BAIDU_KS_NETWORK_PLAYERV1CUTEPISODE__JSONOBJECTMAPPER.parse(jsonParser);
    } else if ("prev".equals(fieldName)) {
      instance.prev = COM_BAIDU_KS_NETWORK_PLAYERV1CUTEPISODE__JSONOBJECTMAPPER.parse(jsonParser);
    } else if ("type".equals(fieldName)) {
      instance.type = jsonParser.getValueAsString((String) null);
    }
  }

  @Override
  public void serialize(PlayerV1Control object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.id != null) {
      jsonGenerator.writeStringField("id", object.id);
    }
    // A null next or prev leaves out its key; reading that JSON into a new PlayerV1Control then
    // restores the non-null default episode instead of null.
    if (object.next != null) {
      jsonGenerator.writeFieldName("next");
      COM_BAIDU_KS_NETWORK_PLAYERV1CUTEPISODE__JSONOBJECTMAPPER.serialize(object.next, jsonGenerator, true);
    }
    if (object.prev != null) {
      jsonGenerator.writeFieldName("prev");
      COM_BAIDU_KS_NETWORK_PLAYERV1CUTEPISODE__JSONOBJECTMAPPER.serialize(object.prev, jsonGenerator, true);
    }
    if (object.type != null) {
      jsonGenerator.writeStringField("type", object.type);
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
