/*
 * Maps RankItemV2 records to and from JSON, delegating the nested itemPd and itemQuery objects to
 * static mappers for RankItemPdV2 and RankItemQueryV2, which are obtained from LoganSquare when
 * the class loads. parseField fills the string list hintLine, the two nested objects, two ints and
 * two strings. serialize writes them back in alphabetical key order, leaving out null references
 * but always writing both ints. The RankInfoV2 mapper calls this one for each element of its
 * ranking array.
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

public final class RankItemV2$$JsonObjectMapper extends JsonMapper<RankItemV2> {
    private static final JsonMapper<RankItemQueryV2> COM_BAIDU_KS_NETWORK_RANKITEMQUERYV2__JSONOBJECTMAPPER = LoganSquare.mapperFor(RankItemQueryV2.class);
    private static final JsonMapper<RankItemPdV2> COM_BAIDU_KS_NETWORK_RANKITEMPDV2__JSONOBJECTMAPPER = LoganSquare.mapperFor(RankItemPdV2.class);

    @Override
    public RankItemV2 parse(JsonParser jp) throws IOException {
        RankItemV2 instance = new RankItemV2();
        if (jp.getCurrentToken() == null) {
            jp.nextToken();
        }
        if (jp.getCurrentToken() != JsonToken.START_OBJECT) {
            jp.skipChildren();
            return null;
        }
        while (jp.nextToken() != JsonToken.END_OBJECT) {
            String fieldName = jp.getCurrentName();
            jp.nextToken();
            parseField(instance, fieldName, jp);
            jp.skipChildren();
        }
        return instance;
    }

    @Override
    public void parseField(RankItemV2 instance, String fieldName, JsonParser jp) throws IOException {
        if ("hintLine".equals(fieldName)) {
            if (jp.getCurrentToken() == JsonToken.START_ARRAY) {
                ArrayList<String> list = new ArrayList<String>();
                // Each element is read as text, so ["a", 2, null] becomes "a", "2" and null.
                while (jp.nextToken() != JsonToken.END_ARRAY) {
                    String mappedObject = jp.getValueAsString(null);
                    list.add(mappedObject);
                }
                instance.hintLine = list;
            } else {
                // A non-array value such as null replaces the default empty list with null; a
                // missing key keeps the empty list.
                instance.hintLine = null;
            }
        } else if ("id".equals(fieldName)) {
            instance.id = jp.getValueAsString((String)null);
        } else if ("itemPd".equals(fieldName)) {
            // The nested parse starts on the value token. For JSON null it returns null without
            // reading further, and for an object it stops on the closing brace, which the caller's
            // skipChildren leaves in place.
            instance.itemPd = COM_BAIDU_KS_NETWORK_RANKITEMPDV2__JSONOBJECTMAPPER.parse(jp);
        } else if ("itemQuery".equals(fieldName)) {
            instance.itemQuery = COM_BAIDU_KS_NETWORK_RANKITEMQUERYV2__JSONOBJECTMAPPER.parse(jp);
        } else if ("rankCompare".equals(fieldName)) {
            // Null or non-numeric values become 0 under Jackson's int conversion.
            instance.rankCompare = jp.getValueAsInt();
        } else if ("rankOrder".equals(fieldName)) {
            instance.rankOrder = jp.getValueAsInt();
        } else if ("type".equals(fieldName)) {
            instance.type = jp.getValueAsString((String)null);
        }
    }

    @Override
    public void serialize(RankItemV2 object, JsonGenerator jgen, boolean writeStartAndEnd) throws IOException {
        if (writeStartAndEnd) {
            jgen.writeStartObject();
        }
        java.util.List<String> list = object.hintLine;
        if (list != null) {
            jgen.writeFieldName("hintLine");
            jgen.writeStartArray();
            for (String obj : list) {
                // Null list entries are dropped, so a list of ["a", null] is written as ["a"].
                if (obj != null) {
                    jgen.writeString(obj);
                }
            }
            jgen.writeEndArray();
        }
        if (object.id != null) {
            jgen.writeStringField("id", object.id);
        }
        if (object.itemPd != null) {
            jgen.writeFieldName("itemPd");
            // The nested mapper is told to write its own braces because the key has just been
            // written and a complete object must follow.
            COM_BAIDU_KS_NETWORK_RANKITEMPDV2__JSONOBJECTMAPPER.serialize(object.itemPd, jgen, true);
        }
        if (object.itemQuery != null) {
            jgen.writeFieldName("itemQuery");
            COM_BAIDU_KS_NETWORK_RANKITEMQUERYV2__JSONOBJECTMAPPER.serialize(object.itemQuery, jgen, true);
        }
        jgen.writeNumberField("rankCompare", object.rankCompare);
        jgen.writeNumberField("rankOrder", object.rankOrder);
        if (object.type != null) {
            jgen.writeStringField("type", object.type);
        }
        if (writeStartAndEnd) {
            jgen.writeEndObject();
        }
    }
}
