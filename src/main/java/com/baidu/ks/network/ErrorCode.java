/*
 * Pairs each numeric error code with a message, and maps a raw code back to its constant.
 */
package com.baidu.ks.network;

/**
 * Error code and error info.
 */
public enum ErrorCode {

    SUCCESS(0, "请求成功"),
    NO_UPDATE(201, "数据无更新"),
    USER_NOT_LOGIN(1002, "用户没有登录"),
    USER_NOT_ALLOW(302, "用户无权限"),
    PARAM_ERR(400, "参数错误"),
    SYSTEM_ALERT(10000, "错误弹窗提示"),
    ANTISPAM_ERROR(10001, "antispam验证错误"),
    DUPLICATE_REQUEST(10002, "重复请求"),
    COMMON_ERR(500, "网络异常"),
    UPIMG_UPLOAD(501, "服务错误"),
    ERROR_WITH_MESSAGE(800, ""),
    NETWORK_ERROR(-2, "网络错误"),
    FAIL(-100680004, "操作失败"),
    UNKNOWN(-1, "网络异常");

    private final int errNo;

    /**
     * Not final, so setInfo can replace the text. Each constant exists only once, so the new text
     * shows in every later getErrorInfo and toString call.
     */
    private String info;

    @Override
    public String toString() {
        return errNo + ":" + info;
    }

    ErrorCode(int errNo, String info) {
        this.errNo = errNo;
        this.info = info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public int getErrorNo() {
        return errNo;
    }

    public String getErrorInfo() {
        return info;
    }

    /**
     * Linear search over all constants. The codes are distinct, so at most one matches. Any
     * unlisted code, such as 999, returns UNKNOWN.
     */
    public static ErrorCode valueOf(int errorNo) {
        for (ErrorCode errorCode : ErrorCode.values()) {
            if (errorCode.errNo == errorNo) {
                return errorCode;
            }
        }
        return UNKNOWN;
    }
}
