package com.baidu.ks.network;

import com.c.a.c_2;
import com.d.a.a.g_2;
import com.d.a.a.j;
import com.d.a.a.n;

import java.io.IOException;

public final class PlayerV1CutEpisode$$JsonObjectMapper extends c_2<PlayerV1CutEpisode> {
  @Override
  public PlayerV1CutEpisode parse(j jsonParser) throws IOException {
    PlayerV1CutEpisode instance = new PlayerV1CutEpisode();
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
  public void parseField(PlayerV1CutEpisode instance, String fieldName, j jsonParser) throws IOException {
    if ("cutType".equals(fieldName)) {
      instance.cutType = jsonParser.R();
    } else if ("id".equals(fieldName)) {
      instance.id = jsonParser.b((String) null);
    } else if ("playerId".equals(fieldName)) {
      instance.playerId = jsonParser.b((String) null);
    } else if ("type".equals(fieldName)) {
      instance.type = jsonParser.b((String) null);
    } else if ("videoId".equals(fieldName)) {
      instance.videoId = jsonParser.b((String) null);
    }
  }

  @Override
  public void serialize(PlayerV1CutEpisode object, g_2 jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.q();
    }
    jsonGenerator.a("cutType", object.cutType);
    if (object.id != null) {
      jsonGenerator.a("id", object.id);
    }
    if (object.playerId != null) {
      jsonGenerator.a("playerId", object.playerId);
    }
    if (object.type != null) {
      jsonGenerator.a("type", object.type);
    }
    if (object.videoId != null) {
      jsonGenerator.a("videoId", object.videoId);
    }
    if (writeStartAndEnd) {
      jsonGenerator.r();
    }
  }
}
