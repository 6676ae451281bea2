/*
 * Reads and writes PlayerV1 as JSON. It handles fifteen keys, six of which are delegated to nested
 * mappers: autoPlay, control, cover, serialTab, source and each element of sourceList. parse
 * confirms the input is an object, steps to each value and hands it to parseField, which matches
 * the name against the known keys and ignores the rest. serialize writes the keys in the order
 * parseField checks them, leaves out null strings, null nested objects and null list entries, and
 * always writes the two int fields.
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

public final class PlayerV1$$JsonObjectMapper extends JsonMapper<PlayerV1> {

  /**
   * Each nested mapper is looked up once when this class initializes and is shared by parse and
   * serialize. The PlayerV1SourceDisplay mapper serves only the elements of sourceList, while
   * source uses the PlayerV1Source mapper.
   */
  private static final JsonMapper<PlayerV1Serial> COM_BAIDU_KS_NETWORK_PLAYERV1SERIAL__JSONOBJECTMAPPER = LoganSquare.mapperFor(PlayerV1Serial.class);
  private static final JsonMapper<PlayerV1Control> COM_BAIDU_KS_NETWORK_PLAYERV1CONTROL__JSONOBJECTMAPPER = LoganSquare.mapperFor(PlayerV1Control.class);
  private static final JsonMapper<PlayerV1SourceDisplay> COM_BAIDU_KS_NETWORK_PLAYERV1SOURCEDISPLAY__JSONOBJECTMAPPER = LoganSquare.mapperFor(PlayerV1SourceDisplay.class);
  private static final JsonMapper<PlayerV1Source> COM_BAIDU_KS_NETWORK_PLAYERV1SOURCE__JSONOBJECTMAPPER = LoganSquare.mapperFor(PlayerV1Source.class);
  private static final JsonMapper<ImageV1> COM_BAIDU_KS_NETWORK_IMAGEV1__JSONOBJECTMAPPER = LoganSquare.mapperFor(ImageV1.class);
  private static final JsonMapper<PlayerV1AutoPlay> COM_BAIDU_KS_NETWORK_PLAYERV1AUTOPLAY__JSONOBJECTMAPPER = LoganSquare.mapperFor(PlayerV1AutoPlay.class);

  @Override
  public PlayerV1 parse(JsonParser jsonParser) throws IOException {
    PlayerV1 instance = new PlayerV1();
    // A parser that has not read anything yet is advanced to its first token.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // Input that is not an object, JSON null included, is skipped and gives null, so a null player
    // value produces null rather than an empty PlayerV1.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      // Places the parser on the value, which is what parseField and the nested mappers expect.
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // Needed for unknown keys holding objects or arrays. Without it the loop would read their
      // inner names as player fields and stop at their closing brace.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(PlayerV1 instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("autoPlay".equals(fieldName)) {
      // Each nested mapper returns null for a JSON null or a non-object value, so these fields can
      // end up null even when the key is present.
      instance.autoPlay = COM_BAIDU_KS_NETWORK_PLAYERV1AUTOPLAY__JSONOBJECTMAPPER.parse(jsonParser);
    } else if ("control".equals(fieldName)) {
      instance.control = COM_BAIDU_KS_NETWORK_PLAYERV1CONTROL__JSONOBJECTMAPPER.parse(jsonParser);
    } else if ("cover".equals(fieldName)) {
      instance.cover = COM_BAIDU_KS_NETWORK_IMAGEV1__JSONOBJECTMAPPER.parse(jsonParser);
    } else if ("displayUrl".equals(fieldName)) {
      instance.displayUrl = jsonParser.getValueAsString((String) null);
    } else if ("durationMS".equals(fieldName)) {
      // getValueAsInt gives 0 for null or unconvertible values, and a numeric string such as
      // "1500" is converted to 1500.
      instance.durationMS = jsonParser.getValueAsInt();
    } else if ("hasShare".equals(fieldName)) {
      // hasShare is an int rather than a boolean and is read the same way, so "hasShare":true
      // becomes 1 and false becomes 0.
      instance.hasShare = jsonParser.getValueAsInt();
    } else if ("hintLine".equals(fieldName)) {
      instance.hintLine = jsonParser.getValueAsString((String) null);
    } else if ("id".equals(fieldName)) {
      instance.id = jsonParser.getValueAsString((String) null);
    } else if ("playerId".equals(fieldName)) {
      instance.playerId = jsonParser.getValueAsString((String) null);
    } else if ("sExt".equals(fieldName)) {
      // String values use a null default, so a JSON null or an object value yields null, while
      // numbers and booleans are kept as their text.
      instance.sExt = jsonParser.getValueAsString((String) null);
    } else if ("serialTab".equals(fieldName)) {
      instance.serialTab = COM_BAIDU_KS_NETWORK_PLAYERV1SERIAL__JSONOBJECTMAPPER.parse(jsonParser);
    } else if ("source".equals(fieldName)) {
      instance.source = COM_BAIDU_KS_NETWORK_PLAYERV1SOURCE__JSONOBJECTMAPPER.parse(jsonParser);
    } else if ("sourceList".equals(fieldName)) {
      // The class starts sourceList as an empty list, and only a present key replaces it. An array
      // gives a new list, and any other value, null included, sets the field to null. With no
      // sourceList key, the empty default survives.
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<PlayerV1SourceDisplay> collection1 = new ArrayList<PlayerV1SourceDisplay>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          // Non-object elements come back null from the nested mapper and are still added, so the
          // list keeps the array's size.
          PlayerV1SourceDisplay mapped1 = COM_BAIDU_KS_NETWORK_PLAYERV1SOURCEDISPLAY__JSONOBJECTMAPPER.parse(jsonParser);
          collection1.add(mapped1);
        }
        instance.sourceList = collection1;
      } else {
        instance.sourceList = null;
      }
    } else if ("title".equals(fieldName)) {
      instance.title = jsonParser.getValueAsString((String) null);
    } else if ("type".equals(fieldName)) {
      instance.type = jsonParser.getValueAsString((String) null);
    }
  }

  @Override
  public void serialize(PlayerV1 object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.autoPlay != null) {
      jsonGenerator.writeFieldName("autoPlay");
      COM_BAIDU_KS_NETWORK_PLAYERV1AUTOPLAY__JSONOBJECTMAPPER.serialize(object.autoPlay, jsonGenerator, true);
    }
    if (object.control != null) {
      jsonGenerator.writeFieldName("control");
      COM_BAIDU_KS_NETWORK_PLAYERV1CONTROL__JSONOBJECTMAPPER.serialize(object.control, jsonGenerator, true);
    }
    if (object.cover != null) {
      jsonGenerator.writeFieldName("cover");
      COM_BAIDU_KS_NETWORK_IMAGEV1__JSONOBJECTMAPPER.serialize(object.cover, jsonGenerator, true);
    }
    if (object.displayUrl != null) {
      jsonGenerator.writeStringField("displayUrl", object.displayUrl);
    }
    // durationMS and hasShare are primitives, so both are always written, 0 included.
    jsonGenerator.writeNumberField("durationMS", object.durationMS);
    jsonGenerator.writeNumberField("hasShare", object.hasShare);
    if (object.hintLine != null) {
      jsonGenerator.writeStringField("hintLine", object.hintLine);
    }
    if (object.id != null) {
      jsonGenerator.writeStringField("id", object.id);
    }
    if (object.playerId != null) {
      jsonGenerator.writeStringField("playerId", object.playerId);
    }
    if (object.sExt != null) {
      jsonGenerator.writeStringField("sExt", object.sExt);
    }
    if (object.serialTab != null) {
      jsonGenerator.writeFieldName("serialTab");
      COM_BAIDU_KS_NETWORK_PLAYERV1SERIAL__JSONOBJECTMAPPER.serialize(object.serialTab, jsonGenerator, true);
    }
    if (object.source != null) {
      jsonGenerator.writeFieldName("source");
      COM_BAIDU_KS_NETWORK_PLAYERV1SOURCE__JSONOBJECTMAPPER.serialize(object.source, jsonGenerator, true);
    }
    // A null list omits the key, while the empty default writes "sourceList":[].
    List<PlayerV1SourceDisplay> lcollection = object.sourceList;
    if (lcollection != null){
      jsonGenerator.writeFieldName("sourceList");
      jsonGenerator.writeStartArray();
      for (PlayerV1SourceDisplay lel : lcollection) {
        // Null entries are skipped, so an array parsed from [{},null] is written back with one
        // element.
        if (lel != null) {
          COM_BAIDU_KS_NETWORK_PLAYERV1SOURCEDISPLAY__JSONOBJECTMAPPER.serialize(lel, jsonGenerator, true);
        }
      }
      jsonGenerator.writeEndArray();
    }
    if (object.title != null) {
      jsonGenerator.writeStringField("title", object.title);
    }
    if (object.type != null) {
      jsonGenerator.writeStringField("type", object.type);
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
