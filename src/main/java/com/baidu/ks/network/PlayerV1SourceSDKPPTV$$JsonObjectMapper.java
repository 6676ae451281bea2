/*
 * Converts between JSON objects and player source records that hold four string fields, using a
 * streaming Jackson parser and generator. parse walks the object's keys and hands each value to
 * parseField, which copies the four known keys and ignores the rest. serialize writes back only
 * the fields that are non-null, under the same keys.
 */
package com.baidu.ks.network;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class PlayerV1SourceSDKPPTV$$JsonObjectMapper extends JsonMapper<PlayerV1SourceSDKPPTV> {
    @Override
    public PlayerV1SourceSDKPPTV parse(JsonParser jp) throws IOException {
        PlayerV1SourceSDKPPTV instance = new PlayerV1SourceSDKPPTV();
        // A parser that has not been read yet has no current token, so it is advanced once; a
        // caller that has already placed it on the object start is left where it is.
        if (jp.getCurrentToken() == null) {
            jp.nextToken();
        }
        // Any other value, such as a string, a number or an array, is skipped whole and yields
        // null instead of a record.
        if (jp.getCurrentToken() != JsonToken.START_OBJECT) {
            jp.skipChildren();
            return null;
        }
        while (jp.nextToken() != JsonToken.END_OBJECT) {
            String fieldName = jp.getCurrentName();
            jp.nextToken();
            parseField(instance, fieldName, jp);
            jp.skipChildren();
        }
        return instance;
    }

    @Override
    public void parseField(PlayerV1SourceSDKPPTV instance, String fieldName, JsonParser jp) throws IOException {
        if ("fallbackUrl".equals(fieldName)) {
            instance.fallbackUrl = jp.getValueAsString((String)null);
        } else if ("id".equals(fieldName)) {
            instance.id = jp.getValueAsString((String)null);
        } else if ("sdkUrl".equals(fieldName)) {
            instance.sdkUrl = jp.getValueAsString((String)null);
        } else if ("type".equals(fieldName)) {
            instance.type = jp.getValueAsString((String)null);
        }
    }

    @Override
    public void serialize(PlayerV1SourceSDKPPTV object, JsonGenerator jgen, boolean writeStartAndEnd) throws IOException {
        if (writeStartAndEnd) {
            jgen.writeStartObject();
        }
        if (object.fallbackUrl != null) {
            jgen.writeStringField("fallbackUrl", object.fallbackUrl);
        }
        if (object.id != null) {
            jgen.writeStringField("id", object.id);
        }
        if (object.sdkUrl != null) {
            jgen.writeStringField("sdkUrl", object.sdkUrl);
        }
        if (object.type != null) {
            jgen.writeStringField("type", object.type);
        }
        if (writeStartAndEnd) {
            jgen.writeEndObject();
        }
    }
}
