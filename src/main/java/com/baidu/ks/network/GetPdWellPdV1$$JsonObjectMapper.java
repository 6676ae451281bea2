/*
 * Converts GetPdWellPdV1, a page of PdInfoV2 items with a base string and a hasMore flag, to and
 * from JSON. parse steps through the object's keys and calls parseField for each. That method
 * reads the scalars itself and hands each list element to the shared PdInfoV2 mapper. serialize
 * writes base, hasMore and list in that order.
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

public final class GetPdWellPdV1$$JsonObjectMapper extends JsonMapper<GetPdWellPdV1> {
    /**
     * Obtained once at class load and reused for every list element.
     */
    private static final JsonMapper<PdInfoV2> com_baidu_ks_network_PdInfoV2__JSONOBJECTMAPPER = LoganSquare.mapperFor(PdInfoV2.class);

    @Override // com.bluelinelabs.logansquare.JsonMapper
    public GetPdWellPdV1 parse(JsonParser jsonParser) throws IOException {
        GetPdWellPdV1 instance = new GetPdWellPdV1();
        // Moves a fresh parser onto its first token. A parser already placed on this value is not
        // moved.
        if (jsonParser.getCurrentToken() == null) {
            jsonParser.nextToken();
        }
        if (jsonParser.getCurrentToken() == JsonToken.START_OBJECT) {
            while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
                String fieldName = jsonParser.getCurrentName();
                jsonParser.nextToken();
                parseField(instance, fieldName, jsonParser);
                // Skips nested content under keys parseField does not read.
                jsonParser.skipChildren();
            }
            return instance;
        }
        jsonParser.skipChildren();
        // JSON null or any non-object value gives null instead of an instance.
        return null;
    }

    @Override // com.bluelinelabs.logansquare.JsonMapper
    public void parseField(GetPdWellPdV1 objectInstance, String fieldName, JsonParser jsonParser) throws IOException {
        if ("base".equals(fieldName)) {
            objectInstance.base = jsonParser.getValueAsString((String) null);
        } else if ("hasMore".equals(fieldName)) {
            // getValueAsBoolean reads true, a non-zero integer or the string "true" as true, and
            // anything else, JSON null included, as false.
            objectInstance.hasMore = jsonParser.getValueAsBoolean();
        } else if ("list".equals(fieldName)) {
            // Each element, including a JSON null element that becomes a null entry, goes through
            // the PdInfoV2 mapper until END_ARRAY.
            if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
                ArrayList<PdInfoV2> list = new ArrayList<>();
                while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
                    list.add(com_baidu_ks_network_PdInfoV2__JSONOBJECTMAPPER.parse(jsonParser));
                }
                objectInstance.list = list;
                return;
            }
            // A non-array value such as JSON null leaves list null.
            objectInstance.list = null;
        }
    }

    @Override // com.bluelinelabs.logansquare.JsonMapper
    public void serialize(GetPdWellPdV1 object, JsonGenerator generator, boolean writeStartAndEnd) throws IOException {
        if (writeStartAndEnd) {
            generator.writeStartObject();
        }
        if (object.base != null) {
            generator.writeStringField("base", object.base);
        }
        // hasMore is a primitive, so it is always written, as false when it was never set.
        generator.writeBooleanField("hasMore", object.hasMore);
        List<PdInfoV2> list = object.list;
        if (list != null) {
            generator.writeFieldName("list");
            generator.writeStartArray();
            for (PdInfoV2 pdInfoV2 : list) {
                // Null entries are skipped, so the written array can be shorter than the list.
                if (pdInfoV2 != null) {
                    com_baidu_ks_network_PdInfoV2__JSONOBJECTMAPPER.serialize(pdInfoV2, generator, true);
                }
            }
            generator.writeEndArray();
        }
        if (writeStartAndEnd) {
            generator.writeEndObject();
        }
    }
}
