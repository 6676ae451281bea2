package com.baidu.ks.network;

import com.c.a.c_2;
import com.c.a.d_2;
import com.d.a.a.g_2;
import com.d.a.a.j;
import com.d.a.a.n;

import java.io.IOException;

public final class PlayerV1Control$$JsonObjectMapper extends c_2<PlayerV1Control> {
  /**
   * Static final, so one shared mapper serves both next and prev.
   */
  private static final c_2<PlayerV1CutEpisode> COM_BAIDU_KS_NETWORK_PLAYERV1CUTEPISODE__JSONOBJECTMAPPER = d_2.c(PlayerV1CutEpisode.class);

  @Override
  public PlayerV1Control parse(j jsonParser) throws IOException {
    PlayerV1Control instance = new PlayerV1Control();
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
  public void parseField(PlayerV1Control instance, String fieldName, j jsonParser) throws IOException {
    if ("id".equals(fieldName)) {
      instance.id = jsonParser.b((String) null);
    } else if ("next".equals(fieldName)) {
      // Replaces the non-null default with the parse result. prev below does the same.
      instance.next = COM_BAIDU_KS_NETWORK_PLAYERV1CUTEPISODE__JSONOBJECTMAPPER.parse(jsonParser);
    } else if ("prev".equals(fieldName)) {
      instance.prev = COM_BAIDU_KS_NETWORK_PLAYERV1CUTEPISODE__JSONOBJECTMAPPER.parse(jsonParser);
    } else if ("type".equals(fieldName)) {
      instance.type = jsonParser.b((String) null);
    }
  }

  @Override
  public void serialize(PlayerV1Control object, g_2 jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.q();
    }
    if (object.id != null) {
      jsonGenerator.a("id", object.id);
    }
    if (object.next != null) {
      jsonGenerator.a("next");
      COM_BAIDU_KS_NETWORK_PLAYERV1CUTEPISODE__JSONOBJECTMAPPER.serialize(object.next, jsonGenerator, true);
    }
    if (object.prev != null) {
      jsonGenerator.a("prev");
      COM_BAIDU_KS_NETWORK_PLAYERV1CUTEPISODE__JSONOBJECTMAPPER.serialize(object.prev, jsonGenerator, true);
    }
    if (object.type != null) {
      jsonGenerator.a("type", object.type);
    }
    if (writeStartAndEnd) {
      jsonGenerator.r();
    }
  }
}
