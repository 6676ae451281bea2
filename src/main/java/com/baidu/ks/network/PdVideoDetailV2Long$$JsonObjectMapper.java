package com.baidu.ks.network;

import com.c.a.c_2;
import com.c.a.d_2;
import com.d.a.a.g_2;
import com.d.a.a.j;
import com.d.a.a.n;

import java.io.IOException;

/**
 * Reads and writes PdVideoDetailV2Long through its own fields, which hide the inherited fields of
 * the same names.
 */
public final class PdVideoDetailV2Long$$JsonObjectMapper extends c_2<PdVideoDetailV2Long> {

    private static final c_2<PdVideoDetailV2Common> parentObjectMapper = d_2.c(PdVideoDetailV2Common.class);
    private static final c_2<VideoDetailV2> COM_BAIDU_KS_NETWORK_VIDEODETAILV2__JSONOBJECTMAPPER = d_2.c(VideoDetailV2.class);

    @Override
    public PdVideoDetailV2Long parse(j jsonParser) throws IOException {
        PdVideoDetailV2Long instance = new PdVideoDetailV2Long();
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
    public void parseField(PdVideoDetailV2Long instance, String fieldName, j jsonParser) throws IOException {
        // Each name matched here sets the subclass field, so parsing leaves the inherited copies
        // at their defaults.
        if ("id".equals(fieldName)) {
            instance.id = jsonParser.b((String) null);
        } else if ("resource".equals(fieldName)) {
            instance.resource = COM_BAIDU_KS_NETWORK_VIDEODETAILV2__JSONOBJECTMAPPER.parse(jsonParser);
        } else if ("resourceIndex".equals(fieldName)) {
            instance.resourceIndex = jsonParser.R();
        } else if ("shortVideo".equals(fieldName)) {
            instance.shortVideo = COM_BAIDU_KS_NETWORK_VIDEODETAILV2__JSONOBJECTMAPPER.parse(jsonParser);
        } else if ("text".equals(fieldName)) {
            instance.text = jsonParser.b((String) null);
        } else if ("type".equals(fieldName)) {
            instance.type = jsonParser.b((String) null);
        } else {
            parentObjectMapper.parseField(instance, fieldName, jsonParser);
        }
    }

    @Override
    public void serialize(PdVideoDetailV2Long object, g_2 jsonGenerator, boolean writeStartAndEnd) throws IOException {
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
        jsonGenerator.a("resourceIndex", object.resourceIndex);
        // shortVideo exists only on the long card and is written only when non-null.
        if (object.shortVideo != null) {
            jsonGenerator.a("shortVideo");
            COM_BAIDU_KS_NETWORK_VIDEODETAILV2__JSONOBJECTMAPPER.serialize(object.shortVideo, jsonGenerator, true);
        }
        if (object.text != null) {
            jsonGenerator.a("text", object.text);
        }
        if (object.type != null) {
            jsonGenerator.a("type", object.type);
        }
        // With false, the mappers shown here skip their opening and closing calls, so the parent's
        // output goes inside this object.
        parentObjectMapper.serialize(object, jsonGenerator, false);
        if (writeStartAndEnd) {
            jsonGenerator.r();
        }
    }
}
