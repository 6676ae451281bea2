/*
 * Holds the shared steps for the network and cache dispatchers. It checks that a request is valid
 * and not canceled and that its response is deliverable. It then hands success or error to the
 * ResponseDelivery, tagged with the data source fixed at construction. Both constructor arguments
 * are required, and a null one fails construction at once.
 */
package com.letv.sdk.request;

import com.letv.sdk.request.ResponseData.DataSource;
import com.letv.sdk.request.ResponseData.ErrorType;
import com.letv.sdk.request.ResponseData.ResultCode;
import com.letv.sdk.request.base.ResponseDelivery;
import com.letv.sdk.utils.Logger;

/**
 * 基础请求数据分发器，
 */
public class BaseDispatcher {

    private final ResponseDelivery delivery;  //分发器组件
    private final DataSource dataSource;        //数据源，分发来源
    private final String sourceName;

    public BaseDispatcher(DataSource dataSource, ResponseDelivery delivery) {
        this.dataSource = dataSource;
        this.delivery = delivery;
        if (this.dataSource == null) {
            throw new NullPointerException("ResponseSupplier in BaseDispatcher is Null");
        }
        if (this.delivery == null) {
            throw new NullPointerException("ResponseDelivery in BaseDispatcher is Null");
        }
        // Used only in log lines; any source other than NETWORK is named cache.
        sourceName = this.dataSource == DataSource.NETWORK ? "network" : "cache";
    }

    /**
     * 请求数据有效性校验
     */
    boolean validate(Request<?> request) {
        if (request == null) {
            return false;
        }
        // An invalid request gets a PRE_FAIL network error and is finished here, so callers simply
        // stop on false; a null request returns false without any delivery.
        if (!request.isValid()) {
            deliverError(request, ErrorType.PRE_FAIL);
            request.finish();
            return false;
        }
        return true;
    }

    boolean isDeliverable(Request<?> request, ResponseData response) {
        return (request != null) && (response != null) && response.deliverable;
    }


    /**
     * 如果已经取消请求，返回true，否则返回false
     * 如果请求取消，会调用request的finish方法
     */
    boolean finishIfCanceled(Request<?> request) {
        // A null request counts as canceled so callers stop early, but finish is called only on a
        // real canceled request.
        if (request == null) {
            return true;
        }
        if (request.isCanceled()) {
            request.finish();
            return true;
        }
        return false;
    }

    /**
     * 发送成功消息
     */
    void deliverSuccess(Request<?> request) {
        if (request == null) {
            return;
        }
        delivery.postResult(request, dataSource);
        Logger.log("api_result", "from " + sourceName + " success:" + request.getUrl());
    }

    /**
     * 发送网络错误消息
     */
    void deliverError(Request<?> request, ErrorType errorType) {
        if (request == null) {
            return;
        }
        // The ErrorType overload posts a network error and the ResultCode overload a cache error,
        // whatever this dispatcher's own source is.
        delivery.postNetworkError(request, errorType);
        Logger.log("api_result", "from " + sourceName + " error:" + request.getUrl());
    }

    /**
     * 发送缓存错误消息
     */
    void deliverError(Request<?> request, ResultCode resultCode) {
        if (request == null) {
            return;
        }
        delivery.postCacheError(request, resultCode);
        Logger.log("api_result", "from " + sourceName + " error:" + request.getUrl());
    }
}
