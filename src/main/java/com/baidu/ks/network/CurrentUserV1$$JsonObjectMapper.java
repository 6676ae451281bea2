/*
 * Maps CurrentUserV1 to and from JSON: id, name and type as strings, and avatar as a nested object
 * handled by ImageV1's shared mapper. parse feeds each key to parseField and skips whatever it
 * does not consume. serialize writes only non-null fields.
 */
package com.baidu.ks.network;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class CurrentUserV1$$JsonObjectMapper extends JsonMapper<CurrentUserV1> {
  private static final JsonMapper<ImageV1> COM_BAIDU_KS_NETWORK_IMAGEV1__JSONOBJECTMAPPER = LoganSquare.mapperFor(ImageV1.class);

  @Override
  public CurrentUserV1 parse(JsonParser _parser) throws IOException {
    CurrentUserV1 instance = new CurrentUserV1();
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
      // Skips any object or array left unread, for example one under an unrecognised key.
      _parser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(CurrentUserV1 instance, String fieldName, JsonParser _parser) throws IOException {
    if ("avatar".equals(fieldName)) {
      // An avatar of JSON null replaces the default ImageV1 with null. A missing avatar key keeps
      // that default.
      instance.avatar = COM_BAIDU_KS_NETWORK_IMAGEV1__JSONOBJECTMAPPER.parse(_parser);
    } else if ("id".equals(fieldName)) {
      // Numbers are accepted as text, so "id": 42 stores "42".
      instance.id = _parser.getValueAsString((String) null);
    } else if ("name".equals(fieldName)) {
      instance.name = _parser.getValueAsString((String) null);
    } else if ("type".equals(fieldName)) {
      instance.type = _parser.getValueAsString((String) null);
    }
  }

  @Override
  public void serialize(CurrentUserV1 object, JsonGenerator _generator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      _generator.writeStartObject();
    }
    // Because the field starts as a new ImageV1, a freshly built user still writes an avatar
    // object here.
    if (object.avatar != null) {
      _generator.writeFieldName("avatar");
      COM_BAIDU_KS_NETWORK_IMAGEV1__JSONOBJECTMAPPER.serialize(object.avatar, _generator, true);
    }
    if (object.id != null) {
      _generator.writeStringField("id", object.id);
    }
    if (object.name != null) {
      _generator.writeStringField("name", object.name);
    }
    if (object.type != null) {
      _generator.writeStringField("type", object.type);
    }
    if (writeStartAndEnd) {
      _generator.writeEndObject();
    }
  }
}
