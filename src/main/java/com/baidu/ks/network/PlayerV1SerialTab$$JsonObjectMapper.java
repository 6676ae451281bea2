/*
 * Converts PlayerV1SerialTab objects to and from JSON with Jackson's streaming API, for
 * LoganSquare. parse walks one JSON object and hands each key, with the parser already on its
 * value, to parseField. parseField copies the recognised keys into the instance and hands each
 * serialList element to the PlayerV1SerialItem mapper. serialize writes the same keys back in the
 * same order, leaving out null strings and a null list.
 */
package com.baidu.ks.network;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class PlayerV1SerialTab$$JsonObjectMapper extends JsonMapper<PlayerV1SerialTab> {
  /**
   * Looked up once when the class loads, then shared by parse and serialize for every list
   * element.
   */
  private static final JsonMapper<PlayerV1SerialItem> SERIAL_ITEM_MAPPER = LoganSquare.mapperFor(PlayerV1SerialItem.class);

  @Override
  public PlayerV1SerialTab parse(JsonParser jp) throws IOException {
    PlayerV1SerialTab instance = new PlayerV1SerialTab();
    // A new parser has no current token yet; advancing once puts it on the first token, so the
    // same method also works when called on a nested value.
    if (jp.getCurrentToken() == null) {
      jp.nextToken();
    }
    // A JSON null or any other non-object value is skipped whole and gives null, not an empty tab.
    if (jp.getCurrentToken() != JsonToken.START_OBJECT) {
      jp.skipChildren();
      return null;
    }
    while (jp.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jp.getCurrentName();
      jp.nextToken();
      parseField(instance, fieldName, jp);
      // Skips an object or array value that parseField did not read, such as an unknown key
      // holding a nested object, so the next token is the following key; after scalars and fully
      // read arrays it does nothing.
      jp.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(PlayerV1SerialTab instance, String fieldName, JsonParser jp) throws IOException {
    if ("current".equals(fieldName)) {
      instance.current = jp.getValueAsBoolean();
    } else if ("id".equals(fieldName)) {
      instance.id = jp.getValueAsString((String) null);
    } else if ("label".equals(fieldName)) {
      instance.label = jp.getValueAsString((String) null);
    } else if ("serialList".equals(fieldName)) {
      // A JSON null or any non-array value sets the list to null, replacing the empty list the
      // model starts with; a missing key keeps that empty list.
      if (jp.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<PlayerV1SerialItem> serialList = new ArrayList<PlayerV1SerialItem>();
        while (jp.nextToken() != JsonToken.END_ARRAY) {
          // The element mapper returns null for a non-object element, and that null is added, so
          // the list can hold nulls.
          serialList.add(SERIAL_ITEM_MAPPER.parse(jp));
        }
        instance.serialList = serialList;
      } else {
        instance.serialList = null;
      }
    } else if ("type".equals(fieldName)) {
      instance.type = jp.getValueAsString((String) null);
    }
  }

  @Override
  public void serialize(PlayerV1SerialTab object, JsonGenerator jgen, boolean writeStartAndEnd) throws IOException {
    // Passing false lets a caller write these fields into an object it has already opened.
    if (writeStartAndEnd) {
      jgen.writeStartObject();
    }
    // Written even when false, so an untouched tab still outputs "current": false.
    jgen.writeBooleanField("current", object.current);
    if (object.id != null) {
      jgen.writeStringField("id", object.id);
    }
    if (object.label != null) {
      jgen.writeStringField("label", object.label);
    }
    List<PlayerV1SerialItem> lslist = object.serialList;
    if (lslist != null) {
      jgen.writeFieldName("serialList");
      jgen.writeStartArray();
      for (PlayerV1SerialItem laitem : lslist) {
        // Null entries are dropped, so a list parsed with null elements comes back shorter on
        // output.
        if (laitem != null) {
          SERIAL_ITEM_MAPPER.serialize(laitem, jgen, true);
        }
      }
      jgen.writeEndArray();
    }
    if (object.type != null) {
      jgen.writeStringField("type", object.type);
    }
    if (writeStartAndEnd) {
      jgen.writeEndObject();
    }
  }
}
