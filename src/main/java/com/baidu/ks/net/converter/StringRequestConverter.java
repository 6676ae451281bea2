/*
 * Sends a String request body unchanged with media type text/plain; CommonConverterFactory picks
 * it for every String body.
 */
package com.baidu.ks.net.converter;

import retrofit2.Converter;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

final class StringRequestConverter implements Converter<String, RequestBody> {

  private static final MediaType MEDIA_TYPE = MediaType.parse("text/plain");

  @Override
  public RequestBody convert(String value) throws IOException {
    return RequestBody.create(MEDIA_TYPE, value);
  }
}
