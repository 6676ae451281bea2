/*
 * Runs one request through its network stage. It screens the request, fetches it unless the device
 * is offline, stores the url and elapsed time in the request's StreamInfo2, and parses the body,
 * turning each parse exception into a numeric code in streamInfo.errorCode. dispatchResult then
 * switches on that code. With returnsResponse set, process reports the outcome as a CacheSuccess
 * carrying a Status; otherwise it returns null and acts on the outcome through notifySuccess and
 * the listener, a retry, or handleFailure.
 */
package com.letv.sdk.request;

import android.text.TextUtils;

import com.letv.sdk.config.Config;
import com.letv.sdk.entity.StreamInfo2;
import com.letv.sdk.request.NetworkResponse.Source;
import com.letv.sdk.request.NetworkResponse.Status;
import com.letv.sdk.request.ProcessResult.CacheSuccess;
import com.letv.sdk.request.network.Network;
import com.letv.sdk.request.core.RequestCallback;
import com.letv.sdk.request.network.ResponseDelivery;
import com.letv.sdk.request.error.ConnectionFailedException;
import com.letv.sdk.request.error.EmptyException;
import com.letv.sdk.request.error.InvalidDataException;
import com.letv.sdk.request.error.JsonParseException;
import com.letv.sdk.request.error.NoUpdateException;
import com.letv.sdk.request.error.NullDataException;
import com.letv.sdk.request.error.ParseException;
import com.letv.sdk.request.listener.CacheListener;
import com.letv.sdk.request.listener.ResultListener;
import com.letv.sdk.utils.ErrorReporter;
import com.letv.sdk.utils.Logger;
import com.letv.sdk.utils.NetworkUtils;
import com.letv.sdk.utils.StringUtils;
import com.letv.sdk.utils.StringUtils2;

public class RequestProcessor<T> extends SmallUpScreenFragment {
    private final Network network;
    /**
     * True makes process report outcomes in its return value; false makes it act on them itself
     * and return null.
     */
    private final boolean returnsResponse;

    public RequestProcessor(ResponseDelivery responseDelivery,
                            Network network, boolean returnsResponse) {
        super(Source.NETWORK, responseDelivery);
        this.network = network;
        this.returnsResponse = returnsResponse;
    }

    public CacheSuccess<T> process(Request<T> request) {
        if (shouldIgnore(request)) {
            return returnsResponse ? new CacheSuccess<>(null, request.streamInfo, Status.IGNORE) : null;
        }

        if (!isRequestValid(request)) {
            return returnsResponse ? new CacheSuccess<>(null, request.streamInfo, Status.PRE_FAIL) : null;
        }

        NetworkResponse networkResponse;
        Status status;
        // The status is fixed before fetching and is used only if the response check below fails,
        // so an offline device reports NETWORK_NOT_AVAILABLE and a failed fetch reports
        // NETWORK_ERROR.
        if (!NetworkUtils.isNetworkAvailable()) {
            networkResponse = new NetworkResponse(Source.NETWORK);
            status = Status.NETWORK_NOT_AVAILABLE;
        } else {
            networkResponse = fetchFromNetwork(request);
            status = Status.NETWORK_ERROR;
        }

        if (!isResponseValid(request, networkResponse)) {
            if (request.isLogEnabled()) {
                Logger.log("request_time", request.getLogPrefix() + " 网络请求结束：失败");
            }
            if (returnsResponse) {
                return new CacheSuccess<>(null, request.streamInfo, status, request.hasErrorMessage() ? request.getErrorMessage() : "");
            } else {
                // In callback mode a failed response is retried while the request allows it; once
                // retries are disabled or used up, the failure goes to handleFailure.
                if (request.isRetryDisabled() || !request.shouldRetry()) {
                    handleFailure(request, status);
                } else {
                    request.retry();
                }
                return null;
            }
        }

        if (request.isLogEnabled()) {
            Logger.log("request_time", request.getLogPrefix() + " 网络请求结束：成功！解析开始");
        }
        return parseResponse(request, networkResponse);
    }

    /**
     * When performRequest returns or throws ConnectionFailedException, the url is written to
     * address slot 0 and the elapsed milliseconds to slot 2, and then the timeout is checked.
     */
    private NetworkResponse fetchFromNetwork(Request<T> request) {
        if (request == null) {
            return new NetworkResponse(Source.NETWORK);
        }

        long begin = 0;
        long end = 0;
        NetworkResponse networkResponse = null;

        try {
            begin = System.currentTimeMillis();
            networkResponse = network.performRequest(request);
            end = System.currentTimeMillis();
        } catch (ConnectionFailedException e) {
            e.printStackTrace();
            networkResponse = new NetworkResponse(Source.NETWORK);
            request.markFailed();
            recordError(request, 258, e);
        }

        // slot 0 holds the request url, slot 2 the response time in milliseconds
        request.streamInfo.setAddress(0, request.getUrl());
        if (begin != 0 && end != 0) {
            request.streamInfo.setAddress(2, (end - begin) + "");
        } else {
            request.streamInfo.setAddress(2, "");
        }
        checkTimeout(request);
        return networkResponse;
    }

    /**
     * Copies the raw response data into streamInfo.host for error reports and parses it. errorCode
     * becomes 259 only when parse returns without throwing and yields a non-null result; each
     * caught exception type records its own code instead.
     */
    private CacheSuccess<T> parseResponse(Request<T> request, NetworkResponse networkResponse) {
        StreamInfo2 streamInfo = request.streamInfo;

        if (streamInfo != null && networkResponse != null) {
            streamInfo.host = networkResponse.data;
        }

        try {
            request.parse(networkResponse, Source.NETWORK);

            // A parse that finishes but leaves no result counts as invalid data, so it ends with
            // code 264 rather than 259.
            if (request.getResult() == null) {
                throw new InvalidDataException();
            }

            streamInfo.errorCode = 259;

            if (request.isLogEnabled()) {
                Logger.log("request_time", request.getLogPrefix() + "解析结束：成功");
            }
        } catch (ParseException e) {
            e.printStackTrace();
            recordError(request, 257, e);
        } catch (NullDataException e) {
            e.printStackTrace();
            recordError(request, 256, e);
        } catch (JsonParseException e) {
            e.printStackTrace();
            request.streamInfo.port = request.getPort();
            recordError(request, 263, e);
        } catch (InvalidDataException e) {
            e.printStackTrace();
            recordError(request, 264, e);
        } catch (NoUpdateException e) {
            e.printStackTrace();
            recordError(request, 265, e);
        } catch (EmptyException e) {
            e.printStackTrace();
            streamInfo.errorCode = 272;
        }

        request.streamInfo.path = request.getPath();
        request.streamInfo.query = request.getQuery();
        return dispatchResult(request, networkResponse);
    }

    /**
     * Maps the code left by fetch and parse to an outcome: 259 succeeds; 257, 263 and 264 are
     * result errors; 265 means no update; any other code, such as 256, 258 or 272, is handled as a
     * network error.
     */
    private CacheSuccess<T> dispatchResult(Request<T> request, NetworkResponse networkResponse) {
        StreamInfo2 streamInfo = request.streamInfo;

        // the error code was set while fetching and parsing the response
        switch (streamInfo.errorCode) {
            case 259:
                if (returnsResponse) {
                    if (request.isLogEnabled()) {
                        Logger.log("request_time", request.getLogPrefix() + "流程结束回调");
                    }
                    return new CacheSuccess<>(request.getResult(), streamInfo, Status.SUCCESS);
                } else {
                    notifySuccess(request);
                    if (request.isLogEnabled()) {
                        Logger.log("request_time", request.getLogPrefix() + "流程结束回调");
                    }
                    deliverToListener(request, networkResponse);
                }
                break;

            case 257:
            case 263:
            case 264:
                request.markFailed();
                // Result errors are also written to ErrorReporter's log with the url and raw
                // response, but only when the url is non-empty and the request asks for reporting.
                if (!TextUtils.isEmpty(request.getUrl()) && request.shouldReportError()) {
                    ErrorReporter.getInstance().log("接口数据错误 :" + StringUtils.getTimeStamp() + "  " + request.getUrl() + " : " + streamInfo.host + "  ");
                    Logger.log("albumPlayLog", request.getUrl() + " : " + streamInfo.host + "  ");
                }
                if (returnsResponse) {
                    return new CacheSuccess<>(null, streamInfo, Status.RESULT_ERROR, request.getErrorMessage());
                }
                if (request.isRetryDisabled() || !request.shouldRetry()) {
                    handleFailure(request, Status.RESULT_ERROR);
                } else {
                    request.retry();
                }
                break;
            default:
                if (returnsResponse) {
                    return new CacheSuccess<>(null, streamInfo, Status.NETWORK_ERROR);
                }
                if (request.isRetryDisabled() || !request.shouldRetry()) {
                    handleFailure(request, Status.NETWORK_ERROR);
                } else {
                    request.retry();
                }
                break;
            // No-update is never retried: in callback mode it goes straight to handleFailure and
            // then leaves the switch to return null.
            case 265:
                if (returnsResponse) {
                    return new CacheSuccess<>(null, streamInfo, Status.RESULT_NOT_UPDATE);
                } else {
                    handleFailure(request, Status.RESULT_NOT_UPDATE);
                }
        }

        return returnsResponse ? new CacheSuccess<>(null, streamInfo, Status.UNKONW) : null;
    }

    /**
     * Passes a successful result to the request's callback unless its filter rejects the parsed
     * result. A CacheListener gets the raw response data, a ResultListener gets the parsed result,
     * and any other callback type gets nothing.
     */
    private void deliverToListener(Request<T> request, NetworkResponse networkResponse) {
        if (request == null || networkResponse == null) {
            return;
        }

        if (request.getFilter() != null && !request.getFilter().matches(request.getResult())) {
            return;
        }

        RequestCallback<?> callback = request.getCache();
        if (callback instanceof CacheListener) {
            ((CacheListener)callback).onData(request, networkResponse.data);
        } else if (callback instanceof ResultListener) {
            ((ResultListener)callback).onResult(request, request.getResult());
        }
    }

    /**
     * Stores the code on streamInfo, where dispatchResult later reads it, then reports and logs it
     * with the url and raw response. A null request or exception leaves the code unchanged.
     */
    private void recordError(Request<T> request, int errorCode, Exception e) {
        if (request == null || e == null) {
            return;
        }

        StreamInfo2 streamInfo = request.streamInfo;
        streamInfo.errorCode = errorCode;
        ErrorReporter.report(errorCode, e.getMessage(), request.getUrl(), streamInfo.host);
        Logger.log("request_log", request.getUrl() + ":" + e.getMessage() + ",sourcedata:" + streamInfo.host);
    }

    private void checkTimeout(Request<T> request) {
        // Example: a Config.timeoutSeconds of 1.5 gives a 1500 ms limit, so a fetch that took 2000
        // ms marks the request failed even though data came back.
        if (StringUtils2.parseInt(request.streamInfo.getAddresses()[2]) > (int) (Config.timeoutSeconds * 1000.0)) {
            request.markFailed();
        }
    }
}
