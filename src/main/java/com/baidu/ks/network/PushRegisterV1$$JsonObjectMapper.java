/*
 * Maps PushRegisterV1, which has no fields, to and from JSON: parse accepts any object and returns
 * an empty record, and serialize writes only the braces.
 */
package com.baidu.ks.network;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class PushRegisterV1$$JsonObjectMapper extends JsonMapper<PushRegisterV1> {
    @Override
    public PushRegisterV1 parse(JsonParser jp) throws IOException {
        PushRegisterV1 instance = new PushRegisterV1();
        if (jp.getCurrentToken() == null) {
            jp.nextToken();
        }
        if (jp.getCurrentToken() != JsonToken.START_OBJECT) {
            jp.skipChildren();
            return null;
        }
        // Every key goes through the empty parseField, and skipChildren then steps over a nested
        // object or array value so the next token read is the following key or the closing brace.
        while (jp.nextToken() != JsonToken.END_OBJECT) {
            String fieldName = jp.getCurrentName();
            jp.nextToken();
            parseField(instance, fieldName, jp);
            jp.skipChildren();
        }
        return instance;
    }

    @Override
    public void parseField(PushRegisterV1 instance, String fieldName, JsonParser jp) throws IOException {
    }

    @Override
    public void serialize(PushRegisterV1 object, JsonGenerator jgen, boolean writeStartAndEnd) throws IOException {
        if (writeStartAndEnd) {
            jgen.writeStartObject();
        }
        // With writeStartAndEnd false, nothing at all is written.
        if (writeStartAndEnd) {
            jgen.writeEndObject();
        }
    }
}
