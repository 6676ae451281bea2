package com.baidu.ks.network;

import com.c.a.JsonMapper;
import com.c.a.LoganSquare;
import com.d.a.a.JsonGenerator;
import com.d.a.a.JsonParser;
import com.d.a.a.JsonToken;

import java.io.IOException;

/**
 * Maps FeedCardV1 to and from a JSON object. There is no fallback branch, so unknown keys are
 * ignored.
 */
public final class FeedCardV1$$JsonObjectMapper extends JsonMapper<FeedCardV1> {
  private static final JsonMapper<FeedCardV1Pd> COM_BAIDU_KS_NETWORK_FEEDCARDV1PD__JSONOBJECTMAPPER = LoganSquare.c(FeedCardV1Pd.class);
  private static final JsonMapper<FeedCardV1Topic> COM_BAIDU_KS_NETWORK_FEEDCARDV1TOPIC__JSONOBJECTMAPPER = LoganSquare.c(FeedCardV1Topic.class);
  private static final JsonMapper<FeedCardV1Video> COM_BAIDU_KS_NETWORK_FEEDCARDV1VIDEO__JSONOBJECTMAPPER = LoganSquare.c(FeedCardV1Video.class);

  @Override
  public FeedCardV1 parse(JsonParser jsonParser) throws IOException {
    FeedCardV1 instance = new FeedCardV1();
    if (jsonParser.o() == null) {
      jsonParser.h();
    }
    if (jsonParser.o() != JsonToken.START_OBJECT) {
      jsonParser.m();
      // Input that is not an object yields null, not an empty card.
      return null;
    }
    // Keys are handled in arrival order, and the last of any repeated key wins. Missing keys leave
    // their fields null.
    while (jsonParser.h() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.r();
      jsonParser.h();
      parseField(instance, fieldName, jsonParser);
      jsonParser.m();
    }
    return instance;
  }

  @Override
  public void parseField(FeedCardV1 instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("id".equals(fieldName)) {
      instance.id = jsonParser.b((String) null);
    } else if ("subType".equals(fieldName)) {
      // subType is stored as given. It is not compared with the SUBTYPE constants, and it does not
      // decide which template below is read.
      instance.subType = jsonParser.b((String) null);
    } else if ("tplFeedCardV1Pd".equals(fieldName)) {
      // Each template is parsed whenever its key is present, so more than one of the three can be
      // filled.
      instance.tplFeedCardV1Pd = COM_BAIDU_KS_NETWORK_FEEDCARDV1PD__JSONOBJECTMAPPER.parse(jsonParser);
    } else if ("tplFeedCardV1Topic".equals(fieldName)) {
      instance.tplFeedCardV1Topic = COM_BAIDU_KS_NETWORK_FEEDCARDV1TOPIC__JSONOBJECTMAPPER.parse(jsonParser);
    } else if ("tplFeedCardV1Video".equals(fieldName)) {
      instance.tplFeedCardV1Video = COM_BAIDU_KS_NETWORK_FEEDCARDV1VIDEO__JSONOBJECTMAPPER.parse(jsonParser);
    } else if ("type".equals(fieldName)) {
      instance.type = jsonParser.b((String) null);
    }
  }

  @Override
  public void serialize(FeedCardV1 object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.q();
    }
    if (object.id != null) {
      jsonGenerator.a("id", object.id);
    }
    if (object.subType != null) {
      jsonGenerator.a("subType", object.subType);
    }
    // Each template is written only when non-null. The output reflects which fields are set, not
    // subType.
    if (object.tplFeedCardV1Pd != null) {
      jsonGenerator.a("tplFeedCardV1Pd");
      COM_BAIDU_KS_NETWORK_FEEDCARDV1PD__JSONOBJECTMAPPER.serialize(object.tplFeedCardV1Pd, jsonGenerator, true);
    }
    if (object.tplFeedCardV1Topic != null) {
      jsonGenerator.a("tplFeedCardV1Topic");
      COM_BAIDU_KS_NETWORK_FEEDCARDV1TOPIC__JSONOBJECTMAPPER.serialize(object.tplFeedCardV1Topic, jsonGenerator, true);
    }
    if (object.tplFeedCardV1Video != null) {
      jsonGenerator.a("tplFeedCardV1Video");
      COM_BAIDU_KS_NETWORK_FEEDCARDV1VIDEO__JSONOBJECTMAPPER.serialize(object.tplFeedCardV1Video, jsonGenerator, true);
    }
    if (object.type != null) {
      jsonGenerator.a("type", object.type);
    }
    if (writeStartAndEnd) {
      jsonGenerator.r();
    }
  }
}
