/*
 * Converts ActivityBottomHintV1 to and from JSON with Jackson's streaming parser under
 * LoganSquare. parse walks one object and hands each key to parseField, which fills the matching
 * field and passes the nested icon object to the ImageV1 mapper. serialize writes the same five
 * keys back and skips any field that is null.
 */
package com.baidu.ks.network;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class ActivityBottomHintV1$$JsonObjectMapper extends JsonMapper<ActivityBottomHintV1> {
    /**
     * Static, so LoganSquare.mapperFor runs once per class load rather than on every parse.
     */
    private static final JsonMapper<ImageV1> IMAGE_V1_MAPPER = LoganSquare.mapperFor(ImageV1.class);

    @Override
    public ActivityBottomHintV1 parse(JsonParser jsonParser) throws IOException {
        // The instance is created before the token check, so for non-object input it is discarded
        // and null is returned instead.
        ActivityBottomHintV1 instance = new ActivityBottomHintV1();
        // A fresh parser has no current token, so this advances once onto the first token. A
        // parser that a caller has already positioned is left where it is.
        if (jsonParser.getCurrentToken() == null) {
            jsonParser.nextToken();
        }
        // For input such as a JSON null or an array, skipChildren jumps past the whole value and
        // the method yields null rather than an empty instance.
        if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
            jsonParser.skipChildren();
            return null;
        }
        // Each pass reads a key and steps onto its value. Then skipChildren passes over any object
        // or array value that parseField did not consume, such as an unknown key holding {"a":1},
        // so the loop stays aligned on the next key.
        while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
            String fieldName = jsonParser.getCurrentName();
            jsonParser.nextToken();
            parseField(instance, fieldName, jsonParser);
            jsonParser.skipChildren();
        }
        return instance;
    }

    @Override
    public void parseField(ActivityBottomHintV1 instance, String fieldName, JsonParser jsonParser) throws IOException {
        // Keys not listed here are ignored, and a key that repeats overwrites the earlier value.
        // getValueAsString with a null default turns a JSON null, object or array into null and
        // turns other scalars into text, so "id": 5 becomes "5".
        if ("icon".equals(fieldName)) {
            instance.icon = IMAGE_V1_MAPPER.parse(jsonParser);
        } else if ("id".equals(fieldName)) {
            instance.id = jsonParser.getValueAsString((String) null);
        } else if ("text".equals(fieldName)) {
            instance.text = jsonParser.getValueAsString((String) null);
        } else if ("type".equals(fieldName)) {
            instance.type = jsonParser.getValueAsString((String) null);
        } else if ("url".equals(fieldName)) {
            instance.url = jsonParser.getValueAsString((String) null);
        }
    }

    @Override
    public void serialize(ActivityBottomHintV1 object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
        // With writeStartAndEnd false, the fields go into an object the caller has already opened.
        // The nested icon is always written with its own braces.
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject();
        }
        if (object.icon != null) {
            jsonGenerator.writeFieldName("icon");
            IMAGE_V1_MAPPER.serialize(object.icon, jsonGenerator, true);
        }
        if (object.id != null) {
            jsonGenerator.writeStringField("id", object.id);
        }
        if (object.text != null) {
            jsonGenerator.writeStringField("text", object.text);
        }
        if (object.type != null) {
            jsonGenerator.writeStringField("type", object.type);
        }
        if (object.url != null) {
            jsonGenerator.writeStringField("url", object.url);
        }
        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject();
        }
    }
}
