package com.baidu.ks.network;

import com.c.a.c_2;
import com.c.a.d_2;
import com.d.a.a.g_2;
import com.d.a.a.j;
import com.d.a.a.n;

import java.io.IOException;

/**
 * Maps PdAbstractV2 to and from JSON one named field at a time. It is also the parent mapper that
 * PdInfoV2's mapper delegates to.
 */
public final class PdAbstractV2$$JsonObjectMapper extends c_2<PdAbstractV2> {
  private static final c_2<UserInfoV1> COM_BAIDU_KS_NETWORK_USERINFOV1__JSONOBJECTMAPPER = d_2.c(UserInfoV1.class);

  private static final c_2<ImageV1> COM_BAIDU_KS_NETWORK_IMAGEV1__JSONOBJECTMAPPER = d_2.c(ImageV1.class);

  @Override
  public PdAbstractV2 parse(j jsonParser) throws IOException {
    PdAbstractV2 instance = new PdAbstractV2();
    if (jsonParser.o() == null) {
      jsonParser.h();
    }
    // Returns null, not an empty instance, when the current token is not START_OBJECT, so callers
    // must handle a null result.
    if (jsonParser.o() != n.START_OBJECT) {
      jsonParser.m();
      return null;
    }
    // Each pass takes one field name and hands its value to parseField. m() runs after every
    // field, whether or not a branch matched the name.
    while (jsonParser.h() != n.END_OBJECT) {
      String fieldName = jsonParser.r();
      jsonParser.h();
      parseField(instance, fieldName, jsonParser);
      jsonParser.m();
    }
    return instance;
  }

  /**
   * Names with no branch here are ignored and assign nothing. Subclass mappers call this only for
   * names they did not match themselves.
   */
  @Override
  public void parseField(PdAbstractV2 instance, String fieldName, j jsonParser) throws IOException {
    if ("author".equals(fieldName)) {
      instance.author = COM_BAIDU_KS_NETWORK_USERINFOV1__JSONOBJECTMAPPER.parse(jsonParser);
    }
    else if ("bgColor".equals(fieldName)) {
      instance.bgColor = jsonParser.b((String) null);
    }
    else if ("content".equals(fieldName)) {
      instance.content = jsonParser.b((String) null);
    }
    else if ("contentPrefix".equals(fieldName)) {
      instance.contentPrefix = jsonParser.b((String) null);
    }
    else if ("contentSuffix".equals(fieldName)) {
      instance.contentSuffix = jsonParser.b((String) null);
    }
    else if ("description".equals(fieldName)) {
      instance.description = jsonParser.b((String) null);
    }
    else if ("footerTag".equals(fieldName)) {
      instance.footerTag = jsonParser.b((String) null);
    }
    else if ("hintLine".equals(fieldName)) {
      instance.hintLine = jsonParser.b((String) null);
    }
    else if ("id".equals(fieldName)) {
      instance.id = jsonParser.b((String) null);
    }
    else if ("image".equals(fieldName)) {
      instance.image = COM_BAIDU_KS_NETWORK_IMAGEV1__JSONOBJECTMAPPER.parse(jsonParser);
    }
    else if ("pdType".equals(fieldName)) {
      // pdType and videoCount are ints, so they stay 0 when the key is absent.
      instance.pdType = jsonParser.R();
    }
    else if ("sExt".equals(fieldName)) {
      instance.sExt = jsonParser.b((String) null);
    }
    else if ("type".equals(fieldName)) {
      instance.type = jsonParser.b((String) null);
    }
    else if ("videoCount".equals(fieldName)) {
      instance.videoCount = jsonParser.R();
    }
  }

  /**
   * Subclass mappers pass writeStartAndEnd as false. The q() and r() calls are then skipped, and
   * these fields go into the caller's output between its own q() and r().
   */
  @Override
  public void serialize(PdAbstractV2 object, g_2 jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.q();
    }
    // Null strings and objects are left out entirely. The int fields have no null state and are
    // always written, 0 included.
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
    jsonGenerator.a("pdType", object.pdType);
    if (object.sExt != null) {
      jsonGenerator.a("sExt", object.sExt);
    }
    if (object.type != null) {
      jsonGenerator.a("type", object.type);
    }
    jsonGenerator.a("videoCount", object.videoCount);
    if (writeStartAndEnd) {
      jsonGenerator.r();
    }
  }
}
