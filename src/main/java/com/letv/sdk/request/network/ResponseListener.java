/*
 * Callback contract for a request's outcome: a parsed result with stream info and either a network
 * or a cache behavior, or else an error message.
 */
package com.letv.sdk.request.network;

import com.letv.sdk.entity.StreamInfo2;
import com.letv.sdk.request.NetworkResponse;
import com.letv.sdk.request.Request;

public interface ResponseListener<T> {

	void deliverNetworkResponse(Request<T> request, T result, StreamInfo2 streamInfo2, NetworkResponse.NetworkBehavior networkBehavior);

	void deliverCacheResponse(Request<T> request, T result, StreamInfo2 streamInfo2, NetworkResponse.CacheBehavior behavior);

	void deliverError(Request<T> request, String message);
}
