/*
 * Reads and writes PersonalV1ActivityItem as JSON. It has three string keys, id, jumpUrl and type,
 * plus an image object that is delegated to the shared ImageV1 mapper. parse requires an object
 * and passes every field to parseField, which ignores unknown keys. serialize writes the same keys
 * and omits any that are null.
 */
package com.baidu.ks.network;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class PersonalV1ActivityItem$$JsonObjectMapper extends JsonMapper<PersonalV1ActivityItem> {

  /**
   * Resolved once at class initialization and used for the image key in both directions.
   */
  private static final JsonMapper<ImageV1> COM_BAIDU_KS_NETWORK_IMAGEV1__JSONOBJECTMAPPER = LoganSquare.mapperFor(ImageV1.class);

  @Override
  public PersonalV1ActivityItem parse(JsonParser jsonParser) throws IOException {
    PersonalV1ActivityItem instance = new PersonalV1ActivityItem();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      // Returning null here means a JSON null item inside an array becomes a null entry in the
      // list built from it.
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // Skips unconsumed nested values of unknown keys so iteration stays at the top level of the
      // object.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(PersonalV1ActivityItem instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("id".equals(fieldName)) {
      // getValueAsString with a null default yields null for JSON null and for object or array
      // values. For numbers and booleans it gives their text, so "id":5 is stored as "5".
      instance.id = jsonParser.getValueAsString((String) null);
    } else if ("image".equals(fieldName)) {
      // A present "image": null overwrites the default ImageV1 set in the class with null. Only an
      // absent key keeps that default.
      instance.image = COM_BAIDU_KS_NETWORK_IMAGEV1__JSONOBJECTMAPPER.parse(jsonParser);
    } else if ("jumpUrl".equals(fieldName)) {
      instance.jumpUrl = jsonParser.getValueAsString((String) null);
    } else if ("type".equals(fieldName)) {
      instance.type = jsonParser.getValueAsString((String) null);
    }
  }

  @Override
  public void serialize(PersonalV1ActivityItem object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.id != null) {
      jsonGenerator.writeStringField("id", object.id);
    }
    // Because the field starts as a new ImageV1, an item parsed without an image key still
    // serializes an image object.
    if (object.image != null) {
      jsonGenerator.writeFieldName("image");
      COM_BAIDU_KS_NETWORK_IMAGEV1__JSONOBJECTMAPPER.serialize(object.image, jsonGenerator, true);
    }
    if (object.jumpUrl != null) {
      jsonGenerator.writeStringField("jumpUrl", object.jumpUrl);
    }
    if (object.type != null) {
      jsonGenerator.writeStringField("type", object.type);
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
