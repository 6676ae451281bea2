/*
 * Serializes GetVideoShortFeedV1 and rebuilds it from JSON token by token. parse requires an
 * object at the current position, then for each key moves to the value and calls parseField. There
 * base is read as a string, hasMore as a boolean, and page as an array of ShortVideoFeedV1Item
 * objects parsed by a shared item mapper. serialize writes the same keys, dropping null references
 * but never the boolean.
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

public final class GetVideoShortFeedV1$$JsonObjectMapper extends JsonMapper<GetVideoShortFeedV1> {
  private static final JsonMapper<ShortVideoFeedV1Item> COM_BAIDU_KS_NETWORK_SHORTVIDEOFEEDV1ITEM__JSONOBJECTMAPPER = LoganSquare.mapperFor(ShortVideoFeedV1Item.class);

  @Override
  public GetVideoShortFeedV1 parse(JsonParser jsonParser) throws IOException {
    GetVideoShortFeedV1 instance = new GetVideoShortFeedV1();
    // Covers a parser that is handed over before its first nextToken call.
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
      // Needed for keys that parseField ignores, since their object or array values would
      // otherwise be read as outer fields.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(GetVideoShortFeedV1 instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("base".equals(fieldName)) {
      // Null, object or array values give null here rather than an exception.
      instance.base = jsonParser.getValueAsString(null);
    } else if ("hasMore".equals(fieldName)) {
      instance.hasMore = jsonParser.getValueAsBoolean();
    } else if ("page".equals(fieldName)) {
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<ShortVideoFeedV1Item> arrayList = new ArrayList<ShortVideoFeedV1Item>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          // The item mapper starts on each element's own START_OBJECT and leaves the parser on its
          // END_OBJECT, so the next nextToken reaches the following element.
          arrayList.add(COM_BAIDU_KS_NETWORK_SHORTVIDEOFEEDV1ITEM__JSONOBJECTMAPPER.parse(jsonParser));
        }
        instance.page = arrayList;
      } else {
        // A non-array value such as null or a string sets page to null.
        instance.page = null;
      }
    }
  }

  @Override
  public void serialize(GetVideoShortFeedV1 object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.base != null) {
      jsonGenerator.writeStringField("base", object.base);
    }
    jsonGenerator.writeBooleanField("hasMore", object.hasMore);
    List<ShortVideoFeedV1Item> lreturnParams = object.page;
    if (lreturnParams != null) {
      jsonGenerator.writeFieldName("page");
      jsonGenerator.writeStartArray();
      for (ShortVideoFeedV1Item listItem : lreturnParams) {
        if (listItem != null) {
          COM_BAIDU_KS_NETWORK_SHORTVIDEOFEEDV1ITEM__JSONOBJECTMAPPER.serialize(listItem, jsonGenerator, true);
        }
      }
      jsonGenerator.writeEndArray();
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
