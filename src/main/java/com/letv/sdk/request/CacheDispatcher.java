/*
 * Resolves a request from its cache strategy. Byte strategies load raw bytes that the request
 * parses, and value strategies load an entry that is attached directly. Each step of dispatch can
 * end early on a canceled, invalid or undeliverable request. When returnResults is true the
 * outcome comes back as a WrappedResult with a result code; when false it is posted through the
 * delivery and null is returned. The exception is the PRE_FAIL error that validate posts in both
 * modes.
 */
package com.letv.sdk.request;

import com.letv.sdk.request.Response.WrappedResult;
import com.letv.sdk.request.ResponseData.DataSource;
import com.letv.sdk.request.ResponseData.ResultCode;
import com.letv.sdk.request.base.CacheStrategy;
import com.letv.sdk.request.base.ResponseDelivery;
import com.letv.sdk.request.cache.ByteCacheSource;
import com.letv.sdk.request.cache.NoCacheStrategy;
import com.letv.sdk.request.cache.ValueCacheSource;
import com.letv.sdk.utils.Logger;

public class CacheDispatcher<T> extends BaseDispatcher {
    private final boolean returnResults;

    public CacheDispatcher(ResponseDelivery delivery, boolean returnResults) {
        super(DataSource.CACHE, delivery);
        this.returnResults = returnResults;
    }

    /**
     * 具体的缓存请求分发方法
     *
     * @param request 请求
     * @return 请求结果封装类
     */
    public WrappedResult<T> dispatch(Request<T> request) {
        if (finishIfCanceled(request)) {
            // Canceled requests yield IGNORE rather than ERROR and are never posted, even when
            // returnResults is false.
            return returnResults ? new WrappedResult<T>(null, request.cacheEntry, ResultCode.IGNORE) : null;
        }
        if (!validate(request)) {
            // validate has already posted PRE_FAIL and finished the request, so nothing more is
            // posted here when returnResults is false.
            return returnResults ? new WrappedResult<T>(null, request.cacheEntry, ResultCode.ERROR) : null;
        }
        ResponseData response = resolveCacheData(request);
        // An undeliverable response ends as a cache ERROR, either returned or posted depending on
        // returnResults.
        if (!isDeliverable(request, response)) {
            if (returnResults) {
                return new WrappedResult<T>(null, request.cacheEntry, ResultCode.ERROR);
            } else {
                deliverError(request, ResultCode.ERROR);
                return null;
            }
        }
        return dispatchCacheData(request, response);
    }

    /**
     * 读取缓存，适配各种缓存类型
     */
    private ResponseData resolveCacheData(Request<?> request) {
        // A missing strategy, NoCacheStrategy or any other strategy type gives a ResponseData
        // built from the source only.
        if(request == null || request.getCacheStrategy() == null){
            ResponseData responseData = new ResponseData(DataSource.CACHE);
            return responseData;
        }
        CacheStrategy<?> cacheStrategy = request.getCacheStrategy();
        if (cacheStrategy instanceof NoCacheStrategy) {
            ResponseData responseData = new ResponseData(DataSource.CACHE);
            return responseData;
        } else if (cacheStrategy instanceof ByteCacheSource) { // load the cached bytes
            // The raw bytes are parsed later by the request in deliverCacheResponse.
            byte[] data = ((ByteCacheSource) cacheStrategy).loadBytes(request);
            ResponseData responseData = new ResponseData(data, DataSource.CACHE);
            return responseData;
        } else if (cacheStrategy instanceof ValueCacheSource) { // load the value directly.
            // deliverStoredRequest later attaches response.entry from this response.
            Object object = cacheStrategy.load(request);
            ResponseData responseData = new ResponseData(object, DataSource.CACHE);
            return responseData;
        }
        ResponseData responseData = new ResponseData(DataSource.CACHE);
        return responseData;
    }

    private WrappedResult<T> dispatchCacheData(Request<T> request, ResponseData response) {
        // Chooses the delivery path by strategy type; any other type ends as ERROR.
        if (request.getCacheStrategy() instanceof ValueCacheSource) {
            return deliverStoredRequest(request, response);
        } else if (request.getCacheStrategy() instanceof ByteCacheSource) {
            return deliverCacheResponse(request, response);
        }
        if (returnResults) {
            return new WrappedResult<T>(null, request.cacheEntry, ResultCode.ERROR);
        } else {
            deliverError(request, ResultCode.ERROR);
            return null;
        }
    }

    private WrappedResult<T> deliverStoredRequest(Request<T> request, ResponseData response) {
        // A null entry ends as ERROR. Otherwise the entry is attached and the request marked
        // cached before the result is read or posted; when posting, null is returned after success
        // is delivered.
        if (response.entry != null) {
            request.attachEntry(response.entry);
            request.markCached();
            if (returnResults) {
                return new WrappedResult<T>(request.getResult(), request.cacheEntry, ResultCode.SUCCESS);
            } else {
                if (request.isDebugEnabled()) {
                    Logger.log("request_time", request.getTag() + " 缓存回调开始!");
                }
                deliverSuccess(request);
            }
        } else if (returnResults) {
            return new WrappedResult<T>(null, request.cacheEntry, ResultCode.ERROR);
        } else {
            deliverError(request, ResultCode.ERROR);
        }
        return null;
    }

    private WrappedResult<T> deliverCacheResponse(Request<T> request, ResponseData response) {
        try {
            // Parse failures are caught and only printed, and success is judged afterwards by
            // getResult, so both a throw and a null parse end as ERROR.
            request.attachResponse(response, DataSource.CACHE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (request.getResult() != null) {
            request.markCached();
            // On success the cache entry takes the raw bytes and a fresh expiry from
            // computeExpiry.
            request.cacheEntry.data = response.data;
            request.cacheEntry.expiry = request.computeExpiry();
            if (returnResults) {
                return new WrappedResult<T>(request.getResult(), request.cacheEntry, ResultCode.SUCCESS);
            } else {
                if (request.isDebugEnabled()) {
                    Logger.log("request_time", request.getTag() + " 缓存回调开始!");
                }
                deliverSuccess(request);
            }
        } else if (returnResults) {
            return new WrappedResult<T>(null, request.cacheEntry, ResultCode.ERROR);
        } else {
            deliverError(request, ResultCode.ERROR);
        }
        return null;
    }
}
