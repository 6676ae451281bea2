/*
 * Reads and writes PdVideoDetailV2 as JSON, delegating the two nested card objects to the
 * PdVideoDetailV2Long and PdVideoDetailV2Short mappers. parse walks the object and passes each key
 * to parseField. subType is stored as plain text and not consulted, so both cards are filled if
 * both keys appear. serialize writes each non-null field.
 */
package com.baidu.ks.network;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class PdVideoDetailV2$$JsonObjectMapper extends JsonMapper<PdVideoDetailV2> {

    /**
     * Both card mappers are resolved once per class load and shared by every call.
     */
    private static final JsonMapper<PdVideoDetailV2Long> COM_BAIDU_KS_NETWORK_PDVIDEODETAILV2LONG__JSONOBJECTMAPPER = LoganSquare.mapperFor(PdVideoDetailV2Long.class);
    private static final JsonMapper<PdVideoDetailV2Short> COM_BAIDU_KS_NETWORK_PDVIDEODETAILV2SHORT__JSONOBJECTMAPPER = LoganSquare.mapperFor(PdVideoDetailV2Short.class);

    @Override
    public PdVideoDetailV2 parse(JsonParser jsonParser) throws IOException {
        PdVideoDetailV2 instance = new PdVideoDetailV2();
        // Advances only a fresh parser that has no current token yet.
        if (jsonParser.getCurrentToken() == null) {
            jsonParser.nextToken();
        }
        // A non-object value, JSON null included, yields null rather than an empty detail.
        if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
            jsonParser.skipChildren();
            return null;
        }
        while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
            String fieldName = jsonParser.getCurrentName();
            jsonParser.nextToken();
            parseField(instance, fieldName, jsonParser);
            // Skips any structured value that parseField left unread, such as an unknown key
            // holding an object.
            jsonParser.skipChildren();
        }
        return instance;
    }

    @Override
    public void parseField(PdVideoDetailV2 instance, String fieldName, JsonParser jsonParser) throws IOException {
        if ("id".equals(fieldName)) {
            instance.id = jsonParser.getValueAsString((String) null);
        } else if ("subType".equals(fieldName)) {
            // subType is not checked against the SUBTYPE constants. The card keys below are
            // matched by their own names.
            instance.subType = jsonParser.getValueAsString((String) null);
        } else if ("tplPdVideoDetailV2Long".equals(fieldName)) {
            // The nested mapper starts on the START_OBJECT token that the loop advanced to. A null
            // or non-object value makes it return null.
            instance.tplPdVideoDetailV2Long = COM_BAIDU_KS_NETWORK_PDVIDEODETAILV2LONG__JSONOBJECTMAPPER.parse(jsonParser);
        } else if ("tplPdVideoDetailV2Short".equals(fieldName)) {
            instance.tplPdVideoDetailV2Short = COM_BAIDU_KS_NETWORK_PDVIDEODETAILV2SHORT__JSONOBJECTMAPPER.parse(jsonParser);
        } else if ("type".equals(fieldName)) {
            instance.type = jsonParser.getValueAsString((String) null);
        }
    }

    @Override
    public void serialize(PdVideoDetailV2 object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject();
        }

        if (object.id != null) {
            jsonGenerator.writeStringField("id", object.id);
        }
        if (object.subType != null) {
            jsonGenerator.writeStringField("subType", object.subType);
        }
        // Each card is written only when set. A detail holding only the long card therefore writes
        // tplPdVideoDetailV2Long and no short key.
        if (object.tplPdVideoDetailV2Long != null) {
            jsonGenerator.writeFieldName("tplPdVideoDetailV2Long");
            // true because the nested card needs its own braces.
            COM_BAIDU_KS_NETWORK_PDVIDEODETAILV2LONG__JSONOBJECTMAPPER.serialize(object.tplPdVideoDetailV2Long, jsonGenerator, true);
        }
        if (object.tplPdVideoDetailV2Short != null) {
            jsonGenerator.writeFieldName("tplPdVideoDetailV2Short");
            COM_BAIDU_KS_NETWORK_PDVIDEODETAILV2SHORT__JSONOBJECTMAPPER.serialize(object.tplPdVideoDetailV2Short, jsonGenerator, true);
        }
        if (object.type != null) {
            jsonGenerator.writeStringField("type", object.type);
        }
        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject();
        }
    }
}
