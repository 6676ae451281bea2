package com.baidu.ks.network;

import com.c.a.c_2;
import com.c.a.d_2;
import com.d.a.a.g_2;
import com.d.a.a.j;
import com.d.a.a.n;

import java.io.IOException;

public final class AppConfigV1CenterIcon$$JsonObjectMapper extends c_2<AppConfigV1CenterIcon> {
    /**
     * One ImageV1 mapper serves both icon and popover.
     */
    private static final c_2<ImageV1> imageMapper = d_2.c(ImageV1.class);

    @Override // com.c.a.c_2
    public AppConfigV1CenterIcon parse(j baseJsonParser) throws IOException {
        // A new instance already holds the default icon before any key is read.
        AppConfigV1CenterIcon instance = new AppConfigV1CenterIcon();
        if (baseJsonParser.o() == null) {
            baseJsonParser.h();
        }
        if (baseJsonParser.o() != n.START_OBJECT) {
            baseJsonParser.m();
            return null;
        }
        while (baseJsonParser.h() != n.END_OBJECT) {
            String fieldName = baseJsonParser.r();
            baseJsonParser.h();
            parseField(instance, fieldName, baseJsonParser);
            baseJsonParser.m();
        }
        return instance;
    }

    @Override // com.c.a.c_2
    public void parseField(AppConfigV1CenterIcon instance, String fieldName, j jsonParser) throws IOException {
        if ("icon".equals(fieldName)) {
            // Replaces the default with the parsed result, which can be null for a non-object
            // value.
            instance.icon = imageMapper.parse(jsonParser);
        } else if ("id".equals(fieldName)) {
            instance.id = jsonParser.b((String) null);
        } else if ("isFullScreen".equals(fieldName)) {
            instance.isFullScreen = jsonParser.U();
        } else if ("popover".equals(fieldName)) {
            instance.popover = imageMapper.parse(jsonParser);
        } else if ("type".equals(fieldName)) {
            instance.type = jsonParser.b((String) null);
        } else if ("url".equals(fieldName)) {
            instance.url = jsonParser.b((String) null);
        } else if ("useLast".equals(fieldName)) {
            instance.useLast = jsonParser.U();
        }
    }

    @Override // com.c.a.c_2
    public void serialize(AppConfigV1CenterIcon object, g_2 jsonGenerator, boolean writeStartAndEnd) throws IOException {
        if (writeStartAndEnd) {
            jsonGenerator.q();
        }
        // An instance parsed without an icon key still writes its default empty ImageV1 here. By
        // contrast, popover is left out when null.
        if (object.icon != null) {
            jsonGenerator.a("icon");
            imageMapper.serialize(object.icon, jsonGenerator, true);
        }
        if (object.id != null) {
            jsonGenerator.a("id", object.id);
        }
        // isFullScreen and useLast are always written, even when false.
        jsonGenerator.a("isFullScreen", object.isFullScreen);
        if (object.popover != null) {
            jsonGenerator.a("popover");
            // Same shared mapper as icon, so both images are written in one format.
            imageMapper.serialize(object.popover, jsonGenerator, true);
        }
        if (object.type != null) {
            jsonGenerator.a("type", object.type);
        }
        if (object.url != null) {
            jsonGenerator.a("url", object.url);
        }
        jsonGenerator.a("useLast", object.useLast);
        if (writeStartAndEnd) {
            jsonGenerator.r();
        }
    }
}
