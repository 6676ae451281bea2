/*
 * Converts between JSON and SearchSugV1, whose only data is the sug string list. parse walks an
 * object's members, hands each value to parseField, then skips whatever parseField left unread;
 * serialize writes the list back, optionally inside its own braces.
 */
package com.baidu.ks.network;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class SearchSugV1$$JsonObjectMapper extends JsonMapper<SearchSugV1> {

    @Override
    public SearchSugV1 parse(JsonParser jsonParser) throws IOException {
        SearchSugV1 obj = new SearchSugV1();

        // A fresh parser has no current token yet, so it is advanced once; a parser a caller
        // already placed on the value keeps its place.
        if (jsonParser.getCurrentToken() == null) {
            jsonParser.nextToken();
        }

        // Anything but an object yields null; skipChildren consumes an array whole so the caller's
        // parser stays in step.
        if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
            jsonParser.skipChildren();
            return null;
        }

        while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
            String fieldName = jsonParser.getCurrentName();
            jsonParser.nextToken();

            parseField(obj, fieldName, jsonParser);

            // After the sug array is read the parser sits on its END_ARRAY and this does nothing;
            // an unknown member holding an object or array is skipped here instead.
            jsonParser.skipChildren();
        }

        return obj;
    }

    @Override
    public void parseField(SearchSugV1 obj, String fieldName, JsonParser jsonParser) throws IOException {
        if ("sug".equals(fieldName)) {
            if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
                List<String> list = new ArrayList<String>();
                while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
                    list.add(jsonParser.getValueAsString((String) null));
                }
                obj.sug = list;
            } else {
                obj.sug = null;
            }
        }
    }

    @Override
    public void serialize(SearchSugV1 obj, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject();
        }

        java.util.List<String> lsug = obj.sug;
        if (lsug != null) {
            jsonGenerator.writeFieldName("sug");
            jsonGenerator.writeStartArray();
            for (java.lang.String sugItem : lsug) {
                // Null entries are dropped, so ["a", null] parses to two entries but writes back
                // as ["a"].
                if (sugItem != null) {
                    jsonGenerator.writeString(sugItem);
                }
            }
            jsonGenerator.writeEndArray();
        }

        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject();
        }
    }
}
