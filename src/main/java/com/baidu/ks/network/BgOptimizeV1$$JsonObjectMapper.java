/*
 * Reads and writes BgOptimizeV1's two string fields, data and dataf, as a flat JSON object. It
 * uses the same token loop as the other mappers in this package.
 */
package com.baidu.ks.network;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class BgOptimizeV1$$JsonObjectMapper extends JsonMapper<BgOptimizeV1> {
  @Override
  public BgOptimizeV1 parse(JsonParser _parser) throws IOException {
    BgOptimizeV1 instance = new BgOptimizeV1();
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
  public void parseField(BgOptimizeV1 instance, String fieldName, JsonParser _parser) throws IOException {
    if ("data".equals(fieldName)) {
      // getValueAsString returns the text of a string and the textual form of a number or boolean,
      // so "data": 5 gives "5". JSON null, an object or an array give null.
      instance.data = _parser.getValueAsString((String) null);
    } else if ("dataf".equals(fieldName)) {
      instance.dataf = _parser.getValueAsString((String) null);
    }
  }

  @Override
  public void serialize(BgOptimizeV1 object, JsonGenerator _generator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      _generator.writeStartObject();
    }
    // Null fields are left out rather than written as JSON null, so parsing the output gives null
    // for them again.
    if (object.data != null) {
      _generator.writeStringField("data", object.data);
    }
    if (object.dataf != null) {
      _generator.writeStringField("dataf", object.dataf);
    }
    if (writeStartAndEnd) {
      _generator.writeEndObject();
    }
  }
}
