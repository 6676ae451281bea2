/*
 * Converts VideoDetailV2Long to and from JSON. parse steps through the object's keys and lets
 * parseField fill three string fields and build actorList, whose elements are each read by
 * VideoDetailV2Actor's mapper. serialize writes the list and the non-null strings back.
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

public final class VideoDetailV2Long$$JsonObjectMapper extends JsonMapper<VideoDetailV2Long> {
  private static final JsonMapper<VideoDetailV2Actor> COM_BAIDU_KS_NETWORK_VIDEODETAILV2ACTOR__JSONOBJECTMAPPER = LoganSquare.mapperFor(VideoDetailV2Actor.class);

  @Override
  public VideoDetailV2Long parse(JsonParser jp) throws IOException {
    VideoDetailV2Long instance = new VideoDetailV2Long();
    if (jp.getCurrentToken() == null) {
      jp.nextToken();
    }
    // Anything but an object, for example a JSON null, gives null, which the template mapper
    // stores as a null tplVideoDetailV2Long.
    if (jp.getCurrentToken() != JsonToken.START_OBJECT) {
      jp.skipChildren();
      return null;
    }
    while (jp.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jp.getCurrentName();
      jp.nextToken();
      parseField(instance, fieldName, jp);
      // Skips any unread object or array value, such as one under a key that parseField ignores.
      jp.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(VideoDetailV2Long instance, String fieldName, JsonParser jp) throws IOException {
    if ("actorList".equals(fieldName)) {
      // Each element goes to the actor mapper, which returns null for non-objects, so [{"id":"a"},
      // null] yields a two-entry list whose second entry is null. A non-array value, null
      // included, sets actorList to null instead of the constructor's empty list.
      if (jp.getCurrentToken() == JsonToken.START_ARRAY) {
        List<VideoDetailV2Actor> list = new ArrayList<VideoDetailV2Actor>();
        while (jp.nextToken() != JsonToken.END_ARRAY) {
          list.add(COM_BAIDU_KS_NETWORK_VIDEODETAILV2ACTOR__JSONOBJECTMAPPER.parse(jp));
        }
        instance.actorList = list;
      } else {
        instance.actorList = null;
      }
    } else if ("description".equals(fieldName)) {
      instance.description = jp.getValueAsString(null);
    } else if ("id".equals(fieldName)) {
      instance.id = jp.getValueAsString(null);
    } else if ("type".equals(fieldName)) {
      instance.type = jp.getValueAsString(null);
    }
  }

  /**
   * A null list is omitted, while an empty list is written as an empty array.
   */
  @Override
  public void serialize(VideoDetailV2Long object, JsonGenerator jgen, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jgen.writeStartObject();
    }
    List<VideoDetailV2Actor> actorList = object.actorList;
    if (actorList != null) {
      jgen.writeFieldName("actorList");
      jgen.writeStartArray();
      for (VideoDetailV2Actor actor : actorList) {
        // Null actors are skipped, so the two-entry list above is written back as a one-element
        // array.
        if (actor != null) {
          COM_BAIDU_KS_NETWORK_VIDEODETAILV2ACTOR__JSONOBJECTMAPPER.serialize(actor, jgen, true);
        }
      }
      jgen.writeEndArray();
    }
    if (object.description != null) {
      jgen.writeStringField("description", object.description);
    }
    if (object.id != null) {
      jgen.writeStringField("id", object.id);
    }
    if (object.type != null) {
      jgen.writeStringField("type", object.type);
    }
    if (writeStartAndEnd) {
      jgen.writeEndObject();
    }
  }
}
