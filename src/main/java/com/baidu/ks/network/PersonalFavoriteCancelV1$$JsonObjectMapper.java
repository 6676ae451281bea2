/*
 * Reads and writes PersonalFavoriteCancelV1 as a flat JSON object of two integer counts. parse
 * advances to an object and hands each field to parseField, which reads failCount and successCount
 * and ignores any other key. serialize always writes both counts.
 */
package com.baidu.ks.network;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class PersonalFavoriteCancelV1$$JsonObjectMapper extends JsonMapper<PersonalFavoriteCancelV1> {

  @Override
  public PersonalFavoriteCancelV1 parse(JsonParser jsonParser) throws IOException {
    PersonalFavoriteCancelV1 instance = new PersonalFavoriteCancelV1();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // Non-object input, JSON null included, yields null rather than an instance with zero counts.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // Unknown keys with object or array values are skipped here so the loop resumes at the next
      // name.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(PersonalFavoriteCancelV1 instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("failCount".equals(fieldName)) {
      // getValueAsInt falls back to 0 for values it cannot convert, such as null or an object, so
      // a malformed count reads as 0.
      instance.failCount = jsonParser.getValueAsInt();
    } else if ("successCount".equals(fieldName)) {
      instance.successCount = jsonParser.getValueAsInt();
    }
  }

  @Override
  public void serialize(PersonalFavoriteCancelV1 object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    // Both counts are primitive ints and are written even when they are 0.
    jsonGenerator.writeNumberField("failCount", object.failCount);
    jsonGenerator.writeNumberField("successCount", object.successCount);
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
