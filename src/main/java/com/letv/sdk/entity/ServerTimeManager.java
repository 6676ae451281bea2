/*
 * Keeps one process-wide offset, in seconds, between the device clock and the server clock, so
 * server time can be estimated without asking again. syncServerTime runs a blocking request. On
 * success with a ServerTime result, it hands the time to recordServerTime. getServerTime then
 * applies the stored offset to the current clock. sign builds a digest and does not touch this
 * state.
 */
package com.letv.sdk.entity;

import com.letv.sdk.request.Response;
import com.letv.sdk.http.cache.CacheMode;
import com.letv.sdk.http.retry.DefaultRetryPolicy;
import com.letv.sdk.http.status.ResponseStatus;
import com.letv.sdk.parser.ResponseParser;
import com.letv.sdk.net.JsonRequest;
import com.letv.sdk.request.RequestConfig;
import com.letv.sdk.utils.CryptoUtils;

public class ServerTimeManager implements Entity {
	private static final long serialVersionUID = 1L;

	private static final ServerTimeManager INSTANCE = new ServerTimeManager();

	/**
	 * Local seconds minus server seconds. It stays 0 until recorded, so before any sync
	 * getServerTime returns plain device time.
	 */
	private int offset;

	public boolean mHasRecodeServerTime;

	// Singleton
	private ServerTimeManager() {
	}

	public static ServerTimeManager getInstance() {
		return INSTANCE;
	}
	
	/**
	 * record local timestamp and server return timestamp
	 */
	public void recordServerTime(int time) {
		this.mHasRecodeServerTime = true;
		// Example: local clock 1000 and server 990 give an offset of 10, so at local 1005
		// getServerTime returns 995.
		offset = (int) (System.currentTimeMillis() / 1000 - time);
	}

	public int getServerTime() {
		return (int) (System.currentTimeMillis() / 1000 - offset);
	}	
	
	public interface TimeSyncListener {
		void onTimeSynced();
	}

	// Digest of "key,ust" followed by the signing secret
	public static String sign(String key, String ust) {
		String sec = ",YOUR_SIGN_SECRET";
		StringBuilder sign = new StringBuilder();
		// The digested text is key, a comma, ust, then a fixed suffix that itself starts with a
		// comma.
		sign.append(key).append(",").append(ust).append(sec);
		return CryptoUtils.digest(sign.toString());
	}

	public void syncServerTime() {
		Response response = new JsonRequest<>().setCachePolicy(CacheMode.NETWORK_ONLY)
				.setRetryPolicy(new DefaultRetryPolicy()).setConfig(RequestConfig.getDefault())
				.setParser(new ResponseParser()).execute();
		// A failed status or a result of another type leaves the offset and flag unchanged.
		if (response.cacheBehavior == ResponseStatus.SUCCESS && response.result instanceof ServerTime) {
			recordServerTime(((ServerTime) response.result).time);
		}
	}
	
}
