/*
 * Reads and writes GetTopicV1, which combines a base string, a feed array of FeedCardV1, a hasMore
 * flag and one TopicV1 object. parse loops over the keys and calls parseField for each. parseField
 * reads the scalars itself and hands feed elements and the topic object to the two shared mappers.
 * serialize writes base, feed, hasMore and topic in that order, skipping null references but
 * always writing hasMore.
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

public final class GetTopicV1$$JsonObjectMapper extends JsonMapper<GetTopicV1> {
    /**
     * Both nested mappers are looked up once when the class loads.
     */
    private static final JsonMapper<TopicV1> com_baidu_ks_network_TopicV1__JSONOBJECTMAPPER = LoganSquare.mapperFor(TopicV1.class);
    private static final JsonMapper<FeedCardV1> com_baidu_ks_network_FeedCardV1__JSONOBJECTMAPPER = LoganSquare.mapperFor(FeedCardV1.class);

    @Override // com.bluelinelabs.logansquare.JsonMapper
    public GetTopicV1 parse(JsonParser jsonParser) throws IOException {
        GetTopicV1 instance = new GetTopicV1();
        // Moves a fresh parser onto its first token, and leaves a parser already on a value where
        // it is.
        if (jsonParser.getCurrentToken() == null) {
            jsonParser.nextToken();
        }
        if (jsonParser.getCurrentToken() == JsonToken.START_OBJECT) {
            while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
                String fieldName = jsonParser.getCurrentName();
                jsonParser.nextToken();
                parseField(instance, fieldName, jsonParser);
                // Skips nested content under keys parseField does not handle.
                jsonParser.skipChildren();
            }
            return instance;
        }
        jsonParser.skipChildren();
        // JSON null or any non-object value gives null.
        return null;
    }

    @Override // com.bluelinelabs.logansquare.JsonMapper
    public void parseField(GetTopicV1 objectInstance, String fieldName, JsonParser jsonParser) throws IOException {
        if ("base".equals(fieldName)) {
            objectInstance.base = jsonParser.getValueAsString((String) null);
        } else if ("feed".equals(fieldName)) {
            // Each element goes through the FeedCardV1 mapper until END_ARRAY. A JSON null element
            // becomes a null entry, so [{...}, null] yields two entries.
            if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
                ArrayList<FeedCardV1> list = new ArrayList<>();
                while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
                    list.add(com_baidu_ks_network_FeedCardV1__JSONOBJECTMAPPER.parse(jsonParser));
                }
                objectInstance.feed = list;
                return;
            }
            // A non-array value, JSON null included, leaves feed null.
            objectInstance.feed = null;
        } else if ("hasMore".equals(fieldName)) {
            // true, a non-zero integer or the string "true" read as true, and any other value
            // reads as false.
            objectInstance.hasMore = jsonParser.getValueAsBoolean();
        } else if ("topic".equals(fieldName)) {
            // The topic mapper returns null unless the value is an object.
            objectInstance.topic = com_baidu_ks_network_TopicV1__JSONOBJECTMAPPER.parse(jsonParser);
        }
    }

    @Override // com.bluelinelabs.logansquare.JsonMapper
    public void serialize(GetTopicV1 object, JsonGenerator generator, boolean writeStartAndEnd) throws IOException {
        if (writeStartAndEnd) {
            generator.writeStartObject();
        }
        if (object.base != null) {
            generator.writeStringField("base", object.base);
        }
        List<FeedCardV1> list = object.feed;
        if (list != null) {
            generator.writeFieldName("feed");
            generator.writeStartArray();
            for (FeedCardV1 feedCardV1 : list) {
                // Null entries are skipped, so the written feed array can be shorter than the
                // list.
                if (feedCardV1 != null) {
                    com_baidu_ks_network_FeedCardV1__JSONOBJECTMAPPER.serialize(feedCardV1, generator, true);
                }
            }
            generator.writeEndArray();
        }
        // Written even when false, since a primitive has no null state to skip.
        generator.writeBooleanField("hasMore", object.hasMore);
        if (object.topic != null) {
            generator.writeFieldName("topic");
            com_baidu_ks_network_TopicV1__JSONOBJECTMAPPER.serialize(object.topic, generator, true);
        }
        if (writeStartAndEnd) {
            generator.writeEndObject();
        }
    }
}
