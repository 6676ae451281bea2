package com.baidu.ks.network;

import com.c.a.c_2;
import com.d.a.a.g_2;
import com.d.a.a.j;
import com.d.a.a.n;

import java.io.IOException;

public final class ImageV1$$JsonObjectMapper
        extends
            c_2<ImageV1> {

    /**
     * Returns null, not an empty ImageV1, when the current token is not START_OBJECT.
     */
    public ImageV1 parse(j jsonParser) throws IOException {
        ImageV1 object = new ImageV1();
        if (jsonParser.o() == null) {
            jsonParser.h();
        }
        if (jsonParser.o() != n.START_OBJECT) {
            jsonParser.m();
            return null;
        }
        while (jsonParser.h() != n.END_OBJECT) {
            String fieldName = jsonParser.r();
            jsonParser.h();
            parseField(object, fieldName, jsonParser);
            jsonParser.m();
        }
        return object;
    }

    /**
     * Keys not matched here are ignored. Fields missing from the input keep their defaults: 0 for
     * ints, null for strings.
     */
    public void parseField(ImageV1 object, String fieldName, j jsonParser) throws IOException {
        if ("format".equals(fieldName)) {
            object.format = jsonParser.R();
        } else if ("height".equals(fieldName)) {
            object.height = jsonParser.R();
        } else if ("id".equals(fieldName)) {
            object.id = jsonParser.b((String) null);
        } else if ("type".equals(fieldName)) {
            object.type = jsonParser.b((String) null);
        } else if ("url".equals(fieldName)) {
            object.url = jsonParser.b((String) null);
        } else if ("width".equals(fieldName)) {
            object.width = jsonParser.R();
        }
    }

    /**
     * Ints are always written, even when 0. Null strings are left out. With writeStartAndEnd
     * false, only the fields are written, into an object the caller has opened.
     */
    public void serialize(ImageV1 object, g_2 jsonGenerator, boolean writeStartAndEnd) throws IOException {
        if (writeStartAndEnd) {
            jsonGenerator.q();
        }
        jsonGenerator.a("format", object.format);
        jsonGenerator.a("height", object.height);
        if (object.id != null) {
            jsonGenerator.a("id", object.id);
        }
        if (object.type != null) {
            jsonGenerator.a("type", object.type);
        }
        if (object.url != null) {
            jsonGenerator.a("url", object.url);
        }
        jsonGenerator.a("width", object.width);
        if (writeStartAndEnd) {
            jsonGenerator.r();
        }
    }
}
