package com.baidu.ks.network;

import com.c.a.c_2;
import com.d.a.a.g_2;
import com.d.a.a.j;
import com.d.a.a.n;

import java.io.IOException;

public final class MiguResolutionItem$$JsonObjectMapper
        extends
            c_2<MiguResolutionItem> {

    /**
     * Yields null when the input is not at START_OBJECT, so callers must check the result.
     */
    public MiguResolutionItem parse(j jsonParser) throws IOException {
        MiguResolutionItem object = new MiguResolutionItem();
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
     * Unmatched keys are ignored. Missing keys leave 0 or null.
     */
    public void parseField(MiguResolutionItem object, String fieldName, j jsonParser)
            throws IOException {
        if ("id".equals(fieldName)) {
            object.id = jsonParser.b((String) null);
        } else if ("mediaCodeRate".equals(fieldName)) {
            object.mediaCodeRate = jsonParser.R();
        } else if ("resolutionType".equals(fieldName)) {
            object.resolutionType = jsonParser.R();
        } else if ("type".equals(fieldName)) {
            object.type = jsonParser.b((String) null);
        }
    }

    /**
     * mediaCodeRate and resolutionType are always written, so after a round trip an absent value
     * comes back as an explicit 0. writeStartAndEnd false writes the bare fields for embedding.
     */
    public void serialize(MiguResolutionItem object, g_2 jsonGenerator,
                          boolean writeStartAndEnd) throws IOException {
        if (writeStartAndEnd) {
            jsonGenerator.q();
        }
        if (object.id != null) {
            jsonGenerator.a("id", object.id);
        }
        jsonGenerator.a("mediaCodeRate", object.mediaCodeRate);
        jsonGenerator.a("resolutionType", object.resolutionType);
        if (object.type != null) {
            jsonGenerator.a("type", object.type);
        }
        if (writeStartAndEnd) {
            jsonGenerator.r();
        }
    }
}
