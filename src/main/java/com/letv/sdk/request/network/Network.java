package com.letv.sdk.request.network;

import com.letv.sdk.request.NetworkResponse;
import com.letv.sdk.request.Request;
import com.letv.sdk.request.error.ConnectionFailedException;

/**
 * 网络请求接口
 */
public interface Network {
	
	
	/**
	 * 
	 * @param request
	 * @return
	 * @throws ConnectionFailedException
	 */
	NetworkResponse performRequest(Request<?> request) throws ConnectionFailedException;
}
