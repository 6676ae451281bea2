package com.baidu.ks.network;

import com.c.a.c_2;
import com.c.a.d_2;
import com.d.a.a.g_2;
import com.d.a.a.j;
import com.d.a.a.n;

import java.io.IOException;

public final class MovieItemV2$$JsonObjectMapper
        extends
            c_2<MovieItemV2> {
    /**
     * One FilterLineItemV1 mapper serves firstLine, secondLine and footerLine.
     */
    private static final c_2<FilterLineItemV1> COM_BAIDU_KS_NETWORK_FILTERLINEITEMV1__JSONOBJECTMAPPER = d_2.c(FilterLineItemV1.class);
    private static final c_2<ImageV1> COM_BAIDU_KS_NETWORK_IMAGEV1__JSONOBJECTMAPPER = d_2.c(ImageV1.class);

    /**
     * Returns null unless positioned at START_OBJECT. Keys missing from the input keep the
     * defaults set in MovieItemV2, including the non-null cover and line objects.
     */
    public MovieItemV2 parse(j jsonParser) throws IOException {
        MovieItemV2 object = new MovieItemV2();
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

    public void parseField(MovieItemV2 object, String fieldName, j jsonParser) throws IOException {
        if ("cover".equals(fieldName)) {
            // A cover value that is not an object replaces the default ImageV1 with null, so
            // readers must check for null.
            object.cover = COM_BAIDU_KS_NETWORK_IMAGEV1__JSONOBJECTMAPPER.parse(jsonParser);
        } else if ("extra".equals(fieldName)) {
            object.extra = jsonParser.b((String) null);
        } else if ("firstLine".equals(fieldName)) {
            object.firstLine = COM_BAIDU_KS_NETWORK_FILTERLINEITEMV1__JSONOBJECTMAPPER.parse(jsonParser);
        } else if ("footerLine".equals(fieldName)) {
            object.footerLine = COM_BAIDU_KS_NETWORK_FILTERLINEITEMV1__JSONOBJECTMAPPER.parse(jsonParser);
        } else if ("headerTag".equals(fieldName)) {
            object.headerTag = jsonParser.b((String) null);
        } else if ("id".equals(fieldName)) {
            object.id = jsonParser.b((String) null);
        } else if ("query".equals(fieldName)) {
            object.query = jsonParser.b((String) null);
        } else if ("queryUrl".equals(fieldName)) {
            object.queryUrl = jsonParser.b((String) null);
        } else if ("score".equals(fieldName)) {
            // score is an int, so an absent score reads as 0.
            object.score = jsonParser.R();
        } else if ("secondLine".equals(fieldName)) {
            object.secondLine = COM_BAIDU_KS_NETWORK_FILTERLINEITEMV1__JSONOBJECTMAPPER.parse(jsonParser);
        } else if ("title".equals(fieldName)) {
            object.title = jsonParser.b((String) null);
        } else if ("type".equals(fieldName)) {
            object.type = jsonParser.b((String) null);
        }
    }

    /**
     * Keys are written in alphabetical order, the same order parseField tests them. score is
     * always written; other null members are skipped. Nested objects always pass true, so each
     * gets its own braces.
     */
    public void serialize(MovieItemV2 object, g_2 jsonGenerator, boolean writeStartAndEnd) throws IOException {
        if (writeStartAndEnd) {
            jsonGenerator.q();
        }
        // The defaults are non-null, so a freshly built MovieItemV2 still writes cover and all
        // three line objects.
        if (object.cover != null) {
            jsonGenerator.a("cover");
            COM_BAIDU_KS_NETWORK_IMAGEV1__JSONOBJECTMAPPER.serialize(object.cover, jsonGenerator, true);
        }
        if (object.extra != null) {
            jsonGenerator.a("extra", object.extra);
        }
        if (object.firstLine != null) {
            jsonGenerator.a("firstLine");
            COM_BAIDU_KS_NETWORK_FILTERLINEITEMV1__JSONOBJECTMAPPER.serialize(object.firstLine, jsonGenerator, true);
        }
        if (object.footerLine != null) {
            jsonGenerator.a("footerLine");
            COM_BAIDU_KS_NETWORK_FILTERLINEITEMV1__JSONOBJECTMAPPER.serialize(object.footerLine, jsonGenerator, true);
        }
        if (object.headerTag != null) {
            jsonGenerator.a("headerTag", object.headerTag);
        }
        if (object.id != null) {
            jsonGenerator.a("id", object.id);
        }
        if (object.query != null) {
            jsonGenerator.a("query", object.query);
        }
        if (object.queryUrl != null) {
            jsonGenerator.a("queryUrl", object.queryUrl);
        }
        jsonGenerator.a("score", object.score);
        if (object.secondLine != null) {
            jsonGenerator.a("secondLine");
            COM_BAIDU_KS_NETWORK_FILTERLINEITEMV1__JSONOBJECTMAPPER.serialize(object.secondLine, jsonGenerator, true);
        }
        if (object.title != null) {
            jsonGenerator.a("title", object.title);
        }
        if (object.type != null) {
            jsonGenerator.a("type", object.type);
        }
        if (writeStartAndEnd) {
            jsonGenerator.r();
        }
    }
}
