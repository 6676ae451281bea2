/*
 * A new result reads as success with an empty message until the setters change it.
 */
package com.baidu.sapi2.result;

/** Stand-in for the passport SDK's result: a code (0 = success) and a message. */
public class SapiResult {
    public static final int RESULT_CODE_SUCCESS = 0;
    public static final int ERROR_CODE_NOT_INIT = -100;
    public static final int ERROR_CODE_CANCELLED = -301;
    public static final int ERROR_CODE_BDUSS_EXPIRED = 400021;
    public static final int ERROR_CODE_NOT_SUPPORTED = -202;

    private int resultCode = RESULT_CODE_SUCCESS;
    private String resultMsg = "";

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public void setResultMsg(String resultMsg) {
        this.resultMsg = resultMsg;
    }
}
