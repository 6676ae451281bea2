package com.baidu.ks.network;

import com.c.a.c_2;
import com.d.a.a.g_2;
import com.d.a.a.j;
import com.d.a.a.n;

import java.io.IOException;

public final class ChannelV1$$JsonObjectMapper extends c_2<ChannelV1> {

    @Override
    public ChannelV1 parse(j jsonParser) throws IOException {
        ChannelV1 instance = new ChannelV1();
        if (jsonParser.o() == null) {
            jsonParser.h();
        }
        // Anything but START_OBJECT returns null and the fresh instance is dropped, so callers
        // must check for null.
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
    public void parseField(ChannelV1 instance, String fieldName, j jsonParser) throws IOException {
        // Keys match case-sensitively; unknown keys fall through and are ignored, and a repeated
        // key keeps its last value.
        if ("channelName".equals(fieldName)) {
            instance.channelName = jsonParser.b((String) null);
        } else if ("id".equals(fieldName)) {
            instance.id = jsonParser.b((String) null);
        } else if ("type".equals(fieldName)) {
            instance.type = jsonParser.b((String) null);
        }
    }

    @Override
    public void serialize(ChannelV1 instance, g_2 generator, boolean writeStartAndEnd) throws IOException {
        if (writeStartAndEnd) {
            generator.q();
        }
        // Null fields are omitted rather than written as JSON null.
        if (instance.channelName != null) {
            generator.a("channelName", instance.channelName);
        }
        if (instance.id != null) {
            generator.a("id", instance.id);
        }
        if (instance.type != null) {
            generator.a("type", instance.type);
        }
        if (writeStartAndEnd) {
            generator.r();
        }
    }
}
