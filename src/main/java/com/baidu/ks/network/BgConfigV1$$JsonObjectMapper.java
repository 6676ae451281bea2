/*
 * Converts BgConfigV1 to and from JSON through the Jackson streaming API, and hands each of the
 * four sub-objects to that type's own LoganSquare mapper. parse walks the object and calls
 * parseField once per key. serialize writes the same keys and leaves out any that are null.
 */
package com.baidu.ks.network;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class BgConfigV1$$JsonObjectMapper extends JsonMapper<BgConfigV1> {
  /**
   * Looked up once when the class loads and shared by every call, like the three mappers below.
   */
  private static final JsonMapper<OptimizedConfigV1> COM_BAIDU_KS_NETWORK_OPTIMIZEDCONFIGV1__JSONOBJECTMAPPER = LoganSquare.mapperFor(OptimizedConfigV1.class);

  private static final JsonMapper<PlayerV1Config> COM_BAIDU_KS_NETWORK_PLAYERV1CONFIG__JSONOBJECTMAPPER = LoganSquare.mapperFor(PlayerV1Config.class);

  private static final JsonMapper<AppConfigV1> COM_BAIDU_KS_NETWORK_APPCONFIGV1__JSONOBJECTMAPPER = LoganSquare.mapperFor(AppConfigV1.class);

  private static final JsonMapper<ActivityTokenRegV1> COM_BAIDU_KS_NETWORK_ACTIVITYTOKENREGV1__JSONOBJECTMAPPER = LoganSquare.mapperFor(ActivityTokenRegV1.class);

  @Override
  public BgConfigV1 parse(JsonParser _parser) throws IOException {
    BgConfigV1 instance = new BgConfigV1();
    // A parser that has not been advanced has no current token yet, so step onto the first one
    // before testing for an object.
    if (_parser.getCurrentToken() == null) {
      _parser.nextToken();
    }
    // A value that is not an object, such as JSON null, yields null. skipChildren steps past an
    // array so the caller's parser stays aligned.
    if (_parser.getCurrentToken() != JsonToken.START_OBJECT) {
      _parser.skipChildren();
      return null;
    }
    while (_parser.nextToken() != JsonToken.END_OBJECT) {
      String _fieldName = _parser.getCurrentName();
      _parser.nextToken();
      parseField(instance, _fieldName, _parser);
      // Skips the object or array under an unknown key. After a nested mapper has read its value,
      // the parser already sits on END_OBJECT, so this does nothing.
      _parser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(BgConfigV1 instance, String fieldName, JsonParser _parser) throws IOException {
    // Keys must match exactly, and unknown keys are ignored. A JSON null value makes the nested
    // mapper return null, which clears the field.
    if ("activityTokenReg".equals(fieldName)) {
      instance.activityTokenReg = COM_BAIDU_KS_NETWORK_ACTIVITYTOKENREGV1__JSONOBJECTMAPPER.parse(_parser);
    } else if ("appConfig".equals(fieldName)) {
      instance.appConfig = COM_BAIDU_KS_NETWORK_APPCONFIGV1__JSONOBJECTMAPPER.parse(_parser);
    } else if ("optimizedConfig".equals(fieldName)) {
      instance.optimizedConfig = COM_BAIDU_KS_NETWORK_OPTIMIZEDCONFIGV1__JSONOBJECTMAPPER.parse(_parser);
    } else if ("playerConfig".equals(fieldName)) {
      instance.playerConfig = COM_BAIDU_KS_NETWORK_PLAYERV1CONFIG__JSONOBJECTMAPPER.parse(_parser);
    }
  }

  @Override
  public void serialize(BgConfigV1 object, JsonGenerator _generator, boolean writeStartAndEnd) throws IOException {
    // False lets a caller write these fields into an object it has already opened. Nested values
    // always pass true, so each gets its own braces.
    if (writeStartAndEnd) {
      _generator.writeStartObject();
    }
    if (object.activityTokenReg != null) {
      _generator.writeFieldName("activityTokenReg");
      COM_BAIDU_KS_NETWORK_ACTIVITYTOKENREGV1__JSONOBJECTMAPPER.serialize(object.activityTokenReg, _generator, true);
    }
    if (object.appConfig != null) {
      _generator.writeFieldName("appConfig");
      COM_BAIDU_KS_NETWORK_APPCONFIGV1__JSONOBJECTMAPPER.serialize(object.appConfig, _generator, true);
    }
    if (object.optimizedConfig != null) {
      _generator.writeFieldName("optimizedConfig");
      COM_BAIDU_KS_NETWORK_OPTIMIZEDCONFIGV1__JSONOBJECTMAPPER.serialize(object.optimizedConfig, _generator, true);
    }
    if (object.playerConfig != null) {
      _generator.writeFieldName("playerConfig");
      COM_BAIDU_KS_NETWORK_PLAYERV1CONFIG__JSONOBJECTMAPPER.serialize(object.playerConfig, _generator, true);
    }
    if (writeStartAndEnd) {
      _generator.writeEndObject();
    }
  }
}
