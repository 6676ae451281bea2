/*
 * Pairs a local cache file with a CachedNetRequest, so a single subclass parser, parseResponse,
 * handles both cached and fresh data; the two are told apart by the fromCache flag and a null
 * task. A network body that parses is saved back to the cache file, and the Listener hears network
 * and cache outcomes separately. Cache callbacks are posted to the main looper, while network
 * callbacks run on whatever thread BdNet delivers them.
 */
package com.baidu.browser.core.cache;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.browser.net.BdNet;
import com.baidu.browser.net.BdNetTask;

public abstract class ServerRequest {
    protected static final String TAG_SERVER = "Server=flyflow";

    /**
     * onNetSuccess and onNetFailure carry the network task; the cache callbacks carry nothing.
     */
    public interface Listener {
        void onNetSuccess(BdNetTask task);

        void onNetFailure(BdNetTask task);

        void onCacheSuccess();

        void onCacheFailure();
    }

    private Listener listener;

    /**
     * 本地缓存数据的文件访问者
     */
    private CacheFile cacheFile;

    /**
     * 负责与服务器通信的网络请求
     */
    private CachedNetRequest netRequest;

    public ServerRequest(final Context context, String localPath, String assetName,
                         boolean verifyCookie, final String cookieName) {
        this(context, localPath, assetName, verifyCookie, cookieName, false, false, null, null);
    }

    public ServerRequest(final Context context, String localPath, String assetName, boolean verifyCookie,
                         final String cookieName, boolean useLastModified, boolean useExpiry,
                         final CacheExpiry cacheExpiry, String prefsName) {
        netRequest = new CachedNetRequest(verifyCookie, cookieName, useLastModified, useExpiry,
            cacheExpiry, context, prefsName) {
            @Override
            protected void configureTask(BdNetTask task) {
                // When shouldSkipConfigure returns true the base hook is skipped, so the task
                // keeps whatever method and settings it already has.
                if (shouldSkipConfigure(task)) {
                    return;
                }
                super.configureTask(task);
            }

            @Override
            public void onNetDownloadError(BdNet net, BdNetTask task, BdNet.NetError error, int errorCode) {
                // The base handler releases the streams and clears cacheEnabled; its own
                // ResponseListener is never set here, so only this Listener reports the error.
                super.onNetDownloadError(net, task, error, errorCode);

                if (listener != null) {
                    listener.onNetFailure(task);
                }
            }

            @Override
            public void onNetTaskComplete(BdNet net, BdNetTask task) {
                // Replaces the base completion entirely: onContentReady is not called, the body is
                // decoded as UTF-8 for parseResponse, and headers are stored only after a
                // successful parse, unlike the base, which stores them first.
                if (cacheEnabled) {
                    try {
                        String responseBody = new String(responseBuffer.toByteArray(), "utf-8");
                        if (parseResponse(task, responseBody, false)) {
                            super.handleResponseHeaders(task);
                            // The raw bytes, not the decoded string, go to saveToCache.
                            saveToCache(task, responseBuffer.toByteArray());

                            loaded = true;
                            if (listener != null) {
                                listener.onNetSuccess(task);
                            }
                        } else {
                            if (listener != null) {
                                listener.onNetFailure(task);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (listener != null) {
                            listener.onNetFailure(task);
                        }
                    }
                    closeStreams();
                } else {
                    if (listener != null) {
                        listener.onNetFailure(task);
                    }
                }
            }
        };
        cacheFile = new CacheFile(context, localPath, assetName) {
            @Override
            public void onLoaded(String data) {
                // Parsing happens on whichever thread calls onLoaded; only the listener call is
                // moved to the main thread.
                final boolean processed = parseResponse(null, data, true); // 直接解析数据
                // 在主线程中触发回调
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (processed) { // 直接处理成功
                            // acceptTask receives null on this path, and its result does not
                            // change which callback fires.
                            acceptTask(null);
                            // Sets the cache file's loaded flag, since ServerRequest declares
                            // none; the network request's flag is untouched.
                            loaded = true;
                            if (listener != null) {
                                listener.onCacheSuccess();
                            }
                        } else {
                            if (listener != null) {
                                listener.onCacheFailure();
                            }
                        }
                    }
                });
            }

            @Override
            protected void onLoadFailed() {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onCacheFailure();
                        }
                    }
                });
            }
        };
    }

    /**
     * True whenever expiry is off, because the stored expiry time then stays 0.
     */
    public boolean isCacheExpired() {
        return netRequest.isExpired();
    }

    public boolean isCacheLoaded() {
        return netRequest.isLoaded();
    }

    /**
     * 读取本地缓存数据
     */
    public void cancel() {
        // Starts loading the local cache file; the outcome arrives as onCacheSuccess or
        // onCacheFailure.
        cacheFile.load();
    }

    /**
     * 读取服务器数据，未过期时不发起请求
     * @param setting 请求的url
     * @return 是否启动了请求
     */
    public boolean request(String setting) {
        // The argument is used as the url; false means expiry is on and not yet reached, or the
        // url is null.
        return netRequest.request(setting, true, null, null);
    }

    /**
     * 强制读取服务器数据
     */
    public void requestForced(String setting) {
        requestForced(setting, null, null);
    }

    public void requestForced(String setting, Object object) {
        requestForced(setting, object, null);
    }

    public void requestForced(String setting, Object object, String cookies) {
        // Whether the request actually started is not returned.
        netRequest.request(setting, false, object, cookies);
    }

    /**
     * 本地缓存数据是否已加载
     */
    public boolean hasCachedData() {
        return cacheFile.isLoaded();
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * 解析网络回复，子类必须覆盖
     * @param task null表示数据来自缓存，没有网络任务
     * @param response 网络数据
     * @param fromCache true表示为缓存数据
     * @return true表示数据可用，并会走入回调处理流程
     */
    protected abstract boolean parseResponse(BdNetTask task, String response, boolean fromCache);

    /**
     * 保存数据，子类可以覆盖以实现不同的保存需求
     * @param task 网络任务
     * @param data 直接从response得到的字节
     */
    protected void saveToCache(BdNetTask task, byte[] data) {
        // By default the bytes are written unchanged to the cache file.
        cacheFile.save(data);
    }

    /**
     * 缓存数据解析成功后调用
     * @param task 从缓存加载时为null
     * @return 默认返回true
     */
    protected boolean acceptTask(BdNetTask task) {
        // Called only after cached data parses; the network path never calls it.
        return true;
    }

    /**
     * 在配置网络请求时，如果子类不希望调用默认处理，只需要要覆盖此方法，并返回true
     * @param task 即将被配置的新任务
     * @return true表示不继续继续处理，false表示继续默认的配置
     */
    protected boolean shouldSkipConfigure(BdNetTask task) {
        // The default of false keeps the base GET setup.
        return false;
    }
}
