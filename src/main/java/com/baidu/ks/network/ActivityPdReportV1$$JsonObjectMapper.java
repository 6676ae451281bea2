package com.baidu.ks.network;

import com.c.a.c_2;
import com.c.a.d_2;
import com.d.a.a.g_2;
import com.d.a.a.j;
import com.d.a.a.n;

import java.io.IOException;

public final class ActivityPdReportV1$$JsonObjectMapper extends c_2<ActivityPdReportV1> {
    private static final c_2<ActivityBottomHintV1> bottomHintMapper = d_2.c(ActivityBottomHintV1.class);

    @Override // com.c.a.c_2
    public ActivityPdReportV1 parse(j baseJsonParser) throws IOException {
        ActivityPdReportV1 instance = new ActivityPdReportV1();
        if (baseJsonParser.o() == null) {
            baseJsonParser.h();
        }
        if (baseJsonParser.o() != n.START_OBJECT) {
            baseJsonParser.m();
            return null;
        }
        // Each key is read with r() before h() is called again, so parseField receives the name
        // together with that entry's value.
        while (baseJsonParser.h() != n.END_OBJECT) {
            String fieldName = baseJsonParser.r();
            baseJsonParser.h();
            // Keys that parseField does not know leave the instance unchanged.
            parseField(instance, fieldName, baseJsonParser);
            baseJsonParser.m();
        }
        return instance;
    }

    @Override // com.c.a.c_2
    public void parseField(ActivityPdReportV1 instance, String fieldName, j jsonParser) throws IOException {
        if ("activitySource".equals(fieldName)) {
            instance.activitySource = jsonParser.R();
        } else if ("bottomHint".equals(fieldName)) {
            instance.bottomHint = bottomHintMapper.parse(jsonParser);
        } else if ("errorToast".equals(fieldName)) {
            instance.errorToast = jsonParser.b((String) null);
        }
    }

    @Override // com.c.a.c_2
    public void serialize(ActivityPdReportV1 object, g_2 jsonGenerator, boolean writeStartAndEnd) throws IOException {
        // With writeStartAndEnd false, only the fields are written and q()/r() are skipped.
        if (writeStartAndEnd) {
            jsonGenerator.q();
        }
        jsonGenerator.a("activitySource", object.activitySource);
        if (object.bottomHint != null) {
            jsonGenerator.a("bottomHint");
            bottomHintMapper.serialize(object.bottomHint, jsonGenerator, true);
        }
        if (object.errorToast != null) {
            jsonGenerator.a("errorToast", object.errorToast);
        }
        if (writeStartAndEnd) {
            jsonGenerator.r();
        }
    }
}
