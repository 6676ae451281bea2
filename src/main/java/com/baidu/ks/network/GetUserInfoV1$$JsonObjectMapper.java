/*
 * Converts GetUserInfoV1, a response with one userInfo object, to and from JSON. parse walks the
 * keys, and parseField hands the userInfo value to the shared CurrentUserV1 mapper. serialize
 * writes it back only when it is non-null.
 */
package com.baidu.ks.network;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class GetUserInfoV1$$JsonObjectMapper extends JsonMapper<GetUserInfoV1> {
    /**
     * Looked up once at class load and reused by every call.
     */
    private static final JsonMapper<CurrentUserV1> com_baidu_ks_network_CurrentUserV1__JSONOBJECTMAPPER = LoganSquare.mapperFor(CurrentUserV1.class);

    @Override // com.bluelinelabs.logansquare.JsonMapper
    public GetUserInfoV1 parse(JsonParser jsonParser) throws IOException {
        GetUserInfoV1 instance = new GetUserInfoV1();
        // A parser that has not started is advanced onto its first token.
        if (jsonParser.getCurrentToken() == null) {
            jsonParser.nextToken();
        }
        if (jsonParser.getCurrentToken() == JsonToken.START_OBJECT) {
            while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
                String fieldName = jsonParser.getCurrentName();
                jsonParser.nextToken();
                parseField(instance, fieldName, jsonParser);
                // Skips nested values under any key other than userInfo.
                jsonParser.skipChildren();
            }
            return instance;
        }
        jsonParser.skipChildren();
        // JSON null or any non-object value returns null.
        return null;
    }

    @Override // com.bluelinelabs.logansquare.JsonMapper
    public void parseField(GetUserInfoV1 objectInstance, String fieldName, JsonParser jsonParser) throws IOException {
        if ("userInfo".equals(fieldName)) {
            // Returns null when the value is not an object.
            objectInstance.userInfo = com_baidu_ks_network_CurrentUserV1__JSONOBJECTMAPPER.parse(jsonParser);
        }
    }

    @Override // com.bluelinelabs.logansquare.JsonMapper
    public void serialize(GetUserInfoV1 object, JsonGenerator generator, boolean writeStartAndEnd) throws IOException {
        if (writeStartAndEnd) {
            generator.writeStartObject();
        }
        if (object.userInfo != null) {
            generator.writeFieldName("userInfo");
            // true lets the nested mapper write its own braces.
            com_baidu_ks_network_CurrentUserV1__JSONOBJECTMAPPER.serialize(object.userInfo, generator, true);
        }
        if (writeStartAndEnd) {
            generator.writeEndObject();
        }
    }
}
