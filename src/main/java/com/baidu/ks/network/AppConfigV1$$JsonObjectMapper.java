/*
 * Converts AppConfigV1 objects to and from JSON, using the streaming Jackson parser and generator
 * that LoganSquare passes in. parse walks the keys of one object and hands each value to
 * parseField. parseField sets the matching field and sends the nested centerIcon object to the
 * shared AppConfigV1CenterIcon mapper. serialize writes the fields back in the same key order.
 * Keys that parseField does not list are ignored, and a key that appears twice keeps its last
 * value.
 */
package com.baidu.ks.network;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class AppConfigV1$$JsonObjectMapper extends JsonMapper<AppConfigV1> {
    /**
     * Looked up once when the class loads, then reused by every parse and serialize call for the
     * centerIcon value.
     */
    private static final JsonMapper<AppConfigV1CenterIcon> COM_BAIDU_KS_NETWORK_APPCONFIGV1CENTERICON__JSONOBJECTMAPPER = LoganSquare.mapperFor(AppConfigV1CenterIcon.class);

    @Override
    public AppConfigV1 parse(JsonParser jsonParser) throws IOException {
        AppConfigV1 instance = new AppConfigV1();
        // A parser that has not been read yet has no current token, so the first token is fetched
        // here. If the caller has already moved to the object start, this step is skipped.
        if (jsonParser.getCurrentToken() == null) {
            jsonParser.nextToken();
        }
        // Any input other than an object, such as a JSON null or a string, gives null.
        // skipChildren passes over a whole array so the caller's parser stays balanced.
        if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
            jsonParser.skipChildren();
            return null;
        }
        while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
            String fieldName = jsonParser.getCurrentName();
            // Moves from the key to its value, which is the token that parseField reads.
            jsonParser.nextToken();
            parseField(instance, fieldName, jsonParser);
            // Skips the rest of an unrecognized nested object or array so the next loop step lands
            // on a key. After a value that parseField has already consumed, it does nothing.
            jsonParser.skipChildren();
        }
        return instance;
    }

    @Override
    public void parseField(AppConfigV1 instance, String fieldName, JsonParser jsonParser) throws IOException {
        if ("bigFish".equals(fieldName)) {
            // JSON true, a nonzero integer or the string "true" give true; anything else,
            // including null, gives false.
            instance.bigFish = jsonParser.getValueAsBoolean();
        } else if ("centerIcon".equals(fieldName)) {
            // A JSON null here makes the nested parse return null, so centerIcon becomes null.
            instance.centerIcon = COM_BAIDU_KS_NETWORK_APPCONFIGV1CENTERICON__JSONOBJECTMAPPER.parse(jsonParser);
        } else if ("id".equals(fieldName)) {
            // Passing null as the default keeps a JSON null as null, while a number comes back as
            // its text, so 7 becomes "7".
            instance.id = jsonParser.getValueAsString((String) null);
        } else if ("needOptimize".equals(fieldName)) {
            instance.needOptimize = jsonParser.getValueAsBoolean();
        } else if ("queryPlaceHolder".equals(fieldName)) {
            instance.queryPlaceHolder = jsonParser.getValueAsString((String) null);
        } else if ("searchAddressTpl".equals(fieldName)) {
            instance.searchAddressTpl = jsonParser.getValueAsString((String) null);
        } else if ("smallBear".equals(fieldName)) {
            instance.smallBear = jsonParser.getValueAsBoolean();
        } else if ("type".equals(fieldName)) {
            instance.type = jsonParser.getValueAsString((String) null);
        }
    }

    @Override
    public void serialize(AppConfigV1 instance, JsonGenerator generator, boolean writeStartAndEnd) throws IOException {
        // Passing false lets a caller that has already opened an object write these fields into
        // it.
        if (writeStartAndEnd) {
            generator.writeStartObject();
        }
        // The boolean fields are always written, while the reference fields below are left out
        // when null instead of being written as JSON null.
        generator.writeBooleanField("bigFish", instance.bigFish);
        if (instance.centerIcon != null) {
            generator.writeFieldName("centerIcon");
            COM_BAIDU_KS_NETWORK_APPCONFIGV1CENTERICON__JSONOBJECTMAPPER.serialize(instance.centerIcon, generator, true);
        }
        if (instance.id != null) {
            generator.writeStringField("id", instance.id);
        }
        generator.writeBooleanField("needOptimize", instance.needOptimize);
        if (instance.queryPlaceHolder != null) {
            generator.writeStringField("queryPlaceHolder", instance.queryPlaceHolder);
        }
        if (instance.searchAddressTpl != null) {
            generator.writeStringField("searchAddressTpl", instance.searchAddressTpl);
        }
        generator.writeBooleanField("smallBear", instance.smallBear);
        if (instance.type != null) {
            generator.writeStringField("type", instance.type);
        }
        if (writeStartAndEnd) {
            generator.writeEndObject();
        }
    }
}
