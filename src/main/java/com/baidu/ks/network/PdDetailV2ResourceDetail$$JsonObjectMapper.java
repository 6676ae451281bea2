/*
 * Reads and writes PdDetailV2ResourceDetail as JSON for LoganSquare: base, id and type as strings,
 * hasMore as a flag, and list as an array whose elements each go through the PdVideoDetailV2
 * mapper. The PdDetailV2 mapper uses it for the resourceDetail key, and unknown keys are skipped.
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

public final class PdDetailV2ResourceDetail$$JsonObjectMapper extends JsonMapper<PdDetailV2ResourceDetail> {
  private static final JsonMapper<PdVideoDetailV2> COM_BAIDU_KS_NETWORK_PDVIDEODETAILV2__JSONOBJECTMAPPER = LoganSquare.mapperFor(PdVideoDetailV2.class);

  @Override
  public PdDetailV2ResourceDetail parse(JsonParser jsonParser) throws IOException {
    PdDetailV2ResourceDetail instance = new PdDetailV2ResourceDetail();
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
  public void parseField(PdDetailV2ResourceDetail instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("base".equals(fieldName)) {
      instance.base = jsonParser.getValueAsString((String) null);
    }
    else if ("hasMore".equals(fieldName)) {
      instance.hasMore = jsonParser.getValueAsBoolean();
    }
    else if ("id".equals(fieldName)) {
      instance.id = jsonParser.getValueAsString((String) null);
    }
    else if ("list".equals(fieldName)) {
      // Only an array yields a list; any other value, JSON null included, sets list to null and
      // replaces the default empty ArrayList, and an object value is then skipped by parse.
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<PdVideoDetailV2> collection = new ArrayList<PdVideoDetailV2>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          // nextToken has moved onto the element's first token; whatever the element mapper
          // returns is added, null included, with no filtering.
          PdVideoDetailV2 item = COM_BAIDU_KS_NETWORK_PDVIDEODETAILV2__JSONOBJECTMAPPER.parse(jsonParser);
          collection.add(item);
        }
        instance.list = collection;
      }
      else {
        instance.list = null;
      }
    }
    else if ("type".equals(fieldName)) {
      instance.type = jsonParser.getValueAsString((String) null);
    }
  }

  @Override
  public void serialize(PdDetailV2ResourceDetail object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.base != null) {
      jsonGenerator.writeStringField("base", object.base);
    }
    // hasMore is primitive and always written, false when unset.
    jsonGenerator.writeBooleanField("hasMore", object.hasMore);
    if (object.id != null) {
      jsonGenerator.writeStringField("id", object.id);
    }
    // A list left at its default is written as an empty array; only a null list leaves the key
    // out.
    List<PdVideoDetailV2> lista = object.list;
    if (lista != null) {
      jsonGenerator.writeFieldName("list");
      jsonGenerator.writeStartArray();
      for (PdVideoDetailV2 componenta : lista) {
        // Null entries are skipped, so a list of three entries with one null writes two elements
        // and reads back as two.
        if (componenta != null) {
          COM_BAIDU_KS_NETWORK_PDVIDEODETAILV2__JSONOBJECTMAPPER.serialize(componenta, jsonGenerator, true);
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
