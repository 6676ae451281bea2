/*
 * Converts PlayerV1SourceOrigin to and from JSON with three string keys. parse accepts only an
 * object and sends each key's value to parseField. Repeated keys overwrite earlier values, and
 * missing keys leave fields null. serialize writes back just the fields that are not null.
 */
package com.baidu.ks.network;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class PlayerV1SourceOrigin$$JsonObjectMapper extends JsonMapper<PlayerV1SourceOrigin> {

  @Override
  public PlayerV1SourceOrigin parse(JsonParser jp) throws IOException {
    PlayerV1SourceOrigin instance = new PlayerV1SourceOrigin();
    // Advances when no token is current yet, so top-level and nested calls both start on the
    // value.
    if (jp.getCurrentToken() == null) {
      jp.nextToken();
    }
    if (jp.getCurrentToken() != JsonToken.START_OBJECT) {
      // A non-object value is consumed and null is returned.
      jp.skipChildren();
      return null;
    }
    while (jp.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jp.getCurrentName();
      jp.nextToken();
      parseField(instance, fieldName, jp);
      // Needed so an unrecognised key with an object or array value does not leave the loop inside
      // that value.
      jp.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(PlayerV1SourceOrigin instance, String fieldName, JsonParser jp) throws IOException {
    if ("data".equals(fieldName)) {
      // If data arrives as an object or array, getValueAsString returns the default null and
      // skipChildren then discards the structure; a number or boolean is kept as its text.
      instance.data = jp.getValueAsString((String) null);
    } else if ("id".equals(fieldName)) {
      instance.id = jp.getValueAsString((String) null);
    } else if ("type".equals(fieldName)) {
      instance.type = jp.getValueAsString((String) null);
    }
  }

  @Override
  public void serialize(PlayerV1SourceOrigin object, JsonGenerator jgen, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jgen.writeStartObject();
    }
    if (object.data != null) {
      jgen.writeStringField("data", object.data);
    }
    if (object.id != null) {
      jgen.writeStringField("id", object.id);
    }
    if (object.type != null) {
      jgen.writeStringField("type", object.type);
    }
    // Closes the object only when this call also opened it.
    if (writeStartAndEnd) {
      jgen.writeEndObject();
    }
  }
}
