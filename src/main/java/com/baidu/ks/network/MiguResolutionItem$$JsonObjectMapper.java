/*
 * Reads and writes MiguResolutionItem JSON with the same streaming pattern as the other mappers
 * here. parse loops over keys until the closing brace, parseField fills the four known fields, and
 * serialize writes them back in alphabetical key order.
 */
package com.baidu.ks.network;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class MiguResolutionItem$$JsonObjectMapper
        extends
            JsonMapper<MiguResolutionItem> {

    public MiguResolutionItem parse(JsonParser jsonParser) throws IOException {
        MiguResolutionItem object = new MiguResolutionItem();
        if (jsonParser.getCurrentToken() == null) {
            jsonParser.nextToken();
        }
        // A value like [1,2] is consumed through its closing bracket before null is returned,
        // which keeps an enclosing parser aligned.
        if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
            jsonParser.skipChildren();
            return null;
        }
        while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
            String fieldName = jsonParser.getCurrentName();
            jsonParser.nextToken();
            parseField(object, fieldName, jsonParser);
            // This does nothing after scalar values; only unknown object or array values need
            // skipping.
            jsonParser.skipChildren();
        }
        return object;
    }

    /**
     * The integer fields also accept numeric strings: Jackson's getValueAsInt turns "720" into 720
     * and a non-numeric string into 0.
     */
    public void parseField(MiguResolutionItem object, String fieldName, JsonParser jsonParser)
            throws IOException {
        if ("id".equals(fieldName)) {
            object.id = jsonParser.getValueAsString((String) null);
        } else if ("mediaCodeRate".equals(fieldName)) {
            object.mediaCodeRate = jsonParser.getValueAsInt();
        } else if ("resolutionType".equals(fieldName)) {
            object.resolutionType = jsonParser.getValueAsInt();
        } else if ("type".equals(fieldName)) {
            object.type = jsonParser.getValueAsString((String) null);
        }
    }

    /**
     * With writeStartAndEnd true the fields are wrapped in braces; a null id or type is omitted,
     * while both ints appear even when they are 0.
     */
    public void serialize(MiguResolutionItem object, JsonGenerator jsonGenerator,
                          boolean writeStartAndEnd) throws IOException {
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject();
        }
        if (object.id != null) {
            jsonGenerator.writeStringField("id", object.id);
        }
        jsonGenerator.writeNumberField("mediaCodeRate", object.mediaCodeRate);
        jsonGenerator.writeNumberField("resolutionType", object.resolutionType);
        if (object.type != null) {
            jsonGenerator.writeStringField("type", object.type);
        }
        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject();
        }
    }
}
