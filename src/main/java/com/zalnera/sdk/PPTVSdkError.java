package com.zalnera.sdk;

import com.zalnera.videoplayer.bean.ErrorSourceEnum;

/**
 * An error code with its message and source, as handed to BasePlayerStatusListener. Code 0 means
 * no error.
 */
public class PPTVSdkError {
	public int errorCode;
	public String errorMsg;
	public ErrorSourceEnum errorSource;

	public PPTVSdkError(int errorCode, String errorMsg, ErrorSourceEnum errorSource) {
		this.errorCode = errorCode;
		this.errorMsg = errorMsg;
		this.errorSource = errorSource;
	}

	@Override
	public String toString() {
		return "PPTVSdkError [errorCode=" + errorCode + ", errorMsg=" + errorMsg + ", errorSource=" + errorSource + "]";
	}
}
