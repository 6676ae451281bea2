/*
 * Reads and writes VideoDetailPageV1Item as JSON with Jackson's streaming API. parse checks for an
 * object start and feeds each key and its value token to parseField. The three tpl keys are
 * decoded by their own shared mappers, and the other keys are read as strings. serialize writes
 * only non-null fields, and each nested mapper wraps its object in its own braces.
 */
package com.baidu.ks.network;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class VideoDetailPageV1Item$$JsonObjectMapper extends JsonMapper<VideoDetailPageV1Item> {
  /**
   * The three nested mappers are resolved once when this class loads and shared by every call.
   */
  private static final JsonMapper<VideoDetailPageV1LongRelated> COM_BAIDU_KS_NETWORK_VIDEODETAILPAGEV1LONGRELATED__JSONOBJECTMAPPER = LoganSquare.mapperFor(VideoDetailPageV1LongRelated.class);

  private static final JsonMapper<VideoDetailPageV1ShortRelated> COM_BAIDU_KS_NETWORK_VIDEODETAILPAGEV1SHORTRELATED__JSONOBJECTMAPPER = LoganSquare.mapperFor(VideoDetailPageV1ShortRelated.class);

  private static final JsonMapper<VideoDetailPageV1WellPd> COM_BAIDU_KS_NETWORK_VIDEODETAILPAGEV1WELLPD__JSONOBJECTMAPPER = LoganSquare.mapperFor(VideoDetailPageV1WellPd.class);

  @Override
  public VideoDetailPageV1Item parse(JsonParser jp) throws IOException {
    VideoDetailPageV1Item instance = new VideoDetailPageV1Item();
    // Advances only a parser that has not been started; a nested call arrives already on the value
    // token.
    if (jp.getCurrentToken() == null) {
      jp.nextToken();
    }
    // For anything other than an object, JSON null included, the result is null instead of an
    // empty item.
    if (jp.getCurrentToken() != JsonToken.START_OBJECT) {
      jp.skipChildren();
      return null;
    }
    while (jp.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jp.getCurrentName();
      // Moves onto the value so that parseField reads the value, not the key.
      jp.nextToken();
      parseField(instance, fieldName, jp);
      // Skips a whole object or array left unread, for example under an unknown key, so the loop
      // resumes at the next key.
      jp.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(VideoDetailPageV1Item instance, String fieldName, JsonParser jp) throws IOException {
    // Keys not named here are ignored; if one JSON object carries all three tpl keys, all three
    // fields are filled.
    if ("id".equals(fieldName)) {
      instance.id = jp.getValueAsString(null);
    } else if ("subType".equals(fieldName)) {
      instance.subType = jp.getValueAsString(null);
    } else if ("tplVideoDetailPageV1LongRelated".equals(fieldName)) {
      // The nested mapper reads up to the end of its object, so the skipChildren in parse has
      // nothing left to skip.
      instance.tplVideoDetailPageV1LongRelated = COM_BAIDU_KS_NETWORK_VIDEODETAILPAGEV1LONGRELATED__JSONOBJECTMAPPER.parse(jp);
    } else if ("tplVideoDetailPageV1ShortRelated".equals(fieldName)) {
      instance.tplVideoDetailPageV1ShortRelated = COM_BAIDU_KS_NETWORK_VIDEODETAILPAGEV1SHORTRELATED__JSONOBJECTMAPPER.parse(jp);
    } else if ("tplVideoDetailPageV1WellPd".equals(fieldName)) {
      instance.tplVideoDetailPageV1WellPd = COM_BAIDU_KS_NETWORK_VIDEODETAILPAGEV1WELLPD__JSONOBJECTMAPPER.parse(jp);
    } else if ("type".equals(fieldName)) {
      instance.type = jp.getValueAsString(null);
    }
  }

  @Override
  public void serialize(VideoDetailPageV1Item object, JsonGenerator jgen, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jgen.writeStartObject();
    }
    if (object.id != null) {
      jgen.writeStringField("id", object.id);
    }
    if (object.subType != null) {
      jgen.writeStringField("subType", object.subType);
    }
    // Passing true makes the nested mapper open and close its own object after the key is written.
    if (object.tplVideoDetailPageV1LongRelated != null) {
      jgen.writeFieldName("tplVideoDetailPageV1LongRelated");
      COM_BAIDU_KS_NETWORK_VIDEODETAILPAGEV1LONGRELATED__JSONOBJECTMAPPER.serialize(object.tplVideoDetailPageV1LongRelated, jgen, true);
    }
    if (object.tplVideoDetailPageV1ShortRelated != null) {
      jgen.writeFieldName("tplVideoDetailPageV1ShortRelated");
      COM_BAIDU_KS_NETWORK_VIDEODETAILPAGEV1SHORTRELATED__JSONOBJECTMAPPER.serialize(object.tplVideoDetailPageV1ShortRelated, jgen, true);
    }
    if (object.tplVideoDetailPageV1WellPd != null) {
      jgen.writeFieldName("tplVideoDetailPageV1WellPd");
      COM_BAIDU_KS_NETWORK_VIDEODETAILPAGEV1WELLPD__JSONOBJECTMAPPER.serialize(object.tplVideoDetailPageV1WellPd, jgen, true);
    }
    if (object.type != null) {
      jgen.writeStringField("type", object.type);
    }
    if (writeStartAndEnd) {
      jgen.writeEndObject();
    }
  }
}
