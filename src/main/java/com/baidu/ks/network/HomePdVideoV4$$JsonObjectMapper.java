/*
 * Reads and writes HomePdVideoV4 JSON. footerTag, id, link and type are strings, and cover is a
 * nested object handled by the shared ImageV1 mapper. parse passes each key of one object to
 * parseField, and serialize writes back only the fields that are not null.
 */
package com.baidu.ks.network;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class HomePdVideoV4$$JsonObjectMapper extends JsonMapper<HomePdVideoV4> {
    /**
     * Looked up once at class load and used for the cover value.
     */
    private static final JsonMapper<ImageV1> COM_BAIDU_KS_NETWORK_IMAGEV1__JSONOBJECTMAPPER = LoganSquare.mapperFor(ImageV1.class);

    @Override
    public HomePdVideoV4 parse(JsonParser jsonParser) throws IOException {
        HomePdVideoV4 instance = new HomePdVideoV4();
        // Moves an unread parser onto its first token.
        if (jsonParser.getCurrentToken() == null) {
            jsonParser.nextToken();
        }
        // A value that is not an object returns null, and an array in its place is skipped.
        if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
            jsonParser.skipChildren();
            return null;
        }
        while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
            String fieldName = jsonParser.getCurrentName();
            jsonParser.nextToken();
            parseField(instance, fieldName, jsonParser);
            // Skips an unknown nested value. After cover the parser already rests on that object's
            // closing brace.
            jsonParser.skipChildren();
        }
        return instance;
    }

    @Override
    public void parseField(HomePdVideoV4 instance, String fieldName, JsonParser jsonParser) throws IOException {
        if ("cover".equals(fieldName)) {
            // HomePdVideoV4 starts with a non-null cover, which survives only when the key is
            // absent; a JSON null value sets cover to null.
            instance.cover = COM_BAIDU_KS_NETWORK_IMAGEV1__JSONOBJECTMAPPER.parse(jsonParser);
        } else if ("footerTag".equals(fieldName)) {
            instance.footerTag = jsonParser.getValueAsString((String) null);
        } else if ("id".equals(fieldName)) {
            instance.id = jsonParser.getValueAsString((String) null);
        } else if ("link".equals(fieldName)) {
            // A number is returned as its text, and null keeps the field null.
            instance.link = jsonParser.getValueAsString((String) null);
        } else if ("type".equals(fieldName)) {
            instance.type = jsonParser.getValueAsString((String) null);
        }
    }

    @Override
    public void serialize(HomePdVideoV4 instance, JsonGenerator generator, boolean writeStartAndEnd) throws IOException {
        if (writeStartAndEnd) {
            generator.writeStartObject();
        }
        // A null cover is omitted, so parsing the output keeps the entity's default cover instead
        // of null.
        if (instance.cover != null) {
            generator.writeFieldName("cover");
            COM_BAIDU_KS_NETWORK_IMAGEV1__JSONOBJECTMAPPER.serialize(instance.cover, generator, true);
        }
        if (instance.footerTag != null) {
            generator.writeStringField("footerTag", instance.footerTag);
        }
        if (instance.id != null) {
            generator.writeStringField("id", instance.id);
        }
        if (instance.link != null) {
            generator.writeStringField("link", instance.link);
        }
        if (instance.type != null) {
            generator.writeStringField("type", instance.type);
        }
        if (writeStartAndEnd) {
            generator.writeEndObject();
        }
    }
}
