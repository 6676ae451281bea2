/*
 * Reads and writes HomePdLoadMoreV2 as JSON through Jackson's streaming parser and generator,
 * relying on a PdDetailV2 mapper for every list element. parse checks for the opening object and
 * loops until its END_OBJECT, passing each value to parseField. serialize writes base and list
 * when they are non-null and hasMore always, and wraps them in braces only when writeStartAndEnd
 * is true.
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

public final class HomePdLoadMoreV2$$JsonObjectMapper extends JsonMapper<HomePdLoadMoreV2> {
  /**
   * Fetched from LoganSquare once and shared across all calls for list elements.
   */
  private static final JsonMapper<PdDetailV2> COM_BAIDU_KS_NETWORK_PDDETAILV2__JSONOBJECTMAPPER = LoganSquare.mapperFor(PdDetailV2.class);

  @Override
  public HomePdLoadMoreV2 parse(JsonParser jsonParser) throws IOException {
    HomePdLoadMoreV2 instance = new HomePdLoadMoreV2();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // Keeps the loop aligned on the next FIELD_NAME when an ignored key holds nested content.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(HomePdLoadMoreV2 instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("base".equals(fieldName)) {
      // Returns null for a JSON null value instead of the text "null".
      instance.base = jsonParser.getValueAsString(null);
    } else if ("hasMore".equals(fieldName)) {
      instance.hasMore = jsonParser.getValueAsBoolean();
    } else if ("list".equals(fieldName)) {
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<PdDetailV2> arrayList = new ArrayList<PdDetailV2>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          // Nested objects are parsed in full, and non-object elements such as null become null
          // entries.
          arrayList.add(COM_BAIDU_KS_NETWORK_PDDETAILV2__JSONOBJECTMAPPER.parse(jsonParser));
        }
        instance.list = arrayList;
      } else {
        // Any value that does not open an array, including null, leaves list null.
        instance.list = null;
      }
    }
  }

  @Override
  public void serialize(HomePdLoadMoreV2 object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.base != null) {
      jsonGenerator.writeStringField("base", object.base);
    }
    jsonGenerator.writeBooleanField("hasMore", object.hasMore);
    List<PdDetailV2> lreturnParams = object.list;
    if (lreturnParams != null) {
      jsonGenerator.writeFieldName("list");
      jsonGenerator.writeStartArray();
      for (PdDetailV2 listItem : lreturnParams) {
        // Null entries in the list produce no output, so the written array can be shorter.
        if (listItem != null) {
          COM_BAIDU_KS_NETWORK_PDDETAILV2__JSONOBJECTMAPPER.serialize(listItem, jsonGenerator, true);
        }
      }
      jsonGenerator.writeEndArray();
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
