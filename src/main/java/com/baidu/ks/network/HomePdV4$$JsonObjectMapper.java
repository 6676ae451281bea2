package com.baidu.ks.network;

import com.c.a.c_2;
import com.c.a.d_2;
import com.d.a.a.g_2;
import com.d.a.a.j;
import com.d.a.a.n;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class HomePdV4$$JsonObjectMapper extends c_2<HomePdV4> {
    /**
     * Both nested mappers are held in static fields, so each lookup runs once per class
     * initialisation.
     */
    private static final c_2<UserInfoV1> COM_BAIDU_KS_NETWORK_USERINFOV1__JSONOBJECTMAPPER = d_2.c(UserInfoV1.class);
    private static final c_2<HomePdVideoV4> COM_BAIDU_KS_NETWORK_HOMEPDVIDEOV4__JSONOBJECTMAPPER = d_2.c(HomePdVideoV4.class);

    @Override
    public HomePdV4 parse(j jsonParser) throws IOException {
        // The new instance starts with a non-null author and an empty videoList; those defaults
        // survive only when their keys are absent.
        HomePdV4 instance = new HomePdV4();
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
    public void parseField(HomePdV4 instance, String fieldName, j jsonParser) throws IOException {
        if ("author".equals(fieldName)) {
            // Whatever the author mapper returns, null included, replaces the default UserInfoV1,
            // so readers of author must still check for null.
            instance.author = COM_BAIDU_KS_NETWORK_USERINFOV1__JSONOBJECTMAPPER.parse(jsonParser);
        } else if ("favorCount".equals(fieldName)) {
            instance.favorCount = jsonParser.R();
        } else if ("id".equals(fieldName)) {
            instance.id = jsonParser.b((String) null);
        } else if ("isFavor".equals(fieldName)) {
            instance.isFavor = jsonParser.U();
        } else if ("isThumbUp".equals(fieldName)) {
            instance.isThumbUp = jsonParser.U();
        } else if ("isTop".equals(fieldName)) {
            instance.isTop = jsonParser.R();
        } else if ("sExt".equals(fieldName)) {
            instance.sExt = jsonParser.b((String) null);
        } else if ("thumbCount".equals(fieldName)) {
            instance.thumbCount = jsonParser.R();
        } else if ("title".equals(fieldName)) {
            instance.title = jsonParser.b((String) null);
        } else if ("type".equals(fieldName)) {
            instance.type = jsonParser.b((String) null);
        } else if ("videoCount".equals(fieldName)) {
            instance.videoCount = jsonParser.R();
        } else if ("videoList".equals(fieldName)) {
            // Only an array replaces the default list; any other value, JSON null included, sets
            // videoList to null rather than leaving it empty.
            if (jsonParser.o() == n.START_ARRAY) {
                List<HomePdVideoV4> collection = new ArrayList<>();
                while (jsonParser.h() != n.END_ARRAY) {
                    // Elements are added as the element mapper returns them, so null entries can
                    // appear in videoList.
                    collection.add(COM_BAIDU_KS_NETWORK_HOMEPDVIDEOV4__JSONOBJECTMAPPER.parse(jsonParser));
                }
                instance.videoList = collection;
                return;
            }
            instance.videoList = null;
        }
    }

    @Override
    public void serialize(HomePdV4 instance, g_2 generator, boolean writeStartAndEnd) throws IOException {
        if (writeStartAndEnd) {
            generator.q();
        }
        // author and videoList are left out when null, while every int and boolean field is always
        // written, so zero and false appear in the output.
        if (instance.author != null) {
            generator.a("author");
            COM_BAIDU_KS_NETWORK_USERINFOV1__JSONOBJECTMAPPER.serialize(instance.author, generator, true);
        }
        generator.a("favorCount", instance.favorCount);
        if (instance.id != null) {
            generator.a("id", instance.id);
        }
        generator.a("isFavor", instance.isFavor);
        generator.a("isThumbUp", instance.isThumbUp);
        generator.a("isTop", instance.isTop);
        if (instance.sExt != null) {
            generator.a("sExt", instance.sExt);
        }
        generator.a("thumbCount", instance.thumbCount);
        if (instance.title != null) {
            generator.a("title", instance.title);
        }
        if (instance.type != null) {
            generator.a("type", instance.type);
        }
        generator.a("videoCount", instance.videoCount);
        List<HomePdVideoV4> list = instance.videoList;
        if (list != null) {
            generator.a("videoList");
            generator.o();
            for (HomePdVideoV4 item : list) {
                // Null entries are skipped, so the written array can be shorter than videoList.
                if (item != null) {
                    COM_BAIDU_KS_NETWORK_HOMEPDVIDEOV4__JSONOBJECTMAPPER.serialize(item, generator, true);
                }
            }
            generator.p();
        }
        if (writeStartAndEnd) {
            generator.r();
        }
    }
}
