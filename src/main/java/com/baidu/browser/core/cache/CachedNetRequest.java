/*
 * Fetches one URL at a time through BdNet, buffers the response body in memory and passes it to a
 * ResponseListener, optionally rejecting responses whose headers lack a named cookie. It can also
 * keep the Last-Modified header and a computed expiry time in SharedPreferences, so later requests
 * send if-modified-since or are skipped while still fresh. request leads to doRequest, which
 * starts a task; the BdNet callbacks then run in order: onNetTaskStart creates the buffer,
 * onNetReceiveHeaders sets cacheEnabled, onNetReceiveData appends bytes, and onNetTaskComplete
 * stores headers, calls onContentReady, notifies the listener and closes streams. Those callbacks
 * share task, cacheEnabled and responseBuffer.
 */
package com.baidu.browser.core.cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.baidu.browser.core.AppCore;
import com.baidu.browser.core.listener.BaseListener;
import com.baidu.browser.core.util.LogUtil;
import com.baidu.browser.net.BdNet;
import com.baidu.browser.net.BdNetTask;
import com.baidu.browser.net.INetListener;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.util.List;
import java.util.Map;

/**
 * 缓存网络请求
 */
public class CachedNetRequest implements INetListener {

    /**
     * Callbacks for one request: onStart once the headers are accepted, onSuccess with the whole
     * buffered body, and onFailure when the headers are rejected, the download fails or
     * onContentReady returns false.
     */
    public interface ResponseListener extends BaseListener {
        void onStart();
        void onSuccess(byte[] responseBody);
        void onFailure();
    }

    /**
     * Preference keys are prefsName plus a suffix, stored in the preferences file also named
     * prefsName; with prefsName "feed" the keys are "feed_last_modified" and "feed_expired".
     */
    private static final String LAST_MODIFIED_SUFFIX = "_last_modified";
    private static final String EXPIRED_SUFFIX = "_expired";
    /**
     * Both timeouts are in seconds; doRequest multiplies them by 1000, giving 5000 ms to connect
     * and 15000 ms to read.
     */
    private static final int CONNECT_TIMEOUT_SECONDS = 5;
    private static final int READ_TIMEOUT_SECONDS = 15;

    private BdNet net = new BdNet(AppCore.getInstance().getContext());
    /**
     * The task currently being tracked; doRequest replaces it and closeStreams clears it, and the
     * header and data callbacks ignore events while it is null.
     */
    private BdNetTask task;
    private boolean checkCookie;
    private String cookieName;

    // 标记是否接收响应数据，在onNetReceiveHeaders中收到response header后计算得到
    protected boolean cacheEnabled;

    // 标记数据是否加载成功
    protected boolean loaded;

    // 若启用了lastModified，则记录接收到的header值
    private boolean useLastModified;
    private boolean useExpiry;
    private String lastModified;
    private CacheExpiry expiry;
    /**
     * Expiry instant in epoch milliseconds; it stays 0 when expiry is off or nothing was stored,
     * and isExpired treats 0 as already expired.
     */
    private long expiredTime;
    private ResponseListener listener;
    private String url;

    protected ByteArrayOutputStream responseBuffer;
    private DataOutputStream responseWriter;
    private Context context;
    private String prefsName;

    /**
     * Short form with Last-Modified and expiry both off, so context and prefsName stay null and
     * SharedPreferences are never read or written.
     */
    public CachedNetRequest(boolean checkCookie, String cookieName) {
        this(checkCookie, cookieName, false, false, null, null, null);
    }

    /**
     * 构造函数
     * @param checkCookie 是否验证cookie
     * @param cookieName 验证的cookie名
     * @param useLastModified 是否使用if-modified-since
     * @param useExpiry 是否使用Expiry
     * @param cacheExpiry  Expiry属性
     * @param context 用于获取sharedpreferences
     * @param prefsName 用于获取sharedpreferences
     */
    public CachedNetRequest(boolean checkCookie, String cookieName,
                            boolean useLastModified, boolean useExpiry, CacheExpiry cacheExpiry,
                            Context context, String prefsName) {
        net.setEventListener(this);
        this.checkCookie = checkCookie;
        this.cookieName = cookieName;
        loaded = false;
        this.useLastModified = useLastModified;
        this.useExpiry = useExpiry;
        if (this.useLastModified || this.useExpiry) {
            this.context = context;
            this.prefsName = prefsName;
        }
        if (this.useLastModified) {
            lastModified = loadLastModified();
        }
        if (this.useExpiry) {
            this.expiry = cacheExpiry;
            expiredTime = loadExpiredTime();
        }
    }

    /**
     * Compares the wall clock with expiredTime; with expiredTime 0 this is true for any current
     * clock, so an instance without a stored expiry always counts as expired.
     */
    public boolean isExpired() {
        return System.currentTimeMillis() > expiredTime;
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * 检查过期状态后发起请求
     * @param url 服务器地址
     * @return 是否启动了下载
     */
    public boolean requestIfNeeded(String url) {
        return request(url, true, null, null);
    }

    /**
     * 强制发起网络请求而不管缓存状态
     * @param url 服务器地址
     * @return 是否启动了下载
     */
    public boolean requestForced(String url) {
        return request(url, false, null, null);
    }

    /**
     * 请求url，若checkExpires为true且启用了Expiry，则仅在已过期时请求
     *
     * @param url 路径
     * @param checkExpires 是否比较expires值，由expired状态决定是否要请求
     * @param requestSetting 请求设置
     * @param cookie 请求携带的cookie值
     * @return 根据新鲜度判断是否启动了请求
     */
    public boolean request(String url, boolean checkExpires, Object requestSetting, String cookie) {
        if (url == null) {
            return false;
        }

        if (checkExpires) {
            // Without expiry, checkExpires has no effect. Example: useExpiry true and expiredTime
            // 60000 ms ahead of now returns false with no request; once the clock passes that
            // instant, doRequest runs.
            if (!useExpiry || isExpired()) {
                return doRequest(url, cookie, requestSetting);
            } else {
                return false;
            }
        } else {
            return doRequest(url, cookie, requestSetting);
        }
    }

    /**
     * 请求url
     *
     * @param url 路径
     * @param checkExpires 是否比较expires值，由expired状态决定是否要请求
     * @param requestSetting 请求设置
     * @return 根据新鲜度判断是否启动了请求
     */
    public boolean request(String url, boolean checkExpires, Object requestSetting) {
        return request(url, checkExpires, requestSetting, null);
    }

    private boolean doRequest(String url, String cookie, Object requestSetting) {
        this.url = url;
        // Stopping and dropping the old task first means only the newest task is tracked, and
        // onNetReceiveData discards bytes still arriving from the stopped one.
        if (task != null) { // 停止上次请求
            task.stop();
            task = null;
        }
        task = net.obtainTask(url);
        if (!TextUtils.isEmpty(cookie)) {
            task.addCookies(cookie);
        }
        if (requestSetting != null) {
            task.setSetting(requestSetting);
        }
        task.setConnectionTimeOut(CONNECT_TIMEOUT_SECONDS * 1000);
        task.setReadTimeOut(READ_TIMEOUT_SECONDS * 1000);
        // The hook runs after the timeouts are set and before the conditional header and start, so
        // an override can reconfigure the task before it goes out.
        configureTask(task);
        if (useLastModified && lastModified != null) {
            task.addHeaders("if-modified-since", lastModified);
        }
        task.start();
        LogUtil.d("cw request server:" + url);
        return true;
    }

    /**
     * 获取请求的url
     *
     * @return url
     */
    public String getUrl() {
        return url;
    }

    /**
     * 提交数据
     *
     * @param body
     */
    public void postBody(String body) {
        // Needs a non-null body; with no current task, before the first request or after
        // closeStreams, it does nothing. The bytes use the platform default charset.
        if (task != null) {
            task.setMethod(BdNet.HttpMethod.METHOD_POST);
            task.setContent(body.getBytes());
        }
    }

    /**
     * 在task启动前调用，默认使用GET方法。
     * 若需要修改请求，应该覆盖此方法。
     *
     * @param task 将要被启动的task
     */
    protected void configureTask(BdNetTask task) {
        if (this.task != null) {
            this.task.setMethod(BdNet.HttpMethod.METHOD_GET);
        }
    }

    protected String loadLastModified() {
        return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE)
            .getString(prefsName + LAST_MODIFIED_SUFFIX, null);
    }

    protected long loadExpiredTime() {
        return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE)
            .getLong(prefsName + EXPIRED_SUFFIX, 0);
    }

    protected void saveLastModified(String modified) {
        SharedPreferences.Editor ed = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit();
        ed.putString(prefsName + LAST_MODIFIED_SUFFIX, modified);
        ed.apply();
    }

    protected void saveExpiredTime(long expiresInMillis) {
        SharedPreferences.Editor ed = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit();
        ed.putLong(prefsName + EXPIRED_SUFFIX, expiresInMillis);
        ed.apply();
    }

    /**
     * Runs first in completion handling, so new header values are stored before onContentReady
     * sees the body.
     */
    protected void handleResponseHeaders(BdNetTask task) {
        if (useLastModified) {
            String last = task.getConnection().getHeaderField("Last-Modified");
            if (last != null && (lastModified == null || !lastModified.equals(last))) {
                lastModified = last;
                saveLastModified(lastModified);
            }
        }
        if (useExpiry) {
            String field = task.getConnection().getHeaderField("Expires");
            // Without an Expires header the expiry is now plus the default age, e.g. a default age
            // of 3600000 at time T gives T + 3600000; with the header, parseExpires computes it
            // from the header and the default, minimum and maximum ages.
            long expires = System.currentTimeMillis() + expiry.getDefaultAge();
            if (field != null) {
                expires = CacheExpiry.parseExpires(field, expiry.getDefaultAge(),
                    expiry.getMinAge(), expiry.getMaxAge());
            }
            if (expires != expiredTime) {
                expiredTime = expires;
                saveExpiredTime(expiredTime);
            }
        }
    }

    /**
     * Clearing task here makes later header and data callbacks return early until doRequest starts
     * a new task.
     */
    protected void closeStreams() {
        try {
            if (responseWriter != null) {
                responseWriter.close();
            }
            if (responseBuffer != null) {
                responseBuffer.close();
            }
            responseWriter = null;
            responseBuffer = null;
            task = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets cacheEnabled only when a header whose name contains "cookie" in any case, such as
     * Set-Cookie, has a semicolon-separated piece equal to cookieName, ignoring case. Pieces are
     * not trimmed: for cookieName "flag", "sid=1;flag" matches but "sid=1; flag" does not. A null
     * cookieName never matches.
     */
    private void parseCookies(BdNetTask task) {
        Map<String, List<String>> map = task.getConnection().getHeaderFields();
        if (map == null) {
            return;
        }
        for (Map.Entry<String, List<String>> entry : map.entrySet()) {
            String key = entry.getKey();
            if (key == null || !key.toLowerCase().contains("cookie")) {
                continue;
            }
            for (String value : entry.getValue()) {
                LogUtil.e("Cookie value=" + value);
                if (value == null) {
                    continue;
                }
                String[] arr = value.split(";");
                for (String v : arr) {
                    if (v.equalsIgnoreCase(cookieName)) {
                        cacheEnabled = true;
                    }
                }
            }
        }
    }

    public void setListener(ResponseListener listener) {
        this.listener = listener;
    }

    @Override
    public void onNetStateChanged(BdNet net, BdNetTask task, BdNet.NetState previousState, int newState) {

    }

    @Override
    public void onNetTaskStart(BdNet net, BdNetTask task) {
        try {
            responseBuffer = new ByteArrayOutputStream();
            responseWriter = new DataOutputStream(responseBuffer);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNetResponseCode(BdNet net, BdNetTask task, int responseCode) {
    }

    @Override
    public void onNetReceiveHeaders(BdNet net, BdNetTask task) {
        if (this.task == null) {
            return;
        }
        // With cookie checking on, the flag starts as false, so only a match found in parseCookies
        // accepts the response.
        if (checkCookie) {
            cacheEnabled = false;
            parseCookies(task);
        } else {
            cacheEnabled = true;
        }
        if (cacheEnabled) {
            if (listener != null) {
                listener.onStart();
            }
        } else {
            // Rejected responses are stopped at the header stage, so no body bytes are buffered
            // for them.
            this.task.stop();
            if (listener != null) {
                listener.onFailure();
            }
        }
    }

    @Override
    public void onNetReceiveData(BdNet net, BdNetTask task, byte[] b, int length) {
        if (this.task == null) {
            return;
        }
        if (!this.task.equals(task)) {
            return;
        }
        if (cacheEnabled) {
            try {
                if (responseWriter != null) {
                    responseWriter.write(b, 0, length);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } catch (Error e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onNetUploadData(BdNet net, BdNetTask task, int bytesTransferred, int bytesTotal) {
    }

    @Override
    public void onNetTaskComplete(BdNet net, BdNetTask task) {
        if (cacheEnabled) {
            try {
                // Headers are persisted before onContentReady runs, so a body that the hook
                // rejects still updates the stored Last-Modified and expiry.
                handleResponseHeaders(task);
                final byte[] responseBody = responseBuffer.toByteArray();
                if (onContentReady(responseBody, task)) {
                    if (listener != null) {
                        listener.onSuccess(responseBody);
                    }
                    loaded = true;
                } else {
                    if (listener != null) {
                        listener.onFailure();
                    }
                }
            } catch (Exception e) {
                if (listener != null) {
                    listener.onFailure();
                }
                LogUtil.logException(e);
            } catch (Error e) {
                if (listener != null) {
                    listener.onFailure();
                }
                e.printStackTrace();
            }
            closeStreams();
        } else {
            if (listener != null) {
                listener.onFailure();
            }
        }
    }

    @Override
    public void onNetUploadComplete(BdNet net, BdNetTask task) {
    }

    @Override
    public void onNetDownloadError(BdNet net, BdNetTask task, BdNet.NetError error, int errorCode) {
        // Clearing cacheEnabled makes a later completion callback, if one arrives, report failure
        // instead of reading the released buffer.
        cacheEnabled = false;
        closeStreams();
        if (listener != null) {
            listener.onFailure();
        }
    }

    @Override
    public void onNetDownloadComplete(BdNet net) {
    }

    @Override
    public boolean onNetRedirect(BdNet net, BdNetTask task, int responseCode) {
        return true; // 允许重定向
    }

    /**
     * 网络回复处理完毕
     *
     * @param data     内容
     * @param netTask task
     * @return true 处理成功，否则失败
     */
    protected boolean onContentReady(byte[] data, BdNetTask netTask) {
        // Accepts every body by default; an override returning false makes onNetTaskComplete
        // report onFailure and leave loaded unchanged.
        return true;
    }
}
