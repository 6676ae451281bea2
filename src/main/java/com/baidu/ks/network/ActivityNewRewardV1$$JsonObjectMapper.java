/*
 * Maps ActivityNewRewardV1, whose only key, activityDialog, holds a nested object. parse loops
 * over the outer keys and hands that one to the ActivityH5DialogV1 mapper, and serialize writes
 * that mapper's output under the same key.
 */
package com.baidu.ks.network;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class ActivityNewRewardV1$$JsonObjectMapper extends JsonMapper<ActivityNewRewardV1> {
    /**
     * Resolved once when this class initializes, so the ActivityH5DialogV1 mapper must be
     * obtainable at that point.
     */
    private static final JsonMapper<ActivityH5DialogV1> ACTIVITY_H5_DIALOG_V1_MAPPER = LoganSquare.mapperFor(ActivityH5DialogV1.class);

    @Override
    public ActivityNewRewardV1 parse(JsonParser jsonParser) throws IOException {
        ActivityNewRewardV1 instance = new ActivityNewRewardV1();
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
            parseField(instance, fieldName, jsonParser);
            jsonParser.skipChildren();
        }
        return instance;
    }

    @Override
    public void parseField(ActivityNewRewardV1 instance, String fieldName, JsonParser jsonParser) throws IOException {
        if ("activityDialog".equals(fieldName)) {
            // The nested mapper leaves the parser on the inner END_OBJECT, so the skipChildren
            // after this call does nothing. If the value is a JSON null, the nested parse returns
            // null and the field stays null.
            instance.activityDialog = ACTIVITY_H5_DIALOG_V1_MAPPER.parse(jsonParser);
        }
    }

    @Override
    public void serialize(ActivityNewRewardV1 object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject();
        }
        // When activityDialog is null the key is omitted, so the output can be an empty {}.
        if (object.activityDialog != null) {
            jsonGenerator.writeFieldName("activityDialog");
            ACTIVITY_H5_DIALOG_V1_MAPPER.serialize(object.activityDialog, jsonGenerator, true);
        }
        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject();
        }
    }
}
