/*
 * Maps GenShortUrlV1 to and from JSON. Its only key is shortUrlList, an array of objects that the
 * shared ShortUrlItem mapper handles one by one. parse loops over the keys and lets parseField
 * build the list, and serialize writes the list as an array when it is not null.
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

public final class GenShortUrlV1$$JsonObjectMapper extends JsonMapper<GenShortUrlV1> {
    /**
     * Resolved once at class load and used for every list element in both directions.
     */
    private static final JsonMapper<ShortUrlItem> COM_BAIDU_KS_NETWORK_SHORTURLITEM__JSONOBJECTMAPPER = LoganSquare.mapperFor(ShortUrlItem.class);

    @Override
    public GenShortUrlV1 parse(JsonParser jsonParser) throws IOException {
        GenShortUrlV1 instance = new GenShortUrlV1();
        // An unread parser is moved onto its first token before the object check.
        if (jsonParser.getCurrentToken() == null) {
            jsonParser.nextToken();
        }
        // Input that is not an object returns null, and an array in its place is skipped whole.
        if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
            jsonParser.skipChildren();
            return null;
        }
        while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
            String fieldName = jsonParser.getCurrentName();
            jsonParser.nextToken();
            parseField(instance, fieldName, jsonParser);
            // After the list branch the parser already sits on the array's closing token, so this
            // step only acts for unknown keys that hold objects or arrays.
            jsonParser.skipChildren();
        }
        return instance;
    }

    @Override
    public void parseField(GenShortUrlV1 instance, String fieldName, JsonParser jsonParser) throws IOException {
        if ("shortUrlList".equals(fieldName)) {
            // Any value that is not an array, such as null or a single object, sets the list to
            // null rather than to an empty list.
            if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
                List<ShortUrlItem> collection = new ArrayList<>();
                // Each step moves onto an element's first token. An element that is JSON null
                // parses to null and is still added to the list.
                while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
                    collection.add(COM_BAIDU_KS_NETWORK_SHORTURLITEM__JSONOBJECTMAPPER.parse(jsonParser));
                }
                instance.shortUrlList = collection;
                return;
            }
            instance.shortUrlList = null;
        }
    }

    @Override
    public void serialize(GenShortUrlV1 instance, JsonGenerator generator, boolean writeStartAndEnd) throws IOException {
        if (writeStartAndEnd) {
            generator.writeStartObject();
        }
        List<ShortUrlItem> list = instance.shortUrlList;
        if (list != null) {
            generator.writeFieldName("shortUrlList");
            generator.writeStartArray();
            for (ShortUrlItem item : list) {
                // Null elements are skipped, so a list [a, null, b] is written as an array of two
                // objects.
                if (item != null) {
                    COM_BAIDU_KS_NETWORK_SHORTURLITEM__JSONOBJECTMAPPER.serialize(item, generator, true);
                }
            }
            generator.writeEndArray();
        }
        if (writeStartAndEnd) {
            generator.writeEndObject();
        }
    }
}
