package com.baidu.ks.network;

import com.c.a.c_2;
import com.d.a.a.g_2;
import com.d.a.a.j;
import com.d.a.a.n;

import java.io.IOException;

public final class PersonalV1Income$$JsonObjectMapper extends c_2<PersonalV1Income> {

  @Override
  public PersonalV1Income parse(j jsonParser) throws IOException {
    PersonalV1Income instance = new PersonalV1Income();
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
   * The keys match PersonalV1ActivityItem apart from image, which is replaced by the numeric
   * income.
   */
  @Override
  public void parseField(PersonalV1Income instance, String fieldName, j jsonParser) throws IOException {
    if ("id".equals(fieldName)) {
      instance.id = jsonParser.b((String) null);
    } else if ("income".equals(fieldName)) {
      instance.income = jsonParser.S();
    } else if ("jumpUrl".equals(fieldName)) {
      instance.jumpUrl = jsonParser.b((String) null);
    } else if ("type".equals(fieldName)) {
      instance.type = jsonParser.b((String) null);
    }
  }

  @Override
  public void serialize(PersonalV1Income object, g_2 jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.q();
    }
    if (object.id != null) {
      jsonGenerator.a("id", object.id);
    }
    // income is always written, even when 0, because a primitive cannot be null.
    jsonGenerator.a("income", object.income);
    if (object.jumpUrl != null) {
      jsonGenerator.a("jumpUrl", object.jumpUrl);
    }
    if (object.type != null) {
      jsonGenerator.a("type", object.type);
    }
    if (writeStartAndEnd) {
      jsonGenerator.r();
    }
  }
}
