package com.letv.sdk.request.network;

/**
 * Only reports the cancellation state and offers no way to cancel.
 */
public interface Cancelable {
	
	/**
	 * @return {@code true} if this has been canceled
	 */
	boolean isCanceled();
}
