package com.baidu.ks.network;

import com.c.a.c_2;
import com.d.a.a.g_2;
import com.d.a.a.j;
import com.d.a.a.n;

import java.io.IOException;

public final class ActivityH5DialogV1$$JsonObjectMapper extends c_2<ActivityH5DialogV1> {
    @Override
    public ActivityH5DialogV1 parse(j jsonParser) throws IOException {
        ActivityH5DialogV1 instance = new ActivityH5DialogV1();
        if (jsonParser.o() == null) {
            jsonParser.h();
        }
        // A non-object value returns null, not an empty instance.
        if (jsonParser.o() != n.START_OBJECT) {
            jsonParser.m();
            return null;
        }
        // Keys that are not present stay null, and with duplicate keys the last one wins.
        while (jsonParser.h() != n.END_OBJECT) {
            String fieldName = jsonParser.r();
            jsonParser.h();
            parseField(instance, fieldName, jsonParser);
            jsonParser.m();
        }
        return instance;
    }

    @Override
    public void parseField(ActivityH5DialogV1 instance, String fieldName, j jsonParser) throws IOException {
        if ("dialogUrl".equals(fieldName)) {
            // The (String) cast selects the String overload of b for the null argument.
            instance.dialogUrl = jsonParser.b((String) null);
        } else if ("id".equals(fieldName)) {
            instance.id = jsonParser.b((String) null);
        } else if ("type".equals(fieldName)) {
            instance.type = jsonParser.b((String) null);
        }
    }

    @Override
    public void serialize(ActivityH5DialogV1 object, g_2 jsonGenerator, boolean writeStartAndEnd) throws IOException {
        // With writeStartAndEnd false, the caller must already have opened the enclosing object.
        // q() and r() are paired under this same flag.
        if (writeStartAndEnd) {
            jsonGenerator.q();
        }
        if (object.dialogUrl != null) {
            jsonGenerator.a("dialogUrl", object.dialogUrl);
        }
        if (object.id != null) {
            jsonGenerator.a("id", object.id);
        }
        if (object.type != null) {
            jsonGenerator.a("type", object.type);
        }
        if (writeStartAndEnd) {
            jsonGenerator.r();
        }
    }
}
