/*
 * Reads and writes FilterLineItemV1 as a flat JSON object of four string keys. parse loops over
 * the object's keys and calls parseField for each one, and serialize writes the non-null fields
 * back in a fixed order.
 */
package com.baidu.ks.network;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class FilterLineItemV1$$JsonObjectMapper extends JsonMapper<FilterLineItemV1> {
    @Override // com.bluelinelabs.logansquare.JsonMapper
    public FilterLineItemV1 parse(JsonParser jsonParser) throws IOException {
        FilterLineItemV1 instance = new FilterLineItemV1();
        // Advances a fresh parser onto its first token; a parser already on a value, as when a
        // list is being read, stays put.
        if (jsonParser.getCurrentToken() == null) {
            jsonParser.nextToken();
        }
        if (jsonParser.getCurrentToken() == JsonToken.START_OBJECT) {
            while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
                String fieldName = jsonParser.getCurrentName();
                jsonParser.nextToken();
                parseField(instance, fieldName, jsonParser);
                // Steps over any nested object or array under a key parseField does not know, so
                // the loop resumes at the next key.
                jsonParser.skipChildren();
            }
            return instance;
        }
        // A non-object value, JSON null included, is consumed and turned into null.
        jsonParser.skipChildren();
        return null;
    }

    @Override // com.bluelinelabs.logansquare.JsonMapper
    public void parseField(FilterLineItemV1 objectInstance, String fieldName, JsonParser jsonParser) throws IOException {
        // Numbers and booleans are stored as their text, while JSON null or an object value leaves
        // the field null.
        if ("id".equals(fieldName)) {
            objectInstance.id = jsonParser.getValueAsString((String) null);
        } else if ("key".equals(fieldName)) {
            objectInstance.key = jsonParser.getValueAsString((String) null);
        } else if ("type".equals(fieldName)) {
            objectInstance.type = jsonParser.getValueAsString((String) null);
        } else if ("value".equals(fieldName)) {
            objectInstance.value = jsonParser.getValueAsString((String) null);
        }
    }

    @Override // com.bluelinelabs.logansquare.JsonMapper
    public void serialize(FilterLineItemV1 object, JsonGenerator generator, boolean writeStartAndEnd) throws IOException {
        // When writeStartAndEnd is false, the caller owns the surrounding braces.
        if (writeStartAndEnd) {
            generator.writeStartObject();
        }
        // Null fields are left out, so a round trip of an item with only id set gives {"id":...}.
        if (object.id != null) {
            generator.writeStringField("id", object.id);
        }
        if (object.key != null) {
            generator.writeStringField("key", object.key);
        }
        if (object.type != null) {
            generator.writeStringField("type", object.type);
        }
        if (object.value != null) {
            generator.writeStringField("value", object.value);
        }
        if (writeStartAndEnd) {
            generator.writeEndObject();
        }
    }
}
