/*
 * Maps SearchRankListV2, which holds only the rankList array, to and from JSON. Each array element
 * is parsed and written by the RankInfoV2 mapper held in a static field, which in turn uses the
 * RankItemV2 mapper for its own ranking list. A single call to parse here therefore reads the
 * whole nested structure in one pass over the token stream.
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

public final class SearchRankListV2$$JsonObjectMapper extends JsonMapper<SearchRankListV2> {
    private static final JsonMapper<RankInfoV2> COM_BAIDU_KS_NETWORK_RANKINFOV2__JSONOBJECTMAPPER = LoganSquare.mapperFor(RankInfoV2.class);

    @Override
    public SearchRankListV2 parse(JsonParser jp) throws IOException {
        SearchRankListV2 instance = new SearchRankListV2();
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
    public void parseField(SearchRankListV2 instance, String fieldName, JsonParser jp) throws IOException {
        if ("rankList".equals(fieldName)) {
            // rankList has no initial value, so it stays null when the key is missing and also
            // becomes null when the value is not an array.
            if (jp.getCurrentToken() == JsonToken.START_ARRAY) {
                ArrayList<RankInfoV2> list = new ArrayList<RankInfoV2>();
                while (jp.nextToken() != JsonToken.END_ARRAY) {
                    // Elements that are not objects come back from the element mapper as null and
                    // are still added, keeping the list's length equal to the array's.
                    RankInfoV2 mappedObject = COM_BAIDU_KS_NETWORK_RANKINFOV2__JSONOBJECTMAPPER.parse(jp);
                    list.add(mappedObject);
                }
                instance.rankList = list;
            } else {
                instance.rankList = null;
            }
        }
    }

    @Override
    public void serialize(SearchRankListV2 object, JsonGenerator jgen, boolean writeStartAndEnd) throws IOException {
        if (writeStartAndEnd) {
            jgen.writeStartObject();
        }
        java.util.List<RankInfoV2> list = object.rankList;
        if (list != null) {
            jgen.writeFieldName("rankList");
            jgen.writeStartArray();
            for (RankInfoV2 obj : list) {
                // Null elements are skipped here, so an empty list is written as [] and a list of
                // only nulls is also written as [].
                if (obj != null) {
                    COM_BAIDU_KS_NETWORK_RANKINFOV2__JSONOBJECTMAPPER.serialize(obj, jgen, true);
                }
            }
            jgen.writeEndArray();
        }
        if (writeStartAndEnd) {
            jgen.writeEndObject();
        }
    }
}
