package com.baidu.ks.net.converter;

import com.bluelinelabs.logansquare.ConverterUtils;

import retrofit2.Converter;
import retrofit2.Retrofit;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

public class CommonConverterFactory extends Converter.Factory {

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
  public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] annotations,
      Annotation[] retrofitAnnotations, Retrofit retrofit) {
    // String is checked before isSupported, so strings always get the text converter. Returning null
    // declines the type.
    if (String.class.equals(type)) {
      return new StringRequestConverter();
    }

    if (ConverterUtils.isSupported(type)) {
      return new LoganSquareRequestBodyConverter(type);
    }

    return null;
  }

  /**
   * 自定义的响应body转换器
   */
  @Override
  @SuppressWarnings("unchecked")
  public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
    // The first ResponseConverter that can be instantiated wins. One that throws is logged and
    // skipped. Without any, this falls back to the isSupported check, then null.
    for (Annotation annotation : annotations) {
      try {
        if (annotation instanceof ResponseConverter) {
          ResponseConverter f = (ResponseConverter) annotation;
          Class<? extends BaseResponseConverter> klass = f.converter();
          return (Converter<ResponseBody, ?>) klass.getConstructor().newInstance();
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    }

    if (ConverterUtils.isSupported(type)) {
      return new LoganSquareResponseBodyConverter(type);
    }
    return null;
  }
}
