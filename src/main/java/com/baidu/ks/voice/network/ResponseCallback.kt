/*
 * Adapts OkHttp's asynchronous Callback to a three-argument callback, which it always runs through
 * runOnHandler with the given Handler. On a network failure, the callback gets the IOException.
 * Otherwise the body is read and parsed into a HashMap. On success, the callback gets the map and
 * the header multimap. Any other outcome gives an IOException with null map and headers.
 */
package com.baidu.ks.voice.network

import android.os.Handler
import com.baidu.ks.voice.utils.async.runOnHandler
import com.common.json.JsonUtils
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

class ResponseCallback(private val handler: Handler,
                       private val callback: (IOException?, HashMap<String, Any?>?, Map<String, List<String>>?) -> Unit) : Callback {

    override fun onFailure(call: Call?, e: IOException?) {
        runOnHandler(handler) {
            callback(e, null, null)
        }
    }

    override fun onResponse(call: Call?, response: Response?) {
        // Reads the whole body as a string on OkHttp's callback thread, before anything is posted
        // to the Handler.
        val json = response?.body()?.string()
        val map: HashMap<String, Any?>?
        try {
            // If the body is not valid JSON or parses to null, the callback receives an IOException.
            map = JsonUtils.fromJson(json, HashMap<String, Any?>().javaClass)
        } catch (e: Exception) {
            runOnHandler(handler) {
                callback(IOException(e), null, null)
            }
            return
        }

        if (map != null) {
            val headers = response?.headers()?.toMultimap()
            runOnHandler(handler) {
                callback(null, map, headers)
            }
        } else {
            runOnHandler(handler) {
                callback(IOException("Response body parsed to null"), null, null)
            }
        }
    }
}
