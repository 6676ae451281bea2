package com.baidu.ks.network;

import com.c.a.c_2;
import com.d.a.a.g_2;
import com.d.a.a.j;
import com.d.a.a.n;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class ActivityTokenRegV1$$JsonObjectMapper extends c_2<ActivityTokenRegV1> {
    @Override // com.c.a.c_2
    public ActivityTokenRegV1 parse(j baseJsonParser) throws IOException {
        ActivityTokenRegV1 instance = new ActivityTokenRegV1();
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
    public void parseField(ActivityTokenRegV1 instance, String fieldName, j jsonParser) throws IOException {
        if ("id".equals(fieldName)) {
            instance.id = jsonParser.b((String) null);
        } else if ("tokenRegex".equals(fieldName)) {
            // Any value other than an array, including JSON null, leaves tokenRegex null rather
            // than the empty default.
            if (jsonParser.o() == n.START_ARRAY) {
                ArrayList<String> collection1 = new ArrayList<>();
                while (jsonParser.h() != n.END_ARRAY) {
                    // Entries keep the order in which they are read; duplicates are kept.
                    collection1.add(jsonParser.b((String) null));
                }
                instance.tokenRegex = collection1;
                return;
            }
            instance.tokenRegex = null;
        } else if ("type".equals(fieldName)) {
            instance.type = jsonParser.b((String) null);
        }
    }

    @Override // com.c.a.c_2
    public void serialize(ActivityTokenRegV1 object, g_2 jsonGenerator, boolean writeStartAndEnd) throws IOException {
        if (writeStartAndEnd) {
            jsonGenerator.q();
        }
        if (object.id != null) {
            jsonGenerator.a("id", object.id);
        }
        List<String> tokenRegex = object.tokenRegex;
        // A null list writes no key at all, but an empty list writes an empty array. The two stay
        // distinct after a round trip.
        if (tokenRegex != null) {
            jsonGenerator.a("tokenRegex");
            jsonGenerator.o();
            for (String regex : tokenRegex) {
                // Null entries are dropped, so a list of 3 with one null is written as 2 elements.
                if (regex != null) {
                    jsonGenerator.b(regex);
                }
            }
            jsonGenerator.p();
        }
        if (object.type != null) {
            jsonGenerator.a("type", object.type);
        }
        if (writeStartAndEnd) {
            jsonGenerator.r();
        }
    }
}
