/*
 * Converts ModuleItemV2 to and from JSON and delegates each element of the moduleList array to the
 * MovieItemV2 mapper. parse and parseField follow the key-by-key loop shared by these mappers. The
 * array branch consumes all of its own tokens, so the skipChildren after it has nothing left to
 * skip. serialize mirrors parseField's key order and drops null values.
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

public final class ModuleItemV2$$JsonObjectMapper
        extends
            JsonMapper<ModuleItemV2> {
    /**
     * Looked up once when the class initializes, then reused for every element.
     */
    private static final JsonMapper<MovieItemV2> COM_BAIDU_KS_NETWORK_MOVIEITEMV2__JSONOBJECTMAPPER = LoganSquare.mapperFor(MovieItemV2.class);

    public ModuleItemV2 parse(JsonParser jsonParser) throws IOException {
        ModuleItemV2 object = new ModuleItemV2();
        if (jsonParser.getCurrentToken() == null) {
            jsonParser.nextToken();
        }
        if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
            jsonParser.skipChildren();
            return null;
        }
        while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
            String fieldName = jsonParser.getCurrentName();
            jsonParser.nextToken();
            parseField(object, fieldName, jsonParser);
            jsonParser.skipChildren();
        }
        return object;
    }

    public void parseField(ModuleItemV2 object, String fieldName, JsonParser jsonParser) throws IOException {
        if ("id".equals(fieldName)) {
            object.id = jsonParser.getValueAsString((String) null);
        } else if ("moduleList".equals(fieldName)) {
            if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
                ArrayList<MovieItemV2> collection0 = new ArrayList<MovieItemV2>();
                // Each nextToken lands on an element's first token. The nested parse consumes the
                // element up to its END_OBJECT and returns null for a non-object element, so
                // [{...}, null] gives a two-entry list whose second entry is null.
                while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
                    collection0.add(COM_BAIDU_KS_NETWORK_MOVIEITEMV2__JSONOBJECTMAPPER.parse(jsonParser));
                }
                object.moduleList = collection0;
            } else {
                // A non-array value, JSON null included, replaces ModuleItemV2's default empty
                // list with null.
                object.moduleList = null;
            }
        } else if ("moduleName".equals(fieldName)) {
            object.moduleName = jsonParser.getValueAsString((String) null);
        } else if ("type".equals(fieldName)) {
            object.type = jsonParser.getValueAsString((String) null);
        }
    }

    public void serialize(ModuleItemV2 object, JsonGenerator jsonGenerator, boolean writeStartAndEnd)
            throws IOException {
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject();
        }
        if (object.id != null) {
            jsonGenerator.writeStringField("id", object.id);
        }
        // A null list omits the key entirely, while an empty list writes "moduleList":[].
        List<MovieItemV2> lcoll0 = object.moduleList;
        if (lcoll0 != null) {
            jsonGenerator.writeFieldName("moduleList");
            jsonGenerator.writeStartArray();
            for (MovieItemV2 lcoll0_item : lcoll0) {
                // Null entries are dropped, so the two-entry list above writes back as a
                // one-element array.
                if (lcoll0_item != null) {
                    COM_BAIDU_KS_NETWORK_MOVIEITEMV2__JSONOBJECTMAPPER.serialize(lcoll0_item, jsonGenerator, true);
                }
            }
            jsonGenerator.writeEndArray();
        }
        if (object.moduleName != null) {
            jsonGenerator.writeStringField("moduleName", object.moduleName);
        }
        if (object.type != null) {
            jsonGenerator.writeStringField("type", object.type);
        }
        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject();
        }
    }
}
