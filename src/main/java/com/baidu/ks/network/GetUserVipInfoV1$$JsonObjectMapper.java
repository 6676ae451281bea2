/*
 * Reads and writes GetUserVipInfoV1 as JSON through streaming Jackson tokens, and hands the one
 * nested userVipInfo object to the UserInfoV1Vip mapper in both directions. parse steps through
 * the object's fields and passes each to parseField, which keeps only userVipInfo.
 */
package com.baidu.ks.network;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class GetUserVipInfoV1$$JsonObjectMapper extends JsonMapper<GetUserVipInfoV1> {
  private static final JsonMapper<UserInfoV1Vip> COM_BAIDU_KS_NETWORK_USERINFOV1VIP__JSONOBJECTMAPPER = LoganSquare.mapperFor(UserInfoV1Vip.class);

  @Override
  public GetUserVipInfoV1 parse(JsonParser jsonParser) throws IOException {
    GetUserVipInfoV1 instance = new GetUserVipInfoV1();
    // A parser that has not been advanced yet has no current token, so it is moved once onto the
    // first one.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      // Any value that is not an object, such as JSON null or an array, makes parse return null,
      // and skipChildren first moves past an array's contents.
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // Skips the nested value of an unknown field. After userVipInfo the parser already sits on
      // that object's END_OBJECT, so nothing moves.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(GetUserVipInfoV1 instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("userVipInfo".equals(fieldName)) {
      instance.userVipInfo = COM_BAIDU_KS_NETWORK_USERINFOV1VIP__JSONOBJECTMAPPER.parse(jsonParser);
    }
  }

  @Override
  public void serialize(GetUserVipInfoV1 object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.userVipInfo != null) {
      jsonGenerator.writeFieldName("userVipInfo");
      COM_BAIDU_KS_NETWORK_USERINFOV1VIP__JSONOBJECTMAPPER.serialize(object.userVipInfo, jsonGenerator, true);
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
