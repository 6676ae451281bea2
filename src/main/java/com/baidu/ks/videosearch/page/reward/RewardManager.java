/*
 * Singleton that checks clipboard text against token patterns and sends a match for validation,
 * then opens a web dialog when the reply carries a dialog URL. It also reports a token and key
 * pair and hands the result to a caller-supplied listener, and it requests a new-reward dialog.
 * The patterns are loaded from ConfigManager at construction, with a built-in fallback.
 * onTokenRegex replaces them and persists them; cancel() triggers that request. The tokenPending
 * and dialogShowing flags gate both checkClipboardToken and requestRegexIfIdle. tokenPending is
 * set when a token is sent and cleared in onTokenValidate, while dialogShowing is set when a
 * dialog starts and cleared only through setDialogShowing.
 */
package com.baidu.ks.videosearch.page.reward;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.ks.config.GlobalConfig;
import com.baidu.ks.config.PreferenceKey;
import com.baidu.ks.login.AccountManager;
import com.baidu.ks.network.ActivityNewRewardV1;
import com.baidu.ks.network.ActivityPdReportV1;
import com.baidu.ks.network.ActivityTokenRegexV1;
import com.baidu.ks.network.ActivityTokenValidateV1;
import com.baidu.ks.network.ErrorCode;
import com.baidu.ks.config.ConfigManager;
import com.baidu.ks.util.StringUtils2;
import com.baidu.ks.videosearch.page.SplashActivity;
import com.baidu.sofire.ac.FH;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RewardManager {

    private Context context;

    /**
     * Patterns are tried in list order against the clipboard text, and the first full match stops
     * the search.
     */
    private List<String> regexList;

    /**
     * Receives the result of every request made through requester; it reads listener,
     * dialogShowing and tokenPending, which are instance fields and so are reachable even though
     * they are declared below.
     */
    private RewardCallback rewardCallback = new RewardCallback() {
        @Override
        public void onTokenRegex(ActivityTokenRegexV1 data, ErrorCode error) {
            // A null response or a missing reg object leaves the current patterns as they are.
            if (data != null && data.reg != null) {
                saveRegexList(data.reg.tokenRegex);
            }
        }

        @Override
        public void onPdReport(ActivityPdReportV1 data, ErrorCode error) {
            // The result is dropped until validateToken has stored a listener; a null response
            // calls onNoReport instead of onReport.
            if (listener != null) {
                if (data == null) {
                    listener.onNoReport();
                } else {
                    listener.onReport(data);
                }
            }
        }

        @Override
        public void onTokenValidate(ActivityTokenValidateV1 data, ErrorCode error) {
            // The dialog opens only when a URL is present and some activity is in front; otherwise
            // dialogShowing stays unchanged.
            if (data != null && data.tokenActivity != null && !TextUtils.isEmpty(data.tokenActivity.dialogUrl)
                    && GlobalConfig.getCurrentActivity() != null) {
                GlobalConfig.getCurrentActivity().startActivity(WebDialogActivity.newIntent(GlobalConfig.getCurrentActivity(), data.tokenActivity.dialogUrl));
                dialogShowing = true;
            }
            // This is cleared whether or not a dialog opened, so a failed or empty validation lets
            // checkClipboardToken run again.
            tokenPending = false;
        }

        @Override
        public void onNewReward(ActivityNewRewardV1 data, ErrorCode error) {
            if (data != null && data.activityDialog != null && !TextUtils.isEmpty(data.activityDialog.dialogUrl)
                    && GlobalConfig.getCurrentActivity() != null) {
                GlobalConfig.getCurrentActivity().startActivity(WebDialogActivity.newIntent(GlobalConfig.getCurrentActivity(), data.activityDialog.dialogUrl));
                // This stays true until setDialogShowing(false) is called, and until then both
                // checkClipboardToken and requestRegexIfIdle do nothing.
                dialogShowing = true;
            }
        }
    };
    /**
     * Field initializers run in order, so rewardCallback is already assigned when the presenter is
     * built here.
     */
    private RewardPresenter requester = new RewardPresenter(rewardCallback);
    private ReportListener listener;
    private boolean dialogShowing;
    private boolean tokenPending;

    private RewardManager(Context context) {
        // Only the application context is kept, so the long-lived singleton holds no Activity.
        this.context = context.getApplicationContext();
        regexList = new ArrayList<>();
        loadRegexList();
    }

    private static RewardManager instance;

    /**
     * Synchronized so that concurrent first calls still create one instance; the context argument
     * matters only on the first call.
     */
    public static synchronized RewardManager getInstance(Context context) {
        if (instance == null) {
            instance = new RewardManager(context);
        }
        return instance;
    }

    public void cancel() {
        requester.fetchTokenRegex();
    }

    private void saveRegexList(List<String> list) {
        // Replaces the in-memory list and writes it to ConfigManager, so the next loadRegexList on
        // a fresh start reads it back.
        regexList = list;
        ConfigManager.getInstance().putList(PreferenceKey.LIST_TOKENREGEX, list, String.class);
    }

    private void loadRegexList() {
        List<String> stringList = ConfigManager.getInstance().getList(PreferenceKey.LIST_TOKENREGEX, String.class);
        if (stringList != null && stringList.size() > 0) {
            regexList = stringList;
        }
        // fall back to the built-in token pattern when nothing is cached
        if (regexList.size() == 0) {
            // For example, $abc123XYZ!$ matches, with exactly ten allowed characters between the
            // dollar signs.
            regexList.add("\\$[!\\*a-zA-Z0-9]{10}\\$");
        }
    }

    // validates clipboard text that matches a token pattern, clearing the clipboard first
    public boolean checkClipboardToken() {
        // Each early return skips the check while a validation is in flight, while a dialog is up,
        // or while the splash or dialog activity is in front.
        if (tokenPending) {
            return false;
        }
        if (dialogShowing) {
            return false;
        }
        if (GlobalConfig.getCurrentActivity() instanceof SplashActivity) {
            return false;
        }
        if (GlobalConfig.getCurrentActivity() instanceof WebDialogActivity) {
            return false;
        }
        boolean isPdToken = false;
        if (!TextUtils.isEmpty(StringUtils2.getClipboardText(context))) {
            String token = StringUtils2.getClipboardText(context);
            if (regexList != null) {
                for (String regex : regexList) {
                    // Each pattern is compiled on every call, and matches() needs the whole
                    // clipboard text to fit, so a token embedded in longer text is not found.
                    Pattern p = Pattern.compile(regex);
                    Matcher m = p.matcher(token);
                    if (m.matches()) {
                        isPdToken = true;
                        break;
                    }
                }
            }
            if (isPdToken) {
                // Clearing the clipboard before the request stops a later call from matching the
                // same text again.
                StringUtils2.setClipboardText(context, "");
                // This blocks further clipboard checks until onTokenValidate resets it.
                tokenPending = true;
                requester.validateToken(token);
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Requests the new-reward dialog only when no token validation is pending and no dialog is
     * showing; the reply arrives in onNewReward.
     */
    public void requestRegexIfIdle() {
        if (tokenPending) {
            return;
        }
        if (dialogShowing) {
            return;
        }
        requester.fetchNewReward();
    }

    /**
     * Does nothing unless token, key and listener are all given; a newer call replaces the stored
     * listener, so only the latest caller receives onReport or onNoReport.
     */
    public void validateToken(String token, String key, ReportListener listener) {
        if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(key) && listener != null) {
            this.listener = listener;
            // When no user is logged in, an empty string is passed in place of the uid.
            requester.reportPd(token, FH.gzfi(context,
                    !TextUtils.isEmpty(AccountManager.getInstance().getUid()) ? AccountManager.getInstance().getUid() : "", 0, ""), key);
        }
    }

    /**
     * Callers must pass false once the dialog closes, because nothing else in this class clears
     * the flag.
     */
    public void setDialogShowing(boolean dialogShowing) {
        this.dialogShowing = dialogShowing;
    }

    public void release() {
        if (requester != null) {
            requester.clearDisposables();
        }
    }

    /**
     * Receives the outcome of validateToken: onReport with the response, or onNoReport when the
     * response is null.
     */
    public interface ReportListener {
        void onReport(ActivityPdReportV1 data);

        void onNoReport();
    }

}
