package com.baidu.ks.net.converter;

import com.c.a.b_2;
import com.c.a.d_2;

import g.e_2;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

final class LoganSquareRequestBodyConverter implements e_2<Object, RequestBody> {

  /**
   * Every body from this converter is declared as UTF-8 JSON.
   */
  private static final MediaType MEDIA_TYPE = MediaType.b("application/json; charset=UTF-8");

  private final Type type;

  LoganSquareRequestBodyConverter(Type type) {
    this.type = type;
  }

  @Override
  public RequestBody convert(Object value) throws IOException {
    // Generic types other than List and Map pass their full type from b_2.b. Plain classes, Lists
    // and Maps use the single-argument call.
    if (type instanceof ParameterizedType) {
      Type raw = ((ParameterizedType) type).getRawType();
      if (raw != List.class && raw != Map.class) {
        return RequestBody.create(MEDIA_TYPE, d_2.a(value, b_2.b(type)));
      }
    }
    return RequestBody.create(MEDIA_TYPE, d_2.a(value));
  }
}
