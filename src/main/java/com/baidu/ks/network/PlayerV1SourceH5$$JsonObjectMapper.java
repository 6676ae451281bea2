/*
 * Maps PlayerV1SourceH5 to and from a flat JSON object of three string keys. parse checks that the
 * input is an object, then feeds each key to parseField; keys it does not recognise are ignored.
 * serialize writes back only the non-null fields.
 */
package com.baidu.ks.network;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class PlayerV1SourceH5$$JsonObjectMapper extends JsonMapper<PlayerV1SourceH5> {

  @Override
  public PlayerV1SourceH5 parse(JsonParser jp) throws IOException {
    PlayerV1SourceH5 instance = new PlayerV1SourceH5();
    // Steps onto the first token when the parser has not started yet.
    if (jp.getCurrentToken() == null) {
      jp.nextToken();
    }
    // Anything other than an object gives null instead of an instance.
    if (jp.getCurrentToken() != JsonToken.START_OBJECT) {
      jp.skipChildren();
      return null;
    }
    while (jp.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jp.getCurrentName();
      jp.nextToken();
      parseField(instance, fieldName, jp);
      // Discards any nested structure under an unrecognised key so the loop stays on key
      // boundaries.
      jp.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(PlayerV1SourceH5 instance, String fieldName, JsonParser jp) throws IOException {
    if ("id".equals(fieldName)) {
      // A JSON null gives null; an object or array value also gives null and is then skipped.
      instance.id = jp.getValueAsString((String) null);
    } else if ("type".equals(fieldName)) {
      instance.type = jp.getValueAsString((String) null);
    } else if ("url".equals(fieldName)) {
      instance.url = jp.getValueAsString((String) null);
    }
  }

  @Override
  public void serialize(PlayerV1SourceH5 object, JsonGenerator jgen, boolean writeStartAndEnd) throws IOException {
    // When false, only the fields are written, into an object the caller has already opened.
    if (writeStartAndEnd) {
      jgen.writeStartObject();
    }
    // A null field is left out entirely rather than written as JSON null.
    if (object.id != null) {
      jgen.writeStringField("id", object.id);
    }
    if (object.type != null) {
      jgen.writeStringField("type", object.type);
    }
    if (object.url != null) {
      jgen.writeStringField("url", object.url);
    }
    if (writeStartAndEnd) {
      jgen.writeEndObject();
    }
  }
}
