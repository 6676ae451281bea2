/*
 * Converts MovieItemV2 to and from JSON. The strings and the int score are read directly, while
 * cover goes to the ImageV1 mapper and the three line fields go to the FilterLineItemV1 mapper,
 * both held in static fields. parse drives a key loop and parseField dispatches on the key name.
 * serialize writes keys in the same alphabetical order and skips nulls, except for score.
 */
package com.baidu.ks.network;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class MovieItemV2$$JsonObjectMapper
        extends
            JsonMapper<MovieItemV2> {
    /**
     * A single mapper instance serves firstLine, footerLine and secondLine, since all three hold
     * the same type.
     */
    private static final JsonMapper<FilterLineItemV1> COM_BAIDU_KS_NETWORK_FILTERLINEITEMV1__JSONOBJECTMAPPER = LoganSquare.mapperFor(FilterLineItemV1.class);
    private static final JsonMapper<ImageV1> COM_BAIDU_KS_NETWORK_IMAGEV1__JSONOBJECTMAPPER = LoganSquare.mapperFor(ImageV1.class);

    public MovieItemV2 parse(JsonParser jsonParser) throws IOException {
        MovieItemV2 object = new MovieItemV2();
        if (jsonParser.getCurrentToken() == null) {
            jsonParser.nextToken();
        }
        if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
            jsonParser.skipChildren();
            return null;
        }
        // Keys may arrive in any order; parseField matches each one by name.
        while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
            String fieldName = jsonParser.getCurrentName();
            jsonParser.nextToken();
            parseField(object, fieldName, jsonParser);
            jsonParser.skipChildren();
        }
        return object;
    }

    public void parseField(MovieItemV2 object, String fieldName, JsonParser jsonParser) throws IOException {
        if ("cover".equals(fieldName)) {
            // The parsed value replaces the ImageV1 the class creates by default, so "cover": null
            // leaves cover null.
            object.cover = COM_BAIDU_KS_NETWORK_IMAGEV1__JSONOBJECTMAPPER.parse(jsonParser);
        } else if ("extra".equals(fieldName)) {
            object.extra = jsonParser.getValueAsString((String) null);
        } else if ("firstLine".equals(fieldName)) {
            // A key absent from the input leaves the default empty FilterLineItemV1 in place,
            // unlike an explicit null.
            object.firstLine = COM_BAIDU_KS_NETWORK_FILTERLINEITEMV1__JSONOBJECTMAPPER.parse(jsonParser);
        } else if ("footerLine".equals(fieldName)) {
            object.footerLine = COM_BAIDU_KS_NETWORK_FILTERLINEITEMV1__JSONOBJECTMAPPER.parse(jsonParser);
        } else if ("headerTag".equals(fieldName)) {
            object.headerTag = jsonParser.getValueAsString((String) null);
        } else if ("id".equals(fieldName)) {
            object.id = jsonParser.getValueAsString((String) null);
        } else if ("query".equals(fieldName)) {
            object.query = jsonParser.getValueAsString((String) null);
        } else if ("queryUrl".equals(fieldName)) {
            object.queryUrl = jsonParser.getValueAsString((String) null);
        } else if ("score".equals(fieldName)) {
            // getValueAsInt coerces its input: 7.9 becomes 7, the string "8" becomes 8, and null
            // or "n/a" become 0.
            object.score = jsonParser.getValueAsInt();
        } else if ("secondLine".equals(fieldName)) {
            object.secondLine = COM_BAIDU_KS_NETWORK_FILTERLINEITEMV1__JSONOBJECTMAPPER.parse(jsonParser);
        } else if ("title".equals(fieldName)) {
            object.title = jsonParser.getValueAsString((String) null);
        } else if ("type".equals(fieldName)) {
            object.type = jsonParser.getValueAsString((String) null);
        }
    }

    /**
     * A newly built item still writes cover, firstLine, footerLine and secondLine, because the
     * class starts them as empty objects; its cover comes out as
     * {"format":0,"height":0,"width":0}.
     */
    public void serialize(MovieItemV2 object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject();
        }
        if (object.cover != null) {
            jsonGenerator.writeFieldName("cover");
            COM_BAIDU_KS_NETWORK_IMAGEV1__JSONOBJECTMAPPER.serialize(object.cover, jsonGenerator, true);
        }
        if (object.extra != null) {
            jsonGenerator.writeStringField("extra", object.extra);
        }
        if (object.firstLine != null) {
            // Written as a key followed by a complete nested object; the nested mapper adds the
            // braces.
            jsonGenerator.writeFieldName("firstLine");
            COM_BAIDU_KS_NETWORK_FILTERLINEITEMV1__JSONOBJECTMAPPER.serialize(object.firstLine, jsonGenerator, true);
        }
        if (object.footerLine != null) {
            jsonGenerator.writeFieldName("footerLine");
            COM_BAIDU_KS_NETWORK_FILTERLINEITEMV1__JSONOBJECTMAPPER.serialize(object.footerLine, jsonGenerator, true);
        }
        if (object.headerTag != null) {
            jsonGenerator.writeStringField("headerTag", object.headerTag);
        }
        if (object.id != null) {
            jsonGenerator.writeStringField("id", object.id);
        }
        if (object.query != null) {
            jsonGenerator.writeStringField("query", object.query);
        }
        if (object.queryUrl != null) {
            jsonGenerator.writeStringField("queryUrl", object.queryUrl);
        }
        // Always written, so an item parsed without score serializes with "score":0.
        jsonGenerator.writeNumberField("score", object.score);
        if (object.secondLine != null) {
            jsonGenerator.writeFieldName("secondLine");
            COM_BAIDU_KS_NETWORK_FILTERLINEITEMV1__JSONOBJECTMAPPER.serialize(object.secondLine, jsonGenerator, true);
        }
        if (object.title != null) {
            jsonGenerator.writeStringField("title", object.title);
        }
        if (object.type != null) {
            jsonGenerator.writeStringField("type", object.type);
        }
        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject();
        }
    }
}
