package com.baidu.ks.network;

import com.c.a.c_2;
import com.c.a.d_2;
import com.d.a.a.g_2;
import com.d.a.a.j;
import com.d.a.a.n;

import java.io.IOException;

public final class PlayerV1SerialItem$$JsonObjectMapper extends c_2<PlayerV1SerialItem> {
  /**
   * Static final, so it is resolved once and shared.
   */
  private static final c_2<ImageV1> COM_BAIDU_KS_NETWORK_IMAGEV1__JSONOBJECTMAPPER = d_2.c(ImageV1.class);

  @Override
  public PlayerV1SerialItem parse(j jsonParser) throws IOException {
    PlayerV1SerialItem instance = new PlayerV1SerialItem();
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
  public void parseField(PlayerV1SerialItem instance, String fieldName, j jsonParser) throws IOException {
    if ("badge".equals(fieldName)) {
      instance.badge = jsonParser.R();
    } else if ("current".equals(fieldName)) {
      instance.current = jsonParser.U();
    } else if ("description".equals(fieldName)) {
      instance.description = jsonParser.b((String) null);
    } else if ("id".equals(fieldName)) {
      instance.id = jsonParser.b((String) null);
    } else if ("image".equals(fieldName)) {
      // May replace an earlier image. Whatever the parse returns, null included, is stored.
      instance.image = COM_BAIDU_KS_NETWORK_IMAGEV1__JSONOBJECTMAPPER.parse(jsonParser);
    } else if ("imageBadge".equals(fieldName)) {
      instance.imageBadge = jsonParser.b((String) null);
    } else if ("playerId".equals(fieldName)) {
      instance.playerId = jsonParser.b((String) null);
    } else if ("status".equals(fieldName)) {
      instance.status = jsonParser.R();
    } else if ("title".equals(fieldName)) {
      instance.title = jsonParser.b((String) null);
    } else if ("type".equals(fieldName)) {
      instance.type = jsonParser.b((String) null);
    } else if ("videoId".equals(fieldName)) {
      instance.videoId = jsonParser.b((String) null);
    }
  }

  @Override
  public void serialize(PlayerV1SerialItem object, g_2 jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.q();
    }
    jsonGenerator.a("badge", object.badge);
    jsonGenerator.a("current", object.current);
    if (object.description != null) {
      jsonGenerator.a("description", object.description);
    }
    if (object.id != null) {
      jsonGenerator.a("id", object.id);
    }
    // The "image" key is written only when an image is present. A null image leaves the key out
    // rather than writing null.
    if (object.image != null) {
      jsonGenerator.a("image");
      COM_BAIDU_KS_NETWORK_IMAGEV1__JSONOBJECTMAPPER.serialize(object.image, jsonGenerator, true);
    }
    if (object.imageBadge != null) {
      jsonGenerator.a("imageBadge", object.imageBadge);
    }
    if (object.playerId != null) {
      jsonGenerator.a("playerId", object.playerId);
    }
    jsonGenerator.a("status", object.status);
    if (object.title != null) {
      jsonGenerator.a("title", object.title);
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
