/*
 * Maps RankItemQueryV2 records, which hold four string fields, to and from JSON. parse confirms
 * that the value is an object and passes each key with its value to parseField, which sets id,
 * originQuery, query or type and ignores any other key. serialize mirrors this, writing each field
 * that is non-null.
 */
package com.baidu.ks.network;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class RankItemQueryV2$$JsonObjectMapper extends JsonMapper<RankItemQueryV2> {
    @Override
    public RankItemQueryV2 parse(JsonParser jp) throws IOException {
        RankItemQueryV2 instance = new RankItemQueryV2();
        if (jp.getCurrentToken() == null) {
            jp.nextToken();
        }
        if (jp.getCurrentToken() != JsonToken.START_OBJECT) {
            jp.skipChildren();
            return null;
        }
        // The first nextToken lands on a key and the second on its value; skipChildren afterwards
        // steps past a nested value of an ignored key, so the loop ends on this object's own
        // closing brace.
        while (jp.nextToken() != JsonToken.END_OBJECT) {
            String fieldName = jp.getCurrentName();
            jp.nextToken();
            parseField(instance, fieldName, jp);
            jp.skipChildren();
        }
        return instance;
    }

    @Override
    public void parseField(RankItemQueryV2 instance, String fieldName, JsonParser jp) throws IOException {
        if ("id".equals(fieldName)) {
            instance.id = jp.getValueAsString((String)null);
        } else if ("originQuery".equals(fieldName)) {
            instance.originQuery = jp.getValueAsString((String)null);
        } else if ("query".equals(fieldName)) {
            instance.query = jp.getValueAsString((String)null);
        } else if ("type".equals(fieldName)) {
            instance.type = jp.getValueAsString((String)null);
        }
    }

    @Override
    public void serialize(RankItemQueryV2 object, JsonGenerator jgen, boolean writeStartAndEnd) throws IOException {
        if (writeStartAndEnd) {
            jgen.writeStartObject();
        }
        if (object.id != null) {
            jgen.writeStringField("id", object.id);
        }
        if (object.originQuery != null) {
            jgen.writeStringField("originQuery", object.originQuery);
        }
        // A null field is left out rather than written as JSON null, so reading the output back
        // leaves that field null either way.
        if (object.query != null) {
            jgen.writeStringField("query", object.query);
        }
        if (object.type != null) {
            jgen.writeStringField("type", object.type);
        }
        if (writeStartAndEnd) {
            jgen.writeEndObject();
        }
    }
}
