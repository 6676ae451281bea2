/*
 * Runs one HTTP call through the HttpStack and wraps a non-empty body as network ResponseData. A
 * thrown failure or an empty body becomes a NetworkException after the network time is recorded on
 * the request. The exception message is the collected response headers when there are any. A
 * missing or down connection gets its own fixed message from checkConnected.
 */
package com.letv.sdk.request;

import android.text.TextUtils;

import com.letv.sdk.request.ResponseData.DataSource;
import com.letv.sdk.request.base.HttpStack;
import com.letv.sdk.request.base.NetworkExecutor;
import com.letv.sdk.request.exception.NetworkException;
import com.letv.sdk.request.exception.RetryableException;
import com.letv.sdk.utils.Logger;

/**
 * 从网络获取数据
 */
public class NetworkFetcher implements NetworkExecutor {

    /**
     * The {@link HttpStack} to use for dispatching requests.
     */
    protected final HttpStack httpStack;

    public NetworkFetcher(HttpStack httpStack) {
        this.httpStack = httpStack;
    }

    /**
     * 网络请求
     *
     * @param request 请求封装对象
     * @return 网络数据
     * @throws NetworkException 请求失败且不再重试时抛出
     */
    @Override
    public ResponseData performRequest(Request<?> request) throws NetworkException {

        if (request == null) {
            // A null request gets a network ResponseData without a body instead of an exception.
            return new ResponseData(ResponseData.DataSource.NETWORK);
        }

        long requestStart = System.currentTimeMillis();
        String respHeaders = "";
        HttpStack httpStack = this.httpStack;
        String response = null;
        // Filled by the stack during the call; its text becomes the exception message on failure.
        StringBuilder headers = new StringBuilder();
        // The loop ends on a non-empty response; otherwise a NetworkException is thrown, from
        // checkConnected when the connection is down or right after it when the connection is up.
        while (true) {
            try {
                if (request.isDebugEnabled()) {
                    Logger.log("request_time", request.getTag() + " 网络请求开始! " + request.getUrl());
                }
                try {
                    response = httpStack.performRequest(request, headers);
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any stack failure is folded into RetryableException, so the single catch
                    // below handles it the same way as an empty body.
                    throw new RetryableException();
                }
                long networkTime = System.currentTimeMillis() - requestStart;
                request.setNetworkTime(networkTime);
                if (request.isDebugEnabled()) {
                    Logger.log("request_time", request.getTag() + " 网络请求结束!");
                }
                // A null or empty body is handled the same way as a thrown failure.
                if (TextUtils.isEmpty(response)) {
                    throw new RetryableException();
                }
                if (httpStack instanceof MultipartHttpStack) {
                    return new ResponseData(response, DataSource.NETWORK);
                } else {
                    return new ResponseData(response, DataSource.NETWORK);
                }

            } catch (RetryableException e) {
                e.printStackTrace();
                respHeaders = headers.toString();
                //服务器接口回调失败时，检测网络连接状态
                checkConnected(request, requestStart, respHeaders);
                // Reached only while connected; the time is set again so it covers the failure
                // handling as well.
                request.setNetworkTime(System.currentTimeMillis() - requestStart);
                throw new NetworkException(TextUtils.isEmpty(respHeaders) ? " request is fail!" : respHeaders);

            }
        }
    }

    public void checkConnected(Request<?> request, long requestStart, String responseStr) throws NetworkException {
        // Missing network info counts as disconnected; with no headers collected, the message is "
        // connected is fail!", otherwise the headers text.
        if (request.getNetworkInfo() == null || !request.getNetworkInfo().isConnected()) {
            long networkTime = System.currentTimeMillis() - requestStart;
            request.setNetworkTime(networkTime);
            throw new NetworkException(TextUtils.isEmpty(responseStr) ? " connected is fail!" : responseStr);
        }
    }
}
