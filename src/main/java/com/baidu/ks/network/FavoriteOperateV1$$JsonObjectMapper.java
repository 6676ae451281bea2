/*
 * Reads and writes FavoriteOperateV1, which has no fields. parse accepts any JSON object, skips
 * all its contents and returns an empty instance. serialize writes either {} or nothing.
 */
package com.baidu.ks.network;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class FavoriteOperateV1$$JsonObjectMapper extends JsonMapper<FavoriteOperateV1> {
  @Override
  public FavoriteOperateV1 parse(JsonParser _parser) throws IOException {
    FavoriteOperateV1 instance = new FavoriteOperateV1();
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

  /**
   * No key is recognised, so every value falls through to skipChildren in parse.
   */
  @Override
  public void parseField(FavoriteOperateV1 instance, String fieldName, JsonParser _parser) throws IOException {
  }

  @Override
  public void serialize(FavoriteOperateV1 object, JsonGenerator _generator, boolean writeStartAndEnd) throws IOException {
    // With writeStartAndEnd false nothing at all is written; with true the output is {}.
    if (writeStartAndEnd) {
      _generator.writeStartObject();
    }
    if (writeStartAndEnd) {
      _generator.writeEndObject();
    }
  }
}
