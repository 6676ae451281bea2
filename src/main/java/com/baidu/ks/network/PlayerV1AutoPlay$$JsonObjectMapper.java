package com.baidu.ks.network;

import com.c.a.c_2;
import com.c.a.d_2;
import com.d.a.a.g_2;
import com.d.a.a.j;
import com.d.a.a.n;

import java.io.IOException;

public final class PlayerV1AutoPlay$$JsonObjectMapper extends c_2<PlayerV1AutoPlay> {
  /**
   * Static final, so it is resolved once for the class and shared by every call.
   */
  private static final c_2<PlayerV1CutEpisode> COM_BAIDU_KS_NETWORK_PLAYERV1CUTEPISODE__JSONOBJECTMAPPER = d_2.c(PlayerV1CutEpisode.class);

  @Override
  public PlayerV1AutoPlay parse(j jsonParser) throws IOException {
    PlayerV1AutoPlay instance = new PlayerV1AutoPlay();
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
  public void parseField(PlayerV1AutoPlay instance, String fieldName, j jsonParser) throws IOException {
    if ("id".equals(fieldName)) {
      instance.id = jsonParser.b((String) null);
    } else if ("play".equals(fieldName)) {
      // Replaces the non-null default episode with whatever this parse returns.
      instance.play = COM_BAIDU_KS_NETWORK_PLAYERV1CUTEPISODE__JSONOBJECTMAPPER.parse(jsonParser);
    } else if ("timerMS".equals(fieldName)) {
      instance.timerMS = jsonParser.R();
    } else if ("title".equals(fieldName)) {
      instance.title = jsonParser.b((String) null);
    } else if ("type".equals(fieldName)) {
      instance.type = jsonParser.b((String) null);
    }
  }

  @Override
  public void serialize(PlayerV1AutoPlay object, g_2 jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.q();
    }
    if (object.id != null) {
      jsonGenerator.a("id", object.id);
    }
    if (object.play != null) {
      jsonGenerator.a("play");
      COM_BAIDU_KS_NETWORK_PLAYERV1CUTEPISODE__JSONOBJECTMAPPER.serialize(object.play, jsonGenerator, true);
    }
    jsonGenerator.a("timerMS", object.timerMS);
    if (object.title != null) {
      jsonGenerator.a("title", object.title);
    }
    if (object.type != null) {
      jsonGenerator.a("type", object.type);
    }
    if (writeStartAndEnd) {
      jsonGenerator.r();
    }
  }
}
