package com.baidu.ks.network;

/**
 * A failed API call: the server's error number, or a local one for network and parse failures.
 */
public class ApiException extends Exception {

    private final ErrorCode localErrorCode;

    private final int errorNo;

    public ApiException(int errorNo, String message) {
        super(message);
        this.errorNo = errorNo;
        this.localErrorCode = ErrorCode.valueOf(errorNo);
    }

    public ApiException(ErrorCode code, Throwable cause) {
        super(code.getErrorInfo(), cause);
        this.errorNo = code.getErrorNo();
        this.localErrorCode = code;
    }

    public ErrorCode getLocalErrorCode() {
        return localErrorCode;
    }

    public int getErrorNo() {
        return errorNo;
    }
}
