/*
 * Maps PlayerV1SourceSDKLetv to and from a JSON object of four string keys. parse rejects
 * non-object input, then passes each key's value to parseField. parseField stores the known keys
 * and lets the loop skip the rest. serialize writes only the non-null fields, in the same key
 * order that parseField checks them.
 */
package com.baidu.ks.network;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class PlayerV1SourceSDKLetv$$JsonObjectMapper extends JsonMapper<PlayerV1SourceSDKLetv> {

  @Override
  public PlayerV1SourceSDKLetv parse(JsonParser jp) throws IOException {
    PlayerV1SourceSDKLetv instance = new PlayerV1SourceSDKLetv();
    // Moves onto the first token when parsing starts from a parser that has not started yet.
    if (jp.getCurrentToken() == null) {
      jp.nextToken();
    }
    if (jp.getCurrentToken() != JsonToken.START_OBJECT) {
      // Returns null for a JSON null or any other non-object value after skipping it.
      jp.skipChildren();
      return null;
    }
    while (jp.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jp.getCurrentName();
      jp.nextToken();
      parseField(instance, fieldName, jp);
      // Keeps the loop on key tokens when an unknown key holds an object or array.
      jp.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(PlayerV1SourceSDKLetv instance, String fieldName, JsonParser jp) throws IOException {
    if ("fallbackUrl".equals(fieldName)) {
      // A JSON null gives null; numbers and booleans are stored as their text.
      instance.fallbackUrl = jp.getValueAsString((String) null);
    } else if ("id".equals(fieldName)) {
      instance.id = jp.getValueAsString((String) null);
    } else if ("sdkUrl".equals(fieldName)) {
      instance.sdkUrl = jp.getValueAsString((String) null);
    } else if ("type".equals(fieldName)) {
      instance.type = jp.getValueAsString((String) null);
    }
  }

  @Override
  public void serialize(PlayerV1SourceSDKLetv object, JsonGenerator jgen, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jgen.writeStartObject();
    }
    // Null fields are left out, so parsing the output leaves them null again.
    if (object.fallbackUrl != null) {
      jgen.writeStringField("fallbackUrl", object.fallbackUrl);
    }
    if (object.id != null) {
      jgen.writeStringField("id", object.id);
    }
    if (object.sdkUrl != null) {
      jgen.writeStringField("sdkUrl", object.sdkUrl);
    }
    if (object.type != null) {
      jgen.writeStringField("type", object.type);
    }
    if (writeStartAndEnd) {
      jgen.writeEndObject();
    }
  }
}
