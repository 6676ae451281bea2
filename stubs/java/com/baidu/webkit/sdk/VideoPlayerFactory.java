/*
 * Stand-in for the web kernel SDK's native-player hook (vendor code, not served by any registry):
 * the kernel asks a web view's factory for a player for each page video. android.webkit plays page
 * video itself, so nothing asks.
 */
package com.baidu.webkit.sdk;

public class VideoPlayerFactory {
}
