package com.baidu.ks.net.converter;

import g.e_2;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

final class StringRequestConverter implements e_2<String, RequestBody> {

  private static final MediaType MEDIA_TYPE = MediaType.b("text/plain");

  @Override
  public RequestBody convert(String value) throws IOException {
    // The string is sent unchanged as text/plain, with no charset in the media type.
    return RequestBody.create(MEDIA_TYPE, value);
  }
}
