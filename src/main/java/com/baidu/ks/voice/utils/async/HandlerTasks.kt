package com.baidu.ks.voice.utils.async

import android.os.Handler

/**
 * Runs block on the handler's thread.
 */
fun runOnHandler(handler: Handler, block: () -> Unit) {
    handler.post(block)
}
