/*
 * Performs one blocking HTTP exchange for a KNetRequest and wraps the status code and full body in
 * a KNetResponse. call opens the connection and sets the timeouts, method and headers, streams an
 * optional body, then reads the success or error stream to the end through readAll. The connection
 * is disconnected on every path, including failures.
 */
package com.baidu.common.klog.net;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * Blocking HTTP client of the KLog SDK over HttpURLConnection; call it off the main thread.
 */
public class KNetClient {
    /**
     * Timeouts are in milliseconds: 15 seconds to connect and 30 seconds per read.
     */
    private static final int CONNECT_TIMEOUT = 15 * 1000;
    private static final int READ_TIMEOUT = 30 * 1000;

    /**
     * Sends the request and returns the status code and body (the error body for 4xx/5xx), or
     * null when the server could not be reached.
     */
    public static KNetResponse call(KNetRequest request) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(request.mUrl).openConnection();
            conn.setConnectTimeout(CONNECT_TIMEOUT);
            conn.setReadTimeout(READ_TIMEOUT);
            conn.setRequestMethod(request.mMethod);
            // Headers are applied in the order they were added to the builder.
            for (Map.Entry<String, String> header : request.mHeaders.entrySet()) {
                conn.setRequestProperty(header.getKey(), header.getValue());
            }
            if (request.mData != null) {
                conn.setDoOutput(true);
                // Fixed-length mode sends the exact byte count up front and does not buffer the
                // body; an empty array still switches to output with length zero.
                conn.setFixedLengthStreamingMode(request.mData.length);
                OutputStream out = conn.getOutputStream();
                out.write(request.mData);
                // The body is written and closed before getResponseCode, which sends the request
                // and waits for the answer.
                out.close();
            }
            int code = conn.getResponseCode();
            // A code of 400 or above is read from the error stream, which can be null; readAll
            // turns that into an empty body.
            InputStream in = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
            return new KNetResponse(code, readAll(in));
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // With no stream there is nothing to read, so the result is an empty array rather than
        // null.
        if (in == null) {
            return out.toByteArray();
        }
        try {
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
        } finally {
            // The stream is closed even if a read fails; the exception still propagates to call.
            in.close();
        }
        return out.toByteArray();
    }
}
