/*
 * Two error constants for scheme handling, each pairing a numeric code with a message, and
 * toString shows both inside braces.
 */
package com.baidu.ks.videosearch.page.scheme;

public enum SchemeErrorCode {

    /**
     * 错误码
     */
    PARAM_ERR(400, "参数错误"),
    ROUTE_ERR(500, "路由错误");

    private final int errorCode;
    /**
     * 错误的描述
     */
    private String errorMsg;


    SchemeErrorCode(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    @Override
    public String toString() {
        // For example, PARAM_ERR prints as {errorCode=400, errorMsg='参数错误'}.
        return "{" +
                "errorCode=" + errorCode +
                ", errorMsg='" + errorMsg + '\'' +
                '}';
    }

    /**
     * This changes the shared enum constant itself, so the new message is seen wherever that
     * constant is used.
     */
    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }
}
