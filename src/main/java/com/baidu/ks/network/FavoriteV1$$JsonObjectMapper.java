/*
 * Reads and writes a FavoriteV1 envelope: plain id, subType and type strings, plus two optional
 * nested payloads, a FavoritePdV1 and a FavoriteVideoV1, each delegated to its own LoganSquare
 * mapper. parse steps through the keys and calls parseField for each one, and keys parseField
 * doesn't match are dropped. Neither method looks at subType to choose a payload, so each payload
 * is read or written whenever it is present.
 */
package com.baidu.ks.network;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class FavoriteV1$$JsonObjectMapper extends JsonMapper<FavoriteV1> {
  /**
   * Both mappers are looked up once, when this class loads, and shared by every call.
   */
  private static final JsonMapper<FavoritePdV1> COM_BAIDU_KS_NETWORK_FAVORITEPDV1__JSONOBJECTMAPPER = LoganSquare.mapperFor(FavoritePdV1.class);
  private static final JsonMapper<FavoriteVideoV1> COM_BAIDU_KS_NETWORK_FAVORITEVIDEOV1__JSONOBJECTMAPPER = LoganSquare.mapperFor(FavoriteVideoV1.class);

  @Override
  public FavoriteV1 parse(JsonParser jsonParser) throws IOException {
    FavoriteV1 instance = new FavoriteV1();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      // A non-object, such as JSON null, gives null rather than an empty FavoriteV1.
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // Skips the whole value of any unmatched key whose value is an object or array, keeping the
      // loop on key boundaries.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(FavoriteV1 instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("id".equals(fieldName)) {
      instance.id = jsonParser.getValueAsString((String) null);
    } else if ("subType".equals(fieldName)) {
      instance.subType = jsonParser.getValueAsString((String) null);
    } else if ("tplFavoritePdV1".equals(fieldName)) {
      // If both payload keys arrive, both fields are filled. A JSON null value parses to null.
      instance.tplFavoritePdV1 = COM_BAIDU_KS_NETWORK_FAVORITEPDV1__JSONOBJECTMAPPER.parse(jsonParser);
    } else if ("tplFavoriteVideoV1".equals(fieldName)) {
      instance.tplFavoriteVideoV1 = COM_BAIDU_KS_NETWORK_FAVORITEVIDEOV1__JSONOBJECTMAPPER.parse(jsonParser);
    } else if ("type".equals(fieldName)) {
      instance.type = jsonParser.getValueAsString((String) null);
    }
  }

  @Override
  public void serialize(FavoriteV1 object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    // The flag is false when the caller has already opened the enclosing object.
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    // Null strings and payloads are left out, so an object with only subType set writes just that
    // one key.
    if (object.id != null) {
      jsonGenerator.writeStringField("id", object.id);
    }
    if (object.subType != null) {
      jsonGenerator.writeStringField("subType", object.subType);
    }
    if (object.tplFavoritePdV1 != null) {
      jsonGenerator.writeFieldName("tplFavoritePdV1");
      COM_BAIDU_KS_NETWORK_FAVORITEPDV1__JSONOBJECTMAPPER.serialize(object.tplFavoritePdV1, jsonGenerator, true);
    }
    if (object.tplFavoriteVideoV1 != null) {
      jsonGenerator.writeFieldName("tplFavoriteVideoV1");
      COM_BAIDU_KS_NETWORK_FAVORITEVIDEOV1__JSONOBJECTMAPPER.serialize(object.tplFavoriteVideoV1, jsonGenerator, true);
    }
    if (object.type != null) {
      jsonGenerator.writeStringField("type", object.type);
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
