package com.baidu.ks.network;

import com.c.a.c_2;
import com.c.a.d_2;
import com.d.a.a.g_2;
import com.d.a.a.j;
import com.d.a.a.n;

import java.io.IOException;

public final class ActivityNewRewardV1$$JsonObjectMapper extends c_2<ActivityNewRewardV1> {
    /**
     * Resolved once when the class loads and shared by parse and serialize.
     */
    private static final c_2<ActivityH5DialogV1> ACTIVITY_H5_DIALOG_V1_MAPPER = d_2.c(ActivityH5DialogV1.class);

    @Override
    public ActivityNewRewardV1 parse(j jsonParser) throws IOException {
        ActivityNewRewardV1 instance = new ActivityNewRewardV1();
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
            parseField(instance, fieldName, jsonParser);
            jsonParser.m();
        }
        return instance;
    }

    @Override
    public void parseField(ActivityNewRewardV1 instance, String fieldName, j jsonParser) throws IOException {
        if ("activityDialog".equals(fieldName)) {
            // The nested mapper returns null for any value that is not an object, which leaves
            // activityDialog null.
            instance.activityDialog = ACTIVITY_H5_DIALOG_V1_MAPPER.parse(jsonParser);
        }
    }

    @Override
    public void serialize(ActivityNewRewardV1 object, g_2 jsonGenerator, boolean writeStartAndEnd) throws IOException {
        if (writeStartAndEnd) {
            jsonGenerator.q();
        }
        if (object.activityDialog != null) {
            jsonGenerator.a("activityDialog");
            // Passes true because the dialog is its own JSON object after the key written just
            // above.
            ACTIVITY_H5_DIALOG_V1_MAPPER.serialize(object.activityDialog, jsonGenerator, true);
        }
        if (writeStartAndEnd) {
            jsonGenerator.r();
        }
    }
}
