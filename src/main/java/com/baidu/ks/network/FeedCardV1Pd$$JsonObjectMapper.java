package com.baidu.ks.network;

import com.c.a.JsonMapper;
import com.c.a.LoganSquare;
import com.d.a.a.JsonGenerator;
import com.d.a.a.JsonParser;
import com.d.a.a.JsonToken;

import java.io.IOException;

/**
 * Maps FeedCardV1Pd to and from a JSON object. Unknown keys are ignored.
 */
public final class FeedCardV1Pd$$JsonObjectMapper extends JsonMapper<FeedCardV1Pd> {
  private static final JsonMapper<PdInfoV2> COM_BAIDU_KS_NETWORK_PDINFOV2__JSONOBJECTMAPPER = LoganSquare.c(PdInfoV2.class);

  @Override
  public FeedCardV1Pd parse(JsonParser jsonParser) throws IOException {
    FeedCardV1Pd instance = new FeedCardV1Pd();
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
  public void parseField(FeedCardV1Pd instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("id".equals(fieldName)) {
      instance.id = jsonParser.b((String) null);
    } else if ("label".equals(fieldName)) {
      instance.label = jsonParser.b((String) null);
    } else if ("pdInfo".equals(fieldName)) {
      // This overwrites the default PdInfoV2 with whatever the nested mapper returns. If the key
      // is absent, the default instance stays.
      instance.pdInfo = COM_BAIDU_KS_NETWORK_PDINFOV2__JSONOBJECTMAPPER.parse(jsonParser);
    } else if ("type".equals(fieldName)) {
      instance.type = jsonParser.b((String) null);
    }
  }

  @Override
  public void serialize(FeedCardV1Pd object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.q();
    }
    if (object.id != null) {
      jsonGenerator.a("id", object.id);
    }
    if (object.label != null) {
      jsonGenerator.a("label", object.label);
    }
    // pdInfo starts non-null, so it is always written unless parsing or calling code cleared it.
    if (object.pdInfo != null) {
      jsonGenerator.a("pdInfo");
      COM_BAIDU_KS_NETWORK_PDINFOV2__JSONOBJECTMAPPER.serialize(object.pdInfo, jsonGenerator, true);
    }
    if (object.type != null) {
      jsonGenerator.a("type", object.type);
    }
    if (writeStartAndEnd) {
      jsonGenerator.r();
    }
  }
}
