/*
 * Converts DiscoverV1 to and from JSON, including its feed array of PdDetailV2 objects, whose
 * elements go through PdDetailV2's shared mapper. parse hands each key to parseField. serialize
 * writes base, feed and hasMore in that order.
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

public final class DiscoverV1$$JsonObjectMapper extends JsonMapper<DiscoverV1> {
  private static final JsonMapper<PdDetailV2> COM_BAIDU_KS_NETWORK_PDDETAILV2__JSONOBJECTMAPPER = LoganSquare.mapperFor(PdDetailV2.class);

  @Override
  public DiscoverV1 parse(JsonParser _parser) throws IOException {
    DiscoverV1 instance = new DiscoverV1();
    if (_parser.getCurrentToken() == null) {
      _parser.nextToken();
    }
    if (_parser.getCurrentToken() != JsonToken.START_OBJECT) {
      _parser.skipChildren();
      return null;
    }
    while (_parser.nextToken() != JsonToken.END_OBJECT) {
      String _fieldName = _parser.getCurrentName();
      _parser.nextToken();
      parseField(instance, _fieldName, _parser);
      _parser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(DiscoverV1 instance, String fieldName, JsonParser _parser) throws IOException {
    if ("base".equals(fieldName)) {
      instance.base = _parser.getValueAsString((String) null);
    } else if ("feed".equals(fieldName)) {
      // Only an array builds a list. Any other value, JSON null included, sets feed to null, while
      // a missing key leaves it untouched.
      if (_parser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<PdDetailV2> collection1 = new ArrayList<PdDetailV2>();
        // Each element is parsed in place, and the mapper leaves the parser on that element's last
        // token, so the next nextToken reaches the following element or END_ARRAY. A null element
        // is stored as null: [{...}, null] gives a two-entry list.
        while (_parser.nextToken() != JsonToken.END_ARRAY) {
          PdDetailV2 item1;
          item1 = COM_BAIDU_KS_NETWORK_PDDETAILV2__JSONOBJECTMAPPER.parse(_parser);
          collection1.add(item1);
        }
        instance.feed = collection1;
      } else {
        instance.feed = null;
      }
    } else if ("hasMore".equals(fieldName)) {
      // A missing key leaves hasMore false. true, a non-zero integer or the string "true" make it
      // true.
      instance.hasMore = _parser.getValueAsBoolean();
    }
  }

  @Override
  public void serialize(DiscoverV1 object, JsonGenerator _generator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      _generator.writeStartObject();
    }
    if (object.base != null) {
      _generator.writeStringField("base", object.base);
    }
    List<PdDetailV2> lstFeed = object.feed;
    if (lstFeed != null) {
      _generator.writeFieldName("feed");
      _generator.writeStartArray();
      for (PdDetailV2 element : lstFeed) {
        // Null entries are dropped, so a two-entry list holding one null serializes as a
        // one-element array.
        if (element != null) {
          COM_BAIDU_KS_NETWORK_PDDETAILV2__JSONOBJECTMAPPER.serialize(element, _generator, true);
        }
      }
      _generator.writeEndArray();
    }
    // Written every time, because a primitive boolean cannot be null.
    _generator.writeBooleanField("hasMore", object.hasMore);
    if (writeStartAndEnd) {
      _generator.writeEndObject();
    }
  }
}
