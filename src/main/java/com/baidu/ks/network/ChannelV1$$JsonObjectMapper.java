/*
 * Reads and writes ChannelV1 JSON objects with three string keys: channelName, id and type. parse
 * steps through each key of one object and calls parseField, and serialize writes only the strings
 * that are not null.
 */
package com.baidu.ks.network;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class ChannelV1$$JsonObjectMapper extends JsonMapper<ChannelV1> {

    @Override
    public ChannelV1 parse(JsonParser jsonParser) throws IOException {
        ChannelV1 instance = new ChannelV1();
        // Fetches the first token only when the parser has not been started yet.
        if (jsonParser.getCurrentToken() == null) {
            jsonParser.nextToken();
        }
        // Input that is not an object, including JSON null, returns null after any array has been
        // skipped.
        if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
            jsonParser.skipChildren();
            return null;
        }
        while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
            String fieldName = jsonParser.getCurrentName();
            jsonParser.nextToken();
            parseField(instance, fieldName, jsonParser);
            // Skips a nested value under a key that parseField does not handle, so the next token
            // is a key or the closing brace.
            jsonParser.skipChildren();
        }
        return instance;
    }

    @Override
    public void parseField(ChannelV1 instance, String fieldName, JsonParser jsonParser) throws IOException {
        if ("channelName".equals(fieldName)) {
            // A JSON null or a missing key leaves the field null, and a number is returned as its
            // text.
            instance.channelName = jsonParser.getValueAsString((String) null);
        } else if ("id".equals(fieldName)) {
            instance.id = jsonParser.getValueAsString((String) null);
        } else if ("type".equals(fieldName)) {
            instance.type = jsonParser.getValueAsString((String) null);
        }
    }

    @Override
    public void serialize(ChannelV1 instance, JsonGenerator generator, boolean writeStartAndEnd) throws IOException {
        if (writeStartAndEnd) {
            generator.writeStartObject();
        }
        // Null strings are omitted, so parsing the output leaves them null again.
        if (instance.channelName != null) {
            generator.writeStringField("channelName", instance.channelName);
        }
        if (instance.id != null) {
            generator.writeStringField("id", instance.id);
        }
        if (instance.type != null) {
            generator.writeStringField("type", instance.type);
        }
        if (writeStartAndEnd) {
            generator.writeEndObject();
        }
    }
}
