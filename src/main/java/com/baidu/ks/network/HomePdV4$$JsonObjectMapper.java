/*
 * Converts HomePdV4 list entries to and from JSON. parse walks the keys of one object and calls
 * parseField for each. parseField reads scalar values directly, gives the author object to the
 * shared UserInfoV1 mapper and builds videoList with the shared HomePdVideoV4 mapper. serialize
 * writes the same keys in the same order. HomePdV4 starts with a non-null author and an empty
 * videoList, so a response without those keys keeps these defaults, while a key whose value is
 * JSON null replaces them with null.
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

public final class HomePdV4$$JsonObjectMapper extends JsonMapper<HomePdV4> {
    /**
     * Both nested mappers are resolved once when this class loads and are reused by every call.
     */
    private static final JsonMapper<UserInfoV1> COM_BAIDU_KS_NETWORK_USERINFOV1__JSONOBJECTMAPPER = LoganSquare.mapperFor(UserInfoV1.class);
    private static final JsonMapper<HomePdVideoV4> COM_BAIDU_KS_NETWORK_HOMEPDVIDEOV4__JSONOBJECTMAPPER = LoganSquare.mapperFor(HomePdVideoV4.class);

    @Override
    public HomePdV4 parse(JsonParser jsonParser) throws IOException {
        HomePdV4 instance = new HomePdV4();
        // Fetches the first token when the parser has not been read yet.
        if (jsonParser.getCurrentToken() == null) {
            jsonParser.nextToken();
        }
        // Input that is not an object returns null, and an array there is skipped whole.
        if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
            jsonParser.skipChildren();
            return null;
        }
        while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
            String fieldName = jsonParser.getCurrentName();
            jsonParser.nextToken();
            parseField(instance, fieldName, jsonParser);
            // Skips unknown nested values. After author or videoList the parser already sits on
            // their closing token, so nothing more is skipped.
            jsonParser.skipChildren();
        }
        return instance;
    }

    @Override
    public void parseField(HomePdV4 instance, String fieldName, JsonParser jsonParser) throws IOException {
        if ("author".equals(fieldName)) {
            // A JSON null makes the nested parse return null, which replaces the default author
            // with null.
            instance.author = COM_BAIDU_KS_NETWORK_USERINFOV1__JSONOBJECTMAPPER.parse(jsonParser);
        } else if ("favorCount".equals(fieldName)) {
            // A numeric string is parsed as a number, while null or text that is not a number
            // gives 0.
            instance.favorCount = jsonParser.getValueAsInt();
        } else if ("id".equals(fieldName)) {
            instance.id = jsonParser.getValueAsString((String) null);
        } else if ("isFavor".equals(fieldName)) {
            instance.isFavor = jsonParser.getValueAsBoolean();
        } else if ("isThumbUp".equals(fieldName)) {
            instance.isThumbUp = jsonParser.getValueAsBoolean();
        } else if ("isTop".equals(fieldName)) {
            // isTop is read as a number, not a boolean: JSON true gives 1 and false gives 0.
            instance.isTop = jsonParser.getValueAsInt();
        } else if ("sExt".equals(fieldName)) {
            instance.sExt = jsonParser.getValueAsString((String) null);
        } else if ("thumbCount".equals(fieldName)) {
            instance.thumbCount = jsonParser.getValueAsInt();
        } else if ("title".equals(fieldName)) {
            instance.title = jsonParser.getValueAsString((String) null);
        } else if ("type".equals(fieldName)) {
            instance.type = jsonParser.getValueAsString((String) null);
        } else if ("videoCount".equals(fieldName)) {
            instance.videoCount = jsonParser.getValueAsInt();
        } else if ("videoList".equals(fieldName)) {
            // A value that is not an array sets videoList to null instead of keeping the empty
            // default list.
            if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
                List<HomePdVideoV4> collection = new ArrayList<>();
                while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
                    collection.add(COM_BAIDU_KS_NETWORK_HOMEPDVIDEOV4__JSONOBJECTMAPPER.parse(jsonParser));
                }
                instance.videoList = collection;
                return;
            }
            instance.videoList = null;
        }
    }

    @Override
    public void serialize(HomePdV4 instance, JsonGenerator generator, boolean writeStartAndEnd) throws IOException {
        if (writeStartAndEnd) {
            generator.writeStartObject();
        }
        // author is written as a nested object only when it is not null, while the int and boolean
        // fields are always written.
        if (instance.author != null) {
            generator.writeFieldName("author");
            COM_BAIDU_KS_NETWORK_USERINFOV1__JSONOBJECTMAPPER.serialize(instance.author, generator, true);
        }
        generator.writeNumberField("favorCount", instance.favorCount);
        if (instance.id != null) {
            generator.writeStringField("id", instance.id);
        }
        generator.writeBooleanField("isFavor", instance.isFavor);
        generator.writeBooleanField("isThumbUp", instance.isThumbUp);
        generator.writeNumberField("isTop", instance.isTop);
        if (instance.sExt != null) {
            generator.writeStringField("sExt", instance.sExt);
        }
        generator.writeNumberField("thumbCount", instance.thumbCount);
        if (instance.title != null) {
            generator.writeStringField("title", instance.title);
        }
        if (instance.type != null) {
            generator.writeStringField("type", instance.type);
        }
        generator.writeNumberField("videoCount", instance.videoCount);
        List<HomePdVideoV4> list = instance.videoList;
        if (list != null) {
            generator.writeFieldName("videoList");
            generator.writeStartArray();
            for (HomePdVideoV4 item : list) {
                // Null videos are left out, so three entries with one null are written as two
                // objects.
                if (item != null) {
                    COM_BAIDU_KS_NETWORK_HOMEPDVIDEOV4__JSONOBJECTMAPPER.serialize(item, generator, true);
                }
            }
            generator.writeEndArray();
        }
        if (writeStartAndEnd) {
            generator.writeEndObject();
        }
    }
}
