/*
 * Reads and writes a GetPdDetailV2 response whose two keys, detail and pdList, hold nested
 * objects. parse loops over the keys and lets parseField send each value to the PdDetailV2 or
 * PdV2WellPdList mapper. serialize writes detail first, then pdList, each only when non-null.
 */
package com.baidu.ks.network;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class GetPdDetailV2$$JsonObjectMapper extends JsonMapper<GetPdDetailV2> {
    /**
     * Both nested mappers are looked up once when the class loads and shared by all calls.
     */
    private static final JsonMapper<PdV2WellPdList> com_baidu_ks_network_PdV2WellPdList__JSONOBJECTMAPPER = LoganSquare.mapperFor(PdV2WellPdList.class);
    private static final JsonMapper<PdDetailV2> com_baidu_ks_network_PdDetailV2__JSONOBJECTMAPPER = LoganSquare.mapperFor(PdDetailV2.class);

    @Override // com.bluelinelabs.logansquare.JsonMapper
    public GetPdDetailV2 parse(JsonParser jsonParser) throws IOException {
        GetPdDetailV2 instance = new GetPdDetailV2();
        // A parser not yet read is advanced onto its first token. One already on a value is used
        // as is.
        if (jsonParser.getCurrentToken() == null) {
            jsonParser.nextToken();
        }
        if (jsonParser.getCurrentToken() == JsonToken.START_OBJECT) {
            while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
                String fieldName = jsonParser.getCurrentName();
                jsonParser.nextToken();
                parseField(instance, fieldName, jsonParser);
                // Skips whatever a key's value still holds after parseField, which covers unknown
                // keys with nested content.
                jsonParser.skipChildren();
            }
            return instance;
        }
        jsonParser.skipChildren();
        // A value that is not an object, such as JSON null, is consumed and yields null.
        return null;
    }

    @Override // com.bluelinelabs.logansquare.JsonMapper
    public void parseField(GetPdDetailV2 objectInstance, String fieldName, JsonParser jsonParser) throws IOException {
        // A nested mapper returns null for a non-object value, so "detail":null leaves detail
        // null.
        if ("detail".equals(fieldName)) {
            objectInstance.detail = com_baidu_ks_network_PdDetailV2__JSONOBJECTMAPPER.parse(jsonParser);
        } else if ("pdList".equals(fieldName)) {
            objectInstance.pdList = com_baidu_ks_network_PdV2WellPdList__JSONOBJECTMAPPER.parse(jsonParser);
        }
    }

    @Override // com.bluelinelabs.logansquare.JsonMapper
    public void serialize(GetPdDetailV2 object, JsonGenerator generator, boolean writeStartAndEnd) throws IOException {
        if (writeStartAndEnd) {
            generator.writeStartObject();
        }
        if (object.detail != null) {
            generator.writeFieldName("detail");
            // Passing true makes the nested mapper open and close its own object after the field
            // name.
            com_baidu_ks_network_PdDetailV2__JSONOBJECTMAPPER.serialize(object.detail, generator, true);
        }
        if (object.pdList != null) {
            generator.writeFieldName("pdList");
            com_baidu_ks_network_PdV2WellPdList__JSONOBJECTMAPPER.serialize(object.pdList, generator, true);
        }
        if (writeStartAndEnd) {
            generator.writeEndObject();
        }
    }
}
