package com.baidu.ks.network;

import com.c.a.c_2;
import com.c.a.d_2;
import com.d.a.a.g_2;
import com.d.a.a.j;
import com.d.a.a.n;

import java.io.IOException;

public final class MovieInfoV2$$JsonObjectMapper
        extends
            c_2<MovieInfoV2> {
    /**
     * Nested mappers are resolved once and reused for every MovieInfoV2.
     */
    private static final c_2<MovieListV2OtherTab> COM_BAIDU_KS_NETWORK_MOVIELISTV2OTHERTAB__JSONOBJECTMAPPER = d_2.c(MovieListV2OtherTab.class);
    private static final c_2<MovieListV2Recommend> COM_BAIDU_KS_NETWORK_MOVIELISTV2RECOMMEND__JSONOBJECTMAPPER = d_2.c(MovieListV2Recommend.class);

    /**
     * Returns null unless the current token is START_OBJECT. Fields absent from the input stay
     * null.
     */
    public MovieInfoV2 parse(j jsonParser) throws IOException {
        MovieInfoV2 object = new MovieInfoV2();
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

    /**
     * Input key order does not matter, and unknown keys change nothing.
     */
    public void parseField(MovieInfoV2 object, String fieldName, j jsonParser) throws IOException {
        if ("id".equals(fieldName)) {
            object.id = jsonParser.b((String) null);
        } else if ("subType".equals(fieldName)) {
            object.subType = jsonParser.b((String) null);
        } else if ("tplMovieListV2OtherTab".equals(fieldName)) {
            // Either tpl field can end up null, because parse returns null for a value that is not
            // an object.
            object.tplMovieListV2OtherTab = COM_BAIDU_KS_NETWORK_MOVIELISTV2OTHERTAB__JSONOBJECTMAPPER.parse(jsonParser);
        } else if ("tplMovieListV2Recommend".equals(fieldName)) {
            object.tplMovieListV2Recommend = COM_BAIDU_KS_NETWORK_MOVIELISTV2RECOMMEND__JSONOBJECTMAPPER.parse(jsonParser);
        } else if ("type".equals(fieldName)) {
            object.type = jsonParser.b((String) null);
        }
    }

    /**
     * If both tpl objects are set, both are written; subType does not choose between them.
     */
    public void serialize(MovieInfoV2 object, g_2 jsonGenerator, boolean writeStartAndEnd) throws IOException {
        if (writeStartAndEnd) {
            jsonGenerator.q();
        }
        if (object.id != null) {
            jsonGenerator.a("id", object.id);
        }
        if (object.subType != null) {
            jsonGenerator.a("subType", object.subType);
        }
        if (object.tplMovieListV2OtherTab != null) {
            jsonGenerator.a("tplMovieListV2OtherTab");
            COM_BAIDU_KS_NETWORK_MOVIELISTV2OTHERTAB__JSONOBJECTMAPPER.serialize(object.tplMovieListV2OtherTab, jsonGenerator, true);
        }
        if (object.tplMovieListV2Recommend != null) {
            jsonGenerator.a("tplMovieListV2Recommend");
            COM_BAIDU_KS_NETWORK_MOVIELISTV2RECOMMEND__JSONOBJECTMAPPER.serialize(object.tplMovieListV2Recommend, jsonGenerator, true);
        }
        if (object.type != null) {
            jsonGenerator.a("type", object.type);
        }
        if (writeStartAndEnd) {
            jsonGenerator.r();
        }
    }
}
