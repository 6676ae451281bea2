package com.baidu.ks.network;

import com.c.a.c_2;
import com.c.a.d_2;
import com.d.a.a.g_2;
import com.d.a.a.j;
import com.d.a.a.n;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class ModuleItemV2$$JsonObjectMapper
        extends
            c_2<ModuleItemV2> {
    /**
     * The element mapper is looked up once, when the class loads, and shared by all calls.
     */
    private static final c_2<MovieItemV2> COM_BAIDU_KS_NETWORK_MOVIEITEMV2__JSONOBJECTMAPPER = d_2.c(MovieItemV2.class);

    public ModuleItemV2 parse(j jsonParser) throws IOException {
        ModuleItemV2 object = new ModuleItemV2();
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
            parseField(object, fieldName, jsonParser);
            jsonParser.m();
        }
        return object;
    }

    public void parseField(ModuleItemV2 object, String fieldName, j jsonParser) throws IOException {
        if ("id".equals(fieldName)) {
            object.id = jsonParser.b((String) null);
        } else if ("moduleList".equals(fieldName)) {
            // Any non-array value, including JSON null, sets moduleList to null rather than to an
            // empty list.
            if (jsonParser.o() == n.START_ARRAY) {
                // A fresh list replaces the default one, so [] yields an empty list.
                ArrayList<MovieItemV2> collection0 = new ArrayList<MovieItemV2>();
                while (jsonParser.h() != n.END_ARRAY) {
                    // An element that is not an object is added as a null entry, because parse
                    // returns null for it.
                    collection0.add(COM_BAIDU_KS_NETWORK_MOVIEITEMV2__JSONOBJECTMAPPER.parse(jsonParser));
                }
                object.moduleList = collection0;
            } else {
                object.moduleList = null;
            }
        } else if ("moduleName".equals(fieldName)) {
            object.moduleName = jsonParser.b((String) null);
        } else if ("type".equals(fieldName)) {
            object.type = jsonParser.b((String) null);
        }
    }

    public void serialize(ModuleItemV2 object, g_2 jsonGenerator, boolean writeStartAndEnd)
            throws IOException {
        if (writeStartAndEnd) {
            jsonGenerator.q();
        }
        if (object.id != null) {
            jsonGenerator.a("id", object.id);
        }
        // A null list leaves the key out. An empty list writes [].
        List<MovieItemV2> lcoll0 = object.moduleList;
        if (lcoll0 != null) {
            jsonGenerator.a("moduleList");
            jsonGenerator.o();
            for (MovieItemV2 lcoll0_item : lcoll0) {
                // Null elements are dropped, so the list can shrink across a round trip.
                if (lcoll0_item != null) {
                    COM_BAIDU_KS_NETWORK_MOVIEITEMV2__JSONOBJECTMAPPER.serialize(lcoll0_item, jsonGenerator, true);
                }
            }
            jsonGenerator.p();
        }
        if (object.moduleName != null) {
            jsonGenerator.a("moduleName", object.moduleName);
        }
        if (object.type != null) {
            jsonGenerator.a("type", object.type);
        }
        if (writeStartAndEnd) {
            jsonGenerator.r();
        }
    }
}
