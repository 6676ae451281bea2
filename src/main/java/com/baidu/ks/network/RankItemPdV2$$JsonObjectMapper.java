/*
 * Maps RankItemPdV2 records, which hold three string fields, to and from JSON with Jackson
 * streaming. parse checks that the value is an object, then feeds each key and value to
 * parseField, which fills id, title and type and ignores other keys. serialize writes each of the
 * three only when it is non-null.
 */
package com.baidu.ks.network;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class RankItemPdV2$$JsonObjectMapper extends JsonMapper<RankItemPdV2> {
    @Override
    public RankItemPdV2 parse(JsonParser jp) throws IOException {
        RankItemPdV2 instance = new RankItemPdV2();
        if (jp.getCurrentToken() == null) {
            jp.nextToken();
        }
        if (jp.getCurrentToken() != JsonToken.START_OBJECT) {
            jp.skipChildren();
            return null;
        }
        while (jp.nextToken() != JsonToken.END_OBJECT) {
            String fieldName = jp.getCurrentName();
            jp.nextToken();
            parseField(instance, fieldName, jp);
            jp.skipChildren();
        }
        return instance;
    }

    @Override
    public void parseField(RankItemPdV2 instance, String fieldName, JsonParser jp) throws IOException {
        if ("id".equals(fieldName)) {
            instance.id = jp.getValueAsString((String)null);
        } else if ("title".equals(fieldName)) {
            // getValueAsString turns scalar values into text, so the number 7 becomes "7", while
            // JSON null, an object or an array gives null.
            instance.title = jp.getValueAsString((String)null);
        } else if ("type".equals(fieldName)) {
            instance.type = jp.getValueAsString((String)null);
        }
    }

    @Override
    public void serialize(RankItemPdV2 object, JsonGenerator jgen, boolean writeStartAndEnd) throws IOException {
        // Callers that embed these fields in an object they have already opened pass false to skip
        // the braces; the RankItemV2 mapper passes true.
        if (writeStartAndEnd) {
            jgen.writeStartObject();
        }
        if (object.id != null) {
            jgen.writeStringField("id", object.id);
        }
        if (object.title != null) {
            jgen.writeStringField("title", object.title);
        }
        if (object.type != null) {
            jgen.writeStringField("type", object.type);
        }
        if (writeStartAndEnd) {
            jgen.writeEndObject();
        }
    }
}
