/*
 * Stand-in for the browser network library's BdNetTask (vendor code, not served by any
 * registry): one HTTP request over HttpURLConnection on its own thread. It reports start, upload,
 * status, redirects (followed only when the listener agrees, up to 5), headers, body chunks and
 * completion to the BdNet's listener; an unreachable server or a status of 400 and above is
 * reported as a download error. After stop() it reports nothing more.
 */
package com.baidu.browser.net;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Map;

public class BdNetTask implements Runnable {
    private static final int MAX_REDIRECTS = 5;

    private final BdNet net;
    private String url;
    private BdNet.HttpMethod method = BdNet.HttpMethod.METHOD_GET;
    private byte[] content;
    private final Map<String, String> headers = new LinkedHashMap<String, String>();
    private Object setting;
    private int connectTimeout = 15000;
    private int readTimeout = 30000;
    private volatile boolean stopped;
    private volatile HttpURLConnection connection;

    BdNetTask(BdNet net, String url) {
        this.net = net;
        this.url = url;
    }

    public void setMethod(BdNet.HttpMethod method) {
        this.method = method;
    }

    public void setContent(byte[] content) {
        this.content = content;
    }

    public void addHeaders(String name, String value) {
        headers.put(name, value);
    }

    public void addCookies(String cookies) {
        String old = headers.get("Cookie");
        headers.put("Cookie", old == null ? cookies : old + "; " + cookies);
    }

    /** An opaque per-request setting the caller keeps with the task. */
    public void setSetting(Object setting) {
        this.setting = setting;
    }

    public void setConnectionTimeOut(int millis) {
        connectTimeout = millis;
    }

    public void setReadTimeOut(int millis) {
        readTimeout = millis;
    }

    /** The connection of the running (or finished) request. */
    public HttpURLConnection getConnection() {
        return connection;
    }

    public void start() {
        new Thread(this, "BdNetTask").start();
    }

    public void stop() {
        stopped = true;
        HttpURLConnection conn = connection;
        if (conn != null) {
            conn.disconnect();
        }
    }

    @Override
    public void run() {
        INetListener l = net.getListener();
        if (stopped || l == null) {
            return;
        }
        l.onNetTaskStart(net, this);
        l.onNetStateChanged(net, this, BdNet.NetState.STATE_RUNNING, 0);
        int code = 0;
        try {
            for (int redirects = 0; ; redirects++) {
                code = connect(l);
                String location = connection.getHeaderField("Location");
                if (code < 300 || code >= 400 || location == null || redirects >= MAX_REDIRECTS
                        || stopped || !l.onNetRedirect(net, this, code)) {
                    break;
                }
                // A relative Location resolves against the current url, and a followed redirect
                // sends the same method, headers and POST body again.
                url = new URL(new URL(url), location).toString();
                connection.disconnect();
            }
            if (stopped) {
                return;
            }
            l.onNetResponseCode(net, this, code);
            if (code >= 400) {
                l.onNetDownloadError(net, this, BdNet.NetError.ERROR_HTTP, code);
                return;
            }
            l.onNetReceiveHeaders(net, this);
            InputStream in = connection.getInputStream();
            try {
                byte[] buf = new byte[4096];
                int n;
                while (!stopped && (n = in.read(buf)) != -1) {
                    l.onNetReceiveData(net, this, buf, n);
                }
            } finally {
                in.close();
            }
            if (!stopped) {
                l.onNetTaskComplete(net, this);
                l.onNetStateChanged(net, this, BdNet.NetState.STATE_COMPLETE, code);
                l.onNetDownloadComplete(net);
            }
        } catch (IOException e) {
            if (!stopped) {
                l.onNetDownloadError(net, this, BdNet.NetError.ERROR_CONNECT, code);
            }
        } finally {
            // A stop during the run still ends with one STATE_STOPPED change on this thread, while
            // a stop before run begins reports nothing.
            if (stopped) {
                l.onNetStateChanged(net, this, BdNet.NetState.STATE_STOPPED, code);
            }
        }
    }

    private int connect(INetListener l) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        connection = conn;
        // HttpURLConnection follows same-protocol redirects on its own by default, so turning that
        // off lets the loop in run ask onNetRedirect about each one.
        conn.setInstanceFollowRedirects(false);
        conn.setConnectTimeout(connectTimeout);
        conn.setReadTimeout(readTimeout);
        for (Map.Entry<String, String> h : headers.entrySet()) {
            conn.setRequestProperty(h.getKey(), h.getValue());
        }
        if (method == BdNet.HttpMethod.METHOD_POST) {
            conn.setRequestMethod("POST");
            byte[] body = content != null ? content : new byte[0];
            conn.setDoOutput(true);
            // The body goes out unbuffered with a fixed Content-Length, and upload progress is
            // reported once, with the whole length, after the write.
            conn.setFixedLengthStreamingMode(body.length);
            OutputStream out = conn.getOutputStream();
            try {
                out.write(body);
            } finally {
                out.close();
            }
            l.onNetUploadData(net, this, body.length, body.length);
            l.onNetUploadComplete(net, this);
        }
        return conn.getResponseCode();
    }
}
