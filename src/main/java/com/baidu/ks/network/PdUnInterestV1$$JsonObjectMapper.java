package com.baidu.ks.network;

import com.c.a.c_2;
import com.d.a.a.g_2;
import com.d.a.a.j;
import com.d.a.a.n;

import java.io.IOException;

/**
 * Mapper for a class with no fields. parse gives an empty instance for an object and null for any
 * other value.
 */
public final class PdUnInterestV1$$JsonObjectMapper extends c_2<PdUnInterestV1> {

    @Override
    public PdUnInterestV1 parse(j jsonParser) throws IOException {
        PdUnInterestV1 instance = new PdUnInterestV1();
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

    /**
     * Every key is ignored, because there is no field to set.
     */
    @Override
    public void parseField(PdUnInterestV1 instance, String fieldName, j jsonParser) throws IOException {

    }

    @Override
    public void serialize(PdUnInterestV1 object, g_2 jsonGenerator, boolean writeStartAndEnd) throws IOException {
        if (writeStartAndEnd) {
            jsonGenerator.q();
        }

        // Only the enclosing calls run, so the written object has no keys.
        if (writeStartAndEnd) {
            jsonGenerator.r();
        }
    }
}
