/*
 * Converts HomeV2Topic to and from JSON: id, label and type as strings, plus a list array whose
 * items go through the shared TopicAbstractV1 mapper. parse reads one key at a time and hands the
 * value to parseField, then skips whatever that call left unread. serialize writes the non-null
 * fields back in the same key order.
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

public final class HomeV2Topic$$JsonObjectMapper extends JsonMapper<HomeV2Topic> {
    private static final JsonMapper<TopicAbstractV1> COM_BAIDU_KS_NETWORK_TOPICABSTRACTV1__JSONOBJECTMAPPER = LoganSquare.mapperFor(TopicAbstractV1.class);

    @Override
    public HomeV2Topic parse(JsonParser jsonParser) throws IOException {
        HomeV2Topic instance = new HomeV2Topic();
        if (jsonParser.getCurrentToken() == null) {
            jsonParser.nextToken();
        }
        // A value that is not an object makes parse return null, and any array in that place is
        // skipped whole.
        if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
            jsonParser.skipChildren();
            return null;
        }
        while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
            String fieldName = jsonParser.getCurrentName();
            jsonParser.nextToken();
            parseField(instance, fieldName, jsonParser);
            // This skip is a no-op after handled fields; it only matters for unknown keys that
            // hold an object or an array.
            jsonParser.skipChildren();
        }
        return instance;
    }

    @Override
    public void parseField(HomeV2Topic instance, String fieldName, JsonParser jsonParser) throws IOException {
        if ("id".equals(fieldName)) {
            instance.id = jsonParser.getValueAsString(null);
        } else if ("label".equals(fieldName)) {
            instance.label = jsonParser.getValueAsString(null);
        } else if ("list".equals(fieldName)) {
            // Any value other than an array, JSON null included, sets list to null. A missing key
            // keeps the empty list the field starts with.
            if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
                List<TopicAbstractV1> collection1 = new ArrayList<TopicAbstractV1>();
                while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
                    // A JSON null element parses to null and is still added, so the list can hold
                    // null entries.
                    TopicAbstractV1 item1 = COM_BAIDU_KS_NETWORK_TOPICABSTRACTV1__JSONOBJECTMAPPER.parse(jsonParser);
                    collection1.add(item1);
                }
                instance.list = collection1;
            } else {
                instance.list = null;
            }
        } else if ("type".equals(fieldName)) {
            instance.type = jsonParser.getValueAsString(null);
        }
    }

    @Override
    public void serialize(HomeV2Topic object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject();
        }
        // Null strings are left out of the output rather than written as JSON null.
        if (object.id != null) {
            jsonGenerator.writeStringField("id", object.id);
        }
        if (object.label != null) {
            jsonGenerator.writeStringField("label", object.label);
        }
        // An empty list is written as []. Null entries are dropped, so [a, null, b] is written as
        // a two-element array.
        List<TopicAbstractV1> collection = object.list;
        if (collection != null) {
            jsonGenerator.writeFieldName("list");
            jsonGenerator.writeStartArray();
            for (TopicAbstractV1 obj1 : collection) {
                if (obj1 != null) {
                    COM_BAIDU_KS_NETWORK_TOPICABSTRACTV1__JSONOBJECTMAPPER.serialize(obj1, jsonGenerator, true);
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
