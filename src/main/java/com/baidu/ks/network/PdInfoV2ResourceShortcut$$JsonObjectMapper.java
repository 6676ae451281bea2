package com.baidu.ks.network;

import com.c.a.c_2;
import com.c.a.d_2;
import com.d.a.a.g_2;
import com.d.a.a.j;
import com.d.a.a.n;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Parses and writes PdInfoV2ResourceShortcut. Keys without a branch in parseField are ignored.
 * Null strings and null list elements are left out on write.
 */
public final class PdInfoV2ResourceShortcut$$JsonObjectMapper extends c_2<PdInfoV2ResourceShortcut> {

    private static final c_2<VideoAbstractV2> COM_BAIDU_KS_NETWORK_VIDEOABSTRACTV2__JSONOBJECTMAPPER = d_2.c(VideoAbstractV2.class);

    @Override
    public PdInfoV2ResourceShortcut parse(j jsonParser) throws IOException {
        PdInfoV2ResourceShortcut instance = new PdInfoV2ResourceShortcut();
        if (jsonParser.o() == null) {
            jsonParser.h();
        }
        // Any value other than an object gives null, not a partly filled instance.
        if (jsonParser.o() != n.START_OBJECT) {
            jsonParser.m();
            return null;
        }
        // Each key's value goes to parseField, which has no branch for unknown keys, so those
        // leave the instance unchanged.
        while (jsonParser.h() != n.END_OBJECT) {
            String fieldName = jsonParser.r();
            jsonParser.h();
            parseField(instance, fieldName, jsonParser);
            jsonParser.m();
        }
        return instance;
    }

    @Override
    public void parseField(PdInfoV2ResourceShortcut instance, String fieldName, j jsonParser) throws IOException {
        if ("base".equals(fieldName)) {
            instance.base = jsonParser.b((String) null);
        } else if ("hasMore".equals(fieldName)) {
            instance.hasMore = jsonParser.U();
        } else if ("id".equals(fieldName)) {
            instance.id = jsonParser.b((String) null);
        } else if ("list".equals(fieldName)) {
            // A value that is not an array, JSON null included, sets list to null and replaces the
            // default empty list.
            if (jsonParser.o() == n.START_ARRAY) {
                ArrayList<VideoAbstractV2> array = new ArrayList<VideoAbstractV2>();
                while (jsonParser.h() != n.END_ARRAY) {
                    array.add(COM_BAIDU_KS_NETWORK_VIDEOABSTRACTV2__JSONOBJECTMAPPER.parse(jsonParser));
                }
                instance.list = array;
            } else {
                instance.list = null;
            }
        } else if ("type".equals(fieldName)) {
            instance.type = jsonParser.b((String) null);
        }
    }

    @Override
    public void serialize(PdInfoV2ResourceShortcut object, g_2 jsonGenerator, boolean writeStartAndEnd) throws IOException {
        if (writeStartAndEnd) {
            jsonGenerator.q();
        }

        if (object.base != null) {
            jsonGenerator.a("base", object.base);
        }
        // Always written, even when false, because a boolean has no absent state.
        jsonGenerator.a("hasMore", object.hasMore);
        if (object.id != null) {
            jsonGenerator.a("id", object.id);
        }
        List<VideoAbstractV2> lklist = object.list;
        if (lklist != null) {
            jsonGenerator.a("list");
            jsonGenerator.o();
            for (VideoAbstractV2 lkElement : lklist) {
                // Null elements are dropped, so a list read back can be shorter than the one
                // written.
                if (lkElement != null) {
                    COM_BAIDU_KS_NETWORK_VIDEOABSTRACTV2__JSONOBJECTMAPPER.serialize(lkElement, jsonGenerator, true);
                }
            }
            jsonGenerator.p();
        }
        if (object.type != null) {
            jsonGenerator.a("type", object.type);
        }
        if (writeStartAndEnd) {
            jsonGenerator.r();
        }
    }
}
