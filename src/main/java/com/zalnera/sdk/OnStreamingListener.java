package com.zalnera.sdk;

/**
 * Told when the streaming SDK could not resolve a stream; info is the SDK's bip text, or "".
 */
public interface OnStreamingListener {
	void onFailed(int errorType, String info);
}
