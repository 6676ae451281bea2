/*
 * Builds the app's OkHttp client and its Retrofit instance. createOkClient sets fixed timeouts of
 * 15 s connect and 30 s read/write, then hands the builder to an optional BuildAction, so the
 * callback can override those timeouts. createRetrofit wires a client to RxJava2 call adapters and
 * CommonConverterFactory for request and response bodies.
 */
package com.baidu.ks.net;

import com.baidu.ks.net.converter.CommonConverterFactory;

import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.Retrofit;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class HttpBuilder {

  private static final int DEFAULT_TIMEOUT = 15;
  private static final int DEFAULT_READ_WRITE_TIMEOUT = 30;

  public static OkHttpClient createOkClient(boolean isDebug, HttpBuilder.BuildAction extraBuild) {
    OkHttpClient.Builder builder = new OkHttpClient.Builder()
        .connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
        .readTimeout(DEFAULT_READ_WRITE_TIMEOUT, TimeUnit.SECONDS)
        .writeTimeout(DEFAULT_READ_WRITE_TIMEOUT, TimeUnit.SECONDS);


    // A null extraBuild keeps the default builder settings.
    if (extraBuild != null) {
      extraBuild.call(builder);
    }

    return builder.build();
  }

  public static Retrofit createRetrofit(String url, OkHttpClient client) {
    return new Retrofit.Builder()
        .baseUrl(url)
        .client(client)
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .addConverterFactory(CommonConverterFactory.create())
        .build();
  }

  public interface BuildAction {
    void call(OkHttpClient.Builder builder);
  }
}
