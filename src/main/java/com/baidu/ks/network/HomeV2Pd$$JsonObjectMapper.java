/*
 * Reads and writes HomeV2Pd JSON objects: four strings, one boolean and an array of PdDetailV2
 * items, each parsed and written by the shared PdDetailV2 mapper. parse loops over the object's
 * keys and lets parseField fill one field per key, then skips any value left unread. serialize
 * writes the same keys back in the same order.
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

public final class HomeV2Pd$$JsonObjectMapper extends JsonMapper<HomeV2Pd> {
    private static final JsonMapper<PdDetailV2> COM_BAIDU_KS_NETWORK_PDDETAILV2__JSONOBJECTMAPPER = LoganSquare.mapperFor(PdDetailV2.class);

    @Override
    public HomeV2Pd parse(JsonParser jsonParser) throws IOException {
        HomeV2Pd instance = new HomeV2Pd();
        if (jsonParser.getCurrentToken() == null) {
            jsonParser.nextToken();
        }
        // A non-object value, JSON null included, makes parse return null instead of an empty
        // HomeV2Pd.
        if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
            jsonParser.skipChildren();
            return null;
        }
        while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
            String fieldName = jsonParser.getCurrentName();
            jsonParser.nextToken();
            parseField(instance, fieldName, jsonParser);
            jsonParser.skipChildren();
        }
        return instance;
    }

    @Override
    public void parseField(HomeV2Pd instance, String fieldName, JsonParser jsonParser) throws IOException {
        if ("base".equals(fieldName)) {
            instance.base = jsonParser.getValueAsString(null);
        } else if ("hasMore".equals(fieldName)) {
            // A JSON true gives true; JSON null gives false, and a missing key leaves the field at
            // its default false.
            instance.hasMore = jsonParser.getValueAsBoolean();
        } else if ("id".equals(fieldName)) {
            instance.id = jsonParser.getValueAsString(null);
        } else if ("label".equals(fieldName)) {
            instance.label = jsonParser.getValueAsString(null);
        } else if ("list".equals(fieldName)) {
            // Any value other than an array, JSON null included, sets list to null and replaces
            // the empty list the field starts with. A missing key keeps that empty list.
            if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
                List<PdDetailV2> collection1 = new ArrayList<PdDetailV2>();
                while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
                    // A null element comes back from parse as null and is still added, so [null,
                    // {}] gives a list of two entries whose first entry is null.
                    PdDetailV2 item1 = COM_BAIDU_KS_NETWORK_PDDETAILV2__JSONOBJECTMAPPER.parse(jsonParser);
                    collection1.add(item1);
                }
                instance.list = collection1;
            } else {
                instance.list = null;
            }
        } else if ("type".equals(fieldName)) {
            instance.type = jsonParser.getValueAsString(null);
        }
    }

    @Override
    public void serialize(HomeV2Pd object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject();
        }
        if (object.base != null) {
            jsonGenerator.writeStringField("base", object.base);
        }
        // hasMore is a primitive, so it is always written, as false when the input never set it.
        jsonGenerator.writeBooleanField("hasMore", object.hasMore);
        if (object.id != null) {
            jsonGenerator.writeStringField("id", object.id);
        }
        if (object.label != null) {
            jsonGenerator.writeStringField("label", object.label);
        }
        // An empty list is written as an empty array. Null entries are dropped, so a list holding
        // [null, item] is written as a one-element array.
        List<PdDetailV2> collection = object.list;
        if (collection != null) {
            jsonGenerator.writeFieldName("list");
            jsonGenerator.writeStartArray();
            for (PdDetailV2 obj1 : collection) {
                if (obj1 != null) {
                    COM_BAIDU_KS_NETWORK_PDDETAILV2__JSONOBJECTMAPPER.serialize(obj1, jsonGenerator, true);
                }
            }
            jsonGenerator.writeEndArray();
        }
        if (object.type != null) {
            jsonGenerator.writeStringField("type", object.type);
        }
        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject();
        }
    }
}
