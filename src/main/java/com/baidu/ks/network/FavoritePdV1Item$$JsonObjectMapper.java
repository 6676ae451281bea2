package com.baidu.ks.network;

import com.c.a.JsonMapper;
import com.c.a.LoganSquare;
import com.d.a.a.JsonGenerator;
import com.d.a.a.JsonParser;
import com.d.a.a.JsonToken;

import java.io.IOException;

/**
 * Maps FavoritePdV1Item to and from a JSON object. Keys not matched here go to the PdAbstractV2
 * mapper, so inherited fields share the same object.
 */
public final class FavoritePdV1Item$$JsonObjectMapper extends JsonMapper<FavoritePdV1Item> {
  private static final JsonMapper<PdAbstractV2> parentObjectMapper = LoganSquare.c(PdAbstractV2.class);
  private static final JsonMapper<UserInfoV1> COM_BAIDU_KS_NETWORK_USERINFOV1__JSONOBJECTMAPPER = LoganSquare.c(UserInfoV1.class);
  private static final JsonMapper<ImageV1> COM_BAIDU_KS_NETWORK_IMAGEV1__JSONOBJECTMAPPER = LoganSquare.c(ImageV1.class);

  @Override
  public FavoritePdV1Item parse(JsonParser jsonParser) throws IOException {
    FavoritePdV1Item instance = new FavoritePdV1Item();
    if (jsonParser.o() == null) {
      jsonParser.h();
    }
    // Anything other than an object start gives null, not an empty item, so callers must handle a
    // null result.
    if (jsonParser.o() != JsonToken.START_OBJECT) {
      jsonParser.m();
      return null;
    }
    // Keys are taken in arrival order, and a repeated key overwrites the earlier value. A key that
    // never appears keeps its field default, so author and image stay as their initial instances.
    while (jsonParser.h() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.r();
      jsonParser.h();
      parseField(instance, fieldName, jsonParser);
      jsonParser.m();
    }
    return instance;
  }

  @Override
  public void parseField(FavoritePdV1Item instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("author".equals(fieldName)) {
      // This replaces the default UserInfoV1 with whatever the nested mapper returns.
      instance.author = COM_BAIDU_KS_NETWORK_USERINFOV1__JSONOBJECTMAPPER.parse(jsonParser);
    } else if ("bgColor".equals(fieldName)) {
      instance.bgColor = jsonParser.b((String) null);
    } else if ("content".equals(fieldName)) {
      instance.content = jsonParser.b((String) null);
    } else if ("contentPrefix".equals(fieldName)) {
      instance.contentPrefix = jsonParser.b((String) null);
    } else if ("contentSuffix".equals(fieldName)) {
      instance.contentSuffix = jsonParser.b((String) null);
    } else if ("description".equals(fieldName)) {
      instance.description = jsonParser.b((String) null);
    } else if ("footerTag".equals(fieldName)) {
      instance.footerTag = jsonParser.b((String) null);
    } else if ("hintLine".equals(fieldName)) {
      instance.hintLine = jsonParser.b((String) null);
    } else if ("id".equals(fieldName)) {
      instance.id = jsonParser.b((String) null);
    } else if ("image".equals(fieldName)) {
      instance.image = COM_BAIDU_KS_NETWORK_IMAGEV1__JSONOBJECTMAPPER.parse(jsonParser);
    } else if ("isOffline".equals(fieldName)) {
      instance.isOffline = jsonParser.U();
    } else if ("pdType".equals(fieldName)) {
      instance.pdType = jsonParser.R();
    } else if ("sExt".equals(fieldName)) {
      instance.sExt = jsonParser.b((String) null);
    } else if ("type".equals(fieldName)) {
      instance.type = jsonParser.b((String) null);
    } else if ("videoCount".equals(fieldName)) {
      instance.videoCount = jsonParser.R();
    } else {
      // Only names matched above are kept from the parent, so a key listed here takes precedence
      // over a parent field of the same name.
      parentObjectMapper.parseField(instance, fieldName, jsonParser);
    }
  }

  @Override
  public void serialize(FavoritePdV1Item object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.q();
    }
    // author and image start non-null, so they are written unless parsing or calling code set them
    // to null.
    if (object.author != null) {
      jsonGenerator.a("author");
      COM_BAIDU_KS_NETWORK_USERINFOV1__JSONOBJECTMAPPER.serialize(object.author, jsonGenerator, true);
    }
    if (object.bgColor != null) {
      jsonGenerator.a("bgColor", object.bgColor);
    }
    if (object.content != null) {
      jsonGenerator.a("content", object.content);
    }
    if (object.contentPrefix != null) {
      jsonGenerator.a("contentPrefix", object.contentPrefix);
    }
    if (object.contentSuffix != null) {
      jsonGenerator.a("contentSuffix", object.contentSuffix);
    }
    if (object.description != null) {
      jsonGenerator.a("description", object.description);
    }
    if (object.footerTag != null) {
      jsonGenerator.a("footerTag", object.footerTag);
    }
    if (object.hintLine != null) {
      jsonGenerator.a("hintLine", object.hintLine);
    }
    if (object.id != null) {
      jsonGenerator.a("id", object.id);
    }
    if (object.image != null) {
      jsonGenerator.a("image");
      COM_BAIDU_KS_NETWORK_IMAGEV1__JSONOBJECTMAPPER.serialize(object.image, jsonGenerator, true);
    }
    // Primitives are always written, so an absent isOffline, pdType or videoCount is written back
    // as false or 0.
    jsonGenerator.a("isOffline", object.isOffline);
    jsonGenerator.a("pdType", object.pdType);
    if (object.sExt != null) {
      jsonGenerator.a("sExt", object.sExt);
    }
    if (object.type != null) {
      jsonGenerator.a("type", object.type);
    }
    jsonGenerator.a("videoCount", object.videoCount);
    // The parent writes with writeStartAndEnd false, so its fields land inside this same object,
    // before the closing step below.
    parentObjectMapper.serialize(object, jsonGenerator, false);
    if (writeStartAndEnd) {
      jsonGenerator.r();
    }
  }
}
