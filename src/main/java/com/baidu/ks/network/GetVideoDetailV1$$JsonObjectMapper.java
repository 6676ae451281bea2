/*
 * Converts GetVideoDetailV1 to and from JSON with Jackson's streaming API. parse reads the outer
 * object key by key and sends each value to parseField. That fills five fields: two nested objects
 * and a list, handled by three cached mappers, plus a string and an int read directly. serialize
 * mirrors this, writing the objects, the string and the list only when they are non-null, while
 * loadMore is always written. Keys other than those five are skipped.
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

public final class GetVideoDetailV1$$JsonObjectMapper extends JsonMapper<GetVideoDetailV1> {
  /**
   * The three delegate mappers are looked up once when the class loads and are shared by every
   * parse and serialize call.
   */
  private static final JsonMapper<VideoDetailPageV1ShortMixed> COM_BAIDU_KS_NETWORK_VIDEODETAILPAGEV1SHORTMIXED__JSONOBJECTMAPPER = LoganSquare.mapperFor(VideoDetailPageV1ShortMixed.class);

  private static final JsonMapper<VideoDetailV2> COM_BAIDU_KS_NETWORK_VIDEODETAILV2__JSONOBJECTMAPPER = LoganSquare.mapperFor(VideoDetailV2.class);

  private static final JsonMapper<VideoDetailPageV1Item> COM_BAIDU_KS_NETWORK_VIDEODETAILPAGEV1ITEM__JSONOBJECTMAPPER = LoganSquare.mapperFor(VideoDetailPageV1Item.class);

  @Override
  public GetVideoDetailV1 parse(JsonParser jsonParser) throws IOException {
    GetVideoDetailV1 instance = new GetVideoDetailV1();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    // Stops at the outer object's END_OBJECT. Each pass starts on a FIELD_NAME token and advances
    // to its value before dispatch.
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(GetVideoDetailV1 instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("detail".equals(fieldName)) {
      instance.detail = COM_BAIDU_KS_NETWORK_VIDEODETAILV2__JSONOBJECTMAPPER.parse(jsonParser);
    } else if ("loadBase".equals(fieldName)) {
      // A JSON null, object or array value yields null.
      instance.loadBase = jsonParser.getValueAsString(null);
    } else if ("loadMore".equals(fieldName)) {
      // Non-numeric values such as null or an object yield 0, and a numeric string like "12" is
      // converted to 12.
      instance.loadMore = jsonParser.getValueAsInt();
    } else if ("longVideoPage".equals(fieldName)) {
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<VideoDetailPageV1Item> arrayList = new ArrayList<VideoDetailPageV1Item>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          // Each element is handed to the item mapper on its first token. A JSON null element
          // comes back null and is still added, so [{...}, null] gives a two-item list.
          arrayList.add(COM_BAIDU_KS_NETWORK_VIDEODETAILPAGEV1ITEM__JSONOBJECTMAPPER.parse(jsonParser));
        }
        instance.longVideoPage = arrayList;
      } else {
        // A JSON null or any other non-array value clears the list instead of failing.
        instance.longVideoPage = null;
      }
    } else if ("shortVideoPage".equals(fieldName)) {
      instance.shortVideoPage = COM_BAIDU_KS_NETWORK_VIDEODETAILPAGEV1SHORTMIXED__JSONOBJECTMAPPER.parse(jsonParser);
    }
  }

  @Override
  public void serialize(GetVideoDetailV1 object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.detail != null) {
      jsonGenerator.writeFieldName("detail");
      COM_BAIDU_KS_NETWORK_VIDEODETAILV2__JSONOBJECTMAPPER.serialize(object.detail, jsonGenerator, true);
    }
    if (object.loadBase != null) {
      jsonGenerator.writeStringField("loadBase", object.loadBase);
    }
    // Because the field is primitive, it is written even when never set, as 0.
    jsonGenerator.writeNumberField("loadMore", object.loadMore);
    List<VideoDetailPageV1Item> lreturnParams = object.longVideoPage;
    if (lreturnParams != null) {
      jsonGenerator.writeFieldName("longVideoPage");
      jsonGenerator.writeStartArray();
      for (VideoDetailPageV1Item listItem : lreturnParams) {
        // Null entries are dropped, so the two-item list above is written back with one element.
        if (listItem != null) {
          COM_BAIDU_KS_NETWORK_VIDEODETAILPAGEV1ITEM__JSONOBJECTMAPPER.serialize(listItem, jsonGenerator, true);
        }
      }
      jsonGenerator.writeEndArray();
    }
    if (object.shortVideoPage != null) {
      jsonGenerator.writeFieldName("shortVideoPage");
      COM_BAIDU_KS_NETWORK_VIDEODETAILPAGEV1SHORTMIXED__JSONOBJECTMAPPER.serialize(object.shortVideoPage, jsonGenerator, true);
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
