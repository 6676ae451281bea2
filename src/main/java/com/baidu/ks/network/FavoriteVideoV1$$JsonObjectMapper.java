/*
 * Converts FavoriteVideoV1 to and from JSON. Scalar fields are read straight from the parser,
 * while the "list" key, an array of video entries, is built one element at a time through the
 * VideoAbstractV2 mapper. parse runs the same key loop as the other mappers and ignores unknown
 * keys. serialize writes hasMore every time and the other fields only when they are non-null.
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

public final class FavoriteVideoV1$$JsonObjectMapper extends JsonMapper<FavoriteVideoV1> {
  private static final JsonMapper<VideoAbstractV2> COM_BAIDU_KS_NETWORK_VIDEOABSTRACTV2__JSONOBJECTMAPPER = LoganSquare.mapperFor(VideoAbstractV2.class);

  @Override
  public FavoriteVideoV1 parse(JsonParser jsonParser) throws IOException {
    FavoriteVideoV1 instance = new FavoriteVideoV1();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      // A non-object value, such as JSON null, yields null instead of an instance.
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // After the list branch, the parser rests on END_ARRAY and this does nothing. For unmatched
      // object or array values, it skips them whole.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(FavoriteVideoV1 instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("base".equals(fieldName)) {
      instance.base = jsonParser.getValueAsString((String) null);
    } else if ("hasMore".equals(fieldName)) {
      instance.hasMore = jsonParser.getValueAsBoolean();
    } else if ("id".equals(fieldName)) {
      instance.id = jsonParser.getValueAsString((String) null);
    } else if ("list".equals(fieldName)) {
      // The field starts as an empty list. Any non-array value, JSON null included, sets it to
      // null, while an absent key keeps the empty list.
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<VideoAbstractV2> collection1 = new ArrayList<VideoAbstractV2>();
        // Each nextToken lands on an element's first token, which parse reads as the value. A
        // non-object element comes back as null and is still added, so [{...}, 5] gives two
        // entries, the second null.
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          VideoAbstractV2 mapped1 = COM_BAIDU_KS_NETWORK_VIDEOABSTRACTV2__JSONOBJECTMAPPER.parse(jsonParser);
          collection1.add(mapped1);
        }
        instance.list = collection1;
      } else {
        instance.list = null;
      }
    } else if ("type".equals(fieldName)) {
      instance.type = jsonParser.getValueAsString((String) null);
    }
  }

  @Override
  public void serialize(FavoriteVideoV1 object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.base != null) {
      jsonGenerator.writeStringField("base", object.base);
    }
    // A primitive cannot be null, so false is written just as true is.
    jsonGenerator.writeBooleanField("hasMore", object.hasMore);
    if (object.id != null) {
      jsonGenerator.writeStringField("id", object.id);
    }
    java.util.List<VideoAbstractV2> lists = object.list;
    if (lists != null) {
      jsonGenerator.writeFieldName("list");
      jsonGenerator.writeStartArray();
      for (VideoAbstractV2 list1 : lists) {
        // Null entries are dropped, so a list parsed from [{...}, null] is written back with one
        // element.
        if (list1 != null) {
          COM_BAIDU_KS_NETWORK_VIDEOABSTRACTV2__JSONOBJECTMAPPER.serialize(list1, jsonGenerator, true);
        }
      }
      jsonGenerator.writeEndArray();
    }
    if (object.type != null) {
      jsonGenerator.writeStringField("type", object.type);
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
