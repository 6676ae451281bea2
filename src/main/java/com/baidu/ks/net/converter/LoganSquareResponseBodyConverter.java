package com.baidu.ks.net.converter;

import com.c.a.b_2;
import com.c.a.d_2;

import g.e_2;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

final class LoganSquareResponseBodyConverter implements e_2<ResponseBody, Object> {

  private static final String TAG = "LoganSquareResponseBodyConverter";
  private final Type type;

  LoganSquareResponseBodyConverter(Type type) {
    this.type = type;
  }

  @Override
  public Object convert(ResponseBody value) throws IOException {
    try {
      InputStream in = value.d();
      // Plain classes decode directly. A type that is neither a class nor parameterized yields
      // null.
      if (type instanceof Class) {
        return d_2.a(in, (Class) type);
      }

      if (!(type instanceof ParameterizedType)) {
        return null;
      }

      ParameterizedType parameterizedType = (ParameterizedType) type;
      Type[] genericTypes = parameterizedType.getActualTypeArguments();
      Type one = genericTypes[0];
      Type rawType = parameterizedType.getRawType();
      // For a Map, the second type argument (the value type) is used. For a List, the element type
      // is used.
      if (rawType == Map.class) {
        return d_2.c(in, (Class) genericTypes[1]);
      } else if (rawType == List.class) {
        return d_2.b(in, (Class) one);
      } else {
        return d_2.a(in, b_2.b(type));
      }
    } catch (Exception e) {
      h.a.b_2.a(TAG).e(e, "LoganSquareResponseBodyConverter.convert()");
      try {
        h.a.b_2.a(TAG).e("Response value:%s", value.g());
      } catch (Exception e2) {
        h.a.b_2.a(TAG).d(e, "Failed to get value.string()");
        return null;
      }
    } finally {
      value.close();
    }

    return null;
  }
}
