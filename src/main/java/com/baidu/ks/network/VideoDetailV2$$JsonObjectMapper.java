/*
 * Converts VideoDetailV2 to and from JSON using Jackson's streaming parser and generator in
 * LoganSquare's mapper form. parse walks one object and hands each key to parseField. parseField
 * fills the matching field, sends nested objects to the child mappers cached in the static fields,
 * and passes every other key to VideoV2's mapper. serialize has VideoV2's mapper write its fields
 * into the same object first, then writes this class's own fields.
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

public final class VideoDetailV2$$JsonObjectMapper extends JsonMapper<VideoDetailV2> {
  /**
   * Superclass mapper: parseField falls back to it and serialize calls it before writing anything
   * of its own. It is looked up once when this class initialises and is shared by every call.
   */
  private static final JsonMapper<VideoV2> parentObjectMapper = LoganSquare.mapperFor(VideoV2.class);

  /**
   * Child mappers for the nested template, player, cover and share objects. Each is resolved once
   * through LoganSquare and reused for every parse and serialize.
   */
  private static final JsonMapper<VideoDetailV2Template> COM_BAIDU_KS_NETWORK_VIDEODETAILV2TEMPLATE__JSONOBJECTMAPPER = LoganSquare.mapperFor(VideoDetailV2Template.class);

  private static final JsonMapper<PlayerV1> COM_BAIDU_KS_NETWORK_PLAYERV1__JSONOBJECTMAPPER = LoganSquare.mapperFor(PlayerV1.class);

  private static final JsonMapper<ImageV1> COM_BAIDU_KS_NETWORK_IMAGEV1__JSONOBJECTMAPPER = LoganSquare.mapperFor(ImageV1.class);

  private static final JsonMapper<ShareV2> COM_BAIDU_KS_NETWORK_SHAREV2__JSONOBJECTMAPPER = LoganSquare.mapperFor(ShareV2.class);

  /**
   * Returns null instead of an instance when the input is not an object, for example a JSON null
   * or a number. In that case the instance built first is discarded.
   */
  @Override
  public VideoDetailV2 parse(JsonParser jp) throws IOException {
    VideoDetailV2 instance = new VideoDetailV2();
    // A parser that has not been read yet sits on no token, so it is advanced once to reach the
    // opening brace. A parser already placed on a value, as when a parent mapper calls this, is
    // left where it is.
    if (jp.getCurrentToken() == null) {
      jp.nextToken();
    }
    if (jp.getCurrentToken() != JsonToken.START_OBJECT) {
      // If the value is an array, skipChildren consumes all of it so the caller's next token
      // follows it. For a scalar it does nothing.
      jp.skipChildren();
      return null;
    }
    // Each pass starts on a field name, steps onto its value and lets parseField read it. The
    // skipChildren afterwards jumps past any object or array value parseField left unread, so the
    // loop lands on the next name. After a nested mapper or the hintLine loop the parser already
    // sits on the closing token, so it does nothing.
    while (jp.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jp.getCurrentName();
      jp.nextToken();
      parseField(instance, fieldName, jp);
      jp.skipChildren();
    }
    return instance;
  }

  /**
   * For a JSON null or a value they cannot convert, the int and boolean getters give 0 and false
   * and getValueAsString(null) gives null. So a null in the input overwrites the field rather than
   * keeping its earlier value. Keys match exactly and case-sensitively.
   */
  @Override
  public void parseField(VideoDetailV2 instance, String fieldName, JsonParser jp) throws IOException {
    if ("cover".equals(fieldName)) {
      // The child mapper returns null for anything but an object, so "cover": null replaces the
      // ImageV1 from the field initialiser with null. A missing key keeps that default.
      instance.cover = COM_BAIDU_KS_NETWORK_IMAGEV1__JSONOBJECTMAPPER.parse(jp);
    } else if ("directJump".equals(fieldName)) {
      instance.directJump = jp.getValueAsBoolean();
    } else if ("durationMS".equals(fieldName)) {
      instance.durationMS = jp.getValueAsInt();
    } else if ("favorNum".equals(fieldName)) {
      instance.favorNum = jp.getValueAsInt();
    } else if ("footerTag".equals(fieldName)) {
      instance.footerTag = jp.getValueAsString(null);
    } else if ("hintLine".equals(fieldName)) {
      // A JSON array becomes a fresh list with one entry per element, with JSON nulls kept as null
      // entries, so ["a", null] gives a list of size 2. Any other value, null included, sets the
      // field to null rather than keeping the empty default list.
      if (jp.getCurrentToken() == JsonToken.START_ARRAY) {
        List<String> list = new ArrayList<String>();
        while (jp.nextToken() != JsonToken.END_ARRAY) {
          list.add(jp.getValueAsString(null));
        }
        instance.hintLine = list;
      } else {
        instance.hintLine = null;
      }
    } else if ("id".equals(fieldName)) {
      instance.id = jp.getValueAsString(null);
    } else if ("isFavor".equals(fieldName)) {
      instance.isFavor = jp.getValueAsBoolean();
    } else if ("isThumbUp".equals(fieldName)) {
      instance.isThumbUp = jp.getValueAsBoolean();
    } else if ("isVip".equals(fieldName)) {
      instance.isVip = jp.getValueAsBoolean();
    } else if ("playCount".equals(fieldName)) {
      instance.playCount = jp.getValueAsInt();
    } else if ("player".equals(fieldName)) {
      instance.player = COM_BAIDU_KS_NETWORK_PLAYERV1__JSONOBJECTMAPPER.parse(jp);
    } else if ("playerId".equals(fieldName)) {
      instance.playerId = jp.getValueAsString(null);
    } else if ("publishTime".equals(fieldName)) {
      instance.publishTime = jp.getValueAsString(null);
    } else if ("sExt".equals(fieldName)) {
      instance.sExt = jp.getValueAsString(null);
    } else if ("searchQuery".equals(fieldName)) {
      instance.searchQuery = jp.getValueAsString(null);
    } else if ("share".equals(fieldName)) {
      instance.share = COM_BAIDU_KS_NETWORK_SHAREV2__JSONOBJECTMAPPER.parse(jp);
    } else if ("shareNum".equals(fieldName)) {
      instance.shareNum = jp.getValueAsInt();
    } else if ("star".equals(fieldName)) {
      instance.star = jp.getValueAsInt();
    } else if ("template".equals(fieldName)) {
      instance.template = COM_BAIDU_KS_NETWORK_VIDEODETAILV2TEMPLATE__JSONOBJECTMAPPER.parse(jp);
    } else if ("thirdId".equals(fieldName)) {
      instance.thirdId = jp.getValueAsString(null);
    } else if ("thumbUpNum".equals(fieldName)) {
      // Read as a long, unlike the int counters, so counts beyond the int range are kept whole.
      instance.thumbUpNum = jp.getValueAsLong();
    } else if ("title".equals(fieldName)) {
      instance.title = jp.getValueAsString(null);
    } else if ("titleHintLine".equals(fieldName)) {
      instance.titleHintLine = jp.getValueAsString(null);
    } else if ("type".equals(fieldName)) {
      instance.type = jp.getValueAsString(null);
    } else if ("videoId".equals(fieldName)) {
      instance.videoId = jp.getValueAsString(null);
    } else if ("videoSource".equals(fieldName)) {
      instance.videoSource = jp.getValueAsString(null);
    } else if ("videoType".equals(fieldName)) {
      instance.videoType = jp.getValueAsInt();
    } else {
      // Every key not matched above, known or unknown, is handed to VideoV2's mapper.
      parentObjectMapper.parseField(instance, fieldName, jp);
    }
  }

  /**
   * Primitive fields are always written, so 0 and false go out as values. Object, string and list
   * fields are written only when non-null and their keys are otherwise left out. Parsing such
   * output again keeps the field initialisers, so a null cover or template comes back as a fresh
   * empty object, not null.
   */
  @Override
  public void serialize(VideoDetailV2 object, JsonGenerator jgen, boolean writeStartAndEnd) throws IOException {
    // When false, the caller has already opened the object and will close it, so only the fields
    // are written; the VideoV2 call below relies on this.
    if (writeStartAndEnd) {
      jgen.writeStartObject();
    }
    // VideoV2's mapper (and through it VideoAbstractV2's) writes first, into this object. Its
    // fields are the hidden copies that parsing never fills, so the same-named fields below come
    // after them and win when read back.
    parentObjectMapper.serialize(object, jgen, false);
    if (object.cover != null) {
      jgen.writeFieldName("cover");
      COM_BAIDU_KS_NETWORK_IMAGEV1__JSONOBJECTMAPPER.serialize(object.cover, jgen, true);
    }
    jgen.writeBooleanField("directJump", object.directJump);
    jgen.writeNumberField("durationMS", object.durationMS);
    jgen.writeNumberField("favorNum", object.favorNum);
    if (object.footerTag != null) {
      jgen.writeStringField("footerTag", object.footerTag);
    }
    List<String> hintLine = object.hintLine;
    if (hintLine != null) {
      jgen.writeFieldName("hintLine");
      jgen.writeStartArray();
      // Null entries are dropped rather than written as JSON null, so ["a", null, "b"] goes out as
      // ["a","b"] and reads back with two entries.
      for (String line : hintLine) {
        if (line != null) {
          jgen.writeString(line);
        }
      }
      jgen.writeEndArray();
    }
    if (object.id != null) {
      jgen.writeStringField("id", object.id);
    }
    jgen.writeBooleanField("isFavor", object.isFavor);
    jgen.writeBooleanField("isThumbUp", object.isThumbUp);
    jgen.writeBooleanField("isVip", object.isVip);
    jgen.writeNumberField("playCount", object.playCount);
    if (object.player != null) {
      jgen.writeFieldName("player");
      COM_BAIDU_KS_NETWORK_PLAYERV1__JSONOBJECTMAPPER.serialize(object.player, jgen, true);
    }
    if (object.playerId != null) {
      jgen.writeStringField("playerId", object.playerId);
    }
    if (object.publishTime != null) {
      jgen.writeStringField("publishTime", object.publishTime);
    }
    if (object.sExt != null) {
      jgen.writeStringField("sExt", object.sExt);
    }
    if (object.searchQuery != null) {
      jgen.writeStringField("searchQuery", object.searchQuery);
    }
    if (object.share != null) {
      jgen.writeFieldName("share");
      COM_BAIDU_KS_NETWORK_SHAREV2__JSONOBJECTMAPPER.serialize(object.share, jgen, true);
    }
    jgen.writeNumberField("shareNum", object.shareNum);
    jgen.writeNumberField("star", object.star);
    if (object.template != null) {
      jgen.writeFieldName("template");
      COM_BAIDU_KS_NETWORK_VIDEODETAILV2TEMPLATE__JSONOBJECTMAPPER.serialize(object.template, jgen, true);
    }
    if (object.thirdId != null) {
      jgen.writeStringField("thirdId", object.thirdId);
    }
    jgen.writeNumberField("thumbUpNum", object.thumbUpNum);
    if (object.title != null) {
      jgen.writeStringField("title", object.title);
    }
    if (object.titleHintLine != null) {
      jgen.writeStringField("titleHintLine", object.titleHintLine);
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
    // The object is closed only when this call opened it.
    if (writeStartAndEnd) {
      jgen.writeEndObject();
    }
  }
}
