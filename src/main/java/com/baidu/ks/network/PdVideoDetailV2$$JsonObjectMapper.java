package com.baidu.ks.network;

import com.c.a.c_2;
import com.c.a.d_2;
import com.d.a.a.g_2;
import com.d.a.a.j;
import com.d.a.a.n;

import java.io.IOException;

/**
 * Parses and writes PdVideoDetailV2. subType and the two card objects are read on their own, and
 * nothing here checks that they agree.
 */
public final class PdVideoDetailV2$$JsonObjectMapper extends c_2<PdVideoDetailV2> {

    private static final c_2<PdVideoDetailV2Long> COM_BAIDU_KS_NETWORK_PDVIDEODETAILV2LONG__JSONOBJECTMAPPER = d_2.c(PdVideoDetailV2Long.class);
    private static final c_2<PdVideoDetailV2Short> COM_BAIDU_KS_NETWORK_PDVIDEODETAILV2SHORT__JSONOBJECTMAPPER = d_2.c(PdVideoDetailV2Short.class);

    @Override
    public PdVideoDetailV2 parse(j jsonParser) throws IOException {
        PdVideoDetailV2 instance = new PdVideoDetailV2();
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
    public void parseField(PdVideoDetailV2 instance, String fieldName, j jsonParser) throws IOException {
        // Keys may arrive in any order. subType is stored as plain text and does not decide which
        // card branch runs.
        if ("id".equals(fieldName)) {
            instance.id = jsonParser.b((String) null);
        } else if ("subType".equals(fieldName)) {
            instance.subType = jsonParser.b((String) null);
        } else if ("tplPdVideoDetailV2Long".equals(fieldName)) {
            instance.tplPdVideoDetailV2Long = COM_BAIDU_KS_NETWORK_PDVIDEODETAILV2LONG__JSONOBJECTMAPPER.parse(jsonParser);
        } else if ("tplPdVideoDetailV2Short".equals(fieldName)) {
            instance.tplPdVideoDetailV2Short = COM_BAIDU_KS_NETWORK_PDVIDEODETAILV2SHORT__JSONOBJECTMAPPER.parse(jsonParser);
        } else if ("type".equals(fieldName)) {
            instance.type = jsonParser.b((String) null);
        }
    }

    @Override
    public void serialize(PdVideoDetailV2 object, g_2 jsonGenerator, boolean writeStartAndEnd) throws IOException {
        if (writeStartAndEnd) {
            jsonGenerator.q();
        }

        if (object.id != null) {
            jsonGenerator.a("id", object.id);
        }
        if (object.subType != null) {
            jsonGenerator.a("subType", object.subType);
        }
        // Each card is written only when it is set, so both cards can appear together when both
        // are non-null.
        if (object.tplPdVideoDetailV2Long != null) {
            jsonGenerator.a("tplPdVideoDetailV2Long");
            COM_BAIDU_KS_NETWORK_PDVIDEODETAILV2LONG__JSONOBJECTMAPPER.serialize(object.tplPdVideoDetailV2Long, jsonGenerator, true);
        }
        if (object.tplPdVideoDetailV2Short != null) {
            jsonGenerator.a("tplPdVideoDetailV2Short");
            COM_BAIDU_KS_NETWORK_PDVIDEODETAILV2SHORT__JSONOBJECTMAPPER.serialize(object.tplPdVideoDetailV2Short, jsonGenerator, true);
        }
        if (object.type != null) {
            jsonGenerator.a("type", object.type);
        }
        if (writeStartAndEnd) {
            jsonGenerator.r();
        }
    }
}
