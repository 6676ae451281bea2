/*
 * Converts FeedCardV1Video objects to and from JSON with Jackson streaming calls. parse walks the
 * keys of one JSON object and hands each name and value to parseField. parseField fills the
 * matching field, and passes the videoDetail value to the shared VideoDetailV2 mapper. serialize
 * writes the same four keys back in a fixed order and leaves out any field that is null.
 */
package com.baidu.ks.network;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class FeedCardV1Video$$JsonObjectMapper extends JsonMapper<FeedCardV1Video> {
    /**
     * Looked up once when the class loads, then reused by every parse and serialize call for the
     * nested videoDetail value.
     */
    private static final JsonMapper<VideoDetailV2> com_baidu_ks_network_VideoDetailV2__JSONOBJECTMAPPER = LoganSquare.mapperFor(VideoDetailV2.class);

    @Override // com.bluelinelabs.logansquare.JsonMapper
    public FeedCardV1Video parse(JsonParser jsonParser) throws IOException {
        FeedCardV1Video instance = new FeedCardV1Video();
        // A parser that has not been read yet has no current token, so it is advanced once. A
        // parser already placed on a value, as when a parent mapper calls in, is left where it is.
        if (jsonParser.getCurrentToken() == null) {
            jsonParser.nextToken();
        }
        if (jsonParser.getCurrentToken() == JsonToken.START_OBJECT) {
            while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
                String fieldName = jsonParser.getCurrentName();
                jsonParser.nextToken();
                parseField(instance, fieldName, jsonParser);
                // Skips any object or array that parseField left unread, such as the value of an
                // unknown key. It does nothing for scalars or for values a nested mapper already
                // read to their end.
                jsonParser.skipChildren();
            }
            return instance;
        }
        // Any value other than an object, such as JSON null or an array, is skipped whole and
        // yields null rather than an empty instance.
        jsonParser.skipChildren();
        return null;
    }

    @Override // com.bluelinelabs.logansquare.JsonMapper
    public void parseField(FeedCardV1Video objectInstance, String fieldName, JsonParser jsonParser) throws IOException {
        // Keys not matched here are ignored. getValueAsString with a null default gives null for
        // JSON null or an object value, and text for other scalars: 42 becomes "42".
        if ("id".equals(fieldName)) {
            objectInstance.id = jsonParser.getValueAsString((String) null);
        } else if ("label".equals(fieldName)) {
            objectInstance.label = jsonParser.getValueAsString((String) null);
        } else if ("type".equals(fieldName)) {
            objectInstance.type = jsonParser.getValueAsString((String) null);
        } else if ("videoDetail".equals(fieldName)) {
            // A JSON null makes the nested mapper return null, replacing the VideoDetailV2 set by
            // the field initializer; an absent key keeps that default.
            objectInstance.videoDetail = com_baidu_ks_network_VideoDetailV2__JSONOBJECTMAPPER.parse(jsonParser);
        }
    }

    @Override // com.bluelinelabs.logansquare.JsonMapper
    public void serialize(FeedCardV1Video object, JsonGenerator generator, boolean writeStartAndEnd) throws IOException {
        // Pass false to write these fields into an object the caller has already opened; nested
        // values are written with true so they get their own braces.
        if (writeStartAndEnd) {
            generator.writeStartObject();
        }
        if (object.id != null) {
            generator.writeStringField("id", object.id);
        }
        if (object.label != null) {
            generator.writeStringField("label", object.label);
        }
        if (object.type != null) {
            generator.writeStringField("type", object.type);
        }
        if (object.videoDetail != null) {
            generator.writeFieldName("videoDetail");
            com_baidu_ks_network_VideoDetailV2__JSONOBJECTMAPPER.serialize(object.videoDetail, generator, true);
        }
        if (writeStartAndEnd) {
            generator.writeEndObject();
        }
    }
}
