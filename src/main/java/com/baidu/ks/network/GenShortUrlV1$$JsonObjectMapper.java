package com.baidu.ks.network;

import com.c.a.c_2;
import com.c.a.d_2;
import com.d.a.a.g_2;
import com.d.a.a.j;
import com.d.a.a.n;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class GenShortUrlV1$$JsonObjectMapper extends c_2<GenShortUrlV1> {
    /**
     * Element mapper held in a static field, so the lookup runs once per class initialisation.
     */
    private static final c_2<ShortUrlItem> COM_BAIDU_KS_NETWORK_SHORTURLITEM__JSONOBJECTMAPPER = d_2.c(ShortUrlItem.class);

    @Override
    public GenShortUrlV1 parse(j jsonParser) throws IOException {
        GenShortUrlV1 instance = new GenShortUrlV1();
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
    public void parseField(GenShortUrlV1 instance, String fieldName, j jsonParser) throws IOException {
        if ("shortUrlList".equals(fieldName)) {
            // Only an array fills the list; any other value, JSON null included, sets shortUrlList
            // to null rather than to an empty list.
            if (jsonParser.o() == n.START_ARRAY) {
                List<ShortUrlItem> collection = new ArrayList<>();
                while (jsonParser.h() != n.END_ARRAY) {
                    // Each element is added exactly as the element mapper returns it, so null
                    // results end up in the list.
                    collection.add(COM_BAIDU_KS_NETWORK_SHORTURLITEM__JSONOBJECTMAPPER.parse(jsonParser));
                }
                instance.shortUrlList = collection;
                return;
            }
            instance.shortUrlList = null;
        }
    }

    @Override
    public void serialize(GenShortUrlV1 instance, g_2 generator, boolean writeStartAndEnd) throws IOException {
        if (writeStartAndEnd) {
            generator.q();
        }
        List<ShortUrlItem> list = instance.shortUrlList;
        if (list != null) {
            generator.a("shortUrlList");
            generator.o();
            for (ShortUrlItem item : list) {
                // Null entries are skipped, so the written array can be shorter than the list: [a,
                // null] writes one element.
                if (item != null) {
                    COM_BAIDU_KS_NETWORK_SHORTURLITEM__JSONOBJECTMAPPER.serialize(item, generator, true);
                }
            }
            generator.p();
        }
        if (writeStartAndEnd) {
            generator.r();
        }
    }
}
