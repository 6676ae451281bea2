/*
 * Converts ActivityPdReportV1 to and from JSON with Jackson streaming calls, and hands the nested
 * bottomHint object to the mapper LoganSquare supplies for ActivityBottomHintV1. parse walks the
 * top-level object and passes each field to parseField. serialize writes the fields back and
 * leaves out null references.
 */
package com.baidu.ks.network;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class ActivityPdReportV1$$JsonObjectMapper extends JsonMapper<ActivityPdReportV1> {
    private static final JsonMapper<ActivityBottomHintV1> bottomHintMapper = LoganSquare.mapperFor(ActivityBottomHintV1.class);

    @Override // com.bluelinelabs.logansquare.JsonMapper
    public ActivityPdReportV1 parse(JsonParser baseJsonParser) throws IOException {
        ActivityPdReportV1 instance = new ActivityPdReportV1();
        // A fresh parser has no current token yet, so it is advanced once before the check for the
        // opening brace.
        if (baseJsonParser.getCurrentToken() == null) {
            baseJsonParser.nextToken();
        }
        // Any root other than an object yields null, and skipChildren first moves past a whole
        // array root.
        if (baseJsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
            baseJsonParser.skipChildren();
            return null;
        }
        while (baseJsonParser.nextToken() != JsonToken.END_OBJECT) {
            String fieldName = baseJsonParser.getCurrentName();
            baseJsonParser.nextToken();
            parseField(instance, fieldName, baseJsonParser);
            // Skips an object or array value that parseField ignored; after a consumed value the
            // parser sits on an end token and this call does nothing.
            baseJsonParser.skipChildren();
        }
        return instance;
    }

    @Override // com.bluelinelabs.logansquare.JsonMapper
    public void parseField(ActivityPdReportV1 instance, String fieldName, JsonParser jsonParser) throws IOException {
        if ("activitySource".equals(fieldName)) {
            // Jackson's getValueAsInt gives 0 when the value can't be read as a number, such as
            // "abc" or null.
            instance.activitySource = jsonParser.getValueAsInt();
        } else if ("bottomHint".equals(fieldName)) {
            instance.bottomHint = bottomHintMapper.parse(jsonParser);
        } else if ("errorToast".equals(fieldName)) {
            instance.errorToast = jsonParser.getValueAsString((String) null);
        }
    }

    @Override // com.bluelinelabs.logansquare.JsonMapper
    public void serialize(ActivityPdReportV1 object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject();
        }
        // The int is written even when it is 0, unlike the nullable fields below.
        jsonGenerator.writeNumberField("activitySource", object.activitySource);
        if (object.bottomHint != null) {
            jsonGenerator.writeFieldName("bottomHint");
            bottomHintMapper.serialize(object.bottomHint, jsonGenerator, true);
        }
        if (object.errorToast != null) {
            jsonGenerator.writeStringField("errorToast", object.errorToast);
        }
        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject();
        }
    }
}
