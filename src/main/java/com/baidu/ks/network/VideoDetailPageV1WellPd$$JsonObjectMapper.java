/*
 * Converts VideoDetailPageV1WellPd to and from JSON through Jackson tokens. parse requires an
 * object start and feeds each key with its value token to parseField, which reads three string
 * fields and hands pdInfo to the shared PdInfoV2 mapper. serialize writes the non-null fields and
 * nests pdInfo as its own object.
 */
package com.baidu.ks.network;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class VideoDetailPageV1WellPd$$JsonObjectMapper extends JsonMapper<VideoDetailPageV1WellPd> {
  private static final JsonMapper<PdInfoV2> COM_BAIDU_KS_NETWORK_PDINFOV2__JSONOBJECTMAPPER = LoganSquare.mapperFor(PdInfoV2.class);

  @Override
  public VideoDetailPageV1WellPd parse(JsonParser jp) throws IOException {
    VideoDetailPageV1WellPd instance = new VideoDetailPageV1WellPd();
    // Advances only a parser that has not been started yet.
    if (jp.getCurrentToken() == null) {
      jp.nextToken();
    }
    // A value that is not an object yields null instead of an instance.
    if (jp.getCurrentToken() != JsonToken.START_OBJECT) {
      jp.skipChildren();
      return null;
    }
    while (jp.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jp.getCurrentName();
      jp.nextToken();
      parseField(instance, fieldName, jp);
      // Skips an unread object or array, such as one under an unknown key.
      jp.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(VideoDetailPageV1WellPd instance, String fieldName, JsonParser jp) throws IOException {
    if ("id".equals(fieldName)) {
      instance.id = jp.getValueAsString(null);
    } else if ("label".equals(fieldName)) {
      instance.label = jp.getValueAsString(null);
    } else if ("pdInfo".equals(fieldName)) {
      // Whatever the PdInfoV2 mapper returns replaces the default instance, even null.
      instance.pdInfo = COM_BAIDU_KS_NETWORK_PDINFOV2__JSONOBJECTMAPPER.parse(jp);
    } else if ("type".equals(fieldName)) {
      instance.type = jp.getValueAsString(null);
    }
  }

  @Override
  public void serialize(VideoDetailPageV1WellPd object, JsonGenerator jgen, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jgen.writeStartObject();
    }
    if (object.id != null) {
      jgen.writeStringField("id", object.id);
    }
    if (object.label != null) {
      jgen.writeStringField("label", object.label);
    }
    // A null pdInfo leaves the key out altogether.
    if (object.pdInfo != null) {
      jgen.writeFieldName("pdInfo");
      COM_BAIDU_KS_NETWORK_PDINFOV2__JSONOBJECTMAPPER.serialize(object.pdInfo, jgen, true);
    }
    if (object.type != null) {
      jgen.writeStringField("type", object.type);
    }
    if (writeStartAndEnd) {
      jgen.writeEndObject();
    }
  }
}
