package com.baidu.ks.network;

import com.c.a.c_2;
import com.d.a.a.g_2;
import com.d.a.a.j;
import com.d.a.a.n;

import java.io.IOException;

public final class PlayerV1ConfigSpeed$$JsonObjectMapper extends c_2<PlayerV1ConfigSpeed> {
  @Override
  public PlayerV1ConfigSpeed parse(j jsonParser) throws IOException {
    PlayerV1ConfigSpeed instance = new PlayerV1ConfigSpeed();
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
  public void parseField(PlayerV1ConfigSpeed instance, String fieldName, j jsonParser) throws IOException {
    if ("id".equals(fieldName)) {
      instance.id = jsonParser.b((String) null);
    } else if ("label".equals(fieldName)) {
      instance.label = jsonParser.b((String) null);
    } else if ("type".equals(fieldName)) {
      instance.type = jsonParser.b((String) null);
    } else if ("value".equals(fieldName)) {
      instance.value = jsonParser.R();
    }
  }

  @Override
  public void serialize(PlayerV1ConfigSpeed object, g_2 jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.q();
    }
    if (object.id != null) {
      jsonGenerator.a("id", object.id);
    }
    if (object.label != null) {
      jsonGenerator.a("label", object.label);
    }
    if (object.type != null) {
      jsonGenerator.a("type", object.type);
    }
    jsonGenerator.a("value", object.value);
    if (writeStartAndEnd) {
      jsonGenerator.r();
    }
  }
}
