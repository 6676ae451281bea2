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
 * Keys read and written here must stay in step with the fields of PdVideoLoadMoreV1. Keys not
 * listed in parseField are ignored.
 */
public final class PdVideoLoadMoreV1$$JsonObjectMapper extends c_2<PdVideoLoadMoreV1> {

  private static final c_2<PdVideoDetailV2> COM_BAIDU_KS_NETWORK_PDVIDEODETAILV2__JSONOBJECTMAPPER = d_2.c(PdVideoDetailV2.class);

  @Override
  public PdVideoLoadMoreV1 parse(j jsonParser) throws IOException {
    PdVideoLoadMoreV1 instance = new PdVideoLoadMoreV1();
    if (jsonParser.o() == null) {
      jsonParser.h();
    }
    // If the current token is not the start of an object, the result is null rather than a partly
    // filled instance.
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
  public void parseField(PdVideoLoadMoreV1 instance, String fieldName, j jsonParser) throws IOException {
    if ("base".equals(fieldName)) {
      instance.base = jsonParser.b((String) null);
    } else if ("hasMore".equals(fieldName)) {
      instance.hasMore = jsonParser.U();
    } else if ("list".equals(fieldName)) {
      // If the list key holds anything other than an array, list is set to null, not to an empty
      // list.
      if (jsonParser.o() == n.START_ARRAY) {
        ArrayList<PdVideoDetailV2> collection1 = new ArrayList<PdVideoDetailV2>();
        while (jsonParser.h() != n.END_ARRAY) {
          PdVideoDetailV2 mapped1 = COM_BAIDU_KS_NETWORK_PDVIDEODETAILV2__JSONOBJECTMAPPER.parse(jsonParser);
          collection1.add(mapped1);
        }
        instance.list = collection1;
      } else {
        instance.list = null;
      }
    }
  }

  @Override
  public void serialize(PdVideoLoadMoreV1 object, g_2 jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.q();
    }
    if (object.base != null) {
      jsonGenerator.a("base", object.base);
    }
    // hasMore is always written, even when false, because a primitive cannot be null.
    jsonGenerator.a("hasMore", object.hasMore);
    List<PdVideoDetailV2> lcollection = object.list;
    if (lcollection != null){
      jsonGenerator.a("list");
      jsonGenerator.o();
      for (PdVideoDetailV2 lel : lcollection) {
        // Null elements are skipped, so the written array can be shorter than the list.
        if (lel != null) {
          COM_BAIDU_KS_NETWORK_PDVIDEODETAILV2__JSONOBJECTMAPPER.serialize(lel, jsonGenerator, true);
        }
      }
      jsonGenerator.p();
    }
    if (writeStartAndEnd) {
      jsonGenerator.r();
    }
  }
}
