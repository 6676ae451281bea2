/*
 * Reads and writes PlayerV1SourceSDKBestv as a JSON object using Jackson's streaming API. parse
 * walks each key of the object and hands it to parseField. The nested vipInfo object is handled by
 * the shared UserInfoV1Vip mapper. serialize writes needVip in every case, and writes the strings
 * and vipInfo only when they are set.
 */
package com.baidu.ks.network;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class PlayerV1SourceSDKBestv$$JsonObjectMapper extends JsonMapper<PlayerV1SourceSDKBestv> {
  /**
   * Fetched once at class load and shared by parse and serialize for vipInfo.
   */
  private static final JsonMapper<UserInfoV1Vip> VIP_INFO_MAPPER = LoganSquare.mapperFor(UserInfoV1Vip.class);

  @Override
  public PlayerV1SourceSDKBestv parse(JsonParser jp) throws IOException {
    PlayerV1SourceSDKBestv instance = new PlayerV1SourceSDKBestv();
    // Puts a parser that has not started yet on its first token.
    if (jp.getCurrentToken() == null) {
      jp.nextToken();
    }
    if (jp.getCurrentToken() != JsonToken.START_OBJECT) {
      // A value that is not an object, including JSON null, gives null.
      jp.skipChildren();
      return null;
    }
    while (jp.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jp.getCurrentName();
      jp.nextToken();
      parseField(instance, fieldName, jp);
      // Skips structures left unread under unknown keys; after vipInfo has been parsed the parser
      // is on its closing brace, so this does nothing.
      jp.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(PlayerV1SourceSDKBestv instance, String fieldName, JsonParser jp) throws IOException {
    if ("fallbackUrl".equals(fieldName)) {
      instance.fallbackUrl = jp.getValueAsString((String) null);
    } else if ("id".equals(fieldName)) {
      instance.id = jp.getValueAsString((String) null);
    } else if ("needVip".equals(fieldName)) {
      // A value that cannot be read as a boolean, such as null, becomes false.
      instance.needVip = jp.getValueAsBoolean();
    } else if ("sdkUrl".equals(fieldName)) {
      instance.sdkUrl = jp.getValueAsString((String) null);
    } else if ("type".equals(fieldName)) {
      instance.type = jp.getValueAsString((String) null);
    } else if ("vipInfo".equals(fieldName)) {
      // Null when the value is JSON null or not an object.
      instance.vipInfo = VIP_INFO_MAPPER.parse(jp);
    }
  }

  @Override
  public void serialize(PlayerV1SourceSDKBestv object, JsonGenerator jgen, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jgen.writeStartObject();
    }
    if (object.fallbackUrl != null) {
      jgen.writeStringField("fallbackUrl", object.fallbackUrl);
    }
    if (object.id != null) {
      jgen.writeStringField("id", object.id);
    }
    // Always written, so an unset instance outputs "needVip": false.
    jgen.writeBooleanField("needVip", object.needVip);
    if (object.sdkUrl != null) {
      jgen.writeStringField("sdkUrl", object.sdkUrl);
    }
    if (object.type != null) {
      jgen.writeStringField("type", object.type);
    }
    if (object.vipInfo != null) {
      // Writes the key before the nested mapper, which then writes its own braces because it is
      // passed true.
      jgen.writeFieldName("vipInfo");
      VIP_INFO_MAPPER.serialize(object.vipInfo, jgen, true);
    }
    if (writeStartAndEnd) {
      jgen.writeEndObject();
    }
  }
}
