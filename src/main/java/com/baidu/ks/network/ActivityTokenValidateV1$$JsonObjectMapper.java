package com.baidu.ks.network;

import com.c.a.c_2;
import com.c.a.d_2;
import com.d.a.a.g_2;
import com.d.a.a.j;
import com.d.a.a.n;

import java.io.IOException;

public final class ActivityTokenValidateV1$$JsonObjectMapper extends c_2<ActivityTokenValidateV1> {
    /**
     * One shared mapper for the nested ActivityH5DialogV1 value.
     */
    private static final c_2<ActivityH5DialogV1> h5DialogMapper = d_2.c(ActivityH5DialogV1.class);

    @Override // com.c.a.c_2
    public ActivityTokenValidateV1 parse(j baseJsonParser) throws IOException {
        ActivityTokenValidateV1 instance = new ActivityTokenValidateV1();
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
    public void parseField(ActivityTokenValidateV1 instance, String fieldName, j jsonParser) throws IOException {
        if ("needLogin".equals(fieldName)) {
            instance.needLogin = jsonParser.U();
        } else if ("tokenActivity".equals(fieldName)) {
            // A tokenActivity that is not a JSON object is stored as whatever the mapper returns,
            // so a null result overwrites the field.
            instance.tokenActivity = h5DialogMapper.parse(jsonParser);
        }
    }

    @Override // com.c.a.c_2
    public void serialize(ActivityTokenValidateV1 object, g_2 jsonGenerator, boolean writeStartAndEnd) throws IOException {
        if (writeStartAndEnd) {
            jsonGenerator.q();
        }
        // needLogin is always written, so false appears in the output instead of being left out.
        jsonGenerator.a("needLogin", object.needLogin);
        // tokenActivity is written only when non-null.
        if (object.tokenActivity != null) {
            jsonGenerator.a("tokenActivity");
            h5DialogMapper.serialize(object.tokenActivity, jsonGenerator, true);
        }
        if (writeStartAndEnd) {
            jsonGenerator.r();
        }
    }
}
