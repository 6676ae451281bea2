/*
 * Reads and writes PlayerV1Config, whose two list fields hold quality and speed objects. parse
 * checks that the value is an object, then sends each key's value to parseField. For the list
 * keys, parseField reads an array element by element through the element mappers. serialize writes
 * the same keys, nesting each element through those mappers and writing the lists as JSON arrays.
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

public final class PlayerV1Config$$JsonObjectMapper extends JsonMapper<PlayerV1Config> {
  /**
   * The two element mappers are resolved once at class load and shared by parse and serialize.
   */
  private static final JsonMapper<PlayerV1ConfigQuality> COM_BAIDU_KS_NETWORK_PLAYERV1CONFIGQUALITY__JSONOBJECTMAPPER = LoganSquare.mapperFor(PlayerV1ConfigQuality.class);

  private static final JsonMapper<PlayerV1ConfigSpeed> COM_BAIDU_KS_NETWORK_PLAYERV1CONFIGSPEED__JSONOBJECTMAPPER = LoganSquare.mapperFor(PlayerV1ConfigSpeed.class);

  @Override
  public PlayerV1Config parse(JsonParser jsonParser) throws IOException {
    PlayerV1Config instance = new PlayerV1Config();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // A value that is not an object, such as null or a number, gives null; skipChildren steps over
    // the value first if it is an array.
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
  public void parseField(PlayerV1Config instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("availableQuality".equals(fieldName)) {
      // Only an array fills the list, and each element goes through the quality mapper. A JSON
      // null element becomes a null entry, because that mapper returns null for anything that is
      // not an object. Example: [{"pixel":720}, null] gives a two-entry list whose second entry is
      // null.
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<PlayerV1ConfigQuality> qualities = new ArrayList<PlayerV1ConfigQuality>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          PlayerV1ConfigQuality quality = COM_BAIDU_KS_NETWORK_PLAYERV1CONFIGQUALITY__JSONOBJECTMAPPER.parse(jsonParser);
          qualities.add(quality);
        }
        instance.availableQuality = qualities;
      } else {
        // A null or any other non-array value sets the field to null, replacing the empty list a
        // new PlayerV1Config starts with.
        instance.availableQuality = null;
      }
    } else if ("availableSpeed".equals(fieldName)) {
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<PlayerV1ConfigSpeed> speeds = new ArrayList<PlayerV1ConfigSpeed>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          PlayerV1ConfigSpeed speed = COM_BAIDU_KS_NETWORK_PLAYERV1CONFIGSPEED__JSONOBJECTMAPPER.parse(jsonParser);
          speeds.add(speed);
        }
        instance.availableSpeed = speeds;
      } else {
        instance.availableSpeed = null;
      }
    } else if ("id".equals(fieldName)) {
      instance.id = jsonParser.getValueAsString((String) null);
    } else if ("type".equals(fieldName)) {
      instance.type = jsonParser.getValueAsString((String) null);
    }
  }

  @Override
  public void serialize(PlayerV1Config object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    // A null list leaves out the key entirely, while an empty list is written as [].
    List<PlayerV1ConfigQuality> availableQuality = object.availableQuality;
    if (availableQuality != null) {
      jsonGenerator.writeFieldName("availableQuality");
      jsonGenerator.writeStartArray();
      for (PlayerV1ConfigQuality quality : availableQuality) {
        // Null entries are dropped, so the two-entry example above is written as a one-element
        // array.
        if (quality != null) {
          COM_BAIDU_KS_NETWORK_PLAYERV1CONFIGQUALITY__JSONOBJECTMAPPER.serialize(quality, jsonGenerator, true);
        }
      }
      jsonGenerator.writeEndArray();
    }
    List<PlayerV1ConfigSpeed> availableSpeed = object.availableSpeed;
    if (availableSpeed != null) {
      jsonGenerator.writeFieldName("availableSpeed");
      jsonGenerator.writeStartArray();
      for (PlayerV1ConfigSpeed speed : availableSpeed) {
        if (speed != null) {
          COM_BAIDU_KS_NETWORK_PLAYERV1CONFIGSPEED__JSONOBJECTMAPPER.serialize(speed, jsonGenerator, true);
        }
      }
      jsonGenerator.writeEndArray();
    }
    if (object.id != null) {
      jsonGenerator.writeStringField("id", object.id);
    }
    if (object.type != null) {
      jsonGenerator.writeStringField("type", object.type);
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
