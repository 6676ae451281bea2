/*
 * Converts VideoDetailV2Template to and from JSON. parseField stores id, subType and type as
 * strings and passes the tplVideoDetailV2Long and tplVideoDetailV2Short objects to their own
 * cached mappers. serialize mirrors this, writing each part only when it is non-null. Both nested
 * parts are read whenever present, whatever subType holds.
 */
package com.baidu.ks.network;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class VideoDetailV2Template$$JsonObjectMapper extends JsonMapper<VideoDetailV2Template> {
  private static final JsonMapper<VideoDetailV2Short> COM_BAIDU_KS_NETWORK_VIDEODETAILV2SHORT__JSONOBJECTMAPPER = LoganSquare.mapperFor(VideoDetailV2Short.class);

  private static final JsonMapper<VideoDetailV2Long> COM_BAIDU_KS_NETWORK_VIDEODETAILV2LONG__JSONOBJECTMAPPER = LoganSquare.mapperFor(VideoDetailV2Long.class);

  @Override
  public VideoDetailV2Template parse(JsonParser jp) throws IOException {
    VideoDetailV2Template instance = new VideoDetailV2Template();
    if (jp.getCurrentToken() == null) {
      jp.nextToken();
    }
    // A JSON null or non-object yields null, which VideoDetailV2's mapper then stores as a null
    // template.
    if (jp.getCurrentToken() != JsonToken.START_OBJECT) {
      jp.skipChildren();
      return null;
    }
    while (jp.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jp.getCurrentName();
      jp.nextToken();
      parseField(instance, fieldName, jp);
      // Steps over any object or array value left unread so the loop resumes at the next key.
      // After a nested mapper, which stops on its own closing brace, it does nothing.
      jp.skipChildren();
    }
    return instance;
  }

  /**
   * Keys other than these five are ignored.
   */
  @Override
  public void parseField(VideoDetailV2Template instance, String fieldName, JsonParser jp) throws IOException {
    if ("id".equals(fieldName)) {
      instance.id = jp.getValueAsString(null);
    } else if ("subType".equals(fieldName)) {
      instance.subType = jp.getValueAsString(null);
    } else if ("tplVideoDetailV2Long".equals(fieldName)) {
      // The nested mapper returns null for anything but an object, so this field is null when the
      // key is missing or holds null.
      instance.tplVideoDetailV2Long = COM_BAIDU_KS_NETWORK_VIDEODETAILV2LONG__JSONOBJECTMAPPER.parse(jp);
    } else if ("tplVideoDetailV2Short".equals(fieldName)) {
      instance.tplVideoDetailV2Short = COM_BAIDU_KS_NETWORK_VIDEODETAILV2SHORT__JSONOBJECTMAPPER.parse(jp);
    } else if ("type".equals(fieldName)) {
      instance.type = jp.getValueAsString(null);
    }
  }

  /**
   * Nested parts are written after their key name with their own braces (true), and a null part is
   * left out.
   */
  @Override
  public void serialize(VideoDetailV2Template object, JsonGenerator jgen, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jgen.writeStartObject();
    }
    if (object.id != null) {
      jgen.writeStringField("id", object.id);
    }
    if (object.subType != null) {
      jgen.writeStringField("subType", object.subType);
    }
    if (object.tplVideoDetailV2Long != null) {
      jgen.writeFieldName("tplVideoDetailV2Long");
      COM_BAIDU_KS_NETWORK_VIDEODETAILV2LONG__JSONOBJECTMAPPER.serialize(object.tplVideoDetailV2Long, jgen, true);
    }
    if (object.tplVideoDetailV2Short != null) {
      jgen.writeFieldName("tplVideoDetailV2Short");
      COM_BAIDU_KS_NETWORK_VIDEODETAILV2SHORT__JSONOBJECTMAPPER.serialize(object.tplVideoDetailV2Short, jgen, true);
    }
    if (object.type != null) {
      jgen.writeStringField("type", object.type);
    }
    if (writeStartAndEnd) {
      jgen.writeEndObject();
    }
  }
}
