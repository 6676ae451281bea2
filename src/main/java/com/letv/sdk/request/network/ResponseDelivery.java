package com.letv.sdk.request.network;

import com.letv.sdk.request.NetworkResponse;
import com.letv.sdk.request.Request;

/**
 * 网络请求结果传递
 */
public interface ResponseDelivery {
	
	/**
	 * 发送网络结果回主线程
	 * @param request
	 * @param networkBehavior
	 */
	void postNetworkResponse(Request<?> request, NetworkResponse.NetworkBehavior networkBehavior);
	
	/**
	 * 发送缓存结果回主线程
	 * @param request
	 * @param cacheBehavior
	 */
	void postCacheResponse(Request<?> request, NetworkResponse.CacheBehavior cacheBehavior);
	
	/**
	 * 发送错误回主线程 
	 * @param request
	 * @param behavior
	 */
	void postError(Request<?> request, NetworkResponse.ErrorBehavior behavior);
}
