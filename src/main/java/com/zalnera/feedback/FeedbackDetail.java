/*
 * Holds one feedback report's values together with the form keys under which FeedbackHandler and
 * uploadAnnex post them. getFeedbackDetail fills a new instance from its arguments,
 * BipHelper.last_vvid and the device id from UtilMethod.getUUID, and always sets errorcode to "0".
 * The getters and public fields are what FeedbackHandler reads.
 */
package com.zalnera.feedback;

import android.content.Context;

import com.zalnera.sdk.BipHelper;
import com.zalnera.videoplayer.utils.UtilMethod;

public class FeedbackDetail {
    public String pfkw = "";
    /**
     * Sent under the backUrl key on every report.
     */
    public final static String backUrl = "http://www.video.example";
    /**
     * A default that getFeedbackDetail always overwrites, even with null.
     */
    private String error ="android.sports";
    private String message = "";
    private String player= "";
    private String account= "";
    private String username= "";
    private String vip= "";
    private String diskid= "";
    public String errorcode= "";
    public String identifycode= "";
    public String extra1= "";
    public String extra2 = "";
    /**
     * These are the form field names for each value. The first one keys the feedback id in
     * uploadAnnex.
     */
    public static String FEEDBACKID = "id";
    public static String PFKW = "pfkw";
    public static String ERROR = "error";
    public static String MESSAGE = "message";
    public static String PLAYER = "player";
    public static String ACCOUNT = "account";
    public static String USERNAME = "username";
    public static String VIP = "vip";
    public static String DISKID = "diskid";
    public static String BACKURL = "backUrl";
    public static String CHANNEL = "channel";
    public static String ERRORCODE = "errorcode";
    public static String IDENTIFYCODE = "identifycode";
    public static String PHONE = "phone";
    public static String EXTRA1 = "extra1";
    public static String EXTRA2 = "extra2";
    public static String ANNEX = "annex";

    // 客户端上报数据
    public final static String PFKW_REPORT = "inform_aphone";

    /**
     * errCode goes into the error field, not errorcode. isYearlyVip is stored as the text "true"
     * or "false".
     */
    public static FeedbackDetail getFeedbackDetail(Context context, String pfkw, String errCode, String message, String account,
            String userName, boolean isYearlyVip) {
        FeedbackDetail detail = new FeedbackDetail();
        detail.pfkw = pfkw;
        detail.errorcode = "0";
        detail.setError(errCode);
        detail.setMessage(message);
        detail.setPlayer(BipHelper.last_vvid);
        detail.setAccount(account);
        detail.setUsername(userName);
        detail.setVip(isYearlyVip);
        detail.setDiskid(UtilMethod.getUUID(context));
        return detail;
    }

    public String getAccount() {
        return account;
    }

    public String getDiskid() {
        return diskid;
    }

    public String getError() {
        return error;
    }

    public String getMessage() {
        return message;
    }

    public String getPlayer() {
        return player;
    }

    public String getUsername() {
        return username;
    }

    public String getVip() {
        return vip;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setDiskid(String diskid) {
        this.diskid = diskid;
    }

    public void setError(String error) {
        this.error = error;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setPlayer(String player) {
        this.player = player;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    /**
     * Takes a boxed Boolean, so a null argument throws NullPointerException when it is unboxed.
     */
    public void setVip(Boolean isYearlyVip) {
        this.vip = isYearlyVip ? "true" : "false";
    }
}
