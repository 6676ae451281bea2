/*
 * Converts ActivityTokenRegV1 to and from JSON. parse iterates the object's fields, and parseField
 * fills id, type and the tokenRegex string list, while serialize writes them back. The list is
 * rebuilt element by element in both directions, and unknown fields are skipped.
 */
package com.baidu.ks.network;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class ActivityTokenRegV1$$JsonObjectMapper extends JsonMapper<ActivityTokenRegV1> {
    @Override // com.bluelinelabs.logansquare.JsonMapper
    public ActivityTokenRegV1 parse(JsonParser baseJsonParser) throws IOException {
        ActivityTokenRegV1 instance = new ActivityTokenRegV1();
        if (baseJsonParser.getCurrentToken() == null) {
            baseJsonParser.nextToken();
        }
        // Non-object input returns null, which is how the enclosing ActivityTokenRegexV1 mapper
        // ends up with a null reg.
        if (baseJsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
            baseJsonParser.skipChildren();
            return null;
        }
        while (baseJsonParser.nextToken() != JsonToken.END_OBJECT) {
            String fieldName = baseJsonParser.getCurrentName();
            baseJsonParser.nextToken();
            parseField(instance, fieldName, baseJsonParser);
            baseJsonParser.skipChildren();
        }
        return instance;
    }

    @Override // com.bluelinelabs.logansquare.JsonMapper
    public void parseField(ActivityTokenRegV1 instance, String fieldName, JsonParser jsonParser) throws IOException {
        if ("id".equals(fieldName)) {
            instance.id = jsonParser.getValueAsString((String) null);
        } else if ("tokenRegex".equals(fieldName)) {
            // Each element is read with getValueAsString, so a JSON null inside the array becomes
            // a null entry; for example, ["a", null] gives a list of two items.
            if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
                ArrayList<String> collection1 = new ArrayList<>();
                while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
                    collection1.add(jsonParser.getValueAsString((String) null));
                }
                instance.tokenRegex = collection1;
                return;
            }
            // Any non-array value, such as null or a string, replaces the default empty list with
            // null; a missing field keeps the empty list.
            instance.tokenRegex = null;
        } else if ("type".equals(fieldName)) {
            instance.type = jsonParser.getValueAsString((String) null);
        }
    }

    @Override // com.bluelinelabs.logansquare.JsonMapper
    public void serialize(ActivityTokenRegV1 object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject();
        }
        // Null strings are left out rather than written as JSON null.
        if (object.id != null) {
            jsonGenerator.writeStringField("id", object.id);
        }
        List<String> tokenRegex = object.tokenRegex;
        if (tokenRegex != null) {
            jsonGenerator.writeFieldName("tokenRegex");
            jsonGenerator.writeStartArray();
            // Null entries are dropped, so the two-item list ["a", null] is written as ["a"] and
            // shrinks on a round trip.
            for (String regex : tokenRegex) {
                if (regex != null) {
                    jsonGenerator.writeString(regex);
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
