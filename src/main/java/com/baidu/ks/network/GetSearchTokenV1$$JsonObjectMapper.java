package com.baidu.ks.network;

import com.c.a.c_2;
import com.d.a.a.g_2;
import com.d.a.a.j;
import com.d.a.a.n;

import java.io.IOException;

public final class GetSearchTokenV1$$JsonObjectMapper extends c_2<GetSearchTokenV1> {

    @Override
    public GetSearchTokenV1 parse(j jsonParser) throws IOException {
        GetSearchTokenV1 instance = new GetSearchTokenV1();
        if (jsonParser.o() == null) {
            jsonParser.h();
        }
        // A value other than START_OBJECT returns null; when the expire key is absent, expire
        // stays 0.
        if (jsonParser.o() != n.START_OBJECT) {
            jsonParser.m();
            return null;
        }
        while (jsonParser.h() != n.END_OBJECT) {
            String fieldName = jsonParser.r();
            jsonParser.h();
            parseField(instance, fieldName, jsonParser);
            jsonParser.m();
        }
        return instance;
    }

    @Override
    public void parseField(GetSearchTokenV1 instance, String fieldName, j jsonParser) throws IOException {
        // Unknown keys are ignored, and a repeated key keeps its last value.
        if ("expire".equals(fieldName)) {
            instance.expire = jsonParser.R();
        } else if ("ptoken".equals(fieldName)) {
            instance.ptoken = jsonParser.b((String) null);
        }
    }

    @Override
    public void serialize(GetSearchTokenV1 instance, g_2 generator, boolean writeStartAndEnd) throws IOException {
        if (writeStartAndEnd) {
            generator.q();
        }
        // expire is always written, 0 included, while ptoken is omitted when null.
        generator.a("expire", instance.expire);
        if (instance.ptoken != null) {
            generator.a("ptoken", instance.ptoken);
        }
        if (writeStartAndEnd) {
            generator.r();
        }
    }
}
