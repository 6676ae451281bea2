/*
 * Converts PdVideoLoadMoreV1 to and from JSON as a LoganSquare JsonMapper built on Jackson
 * streaming tokens. parse walks one JSON object and passes each field's name and value to
 * parseField, which fills base, hasMore and list and ignores every other key. Each list element
 * goes through the shared PdVideoDetailV2 mapper. serialize writes the same three keys back and
 * can leave out the enclosing braces.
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

public final class PdVideoLoadMoreV1$$JsonObjectMapper extends JsonMapper<PdVideoLoadMoreV1> {

  /**
   * Looked up once when this class initializes, then reused for every element of list when reading
   * and when writing.
   */
  private static final JsonMapper<PdVideoDetailV2> COM_BAIDU_KS_NETWORK_PDVIDEODETAILV2__JSONOBJECTMAPPER = LoganSquare.mapperFor(PdVideoDetailV2.class);

  @Override
  public PdVideoLoadMoreV1 parse(JsonParser jsonParser) throws IOException {
    PdVideoLoadMoreV1 instance = new PdVideoLoadMoreV1();
    // A fresh parser has no current token yet, so it is advanced once. A parser handed over
    // mid-stream already sits on the value.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // Anything other than an object, JSON null included, is skipped whole and yields null instead
    // of an empty instance.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      // Moves from the field name to its value, which is where parseField expects the parser to
      // sit.
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // After parseField the parser may still be on the opening token of an unknown nested object
      // or array, and this skips to its end so the next step lands on a field name. It does
      // nothing for scalars or for values a nested mapper has already read to the end.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(PdVideoLoadMoreV1 instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("base".equals(fieldName)) {
      instance.base = jsonParser.getValueAsString((String) null);
    } else if ("hasMore".equals(fieldName)) {
      instance.hasMore = jsonParser.getValueAsBoolean();
    } else if ("list".equals(fieldName)) {
      // A JSON null or any non-array value leaves list null rather than empty. Each element goes
      // through the nested mapper, which returns null for a non-object, so [{},null] gives a
      // two-entry list whose second entry is null.
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<PdVideoDetailV2> collection1 = new ArrayList<PdVideoDetailV2>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          PdVideoDetailV2 mapped1 = COM_BAIDU_KS_NETWORK_PDVIDEODETAILV2__JSONOBJECTMAPPER.parse(jsonParser);
          collection1.add(mapped1);
        }
        instance.list = collection1;
      } else {
        instance.list = null;
      }
    }
  }

  @Override
  public void serialize(PdVideoLoadMoreV1 object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.base != null) {
      jsonGenerator.writeStringField("base", object.base);
    }
    // hasMore is a primitive and is always written, false included, while a null base is left out.
    jsonGenerator.writeBooleanField("hasMore", object.hasMore);
    List<PdVideoDetailV2> lcollection = object.list;
    if (lcollection != null){
      jsonGenerator.writeFieldName("list");
      jsonGenerator.writeStartArray();
      for (PdVideoDetailV2 lel : lcollection) {
        // Null entries are dropped, so a list read from [{},null] is written back with one
        // element.
        if (lel != null) {
          COM_BAIDU_KS_NETWORK_PDVIDEODETAILV2__JSONOBJECTMAPPER.serialize(lel, jsonGenerator, true);
        }
      }
      jsonGenerator.writeEndArray();
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
