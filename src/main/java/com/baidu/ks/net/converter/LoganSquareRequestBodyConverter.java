/*
 * Serializes a request body object to JSON with LoganSquare, tagged as UTF-8 JSON.
 * CommonConverterFactory creates it for non-String types that ConverterUtils supports and passes
 * in the declared parameter type.
 */
package com.baidu.ks.net.converter;

import com.bluelinelabs.logansquare.ConverterUtils;
import com.bluelinelabs.logansquare.LoganSquare;

import retrofit2.Converter;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

final class LoganSquareRequestBodyConverter implements Converter<Object, RequestBody> {

  /**
   * Parsed once and shared by every conversion.
   */
  private static final MediaType MEDIA_TYPE = MediaType.parse("application/json; charset=UTF-8");

  private final Type type;

  LoganSquareRequestBodyConverter(Type type) {
    this.type = type;
  }

  @Override
  public RequestBody convert(Object value) throws IOException {
    // Generic types other than List and Map pass their full type from parameterizedTypeOf. Plain classes, Lists
    // and Maps use the single-argument call.
    if (type instanceof ParameterizedType) {
      Type raw = ((ParameterizedType) type).getRawType();
      if (raw != List.class && raw != Map.class) {
        // For example, a declared Page<Item> is serialized here, while List<Item> falls through to
        // the plain call.
        return RequestBody.create(MEDIA_TYPE, LoganSquare.serialize(value, ConverterUtils.parameterizedTypeOf(type)));
      }
    }
    return RequestBody.create(MEDIA_TYPE, LoganSquare.serialize(value));
  }
}
