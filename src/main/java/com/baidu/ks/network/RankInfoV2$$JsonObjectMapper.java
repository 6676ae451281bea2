/*
 * Maps RankInfoV2 records to and from JSON, including the ranking array, whose elements are
 * handled by the RankItemV2 mapper held in a static field. parse loops over the object's keys and
 * calls parseField for each one; parseField reads the scalars directly and builds the list element
 * by element. serialize writes the strings and the list only when they are non-null, but always
 * writes rankType.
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

public final class RankInfoV2$$JsonObjectMapper extends JsonMapper<RankInfoV2> {
    private static final JsonMapper<RankItemV2> COM_BAIDU_KS_NETWORK_RANKITEMV2__JSONOBJECTMAPPER = LoganSquare.mapperFor(RankItemV2.class);

    @Override
    public RankInfoV2 parse(JsonParser jp) throws IOException {
        RankInfoV2 instance = new RankInfoV2();
        if (jp.getCurrentToken() == null) {
            jp.nextToken();
        }
        if (jp.getCurrentToken() != JsonToken.START_OBJECT) {
            jp.skipChildren();
            return null;
        }
        // Each pass moves to a key and then to its value; after parseField, skipChildren passes
        // over any object or array left unread, such as the value of an unknown key.
        while (jp.nextToken() != JsonToken.END_OBJECT) {
            String fieldName = jp.getCurrentName();
            jp.nextToken();
            parseField(instance, fieldName, jp);
            jp.skipChildren();
        }
        return instance;
    }

    @Override
    public void parseField(RankInfoV2 instance, String fieldName, JsonParser jp) throws IOException {
        if ("id".equals(fieldName)) {
            instance.id = jp.getValueAsString((String)null);
        } else if ("name".equals(fieldName)) {
            instance.name = jp.getValueAsString((String)null);
        } else if ("rankType".equals(fieldName)) {
            // Jackson converts the value to int, so "3" gives 3, and null or a non-numeric string
            // gives 0.
            instance.rankType = jp.getValueAsInt();
        } else if ("ranking".equals(fieldName)) {
            if (jp.getCurrentToken() == JsonToken.START_ARRAY) {
                ArrayList<RankItemV2> list = new ArrayList<RankItemV2>();
                while (jp.nextToken() != JsonToken.END_ARRAY) {
                    // The element mapper does not advance the parser because the current token is
                    // already set; a non-object element such as 5 or null is added to the list as
                    // null.
                    RankItemV2 mappedObject = COM_BAIDU_KS_NETWORK_RANKITEMV2__JSONOBJECTMAPPER.parse(jp);
                    list.add(mappedObject);
                }
                instance.ranking = list;
            } else {
                // A value that is present but not an array, e.g. null, clears the list, while a
                // missing key leaves the empty list the record starts with.
                instance.ranking = null;
            }
        } else if ("type".equals(fieldName)) {
            instance.type = jp.getValueAsString((String)null);
        }
    }

    @Override
    public void serialize(RankInfoV2 object, JsonGenerator jgen, boolean writeStartAndEnd) throws IOException {
        if (writeStartAndEnd) {
            jgen.writeStartObject();
        }
        if (object.id != null) {
            jgen.writeStringField("id", object.id);
        }
        if (object.name != null) {
            jgen.writeStringField("name", object.name);
        }
        // Written even when it is zero, since an int field cannot mark absence.
        jgen.writeNumberField("rankType", object.rankType);
        java.util.List<RankItemV2> list = object.ranking;
        if (list != null) {
            jgen.writeFieldName("ranking");
            jgen.writeStartArray();
            for (RankItemV2 obj : list) {
                if (obj != null) {
                    COM_BAIDU_KS_NETWORK_RANKITEMV2__JSONOBJECTMAPPER.serialize(obj, jgen, true);
                }
            }
            jgen.writeEndArray();
        }
        if (object.type != null) {
            jgen.writeStringField("type", object.type);
        }
        if (writeStartAndEnd) {
            jgen.writeEndObject();
        }
    }
}
