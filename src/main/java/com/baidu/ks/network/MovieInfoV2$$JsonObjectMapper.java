/*
 * Converts MovieInfoV2 to and from JSON. The two nested payload objects go to the mappers for
 * MovieListV2OtherTab and MovieListV2Recommend, each fetched once from LoganSquare and kept in a
 * static field. Plain string keys are read and written directly. serialize emits each key only
 * when its value is non-null, so on output a null field and a missing key look the same.
 */
package com.baidu.ks.network;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class MovieInfoV2$$JsonObjectMapper
        extends
            JsonMapper<MovieInfoV2> {
    private static final JsonMapper<MovieListV2OtherTab> COM_BAIDU_KS_NETWORK_MOVIELISTV2OTHERTAB__JSONOBJECTMAPPER = LoganSquare.mapperFor(MovieListV2OtherTab.class);
    private static final JsonMapper<MovieListV2Recommend> COM_BAIDU_KS_NETWORK_MOVIELISTV2RECOMMEND__JSONOBJECTMAPPER = LoganSquare.mapperFor(MovieListV2Recommend.class);

    public MovieInfoV2 parse(JsonParser jsonParser) throws IOException {
        MovieInfoV2 object = new MovieInfoV2();
        if (jsonParser.getCurrentToken() == null) {
            jsonParser.nextToken();
        }
        if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
            jsonParser.skipChildren();
            return null;
        }
        // The loop ends on this object's own END_OBJECT; the closing braces of nested objects are
        // consumed by their mappers or by skipChildren, so they never end the loop early.
        while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
            String fieldName = jsonParser.getCurrentName();
            jsonParser.nextToken();
            parseField(object, fieldName, jsonParser);
            jsonParser.skipChildren();
        }
        return object;
    }

    public void parseField(MovieInfoV2 object, String fieldName, JsonParser jsonParser) throws IOException {
        if ("id".equals(fieldName)) {
            object.id = jsonParser.getValueAsString((String) null);
        } else if ("subType".equals(fieldName)) {
            object.subType = jsonParser.getValueAsString((String) null);
        } else if ("tplMovieListV2OtherTab".equals(fieldName)) {
            // The nested mapper returns with the parser on that object's END_OBJECT, so the
            // skipChildren in parse has nothing to skip; "tplMovieListV2OtherTab": null makes the
            // nested parse return null.
            object.tplMovieListV2OtherTab = COM_BAIDU_KS_NETWORK_MOVIELISTV2OTHERTAB__JSONOBJECTMAPPER.parse(jsonParser);
        } else if ("tplMovieListV2Recommend".equals(fieldName)) {
            object.tplMovieListV2Recommend = COM_BAIDU_KS_NETWORK_MOVIELISTV2RECOMMEND__JSONOBJECTMAPPER.parse(jsonParser);
        } else if ("type".equals(fieldName)) {
            object.type = jsonParser.getValueAsString((String) null);
        }
    }

    /**
     * Both payloads are written when both are set; nothing here ties which payload is written to
     * subType.
     */
    public void serialize(MovieInfoV2 object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject();
        }
        if (object.id != null) {
            jsonGenerator.writeStringField("id", object.id);
        }
        if (object.subType != null) {
            jsonGenerator.writeStringField("subType", object.subType);
        }
        if (object.tplMovieListV2OtherTab != null) {
            // The key is written here, and the nested mapper opens and closes the object itself
            // because it is passed true.
            jsonGenerator.writeFieldName("tplMovieListV2OtherTab");
            COM_BAIDU_KS_NETWORK_MOVIELISTV2OTHERTAB__JSONOBJECTMAPPER.serialize(object.tplMovieListV2OtherTab, jsonGenerator, true);
        }
        if (object.tplMovieListV2Recommend != null) {
            jsonGenerator.writeFieldName("tplMovieListV2Recommend");
            COM_BAIDU_KS_NETWORK_MOVIELISTV2RECOMMEND__JSONOBJECTMAPPER.serialize(object.tplMovieListV2Recommend, jsonGenerator, true);
        }
        if (object.type != null) {
            jsonGenerator.writeStringField("type", object.type);
        }
        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject();
        }
    }
}
