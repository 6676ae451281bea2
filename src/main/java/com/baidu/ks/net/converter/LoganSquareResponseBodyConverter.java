/*
 * Parses a response body into the declared type with LoganSquare, choosing the parse call by the
 * type's shape: plain class, Map, List or another parameterized type. Any exception is logged
 * together with the raw body text and yields null. The finally block closes the body on every
 * path.
 */
package com.baidu.ks.net.converter;

import com.bluelinelabs.logansquare.ConverterUtils;
import com.bluelinelabs.logansquare.LoganSquare;

import retrofit2.Converter;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

final class LoganSquareResponseBodyConverter implements Converter<ResponseBody, Object> {

  private static final String TAG = "LoganSquareResponseBodyConverter";
  private final Type type;

  LoganSquareResponseBodyConverter(Type type) {
    this.type = type;
  }

  @Override
  public Object convert(ResponseBody value) throws IOException {
    try {
      InputStream in = value.byteStream();
      if (type instanceof Class) {
        return LoganSquare.parse(in, (Class) type);
      }

      // Types that are neither a Class nor a ParameterizedType, such as a type variable, yield
      // null.
      if (!(type instanceof ParameterizedType)) {
        return null;
      }

      ParameterizedType parameterizedType = (ParameterizedType) type;
      Type[] genericTypes = parameterizedType.getActualTypeArguments();
      Type one = genericTypes[0];
      Type rawType = parameterizedType.getRawType();
      if (rawType == Map.class) {
        // Only the value type argument is used, so Map<String, User> is parsed with User.class.
        return LoganSquare.parseMap(in, (Class) genericTypes[1]);
      } else if (rawType == List.class) {
        return LoganSquare.parseList(in, (Class) one);
      } else {
        return LoganSquare.parse(in, ConverterUtils.parameterizedTypeOf(type));
      }
    } catch (Exception e) {
      timber.log.Timber.tag(TAG).e(e, "LoganSquareResponseBodyConverter.convert()");
      try {
        timber.log.Timber.tag(TAG).e("Response value:%s", value.string());
      } catch (Exception e2) {
        timber.log.Timber.tag(TAG).w(e, "Failed to get value.string()");
        return null;
      }
    } finally {
      // This runs after the catch block's logging, so the body text is read before it is closed.
      value.close();
    }

    return null;
  }
}
