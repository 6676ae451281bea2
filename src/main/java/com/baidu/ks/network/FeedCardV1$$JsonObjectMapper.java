/*
 * Maps FeedCardV1 to and from JSON: id, subType and type strings plus three optional card
 * payloads, FeedCardV1Pd, FeedCardV1Topic and FeedCardV1Video. Each payload is parsed and written
 * by its own cached mapper. parse walks the keys and sends each value to parseField, and unknown
 * keys are skipped. subType is never consulted, so the payload fields are filled from whichever
 * keys appear, and serialize writes each one that is non-null.
 */
package com.baidu.ks.network;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class FeedCardV1$$JsonObjectMapper extends JsonMapper<FeedCardV1> {
  /**
   * The three mappers are resolved once, when this class loads, and reused for every card.
   */
  private static final JsonMapper<FeedCardV1Pd> COM_BAIDU_KS_NETWORK_FEEDCARDV1PD__JSONOBJECTMAPPER = LoganSquare.mapperFor(FeedCardV1Pd.class);
  private static final JsonMapper<FeedCardV1Topic> COM_BAIDU_KS_NETWORK_FEEDCARDV1TOPIC__JSONOBJECTMAPPER = LoganSquare.mapperFor(FeedCardV1Topic.class);
  private static final JsonMapper<FeedCardV1Video> COM_BAIDU_KS_NETWORK_FEEDCARDV1VIDEO__JSONOBJECTMAPPER = LoganSquare.mapperFor(FeedCardV1Video.class);

  @Override
  public FeedCardV1 parse(JsonParser jsonParser) throws IOException {
    FeedCardV1 instance = new FeedCardV1();
    // A fresh parser has no current token. A nested call arrives already positioned on the value.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      // A non-object value such as JSON null gives null. skipChildren moves past an array value so
      // the caller stays aligned.
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // Skips any object or array under a key that parseField ignored, so the next nextToken reads
      // a key.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(FeedCardV1 instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("id".equals(fieldName)) {
      instance.id = jsonParser.getValueAsString((String) null);
    } else if ("subType".equals(fieldName)) {
      instance.subType = jsonParser.getValueAsString((String) null);
    } else if ("tplFeedCardV1Pd".equals(fieldName)) {
      // Each nested parse starts on the value's first token. It returns null for JSON null or any
      // non-object, so the field stays null in that case, just as when the key is absent.
      instance.tplFeedCardV1Pd = COM_BAIDU_KS_NETWORK_FEEDCARDV1PD__JSONOBJECTMAPPER.parse(jsonParser);
    } else if ("tplFeedCardV1Topic".equals(fieldName)) {
      instance.tplFeedCardV1Topic = COM_BAIDU_KS_NETWORK_FEEDCARDV1TOPIC__JSONOBJECTMAPPER.parse(jsonParser);
    } else if ("tplFeedCardV1Video".equals(fieldName)) {
      instance.tplFeedCardV1Video = COM_BAIDU_KS_NETWORK_FEEDCARDV1VIDEO__JSONOBJECTMAPPER.parse(jsonParser);
    } else if ("type".equals(fieldName)) {
      instance.type = jsonParser.getValueAsString((String) null);
    }
  }

  @Override
  public void serialize(FeedCardV1 object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    // Callers that have already opened the enclosing object pass false.
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.id != null) {
      jsonGenerator.writeStringField("id", object.id);
    }
    if (object.subType != null) {
      jsonGenerator.writeStringField("subType", object.subType);
    }
    // A null payload is left out, so a card carrying only a video writes only tplFeedCardV1Video
    // among the three.
    if (object.tplFeedCardV1Pd != null) {
      jsonGenerator.writeFieldName("tplFeedCardV1Pd");
      COM_BAIDU_KS_NETWORK_FEEDCARDV1PD__JSONOBJECTMAPPER.serialize(object.tplFeedCardV1Pd, jsonGenerator, true);
    }
    if (object.tplFeedCardV1Topic != null) {
      jsonGenerator.writeFieldName("tplFeedCardV1Topic");
      COM_BAIDU_KS_NETWORK_FEEDCARDV1TOPIC__JSONOBJECTMAPPER.serialize(object.tplFeedCardV1Topic, jsonGenerator, true);
    }
    if (object.tplFeedCardV1Video != null) {
      jsonGenerator.writeFieldName("tplFeedCardV1Video");
      COM_BAIDU_KS_NETWORK_FEEDCARDV1VIDEO__JSONOBJECTMAPPER.serialize(object.tplFeedCardV1Video, jsonGenerator, true);
    }
    if (object.type != null) {
      jsonGenerator.writeStringField("type", object.type);
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
