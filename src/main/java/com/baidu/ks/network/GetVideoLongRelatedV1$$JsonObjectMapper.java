/*
 * Maps GetVideoLongRelatedV1 to and from JSON with streaming Jackson calls. parse loops over the
 * outer object's keys and lets parseField set base, hasMore and list, the last through a cached
 * VideoAbstractV2 mapper for each element. Unknown keys are skipped along with any nested content.
 * serialize writes base and list only when they are non-null, and writes hasMore every time.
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

public final class GetVideoLongRelatedV1$$JsonObjectMapper extends JsonMapper<GetVideoLongRelatedV1> {
  private static final JsonMapper<VideoAbstractV2> COM_BAIDU_KS_NETWORK_VIDEOABSTRACTV2__JSONOBJECTMAPPER = LoganSquare.mapperFor(VideoAbstractV2.class);

  @Override
  public GetVideoLongRelatedV1 parse(JsonParser jsonParser) throws IOException {
    GetVideoLongRelatedV1 instance = new GetVideoLongRelatedV1();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      // When the input is not an object, its children are skipped and null is returned rather than
      // an empty instance.
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(GetVideoLongRelatedV1 instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("base".equals(fieldName)) {
      instance.base = jsonParser.getValueAsString(null);
    } else if ("hasMore".equals(fieldName)) {
      // JSON true or a non-zero integer gives true, and JSON null or 0 gives false.
      instance.hasMore = jsonParser.getValueAsBoolean();
    } else if ("list".equals(fieldName)) {
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<VideoAbstractV2> arrayList = new ArrayList<VideoAbstractV2>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          // A null element parses to null and stays in the list, which keeps the array's length.
          arrayList.add(COM_BAIDU_KS_NETWORK_VIDEOABSTRACTV2__JSONOBJECTMAPPER.parse(jsonParser));
        }
        instance.list = arrayList;
      } else {
        // Anything other than an array, including JSON null, leaves list null.
        instance.list = null;
      }
    }
  }

  @Override
  public void serialize(GetVideoLongRelatedV1 object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.base != null) {
      jsonGenerator.writeStringField("base", object.base);
    }
    // Always written, so an absent key parses as false and is written back as false.
    jsonGenerator.writeBooleanField("hasMore", object.hasMore);
    List<VideoAbstractV2> lreturnParams = object.list;
    if (lreturnParams != null) {
      jsonGenerator.writeFieldName("list");
      jsonGenerator.writeStartArray();
      for (VideoAbstractV2 listItem : lreturnParams) {
        // Null elements are omitted, so a parsed [null, {...}] is written back as a single-item
        // array.
        if (listItem != null) {
          COM_BAIDU_KS_NETWORK_VIDEOABSTRACTV2__JSONOBJECTMAPPER.serialize(listItem, jsonGenerator, true);
        }
      }
      jsonGenerator.writeEndArray();
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
