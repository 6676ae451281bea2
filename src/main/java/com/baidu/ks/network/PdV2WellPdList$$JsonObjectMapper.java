/*
 * Reads and writes PdV2WellPdList as JSON with Jackson's streaming API. Each element of the list
 * key is handed to the PdInfoV2 mapper. parse walks one object and passes each key, positioned on
 * its value, to parseField. serialize writes the fields in the same key order, omitting null
 * strings and a null list.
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

public final class PdV2WellPdList$$JsonObjectMapper extends JsonMapper<PdV2WellPdList> {

    /**
     * Resolved once when the class loads and shared by every call, for both parsing and writing
     * the list elements.
     */
    private static final JsonMapper<PdInfoV2> COM_BAIDU_KS_NETWORK_PDINFOV2__JSONOBJECTMAPPER = LoganSquare.mapperFor(PdInfoV2.class);

    @Override
    public PdV2WellPdList parse(JsonParser jsonParser) throws IOException {
        PdV2WellPdList instance = new PdV2WellPdList();
        // Advances only a fresh parser. When an outer mapper calls this, the parser already sits
        // on the value's first token.
        if (jsonParser.getCurrentToken() == null) {
            jsonParser.nextToken();
        }
        // A non-object value such as JSON null or an array is skipped and yields null, not an
        // empty list holder.
        if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
            jsonParser.skipChildren();
            return null;
        }
        while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
            String fieldName = jsonParser.getCurrentName();
            // Moves from the key to its value before dispatching.
            jsonParser.nextToken();
            parseField(instance, fieldName, jsonParser);
            // Steps over any value parseField didn't read, such as an unknown key holding an
            // array. After a consumed array the parser is on its end token, so this does nothing.
            jsonParser.skipChildren();
        }
        return instance;
    }

    @Override
    public void parseField(PdV2WellPdList instance, String fieldName, JsonParser jsonParser)
            throws IOException {
        if ("base".equals(fieldName)) {
            // JSON null or an object gives null. Scalars come back as text, so true becomes
            // "true".
            instance.base = jsonParser.getValueAsString((String) null);
        } else if ("hasMore".equals(fieldName)) {
            // A missing key leaves the default false.
            instance.hasMore = jsonParser.getValueAsBoolean();
        } else if ("id".equals(fieldName)) {
            instance.id = jsonParser.getValueAsString((String) null);
        } else if ("label".equals(fieldName)) {
            instance.label = jsonParser.getValueAsString((String) null);
        } else if ("list".equals(fieldName)) {
            if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
                ArrayList<PdInfoV2> array = new ArrayList<PdInfoV2>();
                while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
                    // A null or non-object element yields null from the element mapper and is
                    // stored as a null entry.
                    array.add(COM_BAIDU_KS_NETWORK_PDINFOV2__JSONOBJECTMAPPER.parse(jsonParser));
                }
                instance.list = array;
            } else {
                // A non-array value, JSON null included, sets list to null, replacing the empty
                // default. An absent key keeps the default.
                instance.list = null;
            }
        } else if ("type".equals(fieldName)) {
            instance.type = jsonParser.getValueAsString((String) null);
        }
    }

    @Override
    public void serialize(PdV2WellPdList object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject();
        }

        if (object.base != null) {
            jsonGenerator.writeStringField("base", object.base);
        }
        // hasMore is written even when false, since a primitive can't be null.
        jsonGenerator.writeBooleanField("hasMore", object.hasMore);
        if (object.id != null) {
            jsonGenerator.writeStringField("id", object.id);
        }
        if (object.label != null) {
            jsonGenerator.writeStringField("label", object.label);
        }
        List<PdInfoV2> lklist = object.list;
        if (lklist != null) {
            jsonGenerator.writeFieldName("list");
            jsonGenerator.writeStartArray();
            for (PdInfoV2 lkElement : lklist) {
                // Null entries are skipped, so a parsed list with one null entry comes back one
                // element shorter when written.
                if (lkElement != null) {
                    COM_BAIDU_KS_NETWORK_PDINFOV2__JSONOBJECTMAPPER.serialize(lkElement, jsonGenerator, true);
                }
            }
            jsonGenerator.writeEndArray();
        }
        if (object.type != null) {
            jsonGenerator.writeStringField("type", object.type);
        }
        // When writeStartAndEnd is false, the caller has already opened the surrounding object and
        // will close it.
        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject();
        }
    }
}
