/*
 * Reads and writes PersonalFavorListV1 as JSON with a single known key, favorite, whose value is
 * handed to the shared FavoriteV1 mapper in both directions. parse checks that the input is an
 * object, then loops over its fields through parseField, which ignores any other key.
 */
package com.baidu.ks.network;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class PersonalFavorListV1$$JsonObjectMapper extends JsonMapper<PersonalFavorListV1> {

  /**
   * Resolved once at class initialization and shared by parse and serialize.
   */
  private static final JsonMapper<FavoriteV1> COM_BAIDU_KS_NETWORK_FAVORITEV1__JSONOBJECTMAPPER = LoganSquare.mapperFor(FavoriteV1.class);

  @Override
  public PersonalFavorListV1 parse(JsonParser jsonParser) throws IOException {
    PersonalFavorListV1 instance = new PersonalFavorListV1();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // A non-object value such as JSON null is skipped and returns null.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // Skips the rest of any unknown nested value so the loop continues at the next field name.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(PersonalFavorListV1 instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("favorite".equals(fieldName)) {
      // A JSON null or other non-object value here leaves favorite null, because the nested mapper
      // returns null for it.
      instance.favorite = COM_BAIDU_KS_NETWORK_FAVORITEV1__JSONOBJECTMAPPER.parse(jsonParser);
    }
  }

  @Override
  public void serialize(PersonalFavorListV1 object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    // A null favorite is left out entirely. The nested mapper is told to write its own braces.
    if (object.favorite != null) {
      jsonGenerator.writeFieldName("favorite");
      COM_BAIDU_KS_NETWORK_FAVORITEV1__JSONOBJECTMAPPER.serialize(object.favorite, jsonGenerator, true);
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
