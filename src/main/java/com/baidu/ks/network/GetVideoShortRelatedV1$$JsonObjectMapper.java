/*
 * Turns GetVideoShortRelatedV1 into JSON and back using Jackson's streaming parser and generator.
 * parse and parseField read base, hasMore and a list of VideoAbstractV2 items, each item decoded
 * by a mapper obtained once from LoganSquare. serialize emits them in the order base, hasMore,
 * list. Any other key in the input is passed over.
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

public final class GetVideoShortRelatedV1$$JsonObjectMapper extends JsonMapper<GetVideoShortRelatedV1> {
  /**
   * Resolved through LoganSquare.mapperFor when the class is initialised and reused for every list
   * element.
   */
  private static final JsonMapper<VideoAbstractV2> COM_BAIDU_KS_NETWORK_VIDEOABSTRACTV2__JSONOBJECTMAPPER = LoganSquare.mapperFor(VideoAbstractV2.class);

  @Override
  public GetVideoShortRelatedV1 parse(JsonParser jsonParser) throws IOException {
    GetVideoShortRelatedV1 instance = new GetVideoShortRelatedV1();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      // Returning null here means a top-level JSON null or array never produces an instance.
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
  public void parseField(GetVideoShortRelatedV1 instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("base".equals(fieldName)) {
      instance.base = jsonParser.getValueAsString(null);
    } else if ("hasMore".equals(fieldName)) {
      // When hasMore is missing from the input, it keeps the primitive default false.
      instance.hasMore = jsonParser.getValueAsBoolean();
    } else if ("list".equals(fieldName)) {
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<VideoAbstractV2> arrayList = new ArrayList<VideoAbstractV2>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          arrayList.add(COM_BAIDU_KS_NETWORK_VIDEOABSTRACTV2__JSONOBJECTMAPPER.parse(jsonParser));
        }
        // Assigned only after the closing bracket, so an empty array [] yields an empty list,
        // which is distinct from null.
        instance.list = arrayList;
      } else {
        instance.list = null;
      }
    }
  }

  @Override
  public void serialize(GetVideoShortRelatedV1 object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.base != null) {
      // Omitted when null, and parsing that output then leaves base null too.
      jsonGenerator.writeStringField("base", object.base);
    }
    jsonGenerator.writeBooleanField("hasMore", object.hasMore);
    List<VideoAbstractV2> lreturnParams = object.list;
    if (lreturnParams != null) {
      jsonGenerator.writeFieldName("list");
      jsonGenerator.writeStartArray();
      for (VideoAbstractV2 listItem : lreturnParams) {
        if (listItem != null) {
          COM_BAIDU_KS_NETWORK_VIDEOABSTRACTV2__JSONOBJECTMAPPER.serialize(listItem, jsonGenerator, true);
        }
      }
      // Closes the array even when every element was null and skipped, giving [].
      jsonGenerator.writeEndArray();
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
