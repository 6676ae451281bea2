/*
 * Maps ShortVideoFeedV1WellPd: base, id and type strings, a hasMore flag and a list of
 * PdAbstractV2 items parsed and written one by one through the PdAbstractV2 mapper. parse checks
 * for an object and routes each member through parseField, then skips any nested value it left;
 * serialize writes non-null strings, always writes hasMore and writes the list as an array when it
 * is not null.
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

public final class ShortVideoFeedV1WellPd$$JsonObjectMapper extends JsonMapper<ShortVideoFeedV1WellPd> {

    /**
     * Resolved once at class load; used for every list element in both directions.
     */
    private static final JsonMapper<PdAbstractV2> PD_ABSTRACT_V2_MAPPER = LoganSquare.mapperFor(PdAbstractV2.class);

    @Override
    public ShortVideoFeedV1WellPd parse(JsonParser jsonParser) throws IOException {
        ShortVideoFeedV1WellPd obj = new ShortVideoFeedV1WellPd();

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

            parseField(obj, fieldName, jsonParser);

            jsonParser.skipChildren();
        }

        return obj;
    }

    @Override
    public void parseField(ShortVideoFeedV1WellPd obj, String fieldName, JsonParser jsonParser) throws IOException {
        if ("base".equals(fieldName)) {
            obj.base = jsonParser.getValueAsString((String) null);
        } else if ("hasMore".equals(fieldName)) {
            // Values that can't be read as a boolean give false, which is also the field's
            // default.
            obj.hasMore = jsonParser.getValueAsBoolean();
        } else if ("id".equals(fieldName)) {
            obj.id = jsonParser.getValueAsString((String) null);
        } else if ("list".equals(fieldName)) {
            // A null or non-array value sets list to null, replacing the empty list the class
            // starts with; serialize then omits the key.
            if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
                List<PdAbstractV2> list = new ArrayList<PdAbstractV2>();
                // Each element is handed to the item mapper with the parser on the element's first
                // token; whatever it returns, null included, is added.
                while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
                    list.add(PD_ABSTRACT_V2_MAPPER.parse(jsonParser));
                }
                obj.list = list;
            } else {
                obj.list = null;
            }
        } else if ("type".equals(fieldName)) {
            obj.type = jsonParser.getValueAsString((String) null);
        }
    }

    @Override
    public void serialize(ShortVideoFeedV1WellPd obj, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject();
        }

        if (obj.base != null) {
            jsonGenerator.writeStringField("base", obj.base);
        }

        // Always written, so a missing hasMore comes back as false.
        jsonGenerator.writeBooleanField("hasMore", obj.hasMore);

        if (obj.id != null) {
            jsonGenerator.writeStringField("id", obj.id);
        }

        java.util.List<com.baidu.ks.network.PdAbstractV2> llist = obj.list;
        if (llist != null) {
            jsonGenerator.writeFieldName("list");
            jsonGenerator.writeStartArray();
            for (com.baidu.ks.network.PdAbstractV2 listItem : llist) {
                // Null elements are left out, so a list of three with one null writes an array of
                // two.
                if (listItem != null) {
                    PD_ABSTRACT_V2_MAPPER.serialize(listItem, jsonGenerator, true);
                }
            }
            jsonGenerator.writeEndArray();
        }

        if (obj.type != null) {
            jsonGenerator.writeStringField("type", obj.type);
        }

        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject();
        }
    }
}
