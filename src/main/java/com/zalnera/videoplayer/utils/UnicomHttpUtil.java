package com.zalnera.videoplayer.utils;

import android.content.Context;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;

/**
 * Opens a connection for the SDK's uploads. The carrier proxy the name speaks of is not part of
 * the SDK here, so the connection is always direct.
 */
public class UnicomHttpUtil {

	public static URLConnection getConntion(String url, Context context) throws IOException {
		return new URL(url).openConnection();
	}
}
