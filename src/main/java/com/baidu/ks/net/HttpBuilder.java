package com.baidu.ks.net;

import com.baidu.ks.net.converter.CommonConverterFactory;

import g.a.a.h_2;
import g.n;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class HttpBuilder {

  private static final int DEFAULT_TIMEOUT = 15;
  private static final int DEFAULT_READ_WRITE_TIMEOUT = 30;

  /**
   * Sets 15 seconds on the first builder timeout and 30 on the other two. A non-null extraBuild
   * runs afterwards, so it can override these. Null keeps the defaults.
   */
  public static OkHttpClient createOkClient(boolean isDebug, HttpBuilder.BuildAction extraBuild) {
    OkHttpClient.Builder builder = new OkHttpClient.Builder()
        .a(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
        .b(DEFAULT_READ_WRITE_TIMEOUT, TimeUnit.SECONDS)
        .c(DEFAULT_READ_WRITE_TIMEOUT, TimeUnit.SECONDS);


    if (extraBuild != null) {
      extraBuild.call(builder);
    }

    return builder.c();
  }

  public static n createRetrofit(String url, OkHttpClient client) {
    return new n.a_2()
        .a(url)
        .a(client)
        .a(h_2.a())
        .a(CommonConverterFactory.create())
        .c();
  }

  public interface BuildAction {
    void call(OkHttpClient.Builder builder);
  }
}
