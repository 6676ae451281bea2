package com.letv.sdk.request.network;

import com.letv.sdk.request.Request;

/**
 * 缓存接口
 * 
 * @param <T>
 *            泛型
 */
public interface Cache<T> {

	/**
	 * 通过缓存Key获取缓存对象
	 * 
	 * @param request
	 * @return T
	 */
	T get(Request<?> request);

	/**
	 * 存放缓存
	 * 
	 * @param request
	 * @param data
	 */
	void put(Request<?> request, T data);

}
