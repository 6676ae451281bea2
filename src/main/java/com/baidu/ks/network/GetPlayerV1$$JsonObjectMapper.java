/*
 * Converts GetPlayerV1, a response whose player key holds an array of PlayerV1 objects, to and
 * from JSON. parse walks the keys of the outer object, and parseField hands each array element to
 * the shared PlayerV1 mapper. serialize writes the array back, leaving out null entries.
 */
package com.baidu.ks.network;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class GetPlayerV1$$JsonObjectMapper extends JsonMapper<GetPlayerV1> {
    /**
     * Fetched once at class load and reused for each element.
     */
    private static final JsonMapper<PlayerV1> com_baidu_ks_network_PlayerV1__JSONOBJECTMAPPER = LoganSquare.mapperFor(PlayerV1.class);

    @Override // com.bluelinelabs.logansquare.JsonMapper
    public GetPlayerV1 parse(JsonParser jsonParser) throws IOException {
        GetPlayerV1 instance = new GetPlayerV1();
        // A parser not yet read is advanced onto its first token.
        if (jsonParser.getCurrentToken() == null) {
            jsonParser.nextToken();
        }
        if (jsonParser.getCurrentToken() == JsonToken.START_OBJECT) {
            while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
                String fieldName = jsonParser.getCurrentName();
                jsonParser.nextToken();
                parseField(instance, fieldName, jsonParser);
                // Skips nested values under any key other than player.
                jsonParser.skipChildren();
            }
            return instance;
        }
        jsonParser.skipChildren();
        // A non-object value returns null.
        return null;
    }

    @Override // com.bluelinelabs.logansquare.JsonMapper
    public void parseField(GetPlayerV1 objectInstance, String fieldName, JsonParser jsonParser) throws IOException {
        if ("player".equals(fieldName)) {
            // Elements are read until END_ARRAY, so the caller's skipChildren finds nothing left.
            // A JSON null element becomes a null entry.
            if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
                ArrayList<PlayerV1> list = new ArrayList<>();
                while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
                    list.add(com_baidu_ks_network_PlayerV1__JSONOBJECTMAPPER.parse(jsonParser));
                }
                objectInstance.player = list;
                return;
            }
            // A JSON null or non-array value leaves player null.
            objectInstance.player = null;
        }
    }

    @Override // com.bluelinelabs.logansquare.JsonMapper
    public void serialize(GetPlayerV1 object, JsonGenerator generator, boolean writeStartAndEnd) throws IOException {
        if (writeStartAndEnd) {
            generator.writeStartObject();
        }
        // A null list omits the key, and an empty list writes "player":[].
        List<PlayerV1> list = object.player;
        if (list != null) {
            generator.writeFieldName("player");
            generator.writeStartArray();
            for (PlayerV1 playerV1 : list) {
                // Null entries are dropped from the written array.
                if (playerV1 != null) {
                    com_baidu_ks_network_PlayerV1__JSONOBJECTMAPPER.serialize(playerV1, generator, true);
                }
            }
            generator.writeEndArray();
        }
        if (writeStartAndEnd) {
            generator.writeEndObject();
        }
    }
}
