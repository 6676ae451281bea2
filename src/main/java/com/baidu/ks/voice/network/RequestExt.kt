/*
 * String extensions that build GET requests: appendParams adds query parameters, and request wraps
 * the URL in a Request.Builder.
 */
package com.baidu.ks.voice.network

import okhttp3.Request

fun String.request(): Request.Builder {
    return Request.Builder().url(this)
}

fun String.appendParams(params: Map<String, String>?): String {
    if (params == null || params.isEmpty()) {
        return this
    }
    // 网址参数
    val parameters = StringBuilder(this)
    if (!this.contains("?")) {
        parameters.append("?")
    } else if (!this.endsWith("?") && !this.endsWith("&")) {
        parameters.append("&")
    }
    for (fileName in params.keys) {
        parameters.append("$fileName=" + params[fileName] + "&")
    }
    // Every pair ends with '&', so the last '&' is removed: "a" with {x=1} becomes "a?x=1&", then
    // "a?x=1".
    parameters.deleteCharAt(parameters.lastIndex)

    return parameters.toString()
}
