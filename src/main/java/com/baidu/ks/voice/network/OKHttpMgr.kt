/*
 * Builds one shared OkHttpClient with a 6-second connect timeout, a disk response cache and a
 * persistent cookie jar, and sends asynchronous GET requests through it. getRequestJson appends
 * the query parameters to the URL, adds headers, empties the cookie jar and enqueues the call.
 * ResponseCallback then parses the response and passes it to the caller's callback.
 */
package com.baidu.ks.voice.network

import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import com.baidu.ks.config.GlobalConfig
import com.baidu.xray.agent.instrument.Instrumented
import com.franmontiel.persistentcookiejar.PersistentCookieJar
import com.franmontiel.persistentcookiejar.cache.SetCookieCache
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor
import java.io.IOException
import java.util.concurrent.TimeUnit
import okhttp3.Cache
import okhttp3.Call
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * 网络请求
 */
@Instrumented
object OKHttpMgr {

    /**
     * Cache limit in bytes: 200 * 1024 = 204800.
     */
    private var MAX_CACHE_SIZE = 200L * 1024
    private var TIME_OUT: Long = 6
    /**
     * Reads GlobalConfig.application when the object first loads, so it must be set by then.
     */
    private val cookieJar = PersistentCookieJar(SetCookieCache(), SharedPrefsCookiePersistor(GlobalConfig.application))
    private val okHttpClient : OkHttpClient

    /**
     * Runs once when the object first loads, so GlobalConfig.application must already be set; its
     * cacheDir holds the response cache.
     */
    init {
        val builder = OkHttpClient.Builder()
                .connectTimeout(TIME_OUT, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true)
        // 网络缓存
        builder.cache(Cache(GlobalConfig.application.cacheDir, MAX_CACHE_SIZE))
        builder.cookieJar(cookieJar)
        okHttpClient = builder.build()
    }

    fun getRequestJson(url: String, parameter: HashMap<String, String>,
                       httpHeaderField: HashMap<String, String>?,
                       callback: (IOException?, HashMap<String, Any?>?, Map<String, List<String>>?) -> Unit) : Any? {

        // An empty URL returns null at once, and the callback is never called.
        if (TextUtils.isEmpty(url)) {
            return null
        }

        val requestBuilder : Request.Builder = url.appendParams(parameter).request()

        httpHeaderField?.let {
            for ((key, value) in it) {
                requestBuilder.addHeader(key, value)
            }
        }

        // Removes every stored cookie before each request, so cookies saved from earlier responses
        // are not sent.
        cookieJar.clear()

        val request : Request = requestBuilder.build()
        val call : Call = okHttpClient.newCall(request)
        // Throws if the calling thread has no Looper. ResponseCallback uses this thread's Handler
        // to run the callback.
        val hander = Handler(Looper.myLooper()!!)
        call.enqueue(ResponseCallback(hander, callback))
        return call
    }
}
