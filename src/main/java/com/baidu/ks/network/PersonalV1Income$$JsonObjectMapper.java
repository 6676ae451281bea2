/*
 * Reads and writes PersonalV1Income as a flat JSON object with three strings, id, jumpUrl and
 * type, and a long income. parse advances to an object and dispatches each field to parseField,
 * which ignores unknown keys. serialize writes the keys back and omits null strings.
 */
package com.baidu.ks.network;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class PersonalV1Income$$JsonObjectMapper extends JsonMapper<PersonalV1Income> {

  @Override
  public PersonalV1Income parse(JsonParser jsonParser) throws IOException {
    PersonalV1Income instance = new PersonalV1Income();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // A non-object value yields null instead of an instance.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // Moves past the body of any unknown nested object or array before the next name is read.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(PersonalV1Income instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("id".equals(fieldName)) {
      instance.id = jsonParser.getValueAsString((String) null);
    } else if ("income".equals(fieldName)) {
      // Read as a long, so amounts above the int range fit. getValueAsLong gives 0 for null or for
      // values it cannot convert.
      instance.income = jsonParser.getValueAsLong();
    } else if ("jumpUrl".equals(fieldName)) {
      instance.jumpUrl = jsonParser.getValueAsString((String) null);
    } else if ("type".equals(fieldName)) {
      instance.type = jsonParser.getValueAsString((String) null);
    }
  }

  @Override
  public void serialize(PersonalV1Income object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.id != null) {
      jsonGenerator.writeStringField("id", object.id);
    }
    // The primitive income is always written, 0 included, while the string keys appear only when
    // set.
    jsonGenerator.writeNumberField("income", object.income);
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
