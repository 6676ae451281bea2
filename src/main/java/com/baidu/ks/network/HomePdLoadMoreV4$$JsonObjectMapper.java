package com.baidu.ks.network;

import com.c.a.c_2;
import com.c.a.d_2;
import com.d.a.a.g_2;
import com.d.a.a.j;
import com.d.a.a.n;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class HomePdLoadMoreV4$$JsonObjectMapper extends c_2<HomePdLoadMoreV4> {
    /**
     * Element mapper held in a static field, so it is looked up once and shared by every call.
     */
    private static final c_2<HomePdV4> COM_BAIDU_KS_NETWORK_HOMEPDV4__JSONOBJECTMAPPER = d_2.c(HomePdV4.class);

    @Override
    public HomePdLoadMoreV4 parse(j jsonParser) throws IOException {
        HomePdLoadMoreV4 instance = new HomePdLoadMoreV4();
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
    public void parseField(HomePdLoadMoreV4 instance, String fieldName, j jsonParser) throws IOException {
        if ("base".equals(fieldName)) {
            instance.base = jsonParser.b((String) null);
        } else if ("hasMore".equals(fieldName)) {
            instance.hasMore = jsonParser.U();
        } else if ("pdList".equals(fieldName)) {
            // pdList becomes null for any value that is not an array, JSON null included, instead
            // of staying at its previous value.
            if (jsonParser.o() == n.START_ARRAY) {
                List<HomePdV4> collection = new ArrayList<>();
                while (jsonParser.h() != n.END_ARRAY) {
                    // Elements are stored as the element mapper returns them, so the list may hold
                    // nulls.
                    collection.add(COM_BAIDU_KS_NETWORK_HOMEPDV4__JSONOBJECTMAPPER.parse(jsonParser));
                }
                instance.pdList = collection;
                return;
            }
            instance.pdList = null;
        }
    }

    @Override
    public void serialize(HomePdLoadMoreV4 instance, g_2 generator, boolean writeStartAndEnd) throws IOException {
        if (writeStartAndEnd) {
            generator.q();
        }
        if (instance.base != null) {
            generator.a("base", instance.base);
        }
        // hasMore is always written, so false is sent explicitly; base and pdList are omitted when
        // null.
        generator.a("hasMore", instance.hasMore);
        List<HomePdV4> list = instance.pdList;
        if (list != null) {
            generator.a("pdList");
            generator.o();
            for (HomePdV4 item : list) {
                // Null items are skipped, so the written array can hold fewer entries than pdList.
                if (item != null) {
                    COM_BAIDU_KS_NETWORK_HOMEPDV4__JSONOBJECTMAPPER.serialize(item, generator, true);
                }
            }
            generator.p();
        }
        if (writeStartAndEnd) {
            generator.r();
        }
    }
}
