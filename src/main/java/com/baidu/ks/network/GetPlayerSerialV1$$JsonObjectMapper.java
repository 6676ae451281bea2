/*
 * Maps GetPlayerSerialV1, a response with one serialInfo object, to and from JSON. parse walks the
 * keys and lets parseField pass the serialInfo value to the PlayerV1Serial mapper. serialize
 * writes that key back only when it is non-null.
 */
package com.baidu.ks.network;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class GetPlayerSerialV1$$JsonObjectMapper extends JsonMapper<GetPlayerSerialV1> {
    /**
     * Looked up once at class load and shared by every call.
     */
    private static final JsonMapper<PlayerV1Serial> com_baidu_ks_network_PlayerV1Serial__JSONOBJECTMAPPER = LoganSquare.mapperFor(PlayerV1Serial.class);

    @Override // com.bluelinelabs.logansquare.JsonMapper
    public GetPlayerSerialV1 parse(JsonParser jsonParser) throws IOException {
        GetPlayerSerialV1 instance = new GetPlayerSerialV1();
        // A parser with no current token has not started, so it is moved to the first one.
        if (jsonParser.getCurrentToken() == null) {
            jsonParser.nextToken();
        }
        if (jsonParser.getCurrentToken() == JsonToken.START_OBJECT) {
            while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
                String fieldName = jsonParser.getCurrentName();
                jsonParser.nextToken();
                parseField(instance, fieldName, jsonParser);
                // Skips nested values under any key other than serialInfo.
                jsonParser.skipChildren();
            }
            return instance;
        }
        jsonParser.skipChildren();
        // A non-object value, such as JSON null, returns null.
        return null;
    }

    @Override // com.bluelinelabs.logansquare.JsonMapper
    public void parseField(GetPlayerSerialV1 objectInstance, String fieldName, JsonParser jsonParser) throws IOException {
        if ("serialInfo".equals(fieldName)) {
            // The nested mapper yields null when the value is not an object.
            objectInstance.serialInfo = com_baidu_ks_network_PlayerV1Serial__JSONOBJECTMAPPER.parse(jsonParser);
        }
    }

    @Override // com.bluelinelabs.logansquare.JsonMapper
    public void serialize(GetPlayerSerialV1 object, JsonGenerator generator, boolean writeStartAndEnd) throws IOException {
        if (writeStartAndEnd) {
            generator.writeStartObject();
        }
        if (object.serialInfo != null) {
            generator.writeFieldName("serialInfo");
            // true lets the nested mapper write its own braces after the field name.
            com_baidu_ks_network_PlayerV1Serial__JSONOBJECTMAPPER.serialize(object.serialInfo, generator, true);
        }
        if (writeStartAndEnd) {
            generator.writeEndObject();
        }
    }
}
