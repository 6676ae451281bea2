package com.baidu.ks.network;

import com.c.a.c_2;
import com.c.a.d_2;
import com.d.a.a.g_2;
import com.d.a.a.j;
import com.d.a.a.n;

import java.io.IOException;

public final class PersonalFavorListV1$$JsonObjectMapper extends c_2<PersonalFavorListV1> {

  /**
   * The FavoriteV1 mapper is looked up once and kept for all calls.
   */
  private static final c_2<FavoriteV1> COM_BAIDU_KS_NETWORK_FAVORITEV1__JSONOBJECTMAPPER = d_2.c(FavoriteV1.class);

  @Override
  public PersonalFavorListV1 parse(j jsonParser) throws IOException {
    PersonalFavorListV1 instance = new PersonalFavorListV1();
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
  public void parseField(PersonalFavorListV1 instance, String fieldName, j jsonParser) throws IOException {
    // favorite is the only key read, and every other key is ignored.
    if ("favorite".equals(fieldName)) {
      instance.favorite = COM_BAIDU_KS_NETWORK_FAVORITEV1__JSONOBJECTMAPPER.parse(jsonParser);
    }
  }

  @Override
  public void serialize(PersonalFavorListV1 object, g_2 jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.q();
    }
    // A null favorite is left out of the output, so a round trip keeps it null.
    if (object.favorite != null) {
      jsonGenerator.a("favorite");
      COM_BAIDU_KS_NETWORK_FAVORITEV1__JSONOBJECTMAPPER.serialize(object.favorite, jsonGenerator, true);
    }
    if (writeStartAndEnd) {
      jsonGenerator.r();
    }
  }
}
