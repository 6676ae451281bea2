/*
 * Reads and writes PersonalV1 as JSON, delegating nested values to two shared mappers. parse
 * confirms the input is an object and feeds each field to parseField. bannerActivity and each
 * entry of operationActivityList go through the PersonalV1ActivityItem mapper, incomeActivity goes
 * through the PersonalV1Income mapper, and personalAuditFlag is read directly. serialize writes
 * the four keys in the same order and leaves out null objects and null list entries.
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

public final class PersonalV1$$JsonObjectMapper extends JsonMapper<PersonalV1> {

  /**
   * Shared by bannerActivity and the elements of operationActivityList, and resolved once when
   * this class initializes.
   */
  private static final JsonMapper<PersonalV1ActivityItem> COM_BAIDU_KS_NETWORK_PERSONALV1ACTIVITYITEM__JSONOBJECTMAPPER = LoganSquare.mapperFor(PersonalV1ActivityItem.class);
  private static final JsonMapper<PersonalV1Income> COM_BAIDU_KS_NETWORK_PERSONALV1INCOME__JSONOBJECTMAPPER = LoganSquare.mapperFor(PersonalV1Income.class);

  @Override
  public PersonalV1 parse(JsonParser jsonParser) throws IOException {
    PersonalV1 instance = new PersonalV1();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // Non-object input is skipped in full and null is returned.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      // Steps onto the value so parseField reads it from its first token.
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // Moves past any unconsumed object or array of an unknown key, so the next token is a field
      // name or the closing brace.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(PersonalV1 instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("bannerActivity".equals(fieldName)) {
      // The nested mapper returns null for a JSON null or a non-object value, so bannerActivity
      // ends up null in that case.
      instance.bannerActivity = COM_BAIDU_KS_NETWORK_PERSONALV1ACTIVITYITEM__JSONOBJECTMAPPER.parse(jsonParser);
    } else if ("incomeActivity".equals(fieldName)) {
      instance.incomeActivity = COM_BAIDU_KS_NETWORK_PERSONALV1INCOME__JSONOBJECTMAPPER.parse(jsonParser);
    } else if ("operationActivityList".equals(fieldName)) {
      // Only a JSON array produces a list, and null or any other value sets the field to null.
      // Elements that are not objects become null entries, so [{"id":"a"},null] yields a list of
      // size 2 whose second entry is null.
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<PersonalV1ActivityItem> collection1 = new ArrayList<PersonalV1ActivityItem>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          PersonalV1ActivityItem mapped1 = COM_BAIDU_KS_NETWORK_PERSONALV1ACTIVITYITEM__JSONOBJECTMAPPER.parse(jsonParser);
          collection1.add(mapped1);
        }
        instance.operationActivityList = collection1;
      } else {
        instance.operationActivityList = null;
      }
    } else if ("personalAuditFlag".equals(fieldName)) {
      // getValueAsBoolean returns false for values it cannot convert, so a null flag reads as
      // false.
      instance.personalAuditFlag = jsonParser.getValueAsBoolean();
    }
  }

  @Override
  public void serialize(PersonalV1 object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.bannerActivity != null) {
      jsonGenerator.writeFieldName("bannerActivity");
      COM_BAIDU_KS_NETWORK_PERSONALV1ACTIVITYITEM__JSONOBJECTMAPPER.serialize(object.bannerActivity, jsonGenerator, true);
    }
    if (object.incomeActivity != null) {
      jsonGenerator.writeFieldName("incomeActivity");
      COM_BAIDU_KS_NETWORK_PERSONALV1INCOME__JSONOBJECTMAPPER.serialize(object.incomeActivity, jsonGenerator, true);
    }
    List<PersonalV1ActivityItem> lcollection = object.operationActivityList;
    if (lcollection != null){
      jsonGenerator.writeFieldName("operationActivityList");
      jsonGenerator.writeStartArray();
      for (PersonalV1ActivityItem lel : lcollection) {
        // Null entries are skipped, so the size-2 example list is written back as an array of one
        // object.
        if (lel != null) {
          COM_BAIDU_KS_NETWORK_PERSONALV1ACTIVITYITEM__JSONOBJECTMAPPER.serialize(lel, jsonGenerator, true);
        }
      }
      jsonGenerator.writeEndArray();
    }
    // Always written, since a primitive has no null to omit.
    jsonGenerator.writeBooleanField("personalAuditFlag", object.personalAuditFlag);
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
