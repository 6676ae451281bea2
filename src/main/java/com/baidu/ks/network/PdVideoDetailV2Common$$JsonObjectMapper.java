/*
 * Reads and writes PdVideoDetailV2Common as JSON. The nested resource object is delegated to the
 * VideoDetailV2 mapper. The PdVideoDetailV2Long and PdVideoDetailV2Short mappers also use this
 * mapper as their parent: they pass their own instances to its parseField and serialize. Because
 * it sees those objects through this type, it touches only the fields declared here.
 */
package com.baidu.ks.network;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class PdVideoDetailV2Common$$JsonObjectMapper extends JsonMapper<PdVideoDetailV2Common> {

    /**
     * Resolved once when the class loads and shared by every call.
     */
    private static final JsonMapper<VideoDetailV2> COM_BAIDU_KS_NETWORK_VIDEODETAILV2__JSONOBJECTMAPPER = LoganSquare.mapperFor(VideoDetailV2.class);

    @Override
    public PdVideoDetailV2Common parse(JsonParser jsonParser) throws IOException {
        PdVideoDetailV2Common instance = new PdVideoDetailV2Common();
        // Advances only when the parser has no current token, which means it is being read from
        // the start.
        if (jsonParser.getCurrentToken() == null) {
            jsonParser.nextToken();
        }
        // A non-object value yields null, after the skip moves past it.
        if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
            jsonParser.skipChildren();
            return null;
        }
        while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
            String fieldName = jsonParser.getCurrentName();
            jsonParser.nextToken();
            parseField(instance, fieldName, jsonParser);
            // Steps over a value parseField didn't read. This is a no-op once an array or object
            // has been consumed.
            jsonParser.skipChildren();
        }
        return instance;
    }

    @Override
    public void parseField(PdVideoDetailV2Common instance, String fieldName, JsonParser jsonParser) throws IOException {
        if ("id".equals(fieldName)) {
            instance.id = jsonParser.getValueAsString((String) null);
        } else if ("resource".equals(fieldName)) {
            // JSON null makes the nested mapper return null, which replaces the non-null default.
            instance.resource = COM_BAIDU_KS_NETWORK_VIDEODETAILV2__JSONOBJECTMAPPER.parse(jsonParser);
        } else if ("resourceIndex".equals(fieldName)) {
            // A missing key leaves 0. A numeric string such as "4" gives 4, and a value that can't
            // be read as a number gives 0.
            instance.resourceIndex = jsonParser.getValueAsInt();
        } else if ("text".equals(fieldName)) {
            instance.text = jsonParser.getValueAsString((String) null);
        } else if ("type".equals(fieldName)) {
            instance.type = jsonParser.getValueAsString((String) null);
        }
    }

    @Override
    public void serialize(PdVideoDetailV2Common object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject();
        }

        if (object.id != null) {
            jsonGenerator.writeStringField("id", object.id);
        }
        if (object.resource != null) {
            jsonGenerator.writeFieldName("resource");
            COM_BAIDU_KS_NETWORK_VIDEODETAILV2__JSONOBJECTMAPPER.serialize(object.resource, jsonGenerator, true);
        }
        // resourceIndex is always written, 0 included, since an int can't be null.
        jsonGenerator.writeNumberField("resourceIndex", object.resourceIndex);
        if (object.text != null) {
            jsonGenerator.writeStringField("text", object.text);
        }
        if (object.type != null) {
            jsonGenerator.writeStringField("type", object.type);
        }
        // With false the fields land inside an object opened by the caller, which is how the
        // subclass mappers use it.
        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject();
        }
    }
}
