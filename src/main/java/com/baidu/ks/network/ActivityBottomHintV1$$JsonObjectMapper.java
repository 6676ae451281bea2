package com.baidu.ks.network;

import com.c.a.c_2;
import com.c.a.d_2;
import com.d.a.a.g_2;
import com.d.a.a.j;
import com.d.a.a.n;

import java.io.IOException;

public final class ActivityBottomHintV1$$JsonObjectMapper extends c_2<ActivityBottomHintV1> {
    /**
     * Static, so d_2.c runs once per class load rather than on every parse.
     */
    private static final c_2<ImageV1> IMAGE_V1_MAPPER = d_2.c(ImageV1.class);

    @Override
    public ActivityBottomHintV1 parse(j jsonParser) throws IOException {
        ActivityBottomHintV1 instance = new ActivityBottomHintV1();
        if (jsonParser.o() == null) {
            jsonParser.h();
        }
        // Anything other than an object yields null, and the instance made above is discarded.
        if (jsonParser.o() != n.START_OBJECT) {
            jsonParser.m();
            return null;
        }
        // Keys absent from the input leave their fields null, and a repeated key overwrites the
        // earlier value.
        while (jsonParser.h() != n.END_OBJECT) {
            String fieldName = jsonParser.r();
            jsonParser.h();
            parseField(instance, fieldName, jsonParser);
            // Runs after every key, including keys parseField ignores.
            jsonParser.m();
        }
        return instance;
    }

    @Override
    public void parseField(ActivityBottomHintV1 instance, String fieldName, j jsonParser) throws IOException {
        // Keys match case-sensitively. Unknown keys fall through and change nothing.
        if ("icon".equals(fieldName)) {
            instance.icon = IMAGE_V1_MAPPER.parse(jsonParser);
        } else if ("id".equals(fieldName)) {
            instance.id = jsonParser.b((String) null);
        } else if ("text".equals(fieldName)) {
            instance.text = jsonParser.b((String) null);
        } else if ("type".equals(fieldName)) {
            instance.type = jsonParser.b((String) null);
        } else if ("url".equals(fieldName)) {
            instance.url = jsonParser.b((String) null);
        }
    }

    @Override
    public void serialize(ActivityBottomHintV1 object, g_2 jsonGenerator, boolean writeStartAndEnd) throws IOException {
        if (writeStartAndEnd) {
            jsonGenerator.q();
        }
        // Null fields are left out rather than written as JSON null, so parsing the output
        // restores them as null.
        if (object.icon != null) {
            jsonGenerator.a("icon");
            IMAGE_V1_MAPPER.serialize(object.icon, jsonGenerator, true);
        }
        if (object.id != null) {
            jsonGenerator.a("id", object.id);
        }
        if (object.text != null) {
            jsonGenerator.a("text", object.text);
        }
        if (object.type != null) {
            jsonGenerator.a("type", object.type);
        }
        if (object.url != null) {
            jsonGenerator.a("url", object.url);
        }
        if (writeStartAndEnd) {
            jsonGenerator.r();
        }
    }
}
