/*
 * Converts FavoritePdV1 to and from JSON, including a list array whose elements use
 * FavoritePdV1Item's shared mapper. parse loops over the keys, lets parseField fill base, hasMore,
 * id, list and type, and skips unknown values. serialize writes the fields in alphabetical order
 * and leaves out null strings and a null list.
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

public final class FavoritePdV1$$JsonObjectMapper extends JsonMapper<FavoritePdV1> {
  private static final JsonMapper<FavoritePdV1Item> COM_BAIDU_KS_NETWORK_FAVORITEPDV1ITEM__JSONOBJECTMAPPER = LoganSquare.mapperFor(FavoritePdV1Item.class);

  @Override
  public FavoritePdV1 parse(JsonParser _parser) throws IOException {
    FavoritePdV1 instance = new FavoritePdV1();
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
  public void parseField(FavoritePdV1 instance, String fieldName, JsonParser _parser) throws IOException {
    if ("base".equals(fieldName)) {
      instance.base = _parser.getValueAsString((String) null);
    } else if ("hasMore".equals(fieldName)) {
      // Accepts true, a non-zero integer or the string "true"; anything else yields false.
      instance.hasMore = _parser.getValueAsBoolean();
    } else if ("id".equals(fieldName)) {
      instance.id = _parser.getValueAsString((String) null);
    } else if ("list".equals(fieldName)) {
      // A list value that is not an array, JSON null included, replaces the default empty
      // ArrayList with null. Only a missing key keeps that default.
      if (_parser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<FavoritePdV1Item> collection1 = new ArrayList<FavoritePdV1Item>();
        // Each element's mapper ends on that element's last token, so nextToken here reaches the
        // next element or the closing bracket. Null elements are kept, so [null] gives a one-entry
        // list.
        while (_parser.nextToken() != JsonToken.END_ARRAY) {
          FavoritePdV1Item item1;
          item1 = COM_BAIDU_KS_NETWORK_FAVORITEPDV1ITEM__JSONOBJECTMAPPER.parse(_parser);
          collection1.add(item1);
        }
        instance.list = collection1;
      } else {
        instance.list = null;
      }
    } else if ("type".equals(fieldName)) {
      instance.type = _parser.getValueAsString((String) null);
    }
  }

  @Override
  public void serialize(FavoritePdV1 object, JsonGenerator _generator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      _generator.writeStartObject();
    }
    if (object.base != null) {
      _generator.writeStringField("base", object.base);
    }
    // Always written, so a default object still emits "hasMore": false.
    _generator.writeBooleanField("hasMore", object.hasMore);
    if (object.id != null) {
      _generator.writeStringField("id", object.id);
    }
    List<FavoritePdV1Item> lstList = object.list;
    // A default instance has an empty list and writes "list": []. A list parsed as null leaves the
    // key out.
    if (lstList != null) {
      _generator.writeFieldName("list");
      _generator.writeStartArray();
      for (FavoritePdV1Item element : lstList) {
        // Null elements are skipped here, so a list parsed from [null] serializes back as [].
        if (element != null) {
          COM_BAIDU_KS_NETWORK_FAVORITEPDV1ITEM__JSONOBJECTMAPPER.serialize(element, _generator, true);
        }
      }
      _generator.writeEndArray();
    }
    if (object.type != null) {
      _generator.writeStringField("type", object.type);
    }
    if (writeStartAndEnd) {
      _generator.writeEndObject();
    }
  }
}
