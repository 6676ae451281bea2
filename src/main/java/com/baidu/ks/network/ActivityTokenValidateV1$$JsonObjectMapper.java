/*
 * Converts ActivityTokenValidateV1 to and from JSON: a needLogin flag plus a nested tokenActivity
 * object handled by the ActivityH5DialogV1 mapper from LoganSquare. parse loops over the object's
 * fields through parseField and skips any it does not know. serialize always writes the flag and
 * writes the nested object only when it is present.
 */
package com.baidu.ks.network;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class ActivityTokenValidateV1$$JsonObjectMapper extends JsonMapper<ActivityTokenValidateV1> {
    private static final JsonMapper<ActivityH5DialogV1> h5DialogMapper = LoganSquare.mapperFor(ActivityH5DialogV1.class);

    @Override // com.bluelinelabs.logansquare.JsonMapper
    public ActivityTokenValidateV1 parse(JsonParser baseJsonParser) throws IOException {
        ActivityTokenValidateV1 instance = new ActivityTokenValidateV1();
        // Steps onto the first token when the parser has not been advanced yet, so callers may
        // pass a fresh parser.
        if (baseJsonParser.getCurrentToken() == null) {
            baseJsonParser.nextToken();
        }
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
    public void parseField(ActivityTokenValidateV1 instance, String fieldName, JsonParser jsonParser) throws IOException {
        if ("needLogin".equals(fieldName)) {
            // Jackson's getValueAsBoolean returns false for values it can't read as a boolean,
            // such as null.
            instance.needLogin = jsonParser.getValueAsBoolean();
        } else if ("tokenActivity".equals(fieldName)) {
            instance.tokenActivity = h5DialogMapper.parse(jsonParser);
        }
    }

    @Override // com.bluelinelabs.logansquare.JsonMapper
    public void serialize(ActivityTokenValidateV1 object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
        // false lets a caller append these fields inside an object it opened itself.
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject();
        }
        // A primitive, so it is written every time; an object parsed without the key serializes it
        // as false.
        jsonGenerator.writeBooleanField("needLogin", object.needLogin);
        if (object.tokenActivity != null) {
            jsonGenerator.writeFieldName("tokenActivity");
            h5DialogMapper.serialize(object.tokenActivity, jsonGenerator, true);
        }
        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject();
        }
    }
}
