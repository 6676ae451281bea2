/*
 * Maps VideoDetailPageV1ShortRelated to and from JSON with Jackson tokens, in the same shape as
 * the long related block. parse demands an object, then each key and its value pass to parseField.
 * list elements are parsed one at a time by the shared VideoAbstractV2 mapper and written back by
 * it in serialize. Null strings and a null list are omitted on output, but hasMore never is.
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

public final class VideoDetailPageV1ShortRelated$$JsonObjectMapper extends JsonMapper<VideoDetailPageV1ShortRelated> {
  /**
   * Looked up once and shared; it decodes and encodes every list element.
   */
  private static final JsonMapper<VideoAbstractV2> COM_BAIDU_KS_NETWORK_VIDEOABSTRACTV2__JSONOBJECTMAPPER = LoganSquare.mapperFor(VideoAbstractV2.class);

  @Override
  public VideoDetailPageV1ShortRelated parse(JsonParser jp) throws IOException {
    VideoDetailPageV1ShortRelated instance = new VideoDetailPageV1ShortRelated();
    // Calling nextToken only when no token is current lets this run both at the start of a
    // document and on a nested value.
    if (jp.getCurrentToken() == null) {
      jp.nextToken();
    }
    if (jp.getCurrentToken() != JsonToken.START_OBJECT) {
      // Returns null for a value that is not an object; skipChildren passes over an array so the
      // outer loop resumes after it.
      jp.skipChildren();
      return null;
    }
    while (jp.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jp.getCurrentName();
      // parseField needs the parser on the value token, not the key.
      jp.nextToken();
      parseField(instance, fieldName, jp);
      // A nested value that parseField did not read, such as one under an unknown key, is skipped
      // here in one step.
      jp.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(VideoDetailPageV1ShortRelated instance, String fieldName, JsonParser jp) throws IOException {
    if ("base".equals(fieldName)) {
      instance.base = jp.getValueAsString(null);
    } else if ("hasMore".equals(fieldName)) {
      instance.hasMore = jp.getValueAsBoolean();
    } else if ("id".equals(fieldName)) {
      instance.id = jp.getValueAsString(null);
    } else if ("label".equals(fieldName)) {
      instance.label = jp.getValueAsString(null);
    } else if ("list".equals(fieldName)) {
      // Any value that is not an array sets list to null, so a JSON null list does not keep the
      // empty default.
      if (jp.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<VideoAbstractV2> collection1 = new ArrayList<VideoAbstractV2>();
        while (jp.nextToken() != JsonToken.END_ARRAY) {
          // An element that is not an object, such as null, comes back null from the element
          // mapper and is still stored.
          collection1.add(COM_BAIDU_KS_NETWORK_VIDEOABSTRACTV2__JSONOBJECTMAPPER.parse(jp));
        }
        instance.list = collection1;
      } else {
        instance.list = null;
      }
    } else if ("type".equals(fieldName)) {
      instance.type = jp.getValueAsString(null);
    }
  }

  @Override
  public void serialize(VideoDetailPageV1ShortRelated object, JsonGenerator jgen, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jgen.writeStartObject();
    }
    if (object.base != null) {
      jgen.writeStringField("base", object.base);
    }
    jgen.writeBooleanField("hasMore", object.hasMore);
    if (object.id != null) {
      jgen.writeStringField("id", object.id);
    }
    if (object.label != null) {
      jgen.writeStringField("label", object.label);
    }
    List<VideoAbstractV2> lstList = object.list;
    if (lstList != null) {
      jgen.writeFieldName("list");
      jgen.writeStartArray();
      for (VideoAbstractV2 _item : lstList) {
        // Skipping nulls means [x, null] is written as a one-element array.
        if (_item != null) {
          COM_BAIDU_KS_NETWORK_VIDEOABSTRACTV2__JSONOBJECTMAPPER.serialize(_item, jgen, true);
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
