/*
 * Reads and writes a VideoDetailV2Actor as a JSON object. parse walks the keys and passes each to
 * parseField, which stores four string fields and hands image to the cached ImageV1 mapper.
 * serialize writes the non-null fields back in alphabetical key order.
 */
package com.baidu.ks.network;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class VideoDetailV2Actor$$JsonObjectMapper extends JsonMapper<VideoDetailV2Actor> {
  /**
   * Resolved once when the class initialises and shared by all calls.
   */
  private static final JsonMapper<ImageV1> COM_BAIDU_KS_NETWORK_IMAGEV1__JSONOBJECTMAPPER = LoganSquare.mapperFor(ImageV1.class);

  @Override
  public VideoDetailV2Actor parse(JsonParser jp) throws IOException {
    VideoDetailV2Actor instance = new VideoDetailV2Actor();
    if (jp.getCurrentToken() == null) {
      jp.nextToken();
    }
    // A JSON null or any other non-object yields null. The actorList loop in VideoDetailV2Long's
    // mapper keeps that null as a list element.
    if (jp.getCurrentToken() != JsonToken.START_OBJECT) {
      jp.skipChildren();
      return null;
    }
    while (jp.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jp.getCurrentName();
      jp.nextToken();
      parseField(instance, fieldName, jp);
      // Skips a whole object or array left unread; this is how values under keys that parseField
      // ignores are passed over.
      jp.skipChildren();
    }
    return instance;
  }

  /**
   * Keys other than these five fall through with no effect.
   */
  @Override
  public void parseField(VideoDetailV2Actor instance, String fieldName, JsonParser jp) throws IOException {
    if ("id".equals(fieldName)) {
      instance.id = jp.getValueAsString(null);
    } else if ("image".equals(fieldName)) {
      // "image": null stores null in place of the default ImageV1, while a missing key keeps it.
      instance.image = COM_BAIDU_KS_NETWORK_IMAGEV1__JSONOBJECTMAPPER.parse(jp);
    } else if ("realName".equals(fieldName)) {
      instance.realName = jp.getValueAsString(null);
    } else if ("roleName".equals(fieldName)) {
      instance.roleName = jp.getValueAsString(null);
    } else if ("type".equals(fieldName)) {
      instance.type = jp.getValueAsString(null);
    }
  }

  /**
   * Null fields are left out entirely rather than written as JSON null, so reading the output back
   * leaves them at their defaults.
   */
  @Override
  public void serialize(VideoDetailV2Actor object, JsonGenerator jgen, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jgen.writeStartObject();
    }
    if (object.id != null) {
      jgen.writeStringField("id", object.id);
    }
    if (object.image != null) {
      jgen.writeFieldName("image");
      COM_BAIDU_KS_NETWORK_IMAGEV1__JSONOBJECTMAPPER.serialize(object.image, jgen, true);
    }
    if (object.realName != null) {
      jgen.writeStringField("realName", object.realName);
    }
    if (object.roleName != null) {
      jgen.writeStringField("roleName", object.roleName);
    }
    if (object.type != null) {
      jgen.writeStringField("type", object.type);
    }
    if (writeStartAndEnd) {
      jgen.writeEndObject();
    }
  }
}
