/*
 * Both requests open an HttpURLConnection, send the request and hand the connection to reply.
 * reply turns the status, headers and body into a BaseLocalModel, and the connection is
 * disconnected in every case. Exceptions never reach callers: they are logged and mapped to the
 * empty model.
 */
package com.zalnera.log;

import android.os.Bundle;

import com.zalnera.videoplayer.model.BaseLocalModel;
import com.zalnera.videoplayer.utils.LogUtils;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.message.BasicHeader;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;

/**
 * HTTP for the log and feedback uploads. Every call answers a BaseLocalModel with the reply's
 * code, headers and body; a request that gets no reply answers code -1 and no data.
 */
public class HttpUtils {
    /**
     * Milliseconds, used for both connect and read when no positive timeout is given.
     */
    private static final int DEFAULT_TIMEOUT = 15000;

    public static BaseLocalModel httpGets(String url, Bundle params) {
        HttpURLConnection conn = null;
        try {
            StringBuilder sb = new StringBuilder(url);
            if (params != null) {
                char sep = url.indexOf('?') < 0 ? '?' : '&';
                for (String key : params.keySet()) {
                    // Keys and values are URL-encoded, and a null value is sent as the text
                    // "null". Parameters follow the order of the bundle's key set.
                    sb.append(sep).append(URLEncoder.encode(key, "UTF-8")).append('=')
                            .append(URLEncoder.encode(String.valueOf(params.get(key)), "UTF-8"));
                    sep = '&';
                }
            }
            conn = (HttpURLConnection) new URL(sb.toString()).openConnection();
            conn.setConnectTimeout(DEFAULT_TIMEOUT);
            conn.setReadTimeout(DEFAULT_TIMEOUT);
            return reply(conn);
        } catch (Exception e) {
            LogUtils.error("httpGets " + url + ": " + e);
            return new BaseLocalModel();
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * Posts the entity. headers are extra request headers; redirects are followed only when
     * followRedirects is set, so a 302 and its Location header come back to the caller.
     */
    public static BaseLocalModel httpPost(String url, HttpEntity entity, int timeout, Map<String, String> headers,
                                          boolean followRedirects, String userAgent, String referer, boolean gzip) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            // A timeout of zero or less falls back to DEFAULT_TIMEOUT for both connect and read.
            conn.setConnectTimeout(timeout > 0 ? timeout : DEFAULT_TIMEOUT);
            conn.setReadTimeout(timeout > 0 ? timeout : DEFAULT_TIMEOUT);
            conn.setInstanceFollowRedirects(followRedirects);
            conn.setRequestMethod("POST");
            // Caller headers are set first, so a non-null userAgent or referer, or the entity's
            // content type, replaces a header of the same name.
            if (headers != null) {
                for (Map.Entry<String, String> h : headers.entrySet()) {
                    conn.setRequestProperty(h.getKey(), h.getValue());
                }
            }
            if (userAgent != null) {
                conn.setRequestProperty("User-Agent", userAgent);
            }
            if (referer != null) {
                conn.setRequestProperty("Referer", referer);
            }
            if (gzip) {
                conn.setRequestProperty("Accept-Encoding", "gzip");
            }
            conn.setDoOutput(true);
            if (entity != null) {
                if (entity.getContentType() != null) {
                    conn.setRequestProperty("Content-Type", entity.getContentType().getValue());
                }
                // Opening the output stream connects, so every request property above must already
                // be set.
                OutputStream out = conn.getOutputStream();
                entity.writeTo(out);
                // Closed before reply reads the status, so the whole body has been sent.
                out.close();
            }
            return reply(conn);
        } catch (Exception e) {
            LogUtils.error("httpPost " + url + ": " + e);
            return new BaseLocalModel();
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private static BaseLocalModel reply(HttpURLConnection conn) throws Exception {
        int code = conn.getResponseCode();
        List<Header> headers = new ArrayList<Header>();
        for (Map.Entry<String, List<String>> e : conn.getHeaderFields().entrySet()) {
            // The status line comes back under a null key and is left out of the headers.
            if (e.getKey() == null) {
                continue;
            }
            for (String value : e.getValue()) {
                headers.add(new BasicHeader(e.getKey(), value));
            }
        }
        // Error replies carry their body on the error stream; for codes of 400 and up the input
        // stream would throw.
        InputStream in = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
        // Only a gzip Content-Encoding is unzipped; other encodings are read as raw bytes.
        if (in != null && "gzip".equalsIgnoreCase(conn.getContentEncoding())) {
            in = new GZIPInputStream(in);
        }
        String body = "";
        if (in != null) {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0) {
                bos.write(buf, 0, n);
            }
            in.close();
            // The whole body is buffered, then decoded as UTF-8 whatever charset the reply names.
            body = bos.toString("UTF-8");
        }
        // A 404 or 500 reply still returns its code and body; only an exception gives the empty
        // model.
        return new BaseLocalModel(code, headers.toArray(new Header[0]), body);
    }
}
