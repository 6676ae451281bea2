package com.baidu.ks.voice.suggestion

/**
 * Reassignable; the const below is inlined, so declaration order doesn't matter.
 */
var SUG_URL = SUG_ONLINE_URL

private const val SUG_ONLINE_URL = "https://suggest.example/sug"
