/*
 * Converts HomeV2 objects to and from JSON through LoganSquare, handing each nested object field
 * to the mapper of that field's own type. parse walks the keys of one JSON object and passes each
 * value to parseField, which fills the matching field. serialize writes the non-null fields back
 * under the same keys. The four static mappers are looked up once, when the class loads, and every
 * call shares them.
 */
package com.baidu.ks.network;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class HomeV2$$JsonObjectMapper extends JsonMapper<HomeV2> {
    private static final JsonMapper<HomeV2Pd> COM_BAIDU_KS_NETWORK_HOMEV2PD__JSONOBJECTMAPPER = LoganSquare.mapperFor(HomeV2Pd.class);
    private static final JsonMapper<HomeV2Spotlight> COM_BAIDU_KS_NETWORK_HOMEV2SPOTLIGHT__JSONOBJECTMAPPER = LoganSquare.mapperFor(HomeV2Spotlight.class);
    private static final JsonMapper<HomeV2RedPacket> COM_BAIDU_KS_NETWORK_HOMEV2REDPACKET__JSONOBJECTMAPPER = LoganSquare.mapperFor(HomeV2RedPacket.class);
    private static final JsonMapper<HomeV2Topic> COM_BAIDU_KS_NETWORK_HOMEV2TOPIC__JSONOBJECTMAPPER = LoganSquare.mapperFor(HomeV2Topic.class);

    @Override
    public HomeV2 parse(JsonParser jsonParser) throws IOException {
        HomeV2 instance = new HomeV2();
        // A fresh parser has no current token yet, so one step is taken to reach the opening
        // brace. A parser that an enclosing mapper has already moved onto this value is left where
        // it is.
        if (jsonParser.getCurrentToken() == null) {
            jsonParser.nextToken();
        }
        // Any value other than an object, such as JSON null or an array, yields null. skipChildren
        // steps over a whole array so that the enclosing parser stays aligned.
        if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
            jsonParser.skipChildren();
            return null;
        }
        while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
            String fieldName = jsonParser.getCurrentName();
            // Moves from the key to its value, so that parseField sees the value token.
            jsonParser.nextToken();
            parseField(instance, fieldName, jsonParser);
            // For an unknown key whose value is an object or array, this skips the whole value.
            // After a nested mapper has consumed its object, the parser sits on END_OBJECT and
            // nothing is skipped.
            jsonParser.skipChildren();
        }
        return instance;
    }

    @Override
    public void parseField(HomeV2 instance, String fieldName, JsonParser jsonParser) throws IOException {
        // Keys not listed here are ignored, and a repeated key overwrites the earlier value.
        // pdList is read as a single JSON object, not as an array.
        if ("pdList".equals(fieldName)) {
            instance.pdList = COM_BAIDU_KS_NETWORK_HOMEV2PD__JSONOBJECTMAPPER.parse(jsonParser);
        } else if ("redPacket".equals(fieldName)) {
            instance.redPacket = COM_BAIDU_KS_NETWORK_HOMEV2REDPACKET__JSONOBJECTMAPPER.parse(jsonParser);
        } else if ("searchQuery".equals(fieldName)) {
            instance.searchQuery = jsonParser.getValueAsString(null);
        } else if ("spotlight".equals(fieldName)) {
            instance.spotlight = COM_BAIDU_KS_NETWORK_HOMEV2SPOTLIGHT__JSONOBJECTMAPPER.parse(jsonParser);
        } else if ("topicList".equals(fieldName)) {
            instance.topicList = COM_BAIDU_KS_NETWORK_HOMEV2TOPIC__JSONOBJECTMAPPER.parse(jsonParser);
        }
    }

    @Override
    public void serialize(HomeV2 object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
        // With writeStartAndEnd false only the fields are written, so the caller must already have
        // opened an object and must close it. Nested values are always written with their own
        // braces.
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject();
        }
        // Null fields are left out rather than written as JSON null, so parsing the output leaves
        // them null again.
        if (object.pdList != null) {
            jsonGenerator.writeFieldName("pdList");
            COM_BAIDU_KS_NETWORK_HOMEV2PD__JSONOBJECTMAPPER.serialize(object.pdList, jsonGenerator, true);
        }
        if (object.redPacket != null) {
            jsonGenerator.writeFieldName("redPacket");
            COM_BAIDU_KS_NETWORK_HOMEV2REDPACKET__JSONOBJECTMAPPER.serialize(object.redPacket, jsonGenerator, true);
        }
        if (object.searchQuery != null) {
            jsonGenerator.writeStringField("searchQuery", object.searchQuery);
        }
        if (object.spotlight != null) {
            jsonGenerator.writeFieldName("spotlight");
            COM_BAIDU_KS_NETWORK_HOMEV2SPOTLIGHT__JSONOBJECTMAPPER.serialize(object.spotlight, jsonGenerator, true);
        }
        if (object.topicList != null) {
            jsonGenerator.writeFieldName("topicList");
            COM_BAIDU_KS_NETWORK_HOMEV2TOPIC__JSONOBJECTMAPPER.serialize(object.topicList, jsonGenerator, true);
        }
        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject();
        }
    }
}
