/*
 * Reads and writes PlayerV1SourceDisplay as a JSON object through Jackson's streaming parser and
 * generator. parse loops over the keys and calls parseField for each, with the parser on that
 * key's value. The nested icon object is read and written by the shared ImageV1 mapper. On output,
 * current is always written; every other field is written only when it is non-null.
 */
package com.baidu.ks.network;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class PlayerV1SourceDisplay$$JsonObjectMapper extends JsonMapper<PlayerV1SourceDisplay> {
  /**
   * Resolved once at class load and used for both reading and writing icon.
   */
  private static final JsonMapper<ImageV1> IMAGE_MAPPER = LoganSquare.mapperFor(ImageV1.class);

  @Override
  public PlayerV1SourceDisplay parse(JsonParser jp) throws IOException {
    PlayerV1SourceDisplay instance = new PlayerV1SourceDisplay();
    if (jp.getCurrentToken() == null) {
      jp.nextToken();
    }
    // Non-object input, such as a JSON null, is skipped and returns null.
    if (jp.getCurrentToken() != JsonToken.START_OBJECT) {
      jp.skipChildren();
      return null;
    }
    while (jp.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jp.getCurrentName();
      jp.nextToken();
      parseField(instance, fieldName, jp);
      // Skips the value of a key that parseField did not read when it is an object or array; for a
      // consumed icon the parser already sits on its END_OBJECT, so this does nothing.
      jp.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(PlayerV1SourceDisplay instance, String fieldName, JsonParser jp) throws IOException {
    if ("current".equals(fieldName)) {
      // Jackson gives false for values it cannot read as a boolean, such as null.
      instance.current = jp.getValueAsBoolean();
    } else if ("icon".equals(fieldName)) {
      // The image mapper returns null for a JSON null or any non-object value, so icon ends up
      // null in that case.
      instance.icon = IMAGE_MAPPER.parse(jp);
    } else if ("id".equals(fieldName)) {
      instance.id = jp.getValueAsString((String) null);
    } else if ("label".equals(fieldName)) {
      instance.label = jp.getValueAsString((String) null);
    } else if ("playerId".equals(fieldName)) {
      instance.playerId = jp.getValueAsString((String) null);
    } else if ("type".equals(fieldName)) {
      instance.type = jp.getValueAsString((String) null);
    } else if ("videoId".equals(fieldName)) {
      instance.videoId = jp.getValueAsString((String) null);
    }
  }

  @Override
  public void serialize(PlayerV1SourceDisplay object, JsonGenerator jgen, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jgen.writeStartObject();
    }
    jgen.writeBooleanField("current", object.current);
    if (object.icon != null) {
      // The key goes out first; passing true makes the image mapper open and close its own object.
      jgen.writeFieldName("icon");
      IMAGE_MAPPER.serialize(object.icon, jgen, true);
    }
    if (object.id != null) {
      jgen.writeStringField("id", object.id);
    }
    if (object.label != null) {
      jgen.writeStringField("label", object.label);
    }
    if (object.playerId != null) {
      jgen.writeStringField("playerId", object.playerId);
    }
    if (object.type != null) {
      jgen.writeStringField("type", object.type);
    }
    if (object.videoId != null) {
      jgen.writeStringField("videoId", object.videoId);
    }
    if (writeStartAndEnd) {
      jgen.writeEndObject();
    }
  }
}
