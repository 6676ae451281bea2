/*
 * Encodes and decodes GetVideoWellPdV1 with streaming Jackson tokens, passing each list entry to
 * the PdAbstractV2 mapper. parse checks for an opening object, iterates its keys and calls
 * parseField on each value, ignoring keys other than base, hasMore and list. serialize takes
 * writeStartAndEnd so a caller can write these fields inside an object it has already opened.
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

public final class GetVideoWellPdV1$$JsonObjectMapper extends JsonMapper<GetVideoWellPdV1> {
  private static final JsonMapper<PdAbstractV2> COM_BAIDU_KS_NETWORK_PDABSTRACTV2__JSONOBJECTMAPPER = LoganSquare.mapperFor(PdAbstractV2.class);

  @Override
  public GetVideoWellPdV1 parse(JsonParser jsonParser) throws IOException {
    GetVideoWellPdV1 instance = new GetVideoWellPdV1();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // A parser positioned on a scalar, array or null value ends here with a null result.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // For a field that parseField already consumed this does nothing, because only a
      // START_OBJECT or START_ARRAY token is skipped.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(GetVideoWellPdV1 instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("base".equals(fieldName)) {
      instance.base = jsonParser.getValueAsString(null);
    } else if ("hasMore".equals(fieldName)) {
      // A numeric value converts as well: 1 gives true and 0 gives false.
      instance.hasMore = jsonParser.getValueAsBoolean();
    } else if ("list".equals(fieldName)) {
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<PdAbstractV2> arrayList = new ArrayList<PdAbstractV2>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          arrayList.add(COM_BAIDU_KS_NETWORK_PDABSTRACTV2__JSONOBJECTMAPPER.parse(jsonParser));
        }
        instance.list = arrayList;
      } else {
        // A non-array value, JSON null included, sets list to null.
        instance.list = null;
      }
    }
  }

  @Override
  public void serialize(GetVideoWellPdV1 object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.base != null) {
      jsonGenerator.writeStringField("base", object.base);
    }
    jsonGenerator.writeBooleanField("hasMore", object.hasMore);
    List<PdAbstractV2> lreturnParams = object.list;
    if (lreturnParams != null) {
      jsonGenerator.writeFieldName("list");
      jsonGenerator.writeStartArray();
      for (PdAbstractV2 listItem : lreturnParams) {
        if (listItem != null) {
          // Each item gets its own braces because the delegate is called with writeStartAndEnd set
          // to true.
          COM_BAIDU_KS_NETWORK_PDABSTRACTV2__JSONOBJECTMAPPER.serialize(listItem, jsonGenerator, true);
        }
      }
      jsonGenerator.writeEndArray();
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
