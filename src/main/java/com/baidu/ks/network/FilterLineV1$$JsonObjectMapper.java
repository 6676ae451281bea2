/*
 * Maps FilterLineV1 to and from JSON, including a keyItemList array whose elements go through the
 * shared SelectFilterItemV1 mapper. parse walks the object's keys and lets parseField fill each
 * field. The array branch reads elements until END_ARRAY, so the parser ends on the array's last
 * token and the caller's skipChildren has nothing left to skip. serialize writes id, keyItemList,
 * keyName and type in that order.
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

public final class FilterLineV1$$JsonObjectMapper extends JsonMapper<FilterLineV1> {
    /**
     * Fetched once at class load and shared by every parse and serialize call for the list
     * elements.
     */
    private static final JsonMapper<SelectFilterItemV1> com_baidu_ks_network_SelectFilterItemV1__JSONOBJECTMAPPER = LoganSquare.mapperFor(SelectFilterItemV1.class);

    @Override // com.bluelinelabs.logansquare.JsonMapper
    public FilterLineV1 parse(JsonParser jsonParser) throws IOException {
        FilterLineV1 instance = new FilterLineV1();
        // A parser with no current token has not started, so it is moved onto the first token.
        if (jsonParser.getCurrentToken() == null) {
            jsonParser.nextToken();
        }
        if (jsonParser.getCurrentToken() == JsonToken.START_OBJECT) {
            while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
                String fieldName = jsonParser.getCurrentName();
                jsonParser.nextToken();
                parseField(instance, fieldName, jsonParser);
                // Skips nested values left unread, such as those under unknown keys.
                jsonParser.skipChildren();
            }
            return instance;
        }
        jsonParser.skipChildren();
        // Anything but an object, JSON null included, yields null.
        return null;
    }

    @Override // com.bluelinelabs.logansquare.JsonMapper
    public void parseField(FilterLineV1 objectInstance, String fieldName, JsonParser jsonParser) throws IOException {
        if ("id".equals(fieldName)) {
            objectInstance.id = jsonParser.getValueAsString((String) null);
        } else if ("keyItemList".equals(fieldName)) {
            // Each element is handed to the item mapper while the parser sits on it. A JSON null
            // element makes that mapper return null, so [{...}, null] gives a two-entry list whose
            // second entry is null.
            if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
                ArrayList<SelectFilterItemV1> list = new ArrayList<>();
                while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
                    list.add(com_baidu_ks_network_SelectFilterItemV1__JSONOBJECTMAPPER.parse(jsonParser));
                }
                objectInstance.keyItemList = list;
                return;
            }
            // A JSON null or any non-array value sets the list to null, replacing the empty list
            // from the field initializer.
            objectInstance.keyItemList = null;
        } else if ("keyName".equals(fieldName)) {
            objectInstance.keyName = jsonParser.getValueAsString((String) null);
        } else if ("type".equals(fieldName)) {
            objectInstance.type = jsonParser.getValueAsString((String) null);
        }
    }

    @Override // com.bluelinelabs.logansquare.JsonMapper
    public void serialize(FilterLineV1 object, JsonGenerator generator, boolean writeStartAndEnd) throws IOException {
        if (writeStartAndEnd) {
            generator.writeStartObject();
        }
        if (object.id != null) {
            generator.writeStringField("id", object.id);
        }
        // A null list omits the key, while an empty list writes "keyItemList":[].
        List<SelectFilterItemV1> list = object.keyItemList;
        if (list != null) {
            generator.writeFieldName("keyItemList");
            generator.writeStartArray();
            for (SelectFilterItemV1 selectFilterItemV1 : list) {
                // Null entries are dropped, so a list holding one item and one null writes a
                // one-element array.
                if (selectFilterItemV1 != null) {
                    com_baidu_ks_network_SelectFilterItemV1__JSONOBJECTMAPPER.serialize(selectFilterItemV1, generator, true);
                }
            }
            generator.writeEndArray();
        }
        if (object.keyName != null) {
            generator.writeStringField("keyName", object.keyName);
        }
        if (object.type != null) {
            generator.writeStringField("type", object.type);
        }
        if (writeStartAndEnd) {
            generator.writeEndObject();
        }
    }
}
