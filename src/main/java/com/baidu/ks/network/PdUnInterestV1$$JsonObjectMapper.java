/*
 * Maps PdUnInterestV1 to and from JSON. The type has no fields, so an incoming object is accepted
 * but every key in it is ignored. Writing emits an empty object, or nothing when the caller owns
 * the braces.
 */
package com.baidu.ks.network;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class PdUnInterestV1$$JsonObjectMapper extends JsonMapper<PdUnInterestV1> {

    @Override
    public PdUnInterestV1 parse(JsonParser jsonParser) throws IOException {
        PdUnInterestV1 instance = new PdUnInterestV1();
        if (jsonParser.getCurrentToken() == null) {
            jsonParser.nextToken();
        }
        // Anything other than an object, including JSON null, produces null rather than an empty
        // PdUnInterestV1.
        if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
            jsonParser.skipChildren();
            return null;
        }
        while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
            String fieldName = jsonParser.getCurrentName();
            jsonParser.nextToken();
            parseField(instance, fieldName, jsonParser);
            // Because parseField consumes nothing, each value, nested structures included, is
            // stepped over here.
            jsonParser.skipChildren();
        }
        return instance;
    }

    @Override
    public void parseField(PdUnInterestV1 instance, String fieldName, JsonParser jsonParser) throws IOException {

    }

    @Override
    public void serialize(PdUnInterestV1 object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
        // With writeStartAndEnd false this method writes nothing.
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject();
        }

        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject();
        }
    }
}
