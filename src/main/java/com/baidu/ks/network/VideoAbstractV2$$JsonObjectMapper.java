/*
 * Reads and writes VideoAbstractV2 as JSON by streaming Jackson tokens under LoganSquare's mapper
 * contract. parse checks that the parser is on an object start. For each field it then records the
 * key, steps to the value and passes both to parseField, which matches the key and stores a
 * converted value on the instance. cover goes through the shared ImageV1 mapper in both
 * directions, and hintLine is handled as an array of strings. serialize writes keys in
 * alphabetical order, leaves out null references and always writes the six primitive fields.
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

public final class VideoAbstractV2$$JsonObjectMapper extends JsonMapper<VideoAbstractV2> {
  /**
   * Resolved once when this class loads and reused by every parse and serialize call for cover.
   */
  private static final JsonMapper<ImageV1> COM_BAIDU_KS_NETWORK_IMAGEV1__JSONOBJECTMAPPER = LoganSquare.mapperFor(ImageV1.class);

  @Override
  public VideoAbstractV2 parse(JsonParser jp) throws IOException {
    VideoAbstractV2 instance = new VideoAbstractV2();
    // A fresh parser has no current token, so it is advanced once; when this mapper is called for
    // a nested value, the parser already sits on that value.
    if (jp.getCurrentToken() == null) {
      jp.nextToken();
    }
    // A JSON null, a scalar or an array here yields null rather than an empty instance;
    // skipChildren moves past an array so the caller's parser stays in step.
    if (jp.getCurrentToken() != JsonToken.START_OBJECT) {
      jp.skipChildren();
      return null;
    }
    while (jp.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jp.getCurrentName();
      // Steps from the key to its value, which is the position parseField expects.
      jp.nextToken();
      parseField(instance, fieldName, jp);
      // Discards an object or array value that parseField ignored, such as one under an unknown
      // key; after a nested value was consumed the parser sits on its end token, and this call
      // does nothing.
      jp.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(VideoAbstractV2 instance, String fieldName, JsonParser jp) throws IOException {
    // Key matching is exact and case-sensitive; keys not listed leave the instance untouched.
    if ("cover".equals(fieldName)) {
      instance.cover = COM_BAIDU_KS_NETWORK_IMAGEV1__JSONOBJECTMAPPER.parse(jp);
    } else if ("directJump".equals(fieldName)) {
      // Jackson converts loosely: a value it cannot read as a boolean gives false, and the int
      // reads below give 0 in the same case.
      instance.directJump = jp.getValueAsBoolean();
    } else if ("durationMS".equals(fieldName)) {
      instance.durationMS = jp.getValueAsInt();
    } else if ("footerTag".equals(fieldName)) {
      instance.footerTag = jp.getValueAsString(null);
    } else if ("hintLine".equals(fieldName)) {
      // Anything but an array, JSON null included, sets hintLine to null and so replaces the empty
      // list set at construction.
      if (jp.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<String> collection1 = new ArrayList<String>();
        while (jp.nextToken() != JsonToken.END_ARRAY) {
          // A null element becomes a null entry, so ["a",null] gives a list of two.
          collection1.add(jp.getValueAsString(null));
        }
        instance.hintLine = collection1;
      } else {
        instance.hintLine = null;
      }
    } else if ("id".equals(fieldName)) {
      instance.id = jp.getValueAsString(null);
    } else if ("isVip".equals(fieldName)) {
      instance.isVip = jp.getValueAsBoolean();
    } else if ("playCount".equals(fieldName)) {
      instance.playCount = jp.getValueAsInt();
    } else if ("publishTime".equals(fieldName)) {
      instance.publishTime = jp.getValueAsString(null);
    } else if ("sExt".equals(fieldName)) {
      instance.sExt = jp.getValueAsString(null);
    } else if ("searchQuery".equals(fieldName)) {
      instance.searchQuery = jp.getValueAsString(null);
    } else if ("star".equals(fieldName)) {
      instance.star = jp.getValueAsInt();
    } else if ("thirdId".equals(fieldName)) {
      instance.thirdId = jp.getValueAsString(null);
    } else if ("title".equals(fieldName)) {
      instance.title = jp.getValueAsString(null);
    } else if ("type".equals(fieldName)) {
      instance.type = jp.getValueAsString(null);
    } else if ("videoId".equals(fieldName)) {
      instance.videoId = jp.getValueAsString(null);
    } else if ("videoSource".equals(fieldName)) {
      instance.videoSource = jp.getValueAsString(null);
    } else if ("videoType".equals(fieldName)) {
      instance.videoType = jp.getValueAsInt();
    }
  }

  @Override
  public void serialize(VideoAbstractV2 object, JsonGenerator jgen, boolean writeStartAndEnd) throws IOException {
    // False lets a caller write these fields into an object it has already opened.
    if (writeStartAndEnd) {
      jgen.writeStartObject();
    }
    if (object.cover != null) {
      jgen.writeFieldName("cover");
      COM_BAIDU_KS_NETWORK_IMAGEV1__JSONOBJECTMAPPER.serialize(object.cover, jgen, true);
    }
    // Primitives have no absent state, so a zero duration is still written as "durationMS":0.
    jgen.writeBooleanField("directJump", object.directJump);
    jgen.writeNumberField("durationMS", object.durationMS);
    if (object.footerTag != null) {
      jgen.writeStringField("footerTag", object.footerTag);
    }
    List<String> lstHintLine = object.hintLine;
    if (lstHintLine != null) {
      jgen.writeFieldName("hintLine");
      jgen.writeStartArray();
      for (String _item : lstHintLine) {
        // Null entries are dropped, so a list of a, null, b is written as ["a","b"] and reads back
        // with two entries, not three.
        if (_item != null) {
          jgen.writeString(_item);
        }
      }
      jgen.writeEndArray();
    }
    if (object.id != null) {
      jgen.writeStringField("id", object.id);
    }
    jgen.writeBooleanField("isVip", object.isVip);
    jgen.writeNumberField("playCount", object.playCount);
    if (object.publishTime != null) {
      jgen.writeStringField("publishTime", object.publishTime);
    }
    if (object.sExt != null) {
      jgen.writeStringField("sExt", object.sExt);
    }
    if (object.searchQuery != null) {
      jgen.writeStringField("searchQuery", object.searchQuery);
    }
    jgen.writeNumberField("star", object.star);
    if (object.thirdId != null) {
      jgen.writeStringField("thirdId", object.thirdId);
    }
    if (object.title != null) {
      jgen.writeStringField("title", object.title);
    }
    if (object.type != null) {
      jgen.writeStringField("type", object.type);
    }
    if (object.videoId != null) {
      jgen.writeStringField("videoId", object.videoId);
    }
    if (object.videoSource != null) {
      jgen.writeStringField("videoSource", object.videoSource);
    }
    jgen.writeNumberField("videoType", object.videoType);
    if (writeStartAndEnd) {
      jgen.writeEndObject();
    }
  }
}
