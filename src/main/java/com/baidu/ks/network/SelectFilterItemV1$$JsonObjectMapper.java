/*
 * Reads and writes SelectFilterItemV1 as a flat JSON object of id, name, select and type. parse
 * positions the parser, returns null for non-objects and feeds each member to parseField, skipping
 * any nested value it leaves; serialize emits the fields in a fixed order.
 */
package com.baidu.ks.network;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class SelectFilterItemV1$$JsonObjectMapper extends JsonMapper<SelectFilterItemV1> {

    @Override
    public SelectFilterItemV1 parse(JsonParser jsonParser) throws IOException {
        SelectFilterItemV1 obj = new SelectFilterItemV1();

        if (jsonParser.getCurrentToken() == null) {
            jsonParser.nextToken();
        }

        // A JSON null or scalar gives null; an array is first skipped to its end.
        if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
            jsonParser.skipChildren();
            return null;
        }

        while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
            String fieldName = jsonParser.getCurrentName();
            jsonParser.nextToken();

            parseField(obj, fieldName, jsonParser);

            jsonParser.skipChildren();
        }

        return obj;
    }

    @Override
    public void parseField(SelectFilterItemV1 obj, String fieldName, JsonParser jsonParser) throws IOException {
        if ("id".equals(fieldName)) {
            obj.id = jsonParser.getValueAsString((String) null);
        } else if ("name".equals(fieldName)) {
            obj.name = jsonParser.getValueAsString((String) null);
        } else if ("select".equals(fieldName)) {
            // An unreadable value gives 0, the same value an absent key leaves in the int field.
            obj.select = jsonParser.getValueAsInt();
        } else if ("type".equals(fieldName)) {
            obj.type = jsonParser.getValueAsString((String) null);
        }
    }

    @Override
    public void serialize(SelectFilterItemV1 obj, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
        // Passing false lets a caller write these fields into an object it has already opened.
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject();
        }

        // Null strings are omitted rather than written as JSON null.
        if (obj.id != null) {
            jsonGenerator.writeStringField("id", obj.id);
        }

        if (obj.name != null) {
            jsonGenerator.writeStringField("name", obj.name);
        }

        // select is a primitive, so it is always written, 0 included.
        jsonGenerator.writeNumberField("select", obj.select);

        if (obj.type != null) {
            jsonGenerator.writeStringField("type", obj.type);
        }

        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject();
        }
    }
}
