/*
 * Posts request outcomes to a Handler, so callbacks run on that handler's thread. IMMEDIATE and
 * HIGH priority requests go to the front of its queue, and the others go to the back. Each post
 * wraps the request and its data source with either a network ErrorType or a cache ResultCode in a
 * DeliveryRunnable. The runnable records delivery time and applies the outcome to the request.
 * Depending on the cache mode, it then finishes the request or starts the network fetch that
 * should follow a cache read.
 */
package com.letv.sdk.request;

import android.os.Handler;

import com.letv.sdk.request.Request.CacheMode;
import com.letv.sdk.request.ResponseData.ErrorType;
import com.letv.sdk.request.ResponseData.ResultCode;
import com.letv.sdk.request.base.ResponseDelivery;

public class HandlerDelivery implements ResponseDelivery {

	private final Handler handler;

	public HandlerDelivery(Handler handler) {
		this.handler = handler;
	}

	@Override
	public void postResult(Request<?> request, ResponseData.DataSource source) {
		if (request == null) {
			return;
		}
		// Network success travels as ErrorType.SUCCESS and cache success as ResultCode.SUCCESS, so
		// the runnable knows which field to apply.
		if (request.getPriority() == Request.Priority.IMMEDIATE ||
				request.getPriority() == Request.Priority.HIGH) {
			if (source == ResponseData.DataSource.NETWORK) {
				handler.postAtFrontOfQueue(new DeliveryRunnable( request, source, ResponseData.ErrorType.SUCCESS));

			} else {
				handler.postAtFrontOfQueue(new DeliveryRunnable(request, source, ResponseData.ResultCode.SUCCESS));
			}
		} else {
			if (source == ResponseData.DataSource.NETWORK) {
				handler.post(new DeliveryRunnable(request, source, ResponseData.ErrorType.SUCCESS));
			} else {
				handler.post(new DeliveryRunnable(request, source, ResponseData.ResultCode.SUCCESS));
			}
		}
	}

	@Override
	public void postNetworkError(Request<?> request, ResponseData.ErrorType error) {
		if (request == null) {
			return;
		}
		if (request.getPriority() == Request.Priority.IMMEDIATE ||
				request.getPriority() == Request.Priority.HIGH) {
			handler.postAtFrontOfQueue(new DeliveryRunnable(request, ResponseData.DataSource.NETWORK, error));
		} else {
			handler.post(new DeliveryRunnable(request, ResponseData.DataSource.NETWORK, error));
		}
	}

	@Override
	public void postCacheError(Request<?> request, ResponseData.ResultCode resultCode) {
		if (request == null) {
			return;
		}
		if (request.getPriority() == Request.Priority.IMMEDIATE ||
				request.getPriority() == Request.Priority.HIGH) {
			handler.postAtFrontOfQueue(new DeliveryRunnable(request, ResponseData.DataSource.CACHE, resultCode));
		} else {
			handler.post(new DeliveryRunnable(request, ResponseData.DataSource.CACHE, resultCode));
		}
	}

	/**
	 * A Runnable used for delivering responses on the handler's thread.
	 */
	private class DeliveryRunnable implements Runnable {
		private final Request<?> request;
		private final ResponseData.DataSource source;
		/**
		 * run applies only the field matching source; the two-argument constructors set the other
		 * one to IGNORE.
		 */
		private final ResponseData.ErrorType networkError;
		private final ResponseData.ResultCode cacheResult;

		public DeliveryRunnable(Request<?> request, ResponseData.DataSource source, ResponseData.ErrorType error) {
			this.request = request;
			this.source = source;
			this.networkError = error;
			this.cacheResult = ResultCode.IGNORE;
		}

		public DeliveryRunnable(Request<?> request, ResponseData.DataSource source, ResponseData.ResultCode cacheResult) {
			this.request = request;
			this.source = source;
			this.cacheResult = cacheResult;
			this.networkError = ErrorType.IGNORE;
		}

		public DeliveryRunnable(Request<?> request, ResponseData.DataSource source, ErrorType errorType, ResultCode resultCode) {
			this.request = request;
			this.source = source;
			this.networkError = errorType;
			this.cacheResult = resultCode;
		}

		@Override
		public void run() {
			if(request == null){
				return ;
			}
			// Computed before the cancel check, so a canceled request still gets its delivery
			// time, then is finished and dropped before any result is set.
			boolean deliverable = isDeliverable();
			if(deliverable) request.setDeliveryTime(System.currentTimeMillis() - request.startTimeMillis);

			if (request.isCanceled()) {
				request.finish();
				return;
			}

			if (source == ResponseData.DataSource.NETWORK) {
				request.setNetworkError(networkError);
				if (request.isResendRequired()) {
					request.resendRequest();
				}
			} else {
				request.setCacheResult(cacheResult);
				// CACHE_THEN_NETROWK always goes on to the network after the cache result. For
				// example, a CACHE_FAIL_THEN_NETWORK request with cacheResult ERROR is switched to
				// NETWORK_ONLY and sent to the network, while a SUCCESS finishes it at once.
				if (request.cacheMode == Request.CacheMode.CACHE_THEN_NETROWK) {
					request.setCacheMode(Request.CacheMode.NETWORK_ONLY);
					request.executeNetwork();
				} else if (request.cacheMode == Request.CacheMode.CACHE_FAIL_THEN_NETWORK) {
					if (cacheResult != ResponseData.ResultCode.SUCCESS) {
						request.setCacheMode(Request.CacheMode.NETWORK_ONLY);
						request.executeNetwork();
					} else {
						request.finish();
						return;
					}
				}
			}
			// Only a delivery matching the cache mode finishes the request; a cache result for
			// CACHE_THEN_NETROWK is not deliverable, so the request stays open for its network
			// result.
			if (deliverable) {
				request.finish();
			}
		}

		/**
		 * Network results are final for CACHE_THEN_NETROWK, NETWORK_ONLY and
		 * CACHE_FAIL_THEN_NETWORK, and cache results are final for CACHE_ONLY and
		 * NETWORK_THEN_CACHE; a canceled request always counts as deliverable.
		 */
		private boolean isDeliverable() {
			if (request.isCanceled()) {
				return true;
			}
			boolean deliverable = true;
			CacheMode cacheMode = request.cacheMode;
			if (source == ResponseData.DataSource.NETWORK) {
				if (cacheMode == Request.CacheMode.CACHE_THEN_NETROWK
						||  cacheMode == CacheMode.NETWORK_ONLY
						|| cacheMode == CacheMode.CACHE_FAIL_THEN_NETWORK) {
					deliverable = true;
				} else {
					deliverable = false;
				}
			} else {
				if (cacheMode == Request.CacheMode.CACHE_ONLY || cacheMode == CacheMode.NETWORK_THEN_CACHE) {
					deliverable = true;
				} else {
					deliverable = false;
				}
			}
			return deliverable;
		}
	}

}
