/*
 * Maps FeedCardV1Topic to and from JSON: id, label and type as strings, and "topicInfo" as an
 * array of topics, each read and written through the TopicV1 mapper. parse loops over the keys via
 * parseField and ignores unknown ones. serialize leaves out null strings and a null list.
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

public final class FeedCardV1Topic$$JsonObjectMapper extends JsonMapper<FeedCardV1Topic> {
  private static final JsonMapper<TopicV1> COM_BAIDU_KS_NETWORK_TOPICV1__JSONOBJECTMAPPER = LoganSquare.mapperFor(TopicV1.class);

  @Override
  public FeedCardV1Topic parse(JsonParser jsonParser) throws IOException {
    FeedCardV1Topic instance = new FeedCardV1Topic();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      // A non-object value such as JSON null yields null rather than an empty instance.
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // After the topicInfo branch, the parser is on END_ARRAY and this does nothing. Unmatched
      // objects or arrays are skipped whole.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(FeedCardV1Topic instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("id".equals(fieldName)) {
      instance.id = jsonParser.getValueAsString((String) null);
    } else if ("label".equals(fieldName)) {
      instance.label = jsonParser.getValueAsString((String) null);
    } else if ("topicInfo".equals(fieldName)) {
      // topicInfo starts as an empty list. Any non-array value, JSON null included, sets it to
      // null, while an absent key keeps the empty list.
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<TopicV1> collection1 = new ArrayList<TopicV1>();
        // Each nextToken lands on an element's first token. A non-object element parses to null
        // and is still added, so [{...}, "x"] gives two entries.
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          TopicV1 mapped1 = COM_BAIDU_KS_NETWORK_TOPICV1__JSONOBJECTMAPPER.parse(jsonParser);
          collection1.add(mapped1);
        }
        instance.topicInfo = collection1;
      } else {
        instance.topicInfo = null;
      }
    } else if ("type".equals(fieldName)) {
      instance.type = jsonParser.getValueAsString((String) null);
    }
  }

  @Override
  public void serialize(FeedCardV1Topic object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.id != null) {
      jsonGenerator.writeStringField("id", object.id);
    }
    if (object.label != null) {
      jsonGenerator.writeStringField("label", object.label);
    }
    // Read once into a local, which the null check and the loop then share.
    java.util.List<TopicV1> topicInfos = object.topicInfo;
    if (topicInfos != null) {
      jsonGenerator.writeFieldName("topicInfo");
      jsonGenerator.writeStartArray();
      for (TopicV1 topicinfo1 : topicInfos) {
        // Null entries are skipped, so a list of three with one null writes two topics.
        if (topicinfo1 != null) {
          COM_BAIDU_KS_NETWORK_TOPICV1__JSONOBJECTMAPPER.serialize(topicinfo1, jsonGenerator, true);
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
