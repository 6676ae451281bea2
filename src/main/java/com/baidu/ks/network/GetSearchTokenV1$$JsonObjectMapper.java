/*
 * Reads and writes the two JSON keys of GetSearchTokenV1, expire and ptoken. parse feeds each key
 * of one object to parseField, and serialize writes both keys back.
 */
package com.baidu.ks.network;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class GetSearchTokenV1$$JsonObjectMapper extends JsonMapper<GetSearchTokenV1> {

    @Override
    public GetSearchTokenV1 parse(JsonParser jsonParser) throws IOException {
        GetSearchTokenV1 instance = new GetSearchTokenV1();
        // Starts an unread parser on its first token.
        if (jsonParser.getCurrentToken() == null) {
            jsonParser.nextToken();
        }
        // Input that is not an object returns null.
        if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
            jsonParser.skipChildren();
            return null;
        }
        while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
            String fieldName = jsonParser.getCurrentName();
            jsonParser.nextToken();
            parseField(instance, fieldName, jsonParser);
            jsonParser.skipChildren();
        }
        return instance;
    }

    @Override
    public void parseField(GetSearchTokenV1 instance, String fieldName, JsonParser jsonParser) throws IOException {
        if ("expire".equals(fieldName)) {
            // Jackson converts the value to an int: a string such as "3600" is parsed, a fraction
            // is truncated, and null or text that is not a number gives 0.
            instance.expire = jsonParser.getValueAsInt();
        } else if ("ptoken".equals(fieldName)) {
            instance.ptoken = jsonParser.getValueAsString((String) null);
        }
    }

    @Override
    public void serialize(GetSearchTokenV1 instance, JsonGenerator generator, boolean writeStartAndEnd) throws IOException {
        if (writeStartAndEnd) {
            generator.writeStartObject();
        }
        // expire is always written, so an object that never had it set sends 0.
        generator.writeNumberField("expire", instance.expire);
        if (instance.ptoken != null) {
            generator.writeStringField("ptoken", instance.ptoken);
        }
        if (writeStartAndEnd) {
            generator.writeEndObject();
        }
    }
}
