package com.baidu.ks.voice.suggestion

private const val SUG_ONLINE_URL = "https://suggest.example/sug"

/**
 * Reassignable: runs and tests point it at a local server.
 */
var SUG_URL = SUG_ONLINE_URL
