/*
 * Maps ShareReportV1, which has no fields: parse accepts any JSON object and discards every
 * member, and serialize writes an empty object or, with writeStartAndEnd false, nothing at all.
 */
package com.baidu.ks.network;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class ShareReportV1$$JsonObjectMapper extends JsonMapper<ShareReportV1> {

    @Override
    public ShareReportV1 parse(JsonParser jsonParser) throws IOException {
        ShareReportV1 obj = new ShareReportV1();

        if (jsonParser.getCurrentToken() == null) {
            jsonParser.nextToken();
        }

        // Returns null for anything that isn't an object, for example a JSON null.
        if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
            jsonParser.skipChildren();
            return null;
        }

        while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
            String fieldName = jsonParser.getCurrentName();
            jsonParser.nextToken();

            parseField(obj, fieldName, jsonParser);

            // Because parseField reads nothing, this call is what drops nested objects and arrays
            // so the loop's next token is the following key.
            jsonParser.skipChildren();
        }

        return obj;
    }

    @Override
    public void parseField(ShareReportV1 obj, String fieldName, JsonParser jsonParser) throws IOException {
    }

    @Override
    public void serialize(ShareReportV1 obj, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject();
        }

        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject();
        }
    }
}
