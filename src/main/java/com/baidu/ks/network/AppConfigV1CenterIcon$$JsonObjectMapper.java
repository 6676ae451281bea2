/*
 * Converts AppConfigV1CenterIcon to and from JSON, with one image mapper from LoganSquare serving
 * both the icon and popover fields. parse checks for an object, then feeds each field to
 * parseField, which matches the name and reads strings, booleans or nested images; unknown fields
 * are skipped. serialize mirrors this, omitting null references but always writing the two
 * booleans.
 */
package com.baidu.ks.network;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class AppConfigV1CenterIcon$$JsonObjectMapper extends JsonMapper<AppConfigV1CenterIcon> {
    /**
     * The same ImageV1 mapper is reused for both image fields.
     */
    private static final JsonMapper<ImageV1> imageMapper = LoganSquare.mapperFor(ImageV1.class);

    @Override // com.bluelinelabs.logansquare.JsonMapper
    public AppConfigV1CenterIcon parse(JsonParser baseJsonParser) throws IOException {
        AppConfigV1CenterIcon instance = new AppConfigV1CenterIcon();
        if (baseJsonParser.getCurrentToken() == null) {
            baseJsonParser.nextToken();
        }
        // A root that is not an object gives null instead of a partly filled instance.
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
    public void parseField(AppConfigV1CenterIcon instance, String fieldName, JsonParser jsonParser) throws IOException {
        if ("icon".equals(fieldName)) {
            // Replaces the default ImageV1 the model starts with; if the key is missing, the
            // default stays.
            instance.icon = imageMapper.parse(jsonParser);
        } else if ("id".equals(fieldName)) {
            // getValueAsString(null) returns null for JSON null or non-scalar values, so id can
            // become null here.
            instance.id = jsonParser.getValueAsString((String) null);
        } else if ("isFullScreen".equals(fieldName)) {
            instance.isFullScreen = jsonParser.getValueAsBoolean();
        } else if ("popover".equals(fieldName)) {
            instance.popover = imageMapper.parse(jsonParser);
        } else if ("type".equals(fieldName)) {
            instance.type = jsonParser.getValueAsString((String) null);
        } else if ("url".equals(fieldName)) {
            instance.url = jsonParser.getValueAsString((String) null);
        } else if ("useLast".equals(fieldName)) {
            instance.useLast = jsonParser.getValueAsBoolean();
        }
    }

    @Override // com.bluelinelabs.logansquare.JsonMapper
    public void serialize(AppConfigV1CenterIcon object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject();
        }
        // The model starts with a non-null icon, so a new instance still writes an icon field.
        if (object.icon != null) {
            jsonGenerator.writeFieldName("icon");
            imageMapper.serialize(object.icon, jsonGenerator, true);
        }
        if (object.id != null) {
            jsonGenerator.writeStringField("id", object.id);
        }
        // Booleans are primitives and are written every time, false included.
        jsonGenerator.writeBooleanField("isFullScreen", object.isFullScreen);
        if (object.popover != null) {
            jsonGenerator.writeFieldName("popover");
            imageMapper.serialize(object.popover, jsonGenerator, true);
        }
        if (object.type != null) {
            jsonGenerator.writeStringField("type", object.type);
        }
        if (object.url != null) {
            jsonGenerator.writeStringField("url", object.url);
        }
        jsonGenerator.writeBooleanField("useLast", object.useLast);
        // Closes the object only when this call opened it at the start.
        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject();
        }
    }
}
