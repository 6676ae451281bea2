package com.baidu.ks.net.converter;

import com.c.a.b_2;

import g.e_2;
import g.n;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

public class CommonConverterFactory extends e_2.a_2 {

  public static CommonConverterFactory create() {
    return new CommonConverterFactory();
  }

  private CommonConverterFactory() {
  }

  /**
   * 自定义的请求body转换器
   */
  @Override
  @SuppressWarnings("unchecked")
  public e_2<?, RequestBody> requestBodyConverter(Type type, Annotation[] annotations,
      Annotation[] retrofitAnnotations, n retrofit) {
    // String is checked before b_2, so strings always get the text converter. Returning null
    // declines the type.
    if (String.class.equals(type)) {
      return new StringRequestConverter();
    }

    if (b_2.a(type)) {
      return new LoganSquareRequestBodyConverter(type);
    }

    return null;
  }

  /**
   * 自定义的响应body转换器
   */
  @Override
  @SuppressWarnings("unchecked")
  public e_2<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, n retrofit) {
    // The first ResponseConverter that can be instantiated wins. One that throws is logged and
    // skipped. Without any, this falls back to the b_2 check, then null.
    for (Annotation annotation : annotations) {
      try {
        if (annotation instanceof ResponseConverter) {
          ResponseConverter f = (ResponseConverter) annotation;
          Class<? extends BaseResponseConverter> klass = f.converter();
          return (e_2<ResponseBody, ?>) klass.getConstructor().newInstance();
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    }

    if (b_2.a(type)) {
      return new LoganSquareResponseBodyConverter(type);
    }
    return null;
  }
}
