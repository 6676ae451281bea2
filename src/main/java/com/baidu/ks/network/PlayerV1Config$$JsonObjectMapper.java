package com.baidu.ks.network;

import com.c.a.c_2;
import com.c.a.d_2;
import com.d.a.a.g_2;
import com.d.a.a.j;
import com.d.a.a.n;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class PlayerV1Config$$JsonObjectMapper extends c_2<PlayerV1Config> {
  /**
   * Both element mappers are static final, so they are resolved once and shared.
   */
  private static final c_2<PlayerV1ConfigQuality> COM_BAIDU_KS_NETWORK_PLAYERV1CONFIGQUALITY__JSONOBJECTMAPPER = d_2.c(PlayerV1ConfigQuality.class);

  private static final c_2<PlayerV1ConfigSpeed> COM_BAIDU_KS_NETWORK_PLAYERV1CONFIGSPEED__JSONOBJECTMAPPER = d_2.c(PlayerV1ConfigSpeed.class);

  @Override
  public PlayerV1Config parse(j jsonParser) throws IOException {
    PlayerV1Config instance = new PlayerV1Config();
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
  public void parseField(PlayerV1Config instance, String fieldName, j jsonParser) throws IOException {
    if ("availableQuality".equals(fieldName)) {
      if (jsonParser.o() == n.START_ARRAY) {
        ArrayList<PlayerV1ConfigQuality> qualities = new ArrayList<PlayerV1ConfigQuality>();
        // Each element result is added as returned, so a null result stays in the list as a null
        // entry.
        while (jsonParser.h() != n.END_ARRAY) {
          PlayerV1ConfigQuality quality = COM_BAIDU_KS_NETWORK_PLAYERV1CONFIGQUALITY__JSONOBJECTMAPPER.parse(jsonParser);
          qualities.add(quality);
        }
        instance.availableQuality = qualities;
      } else {
        instance.availableQuality = null;
      }
    } else if ("availableSpeed".equals(fieldName)) {
      if (jsonParser.o() == n.START_ARRAY) {
        ArrayList<PlayerV1ConfigSpeed> speeds = new ArrayList<PlayerV1ConfigSpeed>();
        while (jsonParser.h() != n.END_ARRAY) {
          PlayerV1ConfigSpeed speed = COM_BAIDU_KS_NETWORK_PLAYERV1CONFIGSPEED__JSONOBJECTMAPPER.parse(jsonParser);
          speeds.add(speed);
        }
        instance.availableSpeed = speeds;
      } else {
        instance.availableSpeed = null;
      }
    } else if ("id".equals(fieldName)) {
      instance.id = jsonParser.b((String) null);
    } else if ("type".equals(fieldName)) {
      instance.type = jsonParser.b((String) null);
    }
  }

  @Override
  public void serialize(PlayerV1Config object, g_2 jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.q();
    }
    List<PlayerV1ConfigQuality> availableQuality = object.availableQuality;
    if (availableQuality != null) {
      jsonGenerator.a("availableQuality");
      jsonGenerator.o();
      for (PlayerV1ConfigQuality quality : availableQuality) {
        // Null entries are skipped, so a list of three with one null is written with two entries
        // and reads back shorter.
        if (quality != null) {
          COM_BAIDU_KS_NETWORK_PLAYERV1CONFIGQUALITY__JSONOBJECTMAPPER.serialize(quality, jsonGenerator, true);
        }
      }
      jsonGenerator.p();
    }
    List<PlayerV1ConfigSpeed> availableSpeed = object.availableSpeed;
    if (availableSpeed != null) {
      jsonGenerator.a("availableSpeed");
      jsonGenerator.o();
      for (PlayerV1ConfigSpeed speed : availableSpeed) {
        if (speed != null) {
          COM_BAIDU_KS_NETWORK_PLAYERV1CONFIGSPEED__JSONOBJECTMAPPER.serialize(speed, jsonGenerator, true);
        }
      }
      jsonGenerator.p();
    }
    if (object.id != null) {
      jsonGenerator.a("id", object.id);
    }
    if (object.type != null) {
      jsonGenerator.a("type", object.type);
    }
    if (writeStartAndEnd) {
      jsonGenerator.r();
    }
  }
}
