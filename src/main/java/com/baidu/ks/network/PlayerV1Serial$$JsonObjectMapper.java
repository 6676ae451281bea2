package com.baidu.ks.network;

import com.c.a.c_2;
import com.c.a.d_2;
import com.d.a.a.g_2;
import com.d.a.a.j;
import com.d.a.a.n;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class PlayerV1Serial$$JsonObjectMapper extends c_2<PlayerV1Serial> {
  /**
   * Static final, so it is resolved once and shared.
   */
  private static final c_2<PlayerV1SerialTab> COM_BAIDU_KS_NETWORK_PLAYERV1SERIALTAB__JSONOBJECTMAPPER = d_2.c(PlayerV1SerialTab.class);

  @Override
  public PlayerV1Serial parse(j jsonParser) throws IOException {
    PlayerV1Serial instance = new PlayerV1Serial();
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
  public void parseField(PlayerV1Serial instance, String fieldName, j jsonParser) throws IOException {
    if ("description".equals(fieldName)) {
      instance.description = jsonParser.b((String) null);
    } else if ("id".equals(fieldName)) {
      instance.id = jsonParser.b((String) null);
    } else if ("label".equals(fieldName)) {
      instance.label = jsonParser.b((String) null);
    } else if ("serialType".equals(fieldName)) {
      instance.serialType = jsonParser.R();
    } else if ("tabList".equals(fieldName)) {
      if (jsonParser.o() == n.START_ARRAY) {
        ArrayList<PlayerV1SerialTab> tabs = new ArrayList<PlayerV1SerialTab>();
        while (jsonParser.h() != n.END_ARRAY) {
          // Each result is added as returned, so a null result stays in the list.
          PlayerV1SerialTab tab = COM_BAIDU_KS_NETWORK_PLAYERV1SERIALTAB__JSONOBJECTMAPPER.parse(jsonParser);
          tabs.add(tab);
        }
        instance.tabList = tabs;
      } else {
        instance.tabList = null;
      }
    } else if ("type".equals(fieldName)) {
      instance.type = jsonParser.b((String) null);
    }
  }

  @Override
  public void serialize(PlayerV1Serial object, g_2 jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.q();
    }
    if (object.description != null) {
      jsonGenerator.a("description", object.description);
    }
    if (object.id != null) {
      jsonGenerator.a("id", object.id);
    }
    if (object.label != null) {
      jsonGenerator.a("label", object.label);
    }
    jsonGenerator.a("serialType", object.serialType);
    List<PlayerV1SerialTab> tabList = object.tabList;
    if (tabList != null) {
      jsonGenerator.a("tabList");
      jsonGenerator.o();
      for (PlayerV1SerialTab tab : tabList) {
        // Null tabs are skipped, so a list with null entries reads back shorter.
        if (tab != null) {
          COM_BAIDU_KS_NETWORK_PLAYERV1SERIALTAB__JSONOBJECTMAPPER.serialize(tab, jsonGenerator, true);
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
