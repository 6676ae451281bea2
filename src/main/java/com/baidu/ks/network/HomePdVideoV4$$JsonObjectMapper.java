package com.baidu.ks.network;

import com.c.a.c_2;
import com.c.a.d_2;
import com.d.a.a.g_2;
import com.d.a.a.j;
import com.d.a.a.n;

import java.io.IOException;

public final class HomePdVideoV4$$JsonObjectMapper extends c_2<HomePdVideoV4> {
    private static final c_2<ImageV1> COM_BAIDU_KS_NETWORK_IMAGEV1__JSONOBJECTMAPPER = d_2.c(ImageV1.class);

    @Override
    public HomePdVideoV4 parse(j jsonParser) throws IOException {
        // cover starts as a fresh ImageV1, so it stays non-null while its key is absent.
        HomePdVideoV4 instance = new HomePdVideoV4();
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
    public void parseField(HomePdVideoV4 instance, String fieldName, j jsonParser) throws IOException {
        // Keys match case-sensitively; unknown keys are ignored and a repeated key keeps its last
        // value.
        if ("cover".equals(fieldName)) {
            // Whatever the cover mapper returns, null included, replaces the default ImageV1.
            instance.cover = COM_BAIDU_KS_NETWORK_IMAGEV1__JSONOBJECTMAPPER.parse(jsonParser);
        } else if ("footerTag".equals(fieldName)) {
            instance.footerTag = jsonParser.b((String) null);
        } else if ("id".equals(fieldName)) {
            instance.id = jsonParser.b((String) null);
        } else if ("link".equals(fieldName)) {
            instance.link = jsonParser.b((String) null);
        } else if ("type".equals(fieldName)) {
            instance.type = jsonParser.b((String) null);
        }
    }

    @Override
    public void serialize(HomePdVideoV4 instance, g_2 generator, boolean writeStartAndEnd) throws IOException {
        if (writeStartAndEnd) {
            generator.q();
        }
        // Every field is an object or a string and is omitted when null; a new instance with
        // nothing else set still writes a cover object, since cover defaults to non-null.
        if (instance.cover != null) {
            generator.a("cover");
            COM_BAIDU_KS_NETWORK_IMAGEV1__JSONOBJECTMAPPER.serialize(instance.cover, generator, true);
        }
        if (instance.footerTag != null) {
            generator.a("footerTag", instance.footerTag);
        }
        if (instance.id != null) {
            generator.a("id", instance.id);
        }
        if (instance.link != null) {
            generator.a("link", instance.link);
        }
        if (instance.type != null) {
            generator.a("type", instance.type);
        }
        if (writeStartAndEnd) {
            generator.r();
        }
    }
}
