/*
 * Reads and writes ShareV2Config: six string members taken straight from the parser and an image
 * object handed to the ImageV1 mapper. parse checks for an object, loops over its members through
 * parseField and skips any nested value left unread; serialize writes non-null members under the
 * same keys, in the same order parseField checks them.
 */
package com.baidu.ks.network;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class ShareV2Config$$JsonObjectMapper extends JsonMapper<ShareV2Config> {

    /**
     * Fetched once at class load and shared by parse and serialize.
     */
    private static final JsonMapper<ImageV1> IMAGE_V1_MAPPER = LoganSquare.mapperFor(ImageV1.class);

    @Override
    public ShareV2Config parse(JsonParser jsonParser) throws IOException {
        ShareV2Config obj = new ShareV2Config();

        // Advances only on a fresh parser; ShareV2's mapper calls this with the parser already on
        // the config's START_OBJECT.
        if (jsonParser.getCurrentToken() == null) {
            jsonParser.nextToken();
        }

        // A null or scalar value makes the config null rather than an empty object.
        if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
            jsonParser.skipChildren();
            return null;
        }

        while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
            String fieldName = jsonParser.getCurrentName();
            jsonParser.nextToken();

            parseField(obj, fieldName, jsonParser);

            jsonParser.skipChildren();
        }

        return obj;
    }

    @Override
    public void parseField(ShareV2Config obj, String fieldName, JsonParser jsonParser) throws IOException {
        if ("content".equals(fieldName)) {
            // Numbers and booleans come back as their text; null, objects and arrays give null.
            obj.content = jsonParser.getValueAsString((String) null);
        } else if ("ext".equals(fieldName)) {
            obj.ext = jsonParser.getValueAsString((String) null);
        } else if ("id".equals(fieldName)) {
            obj.id = jsonParser.getValueAsString((String) null);
        } else if ("image".equals(fieldName)) {
            // The ImageV1 mapper's result replaces the ImageV1 that ShareV2Config creates by
            // default.
            obj.image = IMAGE_V1_MAPPER.parse(jsonParser);
        } else if ("title".equals(fieldName)) {
            obj.title = jsonParser.getValueAsString((String) null);
        } else if ("type".equals(fieldName)) {
            obj.type = jsonParser.getValueAsString((String) null);
        } else if ("url".equals(fieldName)) {
            obj.url = jsonParser.getValueAsString((String) null);
        }
    }

    @Override
    public void serialize(ShareV2Config obj, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject();
        }

        if (obj.content != null) {
            jsonGenerator.writeStringField("content", obj.content);
        }

        if (obj.ext != null) {
            jsonGenerator.writeStringField("ext", obj.ext);
        }

        if (obj.id != null) {
            jsonGenerator.writeStringField("id", obj.id);
        }

        // image is non-null by default, so a fresh config writes an image object even when no
        // other member is set.
        if (obj.image != null) {
            jsonGenerator.writeFieldName("image");
            IMAGE_V1_MAPPER.serialize(obj.image, jsonGenerator, true);
        }

        if (obj.title != null) {
            jsonGenerator.writeStringField("title", obj.title);
        }

        if (obj.type != null) {
            jsonGenerator.writeStringField("type", obj.type);
        }

        if (obj.url != null) {
            jsonGenerator.writeStringField("url", obj.url);
        }

        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject();
        }
    }
}
