/*
 * Opens one HttpURLConnection per call with 15-second connect and read timeouts, then sends a GET
 * or a JSON POST. reply then checks the status, reads the whole body as UTF-8 and disconnects.
 */
package com.ixraren.download.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * HTTP of the speed-test SDK: the reply body of a 2xx reply, an IOException otherwise.
 */
public class HttpUtil {
    private static final int TIMEOUT = 15000;

    public static String get(String url) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(TIMEOUT);
        conn.setReadTimeout(TIMEOUT);
        return reply(conn);
    }

    public static String post(String url, String json) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(TIMEOUT);
        conn.setReadTimeout(TIMEOUT);
        conn.setRequestMethod("POST");
        // setDoOutput must come before getOutputStream, which opens the connection; the body is
        // sent as UTF-8 JSON.
        conn.setDoOutput(true);
        conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        OutputStream out = conn.getOutputStream();
        out.write(json.getBytes("UTF-8"));
        out.close();
        return reply(conn);
    }

    private static String reply(HttpURLConnection conn) throws IOException {
        try {
            int code = conn.getResponseCode();
            // Any status outside 200..299, such as 404, becomes an IOException with the text "HTTP
            // 404", and the body is not read.
            if (code < 200 || code >= 300) {
                throw new IOException("HTTP " + code);
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            // Reads 4096-byte chunks until read returns -1 at the end of the stream.
            while ((n = in.read(buf)) > 0) {
                bos.write(buf, 0, n);
            }
            in.close();
            return bos.toString("UTF-8");
        } finally {
            // Disconnects both on success and when an IOException is thrown.
            conn.disconnect();
        }
    }
}
