/*
 * Reads and writes PdVideoDetailV2Short as JSON. The resource object is delegated to the
 * VideoDetailV2 mapper. Keys declared on this class are set here, and any other key goes to the
 * PdVideoDetailV2Common mapper. Writing emits the superclass fields through that mapper first,
 * then this class's own fields into the same object.
 */
package com.baidu.ks.network;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class PdVideoDetailV2Short$$JsonObjectMapper extends JsonMapper<PdVideoDetailV2Short> {

    /**
     * Superclass mapper. It receives this instance directly because PdVideoDetailV2Short is a
     * PdVideoDetailV2Common.
     */
    private static final JsonMapper<PdVideoDetailV2Common> parentObjectMapper = LoganSquare.mapperFor(PdVideoDetailV2Common.class);
    private static final JsonMapper<VideoDetailV2> COM_BAIDU_KS_NETWORK_VIDEODETAILV2__JSONOBJECTMAPPER = LoganSquare.mapperFor(VideoDetailV2.class);

    @Override
    public PdVideoDetailV2Short parse(JsonParser jsonParser) throws IOException {
        PdVideoDetailV2Short instance = new PdVideoDetailV2Short();
        // Advances only a fresh parser that has no current token yet.
        if (jsonParser.getCurrentToken() == null) {
            jsonParser.nextToken();
        }
        // A non-object value is skipped and produces null.
        if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
            jsonParser.skipChildren();
            return null;
        }
        while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
            String fieldName = jsonParser.getCurrentName();
            jsonParser.nextToken();
            parseField(instance, fieldName, jsonParser);
            // Skips any array or object value left unread by parseField.
            jsonParser.skipChildren();
        }
        return instance;
    }

    @Override
    public void parseField(PdVideoDetailV2Short instance, String fieldName, JsonParser jsonParser) throws IOException {
        if ("id".equals(fieldName)) {
            instance.id = jsonParser.getValueAsString((String) null);
        } else if ("resource".equals(fieldName)) {
            // JSON null makes the nested mapper return null, so resource becomes null instead of
            // its empty default.
            instance.resource = COM_BAIDU_KS_NETWORK_VIDEODETAILV2__JSONOBJECTMAPPER.parse(jsonParser);
        } else if ("resourceIndex".equals(fieldName)) {
            instance.resourceIndex = jsonParser.getValueAsInt();
        } else if ("text".equals(fieldName)) {
            instance.text = jsonParser.getValueAsString((String) null);
        } else if ("type".equals(fieldName)) {
            instance.type = jsonParser.getValueAsString((String) null);
        } else {
            // The parent matches only the same five names handled above, so a name that reaches it
            // sets nothing and is ignored.
            parentObjectMapper.parseField(instance, fieldName, jsonParser);
        }
    }

    @Override
    public void serialize(PdVideoDetailV2Short object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject();
        }
        // PdVideoDetailV2Common's mapper writes first, into this object. Its fields are the
        // hidden copies that parsing never fills, so the same-named fields below come after them
        // and win when read back.
        parentObjectMapper.serialize(object, jsonGenerator, false);

        // For example, with text "a", the parent writes nothing for its null text, then this
        // writes "text":"a". resourceIndex appears twice, 0 from the parent first.
        if (object.id != null) {
            jsonGenerator.writeStringField("id", object.id);
        }
        if (object.resource != null) {
            jsonGenerator.writeFieldName("resource");
            COM_BAIDU_KS_NETWORK_VIDEODETAILV2__JSONOBJECTMAPPER.serialize(object.resource, jsonGenerator, true);
        }
        // Always written, 0 included, since an int has no null.
        jsonGenerator.writeNumberField("resourceIndex", object.resourceIndex);
        if (object.text != null) {
            jsonGenerator.writeStringField("text", object.text);
        }
        if (object.type != null) {
            jsonGenerator.writeStringField("type", object.type);
        }
        // When false, the caller closes the object.
        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject();
        }
    }
}
