package com.baidu.ks.network;

import com.c.a.c_2;
import com.c.a.d_2;
import com.d.a.a.g_2;
import com.d.a.a.j;
import com.d.a.a.n;

import java.io.IOException;

public final class PersonalV1ActivityItem$$JsonObjectMapper extends c_2<PersonalV1ActivityItem> {

  private static final c_2<ImageV1> COM_BAIDU_KS_NETWORK_IMAGEV1__JSONOBJECTMAPPER = d_2.c(ImageV1.class);

  @Override
  public PersonalV1ActivityItem parse(j jsonParser) throws IOException {
    PersonalV1ActivityItem instance = new PersonalV1ActivityItem();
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
  public void parseField(PersonalV1ActivityItem instance, String fieldName, j jsonParser) throws IOException {
    // Keys other than id, image, jumpUrl and type are ignored.
    if ("id".equals(fieldName)) {
      instance.id = jsonParser.b((String) null);
    } else if ("image".equals(fieldName)) {
      // This overwrites the ImageV1 created by the field initializer.
      instance.image = COM_BAIDU_KS_NETWORK_IMAGEV1__JSONOBJECTMAPPER.parse(jsonParser);
    } else if ("jumpUrl".equals(fieldName)) {
      instance.jumpUrl = jsonParser.b((String) null);
    } else if ("type".equals(fieldName)) {
      instance.type = jsonParser.b((String) null);
    }
  }

  @Override
  public void serialize(PersonalV1ActivityItem object, g_2 jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.q();
    }
    if (object.id != null) {
      jsonGenerator.a("id", object.id);
    }
    // Because of the default image, a newly built item always writes an image key. It is left out
    // only when image has been set to null.
    if (object.image != null) {
      jsonGenerator.a("image");
      COM_BAIDU_KS_NETWORK_IMAGEV1__JSONOBJECTMAPPER.serialize(object.image, jsonGenerator, true);
    }
    if (object.jumpUrl != null) {
      jsonGenerator.a("jumpUrl", object.jumpUrl);
    }
    // Strings are written only when non-null, so a null string is missing from the output rather
    // than written as null.
    if (object.type != null) {
      jsonGenerator.a("type", object.type);
    }
    if (writeStartAndEnd) {
      jsonGenerator.r();
    }
  }
}
