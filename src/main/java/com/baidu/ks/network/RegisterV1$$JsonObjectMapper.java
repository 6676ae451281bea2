/*
 * Maps RegisterV1, which holds a string data and an int expire, to and from JSON along the same
 * parse, parseField and serialize path as the other mappers in this package. parse loops over the
 * keys, parseField copies the two known ones, and serialize writes them back.
 */
package com.baidu.ks.network;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class RegisterV1$$JsonObjectMapper extends JsonMapper<RegisterV1> {
    @Override
    public RegisterV1 parse(JsonParser jp) throws IOException {
        RegisterV1 instance = new RegisterV1();
        if (jp.getCurrentToken() == null) {
            jp.nextToken();
        }
        if (jp.getCurrentToken() != JsonToken.START_OBJECT) {
            jp.skipChildren();
            return null;
        }
        while (jp.nextToken() != JsonToken.END_OBJECT) {
            String fieldName = jp.getCurrentName();
            jp.nextToken();
            parseField(instance, fieldName, jp);
            jp.skipChildren();
        }
        return instance;
    }

    @Override
    public void parseField(RegisterV1 instance, String fieldName, JsonParser jp) throws IOException {
        if ("data".equals(fieldName)) {
            instance.data = jp.getValueAsString((String)null);
        } else if ("expire".equals(fieldName)) {
            // Jackson's int conversion gives 0 for null or a non-numeric string and parses numeric
            // text, so "3600" becomes 3600; a missing key also leaves 0.
            instance.expire = jp.getValueAsInt();
        }
    }

    @Override
    public void serialize(RegisterV1 object, JsonGenerator jgen, boolean writeStartAndEnd) throws IOException {
        if (writeStartAndEnd) {
            jgen.writeStartObject();
        }
        if (object.data != null) {
            jgen.writeStringField("data", object.data);
        }
        // Always written, so a record read without expire is written back with "expire":0.
        jgen.writeNumberField("expire", object.expire);
        if (writeStartAndEnd) {
            jgen.writeEndObject();
        }
    }
}
