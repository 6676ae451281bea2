package com.letv.pp.utils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Stand-in for the CDE library's HTTP helper: a GET that returns the body, or null after the given
 * number of failed tries.
 */
public class NetworkUtils {
    public static String doHttpGet(String url, boolean useCaches, int connectTimeoutSeconds,
                                   int readTimeoutSeconds, int tries) {
        for (int i = 0; i < Math.max(1, tries); i++) {
            HttpURLConnection connection = null;
            try {
                connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setUseCaches(useCaches);
                connection.setConnectTimeout(connectTimeoutSeconds * 1000);
                connection.setReadTimeout(readTimeoutSeconds * 1000);
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    continue;
                }
                InputStream in = connection.getInputStream();
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
                in.close();
                return out.toString("UTF-8");
            } catch (Exception e) {
                if (Thread.currentThread().isInterrupted()) {
                    return null;
                }
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }
        return null;
    }
}
