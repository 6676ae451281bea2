package com.baidu.ks.network;

import com.c.a.JsonMapper;
import com.c.a.LoganSquare;
import com.d.a.a.JsonGenerator;
import com.d.a.a.JsonParser;
import com.d.a.a.JsonToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Maps FeedCardV1Topic to and from a JSON object. Unknown keys are ignored.
 */
public final class FeedCardV1Topic$$JsonObjectMapper extends JsonMapper<FeedCardV1Topic> {
  private static final JsonMapper<TopicV1> COM_BAIDU_KS_NETWORK_TOPICV1__JSONOBJECTMAPPER = LoganSquare.c(TopicV1.class);

  @Override
  public FeedCardV1Topic parse(JsonParser jsonParser) throws IOException {
    FeedCardV1Topic instance = new FeedCardV1Topic();
    if (jsonParser.o() == null) {
      jsonParser.h();
    }
    if (jsonParser.o() != JsonToken.START_OBJECT) {
      jsonParser.m();
      // Input that is not an object yields null instead of an instance.
      return null;
    }
    while (jsonParser.h() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.r();
      jsonParser.h();
      parseField(instance, fieldName, jsonParser);
      jsonParser.m();
    }
    return instance;
  }

  @Override
  public void parseField(FeedCardV1Topic instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("id".equals(fieldName)) {
      instance.id = jsonParser.b((String) null);
    } else if ("label".equals(fieldName)) {
      instance.label = jsonParser.b((String) null);
    } else if ("topicInfo".equals(fieldName)) {
      // Any value other than an array start sets topicInfo to null, replacing the default empty
      // list.
      if (jsonParser.o() == JsonToken.START_ARRAY) {
        ArrayList<TopicV1> collection1 = new ArrayList<TopicV1>();
        while (jsonParser.h() != JsonToken.END_ARRAY) {
          // Each result is added unchecked, so a null from the element mapper ends up in the list.
          TopicV1 mapped1 = COM_BAIDU_KS_NETWORK_TOPICV1__JSONOBJECTMAPPER.parse(jsonParser);
          collection1.add(mapped1);
        }
        instance.topicInfo = collection1;
      } else {
        instance.topicInfo = null;
      }
    } else if ("type".equals(fieldName)) {
      instance.type = jsonParser.b((String) null);
    }
  }

  @Override
  public void serialize(FeedCardV1Topic object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.q();
    }
    if (object.id != null) {
      jsonGenerator.a("id", object.id);
    }
    if (object.label != null) {
      jsonGenerator.a("label", object.label);
    }
    java.util.List<TopicV1> topicInfos = object.topicInfo;
    if (topicInfos != null) {
      jsonGenerator.a("topicInfo");
      jsonGenerator.o();
      for (TopicV1 topicinfo1 : topicInfos) {
        // Null entries are skipped. For example, 4 topics with one null write an array of 3.
        if (topicinfo1 != null) {
          COM_BAIDU_KS_NETWORK_TOPICV1__JSONOBJECTMAPPER.serialize(topicinfo1, jsonGenerator, true);
        }
      }
      jsonGenerator.p();
    }
    if (object.type != null) {
      jsonGenerator.a("type", object.type);
    }
    if (writeStartAndEnd) {
      jsonGenerator.r();
    }
  }
}
