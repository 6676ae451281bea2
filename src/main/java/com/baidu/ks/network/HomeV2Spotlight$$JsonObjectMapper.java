/*
 * Converts HomeV2Spotlight between JSON and Java. It reads six strings, the isShowVip boolean and
 * an imageList array whose items go through the shared ImageV1 mapper. parse visits each key of
 * the object and passes its value to parseField. serialize writes the same keys back in the same
 * order, leaving out null strings and a null list.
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

public final class HomeV2Spotlight$$JsonObjectMapper extends JsonMapper<HomeV2Spotlight> {
    private static final JsonMapper<ImageV1> COM_BAIDU_KS_NETWORK_IMAGEV1__JSONOBJECTMAPPER = LoganSquare.mapperFor(ImageV1.class);

    @Override
    public HomeV2Spotlight parse(JsonParser jsonParser) throws IOException {
        HomeV2Spotlight instance = new HomeV2Spotlight();
        // Steps onto the first token only when the parser has not started yet; an enclosing mapper
        // leaves the parser already on this value.
        if (jsonParser.getCurrentToken() == null) {
            jsonParser.nextToken();
        }
        // JSON null or an array here yields null, and skipChildren moves past an array so that the
        // caller's loop continues at the next key.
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
    public void parseField(HomeV2Spotlight instance, String fieldName, JsonParser jsonParser) throws IOException {
        if ("badge".equals(fieldName)) {
            instance.badge = jsonParser.getValueAsString(null);
        } else if ("bgColor1".equals(fieldName)) {
            instance.bgColor1 = jsonParser.getValueAsString(null);
        } else if ("bgColor2".equals(fieldName)) {
            instance.bgColor2 = jsonParser.getValueAsString(null);
        } else if ("id".equals(fieldName)) {
            instance.id = jsonParser.getValueAsString(null);
        } else if ("imageList".equals(fieldName)) {
            // A non-array value such as JSON null sets imageList to null, replacing the empty list
            // the field is given at construction. When the key is absent, that empty list remains.
            if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
                List<ImageV1> collection1 = new ArrayList<ImageV1>();
                // Each pass leaves the parser on an element's first token. parse consumes the
                // whole element, so the next step lands on the next element or on the closing
                // bracket.
                while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
                    ImageV1 item1 = COM_BAIDU_KS_NETWORK_IMAGEV1__JSONOBJECTMAPPER.parse(jsonParser);
                    collection1.add(item1);
                }
                instance.imageList = collection1;
            } else {
                instance.imageList = null;
            }
        } else if ("isShowVip".equals(fieldName)) {
            // A missing key or JSON null leaves isShowVip false.
            instance.isShowVip = jsonParser.getValueAsBoolean();
        } else if ("title".equals(fieldName)) {
            instance.title = jsonParser.getValueAsString(null);
        } else if ("type".equals(fieldName)) {
            instance.type = jsonParser.getValueAsString(null);
        }
    }

    @Override
    public void serialize(HomeV2Spotlight object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject();
        }
        if (object.badge != null) {
            jsonGenerator.writeStringField("badge", object.badge);
        }
        if (object.bgColor1 != null) {
            jsonGenerator.writeStringField("bgColor1", object.bgColor1);
        }
        if (object.bgColor2 != null) {
            jsonGenerator.writeStringField("bgColor2", object.bgColor2);
        }
        if (object.id != null) {
            jsonGenerator.writeStringField("id", object.id);
        }
        List<ImageV1> collection = object.imageList;
        if (collection != null) {
            jsonGenerator.writeFieldName("imageList");
            jsonGenerator.writeStartArray();
            // Null images are skipped, so a list of three with one null writes a two-element
            // array.
            for (ImageV1 obj1 : collection) {
                if (obj1 != null) {
                    COM_BAIDU_KS_NETWORK_IMAGEV1__JSONOBJECTMAPPER.serialize(obj1, jsonGenerator, true);
                }
            }
            jsonGenerator.writeEndArray();
        }
        // Written every time, because a primitive boolean has no null state to omit.
        jsonGenerator.writeBooleanField("isShowVip", object.isShowVip);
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
