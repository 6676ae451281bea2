package com.baidu.ks.network;

import com.c.a.c_2;
import com.c.a.d_2;
import com.d.a.a.g_2;
import com.d.a.a.j;
import com.d.a.a.n;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Maps PdDetailV2ResourceDetail to and from JSON. It reads the list array element by element.
 */
public final class PdDetailV2ResourceDetail$$JsonObjectMapper extends c_2<PdDetailV2ResourceDetail> {
  private static final c_2<PdVideoDetailV2> COM_BAIDU_KS_NETWORK_PDVIDEODETAILV2__JSONOBJECTMAPPER = d_2.c(PdVideoDetailV2.class);

  @Override
  public PdDetailV2ResourceDetail parse(j jsonParser) throws IOException {
    PdDetailV2ResourceDetail instance = new PdDetailV2ResourceDetail();
    if (jsonParser.o() == null) {
      jsonParser.h();
    }
    // Returns null rather than an empty instance when the current token is not START_OBJECT.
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
  public void parseField(PdDetailV2ResourceDetail instance, String fieldName, j jsonParser) throws IOException {
    if ("base".equals(fieldName)) {
      instance.base = jsonParser.b((String) null);
    }
    else if ("hasMore".equals(fieldName)) {
      instance.hasMore = jsonParser.U();
    }
    else if ("id".equals(fieldName)) {
      instance.id = jsonParser.b((String) null);
    }
    else if ("list".equals(fieldName)) {
      // Any non-array value, JSON null included, sets list to null instead of keeping the empty
      // default.
      if (jsonParser.o() == n.START_ARRAY) {
        ArrayList<PdVideoDetailV2> collection = new ArrayList<PdVideoDetailV2>();
        // Each element's parse result is added unchecked, so a null result stays in the list.
        while (jsonParser.h() != n.END_ARRAY) {
          PdVideoDetailV2 item = COM_BAIDU_KS_NETWORK_PDVIDEODETAILV2__JSONOBJECTMAPPER.parse(jsonParser);
          collection.add(item);
        }
        instance.list = collection;
      }
      else {
        instance.list = null;
      }
    }
    else if ("type".equals(fieldName)) {
      instance.type = jsonParser.b((String) null);
    }
  }

  @Override
  public void serialize(PdDetailV2ResourceDetail object, g_2 jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.q();
    }
    if (object.base != null) {
      jsonGenerator.a("base", object.base);
    }
    // hasMore is always written, false included.
    jsonGenerator.a("hasMore", object.hasMore);
    if (object.id != null) {
      jsonGenerator.a("id", object.id);
    }
    List<PdVideoDetailV2> lista = object.list;
    if (lista != null) {
      jsonGenerator.a("list");
      jsonGenerator.o();
      for (PdVideoDetailV2 componenta : lista) {
        // Null elements are skipped on write. A list [a, null, b] is written as two objects.
        if (componenta != null) {
          COM_BAIDU_KS_NETWORK_PDVIDEODETAILV2__JSONOBJECTMAPPER.serialize(componenta, jsonGenerator, true);
        }
      }
      jsonGenerator.p();
    }
    if (object.type != null) {
      jsonGenerator.a("type", object.type);
    }
    if (writeStartAndEnd) {
      jsonGenerator.r();
    }
  }
}
