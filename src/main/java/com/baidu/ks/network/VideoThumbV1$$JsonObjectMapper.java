/*
 * Mapper for a class without fields. parse accepts any JSON object, skips every value in it and
 * returns an empty VideoThumbV1, or null for a non-object. serialize writes {}, or nothing when
 * writeStartAndEnd is false.
 */
package com.baidu.ks.network;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class VideoThumbV1$$JsonObjectMapper extends JsonMapper<VideoThumbV1> {
  @Override
  public VideoThumbV1 parse(JsonParser jp) throws IOException {
    VideoThumbV1 instance = new VideoThumbV1();
    if (jp.getCurrentToken() == null) {
      jp.nextToken();
    }
    if (jp.getCurrentToken() != JsonToken.START_OBJECT) {
      jp.skipChildren();
      return null;
    }
    while (jp.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jp.getCurrentName();
      jp.nextToken();
      parseField(instance, fieldName, jp);
      // Because parseField does nothing, this skip is what consumes nested object and array
      // values.
      jp.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(VideoThumbV1 instance, String fieldName, JsonParser jp) throws IOException {
  }

  @Override
  public void serialize(VideoThumbV1 object, JsonGenerator jgen, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jgen.writeStartObject();
    }
    if (writeStartAndEnd) {
      jgen.writeEndObject();
    }
  }
}
