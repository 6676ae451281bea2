/*
 * Converts ShortVideoFeedV1Item to and from JSON: id, subType and type are plain strings, while
 * the two template payloads go to the ShortVideoFeedV1WellPd and VideoAbstractV2 mappers. parse
 * requires an object, passes each member to parseField and skips whatever nested value was not
 * consumed; serialize writes the non-null members back under the same keys.
 */
package com.baidu.ks.network;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class ShortVideoFeedV1Item$$JsonObjectMapper extends JsonMapper<ShortVideoFeedV1Item> {

    /**
     * Both delegate mappers are resolved once at class load and reused across calls.
     */
    private static final JsonMapper<VideoAbstractV2> VIDEO_ABSTRACT_V2_MAPPER = LoganSquare.mapperFor(VideoAbstractV2.class);
    private static final JsonMapper<ShortVideoFeedV1WellPd> SHORT_VIDEO_FEED_V1_WELL_PD_MAPPER = LoganSquare.mapperFor(ShortVideoFeedV1WellPd.class);

    @Override
    public ShortVideoFeedV1Item parse(JsonParser jsonParser) throws IOException {
        ShortVideoFeedV1Item obj = new ShortVideoFeedV1Item();

        // Only a fresh parser is advanced; a parser positioned by a caller is left where it is.
        if (jsonParser.getCurrentToken() == null) {
            jsonParser.nextToken();
        }

        if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
            jsonParser.skipChildren();
            return null;
        }

        while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
            String fieldName = jsonParser.getCurrentName();
            jsonParser.nextToken();

            parseField(obj, fieldName, jsonParser);

            // Unknown object or array members are skipped whole; after a payload is parsed the
            // parser sits on its END_OBJECT and nothing is skipped.
            jsonParser.skipChildren();
        }

        return obj;
    }

    @Override
    public void parseField(ShortVideoFeedV1Item obj, String fieldName, JsonParser jsonParser) throws IOException {
        if ("id".equals(fieldName)) {
            obj.id = jsonParser.getValueAsString((String) null);
        } else if ("subType".equals(fieldName)) {
            // subType is read as-is and is not checked against which payload key is present, so
            // both, one or neither payload may be set whatever it says.
            obj.subType = jsonParser.getValueAsString((String) null);
        } else if ("tplShortVideoFeedV1WellPd".equals(fieldName)) {
            // A non-object value here stores null, as that mapper's parse returns null for it.
            obj.tplShortVideoFeedV1WellPd = SHORT_VIDEO_FEED_V1_WELL_PD_MAPPER.parse(jsonParser);
        } else if ("tplVideoAbstractV2".equals(fieldName)) {
            obj.tplVideoAbstractV2 = VIDEO_ABSTRACT_V2_MAPPER.parse(jsonParser);
        } else if ("type".equals(fieldName)) {
            obj.type = jsonParser.getValueAsString((String) null);
        }
    }

    @Override
    public void serialize(ShortVideoFeedV1Item obj, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject();
        }

        if (obj.id != null) {
            jsonGenerator.writeStringField("id", obj.id);
        }

        if (obj.subType != null) {
            jsonGenerator.writeStringField("subType", obj.subType);
        }

        // Each payload is written only when set, so an item carrying one template emits just that
        // key.
        if (obj.tplShortVideoFeedV1WellPd != null) {
            jsonGenerator.writeFieldName("tplShortVideoFeedV1WellPd");
            SHORT_VIDEO_FEED_V1_WELL_PD_MAPPER.serialize(obj.tplShortVideoFeedV1WellPd, jsonGenerator, true);
        }

        if (obj.tplVideoAbstractV2 != null) {
            jsonGenerator.writeFieldName("tplVideoAbstractV2");
            VIDEO_ABSTRACT_V2_MAPPER.serialize(obj.tplVideoAbstractV2, jsonGenerator, true);
        }

        if (obj.type != null) {
            jsonGenerator.writeStringField("type", obj.type);
        }

        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject();
        }
    }
}
