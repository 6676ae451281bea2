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
 * The six nested mappers are looked up once into static fields. ImageV1 is used only for cover.
 */
public final class PlayerV1$$JsonObjectMapper extends c_2<PlayerV1> {

  private static final c_2<PlayerV1Serial> COM_BAIDU_KS_NETWORK_PLAYERV1SERIAL__JSONOBJECTMAPPER = d_2.c(PlayerV1Serial.class);
  private static final c_2<PlayerV1Control> COM_BAIDU_KS_NETWORK_PLAYERV1CONTROL__JSONOBJECTMAPPER = d_2.c(PlayerV1Control.class);
  private static final c_2<PlayerV1SourceDisplay> COM_BAIDU_KS_NETWORK_PLAYERV1SOURCEDISPLAY__JSONOBJECTMAPPER = d_2.c(PlayerV1SourceDisplay.class);
  private static final c_2<PlayerV1Source> COM_BAIDU_KS_NETWORK_PLAYERV1SOURCE__JSONOBJECTMAPPER = d_2.c(PlayerV1Source.class);
  private static final c_2<ImageV1> COM_BAIDU_KS_NETWORK_IMAGEV1__JSONOBJECTMAPPER = d_2.c(ImageV1.class);
  private static final c_2<PlayerV1AutoPlay> COM_BAIDU_KS_NETWORK_PLAYERV1AUTOPLAY__JSONOBJECTMAPPER = d_2.c(PlayerV1AutoPlay.class);

  @Override
  public PlayerV1 parse(j jsonParser) throws IOException {
    PlayerV1 instance = new PlayerV1();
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
  public void parseField(PlayerV1 instance, String fieldName, j jsonParser) throws IOException {
    // Keys are tested in alphabetical order. Keys that match no branch are ignored, so extra
    // fields in the input do no harm.
    if ("autoPlay".equals(fieldName)) {
      instance.autoPlay = COM_BAIDU_KS_NETWORK_PLAYERV1AUTOPLAY__JSONOBJECTMAPPER.parse(jsonParser);
    } else if ("control".equals(fieldName)) {
      instance.control = COM_BAIDU_KS_NETWORK_PLAYERV1CONTROL__JSONOBJECTMAPPER.parse(jsonParser);
    } else if ("cover".equals(fieldName)) {
      instance.cover = COM_BAIDU_KS_NETWORK_IMAGEV1__JSONOBJECTMAPPER.parse(jsonParser);
    } else if ("displayUrl".equals(fieldName)) {
      instance.displayUrl = jsonParser.b((String) null);
    } else if ("durationMS".equals(fieldName)) {
      // durationMS is read as an int, so it holds a duration in milliseconds up to the int limit.
      instance.durationMS = jsonParser.R();
    } else if ("hasShare".equals(fieldName)) {
      instance.hasShare = jsonParser.R();
    } else if ("hintLine".equals(fieldName)) {
      instance.hintLine = jsonParser.b((String) null);
    } else if ("id".equals(fieldName)) {
      instance.id = jsonParser.b((String) null);
    } else if ("playerId".equals(fieldName)) {
      instance.playerId = jsonParser.b((String) null);
    } else if ("sExt".equals(fieldName)) {
      instance.sExt = jsonParser.b((String) null);
    } else if ("serialTab".equals(fieldName)) {
      instance.serialTab = COM_BAIDU_KS_NETWORK_PLAYERV1SERIAL__JSONOBJECTMAPPER.parse(jsonParser);
    } else if ("source".equals(fieldName)) {
      instance.source = COM_BAIDU_KS_NETWORK_PLAYERV1SOURCE__JSONOBJECTMAPPER.parse(jsonParser);
    } else if ("sourceList".equals(fieldName)) {
      // If the value is not an array, sourceList becomes null and the empty list from the field
      // initializer is lost. Callers must allow for null after parsing.
      if (jsonParser.o() == n.START_ARRAY) {
        ArrayList<PlayerV1SourceDisplay> collection1 = new ArrayList<PlayerV1SourceDisplay>();
        while (jsonParser.h() != n.END_ARRAY) {
          PlayerV1SourceDisplay mapped1 = COM_BAIDU_KS_NETWORK_PLAYERV1SOURCEDISPLAY__JSONOBJECTMAPPER.parse(jsonParser);
          collection1.add(mapped1);
        }
        instance.sourceList = collection1;
      } else {
        instance.sourceList = null;
      }
    } else if ("title".equals(fieldName)) {
      instance.title = jsonParser.b((String) null);
    } else if ("type".equals(fieldName)) {
      instance.type = jsonParser.b((String) null);
    }
  }

  @Override
  public void serialize(PlayerV1 object, g_2 jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.q();
    }
    // Nested objects and strings are written only when non-null, so null fields disappear from the
    // output rather than appearing as JSON null.
    if (object.autoPlay != null) {
      jsonGenerator.a("autoPlay");
      COM_BAIDU_KS_NETWORK_PLAYERV1AUTOPLAY__JSONOBJECTMAPPER.serialize(object.autoPlay, jsonGenerator, true);
    }
    if (object.control != null) {
      jsonGenerator.a("control");
      COM_BAIDU_KS_NETWORK_PLAYERV1CONTROL__JSONOBJECTMAPPER.serialize(object.control, jsonGenerator, true);
    }
    if (object.cover != null) {
      jsonGenerator.a("cover");
      COM_BAIDU_KS_NETWORK_IMAGEV1__JSONOBJECTMAPPER.serialize(object.cover, jsonGenerator, true);
    }
    if (object.displayUrl != null) {
      jsonGenerator.a("displayUrl", object.displayUrl);
    }
    // durationMS and hasShare are always written, so 0 is written when they were missing on input.
    jsonGenerator.a("durationMS", object.durationMS);
    jsonGenerator.a("hasShare", object.hasShare);
    if (object.hintLine != null) {
      jsonGenerator.a("hintLine", object.hintLine);
    }
    if (object.id != null) {
      jsonGenerator.a("id", object.id);
    }
    if (object.playerId != null) {
      jsonGenerator.a("playerId", object.playerId);
    }
    if (object.sExt != null) {
      jsonGenerator.a("sExt", object.sExt);
    }
    if (object.serialTab != null) {
      jsonGenerator.a("serialTab");
      COM_BAIDU_KS_NETWORK_PLAYERV1SERIAL__JSONOBJECTMAPPER.serialize(object.serialTab, jsonGenerator, true);
    }
    if (object.source != null) {
      jsonGenerator.a("source");
      COM_BAIDU_KS_NETWORK_PLAYERV1SOURCE__JSONOBJECTMAPPER.serialize(object.source, jsonGenerator, true);
    }
    List<PlayerV1SourceDisplay> lcollection = object.sourceList;
    if (lcollection != null){
      jsonGenerator.a("sourceList");
      jsonGenerator.o();
      for (PlayerV1SourceDisplay lel : lcollection) {
        // Null elements are skipped, so the written sourceList can be shorter than the field.
        if (lel != null) {
          COM_BAIDU_KS_NETWORK_PLAYERV1SOURCEDISPLAY__JSONOBJECTMAPPER.serialize(lel, jsonGenerator, true);
        }
      }
      jsonGenerator.p();
    }
    if (object.title != null) {
      jsonGenerator.a("title", object.title);
    }
    if (object.type != null) {
      jsonGenerator.a("type", object.type);
    }
    // The closing call is made only when writeStartAndEnd is true, matching the opening call at
    // the top.
    if (writeStartAndEnd) {
      jsonGenerator.r();
    }
  }
}
