package com.baidu.ks.network;

import com.c.a.c_2;
import com.c.a.d_2;
import com.d.a.a.g_2;
import com.d.a.a.j;
import com.d.a.a.n;

import java.io.IOException;

public final class AppConfigV1$$JsonObjectMapper extends c_2<AppConfigV1> {
    /**
     * Mapper for the nested centerIcon object, held in a static field so the lookup runs once when
     * this class is initialised and is shared by every call.
     */
    private static final c_2<AppConfigV1CenterIcon> COM_BAIDU_KS_NETWORK_APPCONFIGV1CENTERICON__JSONOBJECTMAPPER = d_2.c(AppConfigV1CenterIcon.class);

    @Override
    public AppConfigV1 parse(j jsonParser) throws IOException {
        AppConfigV1 instance = new AppConfigV1();
        if (jsonParser.o() == null) {
            jsonParser.h();
        }
        // Any value other than START_OBJECT yields null, not an empty AppConfigV1, so callers must
        // handle a null result.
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
    public void parseField(AppConfigV1 instance, String fieldName, j jsonParser) throws IOException {
        // Keys match case-sensitively, unknown keys are ignored, and a repeated key overwrites the
        // earlier value.
        if ("bigFish".equals(fieldName)) {
            instance.bigFish = jsonParser.U();
        } else if ("centerIcon".equals(fieldName)) {
            // Whatever the nested mapper returns, null included, is stored as is.
            instance.centerIcon = COM_BAIDU_KS_NETWORK_APPCONFIGV1CENTERICON__JSONOBJECTMAPPER.parse(jsonParser);
        } else if ("id".equals(fieldName)) {
            instance.id = jsonParser.b((String) null);
        } else if ("needOptimize".equals(fieldName)) {
            instance.needOptimize = jsonParser.U();
        } else if ("queryPlaceHolder".equals(fieldName)) {
            instance.queryPlaceHolder = jsonParser.b((String) null);
        } else if ("searchAddressTpl".equals(fieldName)) {
            instance.searchAddressTpl = jsonParser.b((String) null);
        } else if ("smallBear".equals(fieldName)) {
            instance.smallBear = jsonParser.U();
        } else if ("type".equals(fieldName)) {
            instance.type = jsonParser.b((String) null);
        }
    }

    @Override
    public void serialize(AppConfigV1 instance, g_2 generator, boolean writeStartAndEnd) throws IOException {
        if (writeStartAndEnd) {
            generator.q();
        }
        // The booleans are always written, false included; strings and centerIcon are left out
        // when null, so an explicit null comes back as a missing key.
        generator.a("bigFish", instance.bigFish);
        if (instance.centerIcon != null) {
            generator.a("centerIcon");
            COM_BAIDU_KS_NETWORK_APPCONFIGV1CENTERICON__JSONOBJECTMAPPER.serialize(instance.centerIcon, generator, true);
        }
        if (instance.id != null) {
            generator.a("id", instance.id);
        }
        generator.a("needOptimize", instance.needOptimize);
        if (instance.queryPlaceHolder != null) {
            generator.a("queryPlaceHolder", instance.queryPlaceHolder);
        }
        if (instance.searchAddressTpl != null) {
            generator.a("searchAddressTpl", instance.searchAddressTpl);
        }
        generator.a("smallBear", instance.smallBear);
        if (instance.type != null) {
            generator.a("type", instance.type);
        }
        if (writeStartAndEnd) {
            generator.r();
        }
    }
}
