package com.baidu.ks.network;

import com.c.a.c_2;
import com.d.a.a.g_2;
import com.d.a.a.j;
import com.d.a.a.n;

import java.io.IOException;

public final class PlayerV1ConfigQuality$$JsonObjectMapper extends c_2<PlayerV1ConfigQuality> {
  @Override
  public PlayerV1ConfigQuality parse(j jsonParser) throws IOException {
    PlayerV1ConfigQuality instance = new PlayerV1ConfigQuality();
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
  public void parseField(PlayerV1ConfigQuality instance, String fieldName, j jsonParser) throws IOException {
    if ("id".equals(fieldName)) {
      instance.id = jsonParser.b((String) null);
    } else if ("label".equals(fieldName)) {
      instance.label = jsonParser.b((String) null);
    } else if ("pixel".equals(fieldName)) {
      instance.pixel = jsonParser.R();
    } else if ("type".equals(fieldName)) {
      instance.type = jsonParser.b((String) null);
    }
  }

  @Override
  public void serialize(PlayerV1ConfigQuality object, g_2 jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.q();
    }
    if (object.id != null) {
      jsonGenerator.a("id", object.id);
    }
    if (object.label != null) {
      jsonGenerator.a("label", object.label);
    }
    jsonGenerator.a("pixel", object.pixel);
    if (object.type != null) {
      jsonGenerator.a("type", object.type);
    }
    if (writeStartAndEnd) {
      jsonGenerator.r();
    }
  }
}
