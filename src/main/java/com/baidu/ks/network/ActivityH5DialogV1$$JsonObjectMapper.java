/*
 * Reads and writes ActivityH5DialogV1 as a flat JSON object with three string keys: dialogUrl, id
 * and type. It uses the same parse loop, per-key dispatch and null-skipping serialize as the other
 * mappers here.
 */
package com.baidu.ks.network;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class ActivityH5DialogV1$$JsonObjectMapper extends JsonMapper<ActivityH5DialogV1> {
    @Override
    public ActivityH5DialogV1 parse(JsonParser jsonParser) throws IOException {
        ActivityH5DialogV1 instance = new ActivityH5DialogV1();
        if (jsonParser.getCurrentToken() == null) {
            jsonParser.nextToken();
        }
        // Returns null for any value that is not an object, such as a top-level JSON null, rather
        // than an instance with every field null.
        if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
            jsonParser.skipChildren();
            return null;
        }
        while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
            String fieldName = jsonParser.getCurrentName();
            jsonParser.nextToken();
            parseField(instance, fieldName, jsonParser);
            // This matters for keys whose value is an object or array, since parseField reads only
            // scalars here. For a string value it does nothing.
            jsonParser.skipChildren();
        }
        return instance;
    }

    @Override
    public void parseField(ActivityH5DialogV1 instance, String fieldName, JsonParser jsonParser) throws IOException {
        // A number such as "id": 12 is stored as "12", and a JSON null leaves the field null.
        if ("dialogUrl".equals(fieldName)) {
            instance.dialogUrl = jsonParser.getValueAsString((String) null);
        } else if ("id".equals(fieldName)) {
            instance.id = jsonParser.getValueAsString((String) null);
        } else if ("type".equals(fieldName)) {
            instance.type = jsonParser.getValueAsString((String) null);
        }
    }

    @Override
    public void serialize(ActivityH5DialogV1 object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject();
        }
        // Null fields are left out, so parsing this output gives the same nulls back. A field
        // holding "" is still written.
        if (object.dialogUrl != null) {
            jsonGenerator.writeStringField("dialogUrl", object.dialogUrl);
        }
        if (object.id != null) {
            jsonGenerator.writeStringField("id", object.id);
        }
        if (object.type != null) {
            jsonGenerator.writeStringField("type", object.type);
        }
        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject();
        }
    }
}
