/*
 * Reads and writes PlayerV1Serial, which holds descriptive strings, an int serialType and a list
 * of tabs. parse walks the object's keys, and parseField reads the "tabList" array one element at
 * a time through the PlayerV1SerialTab mapper. serialize writes the keys in alphabetical order and
 * nests each tab as an object.
 */
package com.baidu.ks.network;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class PlayerV1Serial$$JsonObjectMapper extends JsonMapper<PlayerV1Serial> {
  /**
   * The tab mapper is resolved once at class load and used for every element.
   */
  private static final JsonMapper<PlayerV1SerialTab> COM_BAIDU_KS_NETWORK_PLAYERV1SERIALTAB__JSONOBJECTMAPPER = LoganSquare.mapperFor(PlayerV1SerialTab.class);

  @Override
  public PlayerV1Serial parse(JsonParser jsonParser) throws IOException {
    PlayerV1Serial instance = new PlayerV1Serial();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(PlayerV1Serial instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("description".equals(fieldName)) {
      instance.description = jsonParser.getValueAsString((String) null);
    } else if ("id".equals(fieldName)) {
      instance.id = jsonParser.getValueAsString((String) null);
    } else if ("label".equals(fieldName)) {
      instance.label = jsonParser.getValueAsString((String) null);
    } else if ("serialType".equals(fieldName)) {
      instance.serialType = jsonParser.getValueAsInt();
    } else if ("tabList".equals(fieldName)) {
      // Only an array fills tabList. A JSON null element is added as a null entry, since the tab
      // mapper returns null for anything that is not an object.
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<PlayerV1SerialTab> tabs = new ArrayList<PlayerV1SerialTab>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          PlayerV1SerialTab tab = COM_BAIDU_KS_NETWORK_PLAYERV1SERIALTAB__JSONOBJECTMAPPER.parse(jsonParser);
          tabs.add(tab);
        }
        instance.tabList = tabs;
      } else {
        // Any non-array value, null included, sets tabList to null instead of keeping the empty
        // default list.
        instance.tabList = null;
      }
    } else if ("type".equals(fieldName)) {
      instance.type = jsonParser.getValueAsString((String) null);
    }
  }

  @Override
  public void serialize(PlayerV1Serial object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.description != null) {
      jsonGenerator.writeStringField("description", object.description);
    }
    if (object.id != null) {
      jsonGenerator.writeStringField("id", object.id);
    }
    if (object.label != null) {
      jsonGenerator.writeStringField("label", object.label);
    }
    // serialType is always written, as 0 when never set.
    jsonGenerator.writeNumberField("serialType", object.serialType);
    // A null tabList leaves out the key, while an empty one is written as [].
    List<PlayerV1SerialTab> tabList = object.tabList;
    if (tabList != null) {
      jsonGenerator.writeFieldName("tabList");
      jsonGenerator.writeStartArray();
      for (PlayerV1SerialTab tab : tabList) {
        // Null tabs are skipped, so [t1, null, t2] is written as a two-element array.
        if (tab != null) {
          COM_BAIDU_KS_NETWORK_PLAYERV1SERIALTAB__JSONOBJECTMAPPER.serialize(tab, jsonGenerator, true);
        }
      }
      jsonGenerator.writeEndArray();
    }
    if (object.type != null) {
      jsonGenerator.writeStringField("type", object.type);
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
