/*
 * Converts HomeV4 to and from JSON: two strings, a boolean, an int, a nested HomePersonalInfoV4
 * object, and two arrays whose elements go through the ChannelV1 and HomePdV4 mappers. parse
 * accepts the keys in whatever order they arrive and hands each value to parseField. serialize
 * writes the fields back in a fixed alphabetical key order. The three nested mappers are static,
 * looked up once and shared by every call.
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

public final class HomeV4$$JsonObjectMapper extends JsonMapper<HomeV4> {
    private static final JsonMapper<ChannelV1> COM_BAIDU_KS_NETWORK_CHANNELV1__JSONOBJECTMAPPER = LoganSquare.mapperFor(ChannelV1.class);
    private static final JsonMapper<HomePersonalInfoV4> COM_BAIDU_KS_NETWORK_HOMEPERSONALINFOV4__JSONOBJECTMAPPER = LoganSquare.mapperFor(HomePersonalInfoV4.class);
    private static final JsonMapper<HomePdV4> COM_BAIDU_KS_NETWORK_HOMEPDV4__JSONOBJECTMAPPER = LoganSquare.mapperFor(HomePdV4.class);

    @Override
    public HomeV4 parse(JsonParser jsonParser) throws IOException {
        HomeV4 instance = new HomeV4();
        // Takes the first step only for a parser that has not started. A nested call arrives
        // already on the opening brace.
        if (jsonParser.getCurrentToken() == null) {
            jsonParser.nextToken();
        }
        // JSON null or an array in place of the object yields null; skipChildren consumes an array
        // so that the caller stays aligned.
        if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
            jsonParser.skipChildren();
            return null;
        }
        while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
            String fieldName = jsonParser.getCurrentName();
            jsonParser.nextToken();
            parseField(instance, fieldName, jsonParser);
            // Skips the value of an unknown key that holds an object or array; after handled
            // fields the parser already sits on that value's last token.
            jsonParser.skipChildren();
        }
        return instance;
    }

    @Override
    public void parseField(HomeV4 instance, String fieldName, JsonParser jsonParser) throws IOException {
        if ("base".equals(fieldName)) {
            instance.base = jsonParser.getValueAsString(null);
        } else if ("channelList".equals(fieldName)) {
            // Only an array token builds a list. JSON null or any other value sets channelList to
            // null, and a missing key leaves it null too, since HomeV4 gives the field no initial
            // list.
            if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
                List<ChannelV1> collection1 = new ArrayList<ChannelV1>();
                while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
                    // A JSON null element parses to null and is kept in the list.
                    ChannelV1 item1 = COM_BAIDU_KS_NETWORK_CHANNELV1__JSONOBJECTMAPPER.parse(jsonParser);
                    collection1.add(item1);
                }
                instance.channelList = collection1;
            } else {
                instance.channelList = null;
            }
        } else if ("hasMore".equals(fieldName)) {
            instance.hasMore = jsonParser.getValueAsBoolean();
        } else if ("pdList".equals(fieldName)) {
            if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
                List<HomePdV4> collection2 = new ArrayList<HomePdV4>();
                while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
                    HomePdV4 item2 = COM_BAIDU_KS_NETWORK_HOMEPDV4__JSONOBJECTMAPPER.parse(jsonParser);
                    collection2.add(item2);
                }
                instance.pdList = collection2;
            } else {
                instance.pdList = null;
            }
        } else if ("personalInfo".equals(fieldName)) {
            // A non-object value such as JSON null makes the nested mapper return null here.
            instance.personalInfo = COM_BAIDU_KS_NETWORK_HOMEPERSONALINFOV4__JSONOBJECTMAPPER.parse(jsonParser);
        } else if ("recommendCount".equals(fieldName)) {
            // getValueAsInt turns a numeric string such as "12" into 12, and gives 0 for JSON
            // null; a missing key leaves the field at 0.
            instance.recommendCount = jsonParser.getValueAsInt();
        } else if ("searchQuery".equals(fieldName)) {
            instance.searchQuery = jsonParser.getValueAsString(null);
        }
    }

    @Override
    public void serialize(HomeV4 object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
        // With writeStartAndEnd false only the fields are written, so the caller must open and
        // close the enclosing object.
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject();
        }
        if (object.base != null) {
            jsonGenerator.writeStringField("base", object.base);
        }
        List<ChannelV1> collection = object.channelList;
        if (collection != null) {
            jsonGenerator.writeFieldName("channelList");
            jsonGenerator.writeStartArray();
            for (ChannelV1 obj1 : collection) {
                if (obj1 != null) {
                    COM_BAIDU_KS_NETWORK_CHANNELV1__JSONOBJECTMAPPER.serialize(obj1, jsonGenerator, true);
                }
            }
            jsonGenerator.writeEndArray();
        }
        // hasMore and recommendCount are primitives and are written every time, as false and 0
        // when never set.
        jsonGenerator.writeBooleanField("hasMore", object.hasMore);
        List<HomePdV4> collection2 = object.pdList;
        if (collection2 != null) {
            jsonGenerator.writeFieldName("pdList");
            jsonGenerator.writeStartArray();
            // Null pdList entries are skipped, so a list of [item, null] is written as a
            // one-element array.
            for (HomePdV4 obj2 : collection2) {
                if (obj2 != null) {
                    COM_BAIDU_KS_NETWORK_HOMEPDV4__JSONOBJECTMAPPER.serialize(obj2, jsonGenerator, true);
                }
            }
            jsonGenerator.writeEndArray();
        }
        if (object.personalInfo != null) {
            jsonGenerator.writeFieldName("personalInfo");
            COM_BAIDU_KS_NETWORK_HOMEPERSONALINFOV4__JSONOBJECTMAPPER.serialize(object.personalInfo, jsonGenerator, true);
        }
        jsonGenerator.writeNumberField("recommendCount", object.recommendCount);
        if (object.searchQuery != null) {
            jsonGenerator.writeStringField("searchQuery", object.searchQuery);
        }
        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject();
        }
    }
}
