/*
 * Converts HomePdLoadMoreV4 to and from JSON. The object holds a base string, a hasMore flag and a
 * pdList array, and each array element goes to the shared HomePdV4 mapper. parse hands every key
 * of one object to parseField. serialize always writes hasMore, and writes base and pdList only
 * when they are not null.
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

public final class HomePdLoadMoreV4$$JsonObjectMapper extends JsonMapper<HomePdLoadMoreV4> {
    /**
     * Fetched once at class load and shared by list parsing and list writing.
     */
    private static final JsonMapper<HomePdV4> COM_BAIDU_KS_NETWORK_HOMEPDV4__JSONOBJECTMAPPER = LoganSquare.mapperFor(HomePdV4.class);

    @Override
    public HomePdLoadMoreV4 parse(JsonParser jsonParser) throws IOException {
        HomePdLoadMoreV4 instance = new HomePdLoadMoreV4();
        // Moves an unread parser onto its first token.
        if (jsonParser.getCurrentToken() == null) {
            jsonParser.nextToken();
        }
        // A value that is not an object, such as JSON null, gives null instead of an empty
        // instance.
        if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
            jsonParser.skipChildren();
            return null;
        }
        while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
            String fieldName = jsonParser.getCurrentName();
            jsonParser.nextToken();
            parseField(instance, fieldName, jsonParser);
            // Skips nested values under unknown keys. After pdList the parser already rests on the
            // closing bracket, so nothing more is skipped.
            jsonParser.skipChildren();
        }
        return instance;
    }

    @Override
    public void parseField(HomePdLoadMoreV4 instance, String fieldName, JsonParser jsonParser) throws IOException {
        if ("base".equals(fieldName)) {
            instance.base = jsonParser.getValueAsString((String) null);
        } else if ("hasMore".equals(fieldName)) {
            instance.hasMore = jsonParser.getValueAsBoolean();
        } else if ("pdList".equals(fieldName)) {
            // pdList becomes null when the value is not an array, for example JSON null; an empty
            // array gives an empty list.
            if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
                List<HomePdV4> collection = new ArrayList<>();
                while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
                    // Each element is parsed as a full HomePdV4 object, so its nested author and
                    // video list are read here too. A null element is added as null.
                    collection.add(COM_BAIDU_KS_NETWORK_HOMEPDV4__JSONOBJECTMAPPER.parse(jsonParser));
                }
                instance.pdList = collection;
                return;
            }
            instance.pdList = null;
        }
    }

    @Override
    public void serialize(HomePdLoadMoreV4 instance, JsonGenerator generator, boolean writeStartAndEnd) throws IOException {
        if (writeStartAndEnd) {
            generator.writeStartObject();
        }
        if (instance.base != null) {
            generator.writeStringField("base", instance.base);
        }
        generator.writeBooleanField("hasMore", instance.hasMore);
        List<HomePdV4> list = instance.pdList;
        if (list != null) {
            generator.writeFieldName("pdList");
            generator.writeStartArray();
            for (HomePdV4 item : list) {
                // Null entries are dropped from the output, so the written array can be shorter
                // than the list.
                if (item != null) {
                    COM_BAIDU_KS_NETWORK_HOMEPDV4__JSONOBJECTMAPPER.serialize(item, generator, true);
                }
            }
            generator.writeEndArray();
        }
        if (writeStartAndEnd) {
            generator.writeEndObject();
        }
    }
}
