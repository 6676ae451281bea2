/*
 * Maps FeedCardV1Pd to and from JSON: id, label and type as strings, and pdInfo as a nested object
 * handled by the PdInfoV2 mapper. parse loops over the keys, passes each to parseField, and drops
 * keys it doesn't recognise.
 */
package com.baidu.ks.network;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class FeedCardV1Pd$$JsonObjectMapper extends JsonMapper<FeedCardV1Pd> {
  private static final JsonMapper<PdInfoV2> COM_BAIDU_KS_NETWORK_PDINFOV2__JSONOBJECTMAPPER = LoganSquare.mapperFor(PdInfoV2.class);

  @Override
  public FeedCardV1Pd parse(JsonParser jsonParser) throws IOException {
    FeedCardV1Pd instance = new FeedCardV1Pd();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      // A non-object value such as JSON null yields null instead of an instance.
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // Skips object or array values under unrecognised keys, keeping the loop on key boundaries.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(FeedCardV1Pd instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("id".equals(fieldName)) {
      instance.id = jsonParser.getValueAsString((String) null);
    } else if ("label".equals(fieldName)) {
      instance.label = jsonParser.getValueAsString((String) null);
    } else if ("pdInfo".equals(fieldName)) {
      // pdInfo starts as a new PdInfoV2. A JSON null or other non-object here replaces it with
      // null, while an absent key keeps the default.
      instance.pdInfo = COM_BAIDU_KS_NETWORK_PDINFOV2__JSONOBJECTMAPPER.parse(jsonParser);
    } else if ("type".equals(fieldName)) {
      instance.type = jsonParser.getValueAsString((String) null);
    }
  }

  @Override
  public void serialize(FeedCardV1Pd object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.id != null) {
      jsonGenerator.writeStringField("id", object.id);
    }
    if (object.label != null) {
      jsonGenerator.writeStringField("label", object.label);
    }
    // Written only when non-null, so a pdInfo cleared by a null in the input is omitted on output.
    if (object.pdInfo != null) {
      jsonGenerator.writeFieldName("pdInfo");
      COM_BAIDU_KS_NETWORK_PDINFOV2__JSONOBJECTMAPPER.serialize(object.pdInfo, jsonGenerator, true);
    }
    if (object.type != null) {
      jsonGenerator.writeStringField("type", object.type);
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
