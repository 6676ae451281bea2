/*
 * Converts HomePersonalInfoV4 to and from JSON. The object holds id and type strings, the numeric
 * isLogin flag and a portrait object that the shared ImageV1 mapper parses and writes. parse hands
 * every key of one object to parseField. serialize always writes isLogin, and writes the other
 * fields only when they are not null.
 */
package com.baidu.ks.network;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class HomePersonalInfoV4$$JsonObjectMapper extends JsonMapper<HomePersonalInfoV4> {
    /**
     * Resolved once when the class loads and shared by parsing and writing.
     */
    private static final JsonMapper<ImageV1> COM_BAIDU_KS_NETWORK_IMAGEV1__JSONOBJECTMAPPER = LoganSquare.mapperFor(ImageV1.class);

    @Override
    public HomePersonalInfoV4 parse(JsonParser jsonParser) throws IOException {
        HomePersonalInfoV4 instance = new HomePersonalInfoV4();
        // Fetches the first token only for a parser that has not been started.
        if (jsonParser.getCurrentToken() == null) {
            jsonParser.nextToken();
        }
        // Input that is not an object, including JSON null, returns null.
        if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
            jsonParser.skipChildren();
            return null;
        }
        while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
            String fieldName = jsonParser.getCurrentName();
            jsonParser.nextToken();
            parseField(instance, fieldName, jsonParser);
            // Skips nested values under keys that parseField ignores.
            jsonParser.skipChildren();
        }
        return instance;
    }

    @Override
    public void parseField(HomePersonalInfoV4 instance, String fieldName, JsonParser jsonParser) throws IOException {
        if ("id".equals(fieldName)) {
            instance.id = jsonParser.getValueAsString((String) null);
        } else if ("isLogin".equals(fieldName)) {
            // Read as an int: JSON true gives 1, while false and null give 0.
            instance.isLogin = jsonParser.getValueAsInt();
        } else if ("portrait".equals(fieldName)) {
            // A JSON null replaces the default portrait with null, while a missing key keeps the
            // default.
            instance.portrait = COM_BAIDU_KS_NETWORK_IMAGEV1__JSONOBJECTMAPPER.parse(jsonParser);
        } else if ("type".equals(fieldName)) {
            instance.type = jsonParser.getValueAsString((String) null);
        }
    }

    @Override
    public void serialize(HomePersonalInfoV4 instance, JsonGenerator generator, boolean writeStartAndEnd) throws IOException {
        if (writeStartAndEnd) {
            generator.writeStartObject();
        }
        if (instance.id != null) {
            generator.writeStringField("id", instance.id);
        }
        // Always written, so an unset value goes out as 0.
        generator.writeNumberField("isLogin", instance.isLogin);
        if (instance.portrait != null) {
            generator.writeFieldName("portrait");
            COM_BAIDU_KS_NETWORK_IMAGEV1__JSONOBJECTMAPPER.serialize(instance.portrait, generator, true);
        }
        if (instance.type != null) {
            generator.writeStringField("type", instance.type);
        }
        if (writeStartAndEnd) {
            generator.writeEndObject();
        }
    }
}
