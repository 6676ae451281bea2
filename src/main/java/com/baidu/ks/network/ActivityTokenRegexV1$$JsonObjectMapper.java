/*
 * Converts ActivityTokenRegexV1 to and from JSON, where the only field, reg, is an
 * ActivityTokenRegV1 object handled by that class's mapper from LoganSquare. parse drives the
 * field loop and parseField delegates reg, while serialize writes reg only when it is set.
 */
package com.baidu.ks.network;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class ActivityTokenRegexV1$$JsonObjectMapper extends JsonMapper<ActivityTokenRegexV1> {
    /**
     * Looked up once when the class loads and shared by all calls.
     */
    private static final JsonMapper<ActivityTokenRegV1> regMapper = LoganSquare.mapperFor(ActivityTokenRegV1.class);

    @Override // com.bluelinelabs.logansquare.JsonMapper
    public ActivityTokenRegexV1 parse(JsonParser baseJsonParser) throws IOException {
        ActivityTokenRegexV1 instance = new ActivityTokenRegexV1();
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
            // After regMapper.parse the parser rests on the nested END_OBJECT, so this call does
            // nothing; for unknown object fields it skips the whole value.
            baseJsonParser.skipChildren();
        }
        return instance;
    }

    @Override // com.bluelinelabs.logansquare.JsonMapper
    public void parseField(ActivityTokenRegexV1 instance, String fieldName, JsonParser jsonParser) throws IOException {
        if ("reg".equals(fieldName)) {
            // A non-object value such as null makes the nested parse return null, so reg becomes
            // null.
            instance.reg = regMapper.parse(jsonParser);
        }
    }

    @Override // com.bluelinelabs.logansquare.JsonMapper
    public void serialize(ActivityTokenRegexV1 object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject();
        }
        if (object.reg != null) {
            jsonGenerator.writeFieldName("reg");
            // true makes the nested mapper write its own braces after the field name.
            regMapper.serialize(object.reg, jsonGenerator, true);
        }
        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject();
        }
    }
}
