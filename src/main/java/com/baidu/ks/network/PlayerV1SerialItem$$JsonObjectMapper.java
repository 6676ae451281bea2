/*
 * Reads and writes PlayerV1SerialItem, one item with int badge and status values, a boolean
 * current, several strings and a nested image. parse returns null unless the current value is an
 * object. Otherwise it passes each key to parseField, which sends "image" to the ImageV1 mapper
 * and skips keys it does not handle. serialize always writes the primitives and leaves out null
 * strings and a null image.
 */
package com.baidu.ks.network;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class PlayerV1SerialItem$$JsonObjectMapper extends JsonMapper<PlayerV1SerialItem> {
  /**
   * Resolved once at class load for the nested "image" value.
   */
  private static final JsonMapper<ImageV1> COM_BAIDU_KS_NETWORK_IMAGEV1__JSONOBJECTMAPPER = LoganSquare.mapperFor(ImageV1.class);

  @Override
  public PlayerV1SerialItem parse(JsonParser jsonParser) throws IOException {
    PlayerV1SerialItem instance = new PlayerV1SerialItem();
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
  public void parseField(PlayerV1SerialItem instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("badge".equals(fieldName)) {
      instance.badge = jsonParser.getValueAsInt();
    } else if ("current".equals(fieldName)) {
      // getValueAsBoolean gives false for a JSON null and true for JSON true.
      instance.current = jsonParser.getValueAsBoolean();
    } else if ("description".equals(fieldName)) {
      instance.description = jsonParser.getValueAsString((String) null);
    } else if ("id".equals(fieldName)) {
      instance.id = jsonParser.getValueAsString((String) null);
    } else if ("image".equals(fieldName)) {
      // A JSON null image makes the nested parse return null.
      instance.image = COM_BAIDU_KS_NETWORK_IMAGEV1__JSONOBJECTMAPPER.parse(jsonParser);
    } else if ("imageBadge".equals(fieldName)) {
      instance.imageBadge = jsonParser.getValueAsString((String) null);
    } else if ("playerId".equals(fieldName)) {
      instance.playerId = jsonParser.getValueAsString((String) null);
    } else if ("status".equals(fieldName)) {
      // getValueAsInt gives 0 for null or non-numeric text, and "2" gives 2.
      instance.status = jsonParser.getValueAsInt();
    } else if ("title".equals(fieldName)) {
      instance.title = jsonParser.getValueAsString((String) null);
    } else if ("type".equals(fieldName)) {
      instance.type = jsonParser.getValueAsString((String) null);
    } else if ("videoId".equals(fieldName)) {
      instance.videoId = jsonParser.getValueAsString((String) null);
    }
  }

  @Override
  public void serialize(PlayerV1SerialItem object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    // badge and current are primitives, so they are always written; an unset item comes out as
    // "badge": 0 and "current": false.
    jsonGenerator.writeNumberField("badge", object.badge);
    jsonGenerator.writeBooleanField("current", object.current);
    if (object.description != null) {
      jsonGenerator.writeStringField("description", object.description);
    }
    if (object.id != null) {
      jsonGenerator.writeStringField("id", object.id);
    }
    // The image key is left out when image is null, which is its starting value.
    if (object.image != null) {
      jsonGenerator.writeFieldName("image");
      COM_BAIDU_KS_NETWORK_IMAGEV1__JSONOBJECTMAPPER.serialize(object.image, jsonGenerator, true);
    }
    if (object.imageBadge != null) {
      jsonGenerator.writeStringField("imageBadge", object.imageBadge);
    }
    if (object.playerId != null) {
      jsonGenerator.writeStringField("playerId", object.playerId);
    }
    // status is always written, as 0 when never set.
    jsonGenerator.writeNumberField("status", object.status);
    if (object.title != null) {
      jsonGenerator.writeStringField("title", object.title);
    }
    if (object.type != null) {
      jsonGenerator.writeStringField("type", object.type);
    }
    if (object.videoId != null) {
      jsonGenerator.writeStringField("videoId", object.videoId);
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
