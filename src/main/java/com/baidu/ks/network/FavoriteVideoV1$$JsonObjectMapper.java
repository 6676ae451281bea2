package com.baidu.ks.network;

import com.c.a.JsonMapper;
import com.c.a.LoganSquare;
import com.d.a.a.JsonGenerator;
import com.d.a.a.JsonParser;
import com.d.a.a.JsonToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Maps FavoriteVideoV1 to and from a JSON object. Unknown keys are ignored.
 */
public final class FavoriteVideoV1$$JsonObjectMapper extends JsonMapper<FavoriteVideoV1> {
  private static final JsonMapper<VideoAbstractV2> COM_BAIDU_KS_NETWORK_VIDEOABSTRACTV2__JSONOBJECTMAPPER = LoganSquare.c(VideoAbstractV2.class);

  @Override
  public FavoriteVideoV1 parse(JsonParser jsonParser) throws IOException {
    FavoriteVideoV1 instance = new FavoriteVideoV1();
    if (jsonParser.o() == null) {
      jsonParser.h();
    }
    if (jsonParser.o() != JsonToken.START_OBJECT) {
      jsonParser.m();
      // Input that is not an object yields null instead of an instance.
      return null;
    }
    while (jsonParser.h() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.r();
      jsonParser.h();
      parseField(instance, fieldName, jsonParser);
      jsonParser.m();
    }
    return instance;
  }

  @Override
  public void parseField(FavoriteVideoV1 instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("base".equals(fieldName)) {
      instance.base = jsonParser.b((String) null);
    } else if ("hasMore".equals(fieldName)) {
      instance.hasMore = jsonParser.U();
    } else if ("id".equals(fieldName)) {
      instance.id = jsonParser.b((String) null);
    } else if ("list".equals(fieldName)) {
      // Any value other than an array start sets list to null, replacing the default empty list.
      // Readers of list must therefore allow for null.
      if (jsonParser.o() == JsonToken.START_ARRAY) {
        ArrayList<VideoAbstractV2> collection1 = new ArrayList<VideoAbstractV2>();
        while (jsonParser.h() != JsonToken.END_ARRAY) {
          // Elements are added unchecked, so a null from the element mapper is stored in the list.
          VideoAbstractV2 mapped1 = COM_BAIDU_KS_NETWORK_VIDEOABSTRACTV2__JSONOBJECTMAPPER.parse(jsonParser);
          collection1.add(mapped1);
        }
        instance.list = collection1;
      } else {
        instance.list = null;
      }
    } else if ("type".equals(fieldName)) {
      instance.type = jsonParser.b((String) null);
    }
  }

  @Override
  public void serialize(FavoriteVideoV1 object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.q();
    }
    if (object.base != null) {
      jsonGenerator.a("base", object.base);
    }
    // hasMore is always written, so an absent key is written back as false.
    jsonGenerator.a("hasMore", object.hasMore);
    if (object.id != null) {
      jsonGenerator.a("id", object.id);
    }
    java.util.List<VideoAbstractV2> lists = object.list;
    if (lists != null) {
      jsonGenerator.a("list");
      jsonGenerator.o();
      for (VideoAbstractV2 list1 : lists) {
        // Null elements are skipped. For example, a list of 3 with one null entry writes an array
        // of 2.
        if (list1 != null) {
          COM_BAIDU_KS_NETWORK_VIDEOABSTRACTV2__JSONOBJECTMAPPER.serialize(list1, jsonGenerator, true);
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
