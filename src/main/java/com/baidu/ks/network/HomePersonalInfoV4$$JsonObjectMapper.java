package com.baidu.ks.network;

import com.c.a.c_2;
import com.c.a.d_2;
import com.d.a.a.g_2;
import com.d.a.a.j;
import com.d.a.a.n;

import java.io.IOException;

public final class HomePersonalInfoV4$$JsonObjectMapper extends c_2<HomePersonalInfoV4> {
    private static final c_2<ImageV1> COM_BAIDU_KS_NETWORK_IMAGEV1__JSONOBJECTMAPPER = d_2.c(ImageV1.class);

    @Override
    public HomePersonalInfoV4 parse(j jsonParser) throws IOException {
        // portrait defaults to a new ImageV1, kept only when the key is absent.
        HomePersonalInfoV4 instance = new HomePersonalInfoV4();
        if (jsonParser.o() == null) {
            jsonParser.h();
        }
        if (jsonParser.o() != n.START_OBJECT) {
            jsonParser.m();
            return null;
        }
        // Unknown keys are ignored, and a repeated key keeps its last value.
        while (jsonParser.h() != n.END_OBJECT) {
            String fieldName = jsonParser.r();
            jsonParser.h();
            parseField(instance, fieldName, jsonParser);
            jsonParser.m();
        }
        return instance;
    }

    @Override
    public void parseField(HomePersonalInfoV4 instance, String fieldName, j jsonParser) throws IOException {
        if ("id".equals(fieldName)) {
            instance.id = jsonParser.b((String) null);
        } else if ("isLogin".equals(fieldName)) {
            instance.isLogin = jsonParser.R();
        } else if ("portrait".equals(fieldName)) {
            // Whatever the portrait mapper returns, null included, overwrites that default.
            instance.portrait = COM_BAIDU_KS_NETWORK_IMAGEV1__JSONOBJECTMAPPER.parse(jsonParser);
        } else if ("type".equals(fieldName)) {
            instance.type = jsonParser.b((String) null);
        }
    }

    @Override
    public void serialize(HomePersonalInfoV4 instance, g_2 generator, boolean writeStartAndEnd) throws IOException {
        if (writeStartAndEnd) {
            generator.q();
        }
        if (instance.id != null) {
            generator.a("id", instance.id);
        }
        // isLogin is always written, 0 included; id, portrait and type are omitted when null.
        generator.a("isLogin", instance.isLogin);
        if (instance.portrait != null) {
            generator.a("portrait");
            COM_BAIDU_KS_NETWORK_IMAGEV1__JSONOBJECTMAPPER.serialize(instance.portrait, generator, true);
        }
        if (instance.type != null) {
            generator.a("type", instance.type);
        }
        if (writeStartAndEnd) {
            generator.r();
        }
    }
}
