/*
 * Converts ImageV1 to and from JSON with Jackson streaming, under LoganSquare's JsonMapper
 * contract. parse walks the object's key/value pairs and hands each one to parseField. serialize
 * writes the int fields always and the string fields only when they are non-null.
 */
package com.baidu.ks.network;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class ImageV1$$JsonObjectMapper
        extends
            JsonMapper<ImageV1> {

    public ImageV1 parse(JsonParser jsonParser) throws IOException {
        ImageV1 object = new ImageV1();
        // A fresh parser has no current token yet, so step onto the first one; a parser already
        // positioned by an enclosing mapper is left as it is.
        if (jsonParser.getCurrentToken() == null) {
            jsonParser.nextToken();
        }
        // Non-object values such as JSON null or an array are stepped over whole and yield null.
        if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
            jsonParser.skipChildren();
            return null;
        }
        while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
            String fieldName = jsonParser.getCurrentName();
            jsonParser.nextToken();
            parseField(object, fieldName, jsonParser);
            // Skips an unread object or array value of an unknown key, so the next nextToken lands
            // on the following key.
            jsonParser.skipChildren();
        }
        return object;
    }

    /**
     * getValueAsInt yields 0 for null or non-numeric values, so "width": null leaves width at 0.
     */
    public void parseField(ImageV1 object, String fieldName, JsonParser jsonParser) throws IOException {
        if ("format".equals(fieldName)) {
            object.format = jsonParser.getValueAsInt();
        } else if ("height".equals(fieldName)) {
            object.height = jsonParser.getValueAsInt();
        } else if ("id".equals(fieldName)) {
            object.id = jsonParser.getValueAsString((String) null);
        } else if ("type".equals(fieldName)) {
            object.type = jsonParser.getValueAsString((String) null);
        } else if ("url".equals(fieldName)) {
            object.url = jsonParser.getValueAsString((String) null);
        } else if ("width".equals(fieldName)) {
            object.width = jsonParser.getValueAsInt();
        }
    }

    /**
     * The ints are always written, so input lacking "height" re-serializes as "height":0.
     */
    public void serialize(ImageV1 object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject();
        }
        jsonGenerator.writeNumberField("format", object.format);
        jsonGenerator.writeNumberField("height", object.height);
        if (object.id != null) {
            jsonGenerator.writeStringField("id", object.id);
        }
        if (object.type != null) {
            jsonGenerator.writeStringField("type", object.type);
        }
        if (object.url != null) {
            jsonGenerator.writeStringField("url", object.url);
        }
        jsonGenerator.writeNumberField("width", object.width);
        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject();
        }
    }
}
