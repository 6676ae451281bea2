/*
 * Maps a flat HomeV2RedPacket object of three string fields to and from JSON. parse loops over the
 * keys and hands each value to parseField, and serialize writes the same keys back.
 */
package com.baidu.ks.network;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class HomeV2RedPacket$$JsonObjectMapper extends JsonMapper<HomeV2RedPacket> {

    @Override
    public HomeV2RedPacket parse(JsonParser jsonParser) throws IOException {
        HomeV2RedPacket instance = new HomeV2RedPacket();
        if (jsonParser.getCurrentToken() == null) {
            jsonParser.nextToken();
        }
        if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
            jsonParser.skipChildren();
            return null;
        }
        while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
            String fieldName = jsonParser.getCurrentName();
            jsonParser.nextToken();
            parseField(instance, fieldName, jsonParser);
            // Skips an object or array value under any key that parseField does not handle, that
            // is, any key besides id, jumpUrl and type.
            jsonParser.skipChildren();
        }
        return instance;
    }

    @Override
    public void parseField(HomeV2RedPacket instance, String fieldName, JsonParser jsonParser) throws IOException {
        if ("id".equals(fieldName)) {
            // getValueAsString(null) gives the text of any scalar, so a number 7 becomes "7". An
            // object, an array or JSON null gives null.
            instance.id = jsonParser.getValueAsString(null);
        } else if ("jumpUrl".equals(fieldName)) {
            instance.jumpUrl = jsonParser.getValueAsString(null);
        } else if ("type".equals(fieldName)) {
            instance.type = jsonParser.getValueAsString(null);
        }
    }

    @Override
    public void serialize(HomeV2RedPacket object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject();
        }
        // Only non-null strings are written, so a field that parsed as null is left out of the
        // output.
        if (object.id != null) {
            jsonGenerator.writeStringField("id", object.id);
        }
        if (object.jumpUrl != null) {
            jsonGenerator.writeStringField("jumpUrl", object.jumpUrl);
        }
        if (object.type != null) {
            jsonGenerator.writeStringField("type", object.type);
        }
        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject();
        }
    }
}
