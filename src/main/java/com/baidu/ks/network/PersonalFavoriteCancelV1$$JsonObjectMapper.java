package com.baidu.ks.network;

import com.c.a.c_2;
import com.d.a.a.g_2;
import com.d.a.a.j;
import com.d.a.a.n;

import java.io.IOException;

public final class PersonalFavoriteCancelV1$$JsonObjectMapper extends c_2<PersonalFavoriteCancelV1> {

  @Override
  public PersonalFavoriteCancelV1 parse(j jsonParser) throws IOException {
    PersonalFavoriteCancelV1 instance = new PersonalFavoriteCancelV1();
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
  public void parseField(PersonalFavoriteCancelV1 instance, String fieldName, j jsonParser) throws IOException {
    // Keys other than failCount and successCount are ignored.
    if ("failCount".equals(fieldName)) {
      instance.failCount = jsonParser.R();
    } else if ("successCount".equals(fieldName)) {
      instance.successCount = jsonParser.R();
    }
  }

  @Override
  public void serialize(PersonalFavoriteCancelV1 object, g_2 jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.q();
    }
    // Both counts are always written, so a 0 in the output may come from a key that was missing on
    // input.
    jsonGenerator.a("failCount", object.failCount);
    jsonGenerator.a("successCount", object.successCount);
    if (writeStartAndEnd) {
      jsonGenerator.r();
    }
  }
}
