package com.baidu.ks.network;

import com.c.a.c_2;
import com.c.a.d_2;
import com.d.a.a.g_2;
import com.d.a.a.j;
import com.d.a.a.n;

import java.io.IOException;

public final class ActivityTokenRegexV1$$JsonObjectMapper extends c_2<ActivityTokenRegexV1> {
    /**
     * Looked up once for the class and shared by parse and serialize.
     */
    private static final c_2<ActivityTokenRegV1> regMapper = d_2.c(ActivityTokenRegV1.class);

    @Override // com.c.a.c_2
    public ActivityTokenRegexV1 parse(j baseJsonParser) throws IOException {
        ActivityTokenRegexV1 instance = new ActivityTokenRegexV1();
        if (baseJsonParser.o() == null) {
            baseJsonParser.h();
        }
        if (baseJsonParser.o() != n.START_OBJECT) {
            baseJsonParser.m();
            return null;
        }
        while (baseJsonParser.h() != n.END_OBJECT) {
            String fieldName = baseJsonParser.r();
            baseJsonParser.h();
            parseField(instance, fieldName, baseJsonParser);
            baseJsonParser.m();
        }
        return instance;
    }

    @Override // com.c.a.c_2
    public void parseField(ActivityTokenRegexV1 instance, String fieldName, j jsonParser) throws IOException {
        if ("reg".equals(fieldName)) {
            // Whatever regMapper.parse returns is stored as is, so a non-object value here can
            // leave reg null.
            instance.reg = regMapper.parse(jsonParser);
        }
    }

    @Override // com.c.a.c_2
    public void serialize(ActivityTokenRegexV1 object, g_2 jsonGenerator, boolean writeStartAndEnd) throws IOException {
        if (writeStartAndEnd) {
            jsonGenerator.q();
        }
        // A null reg writes no key, so parsing the output leaves reg null again.
        if (object.reg != null) {
            jsonGenerator.a("reg");
            // true makes the nested mapper write its own object start and end around reg's fields.
            regMapper.serialize(object.reg, jsonGenerator, true);
        }
        if (writeStartAndEnd) {
            jsonGenerator.r();
        }
    }
}
