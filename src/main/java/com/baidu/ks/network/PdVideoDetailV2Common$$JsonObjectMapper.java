package com.baidu.ks.network;

import com.c.a.c_2;
import com.c.a.d_2;
import com.d.a.a.g_2;
import com.d.a.a.j;
import com.d.a.a.n;

import java.io.IOException;

/**
 * Reads and writes the PdVideoDetailV2Common fields. The long and short mappers also use it as
 * their parent mapper.
 */
public final class PdVideoDetailV2Common$$JsonObjectMapper extends c_2<PdVideoDetailV2Common> {

    private static final c_2<VideoDetailV2> COM_BAIDU_KS_NETWORK_VIDEODETAILV2__JSONOBJECTMAPPER = d_2.c(VideoDetailV2.class);

    @Override
    public PdVideoDetailV2Common parse(j jsonParser) throws IOException {
        PdVideoDetailV2Common instance = new PdVideoDetailV2Common();
        if (jsonParser.o() == null) {
            jsonParser.h();
        }
        // Any value other than an object gives null, not a partly filled instance.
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
    public void parseField(PdVideoDetailV2Common instance, String fieldName, j jsonParser) throws IOException {
        if ("id".equals(fieldName)) {
            instance.id = jsonParser.b((String) null);
        } else if ("resource".equals(fieldName)) {
            instance.resource = COM_BAIDU_KS_NETWORK_VIDEODETAILV2__JSONOBJECTMAPPER.parse(jsonParser);
        } else if ("resourceIndex".equals(fieldName)) {
            // A missing key leaves resourceIndex at 0.
            instance.resourceIndex = jsonParser.R();
        } else if ("text".equals(fieldName)) {
            instance.text = jsonParser.b((String) null);
        } else if ("type".equals(fieldName)) {
            instance.type = jsonParser.b((String) null);
        }
    }

    @Override
    public void serialize(PdVideoDetailV2Common object, g_2 jsonGenerator, boolean writeStartAndEnd) throws IOException {
        if (writeStartAndEnd) {
            jsonGenerator.q();
        }

        if (object.id != null) {
            jsonGenerator.a("id", object.id);
        }
        if (object.resource != null) {
            jsonGenerator.a("resource");
            COM_BAIDU_KS_NETWORK_VIDEODETAILV2__JSONOBJECTMAPPER.serialize(object.resource, jsonGenerator, true);
        }
        // Always written, because an int has no null state. After a round trip, a missing key and
        // an explicit 0 look the same.
        jsonGenerator.a("resourceIndex", object.resourceIndex);
        if (object.text != null) {
            jsonGenerator.a("text", object.text);
        }
        if (object.type != null) {
            jsonGenerator.a("type", object.type);
        }
        if (writeStartAndEnd) {
            jsonGenerator.r();
        }
    }
}
