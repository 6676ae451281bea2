/*
 * Runs four reward-related network calls (latest reward, token regex, token validation,
 * landing-page pd report) and reports each outcome to the one RewardCallback given at
 * construction. Each public method passes the call object from HttpHelper.api() and two lambdas,
 * one for success and one for error, to the inherited request method. Both lambdas funnel into a
 * matching dispatch method, which decides what the callback sees. Calls are independent, so they
 * may be made in any order.
 */
package com.baidu.ks.videosearch.page.reward;

import com.baidu.ks.base.activity.BaseRequestHelper;
import com.baidu.ks.network.ActivityNewRewardV1;
import com.baidu.ks.network.ActivityPdReportV1;
import com.baidu.ks.network.ActivityTokenRegexV1;
import com.baidu.ks.network.ActivityTokenValidateV1;
import com.baidu.ks.network.ApiException;
import com.baidu.ks.network.ErrorCode;
import com.baidu.ks.network.HttpHelper;

public class RewardPresenter extends BaseRequestHelper {
    /**
     * Shared by all four flows and set only in the constructor, so every result from this
     * presenter reaches this same object.
     */
    private RewardCallback callback;

    public RewardPresenter(RewardCallback callback) {
        this.callback = callback;
    }

    /**
     * 获取最新任务积分
     */
    public void fetchNewReward() {
        // Success delivers the parsed ActivityNewRewardV1 to onNewRewardSuccess; failure delivers
        // an ApiException to onNewRewardError.
        request(HttpHelper.api().activityNewRewardV1(),
                rewardV1 -> onNewRewardSuccess(rewardV1), exception -> onNewRewardError(exception));
    }

    private void onNewRewardSuccess(final ActivityNewRewardV1 rewardV1) throws Exception {
        dispatchNewReward(rewardV1, ErrorCode.SUCCESS);
    }

    private void onNewRewardError(final ApiException apiException) throws Exception {
        // The local error code is read here, but dispatchNewReward turns any code other than
        // SUCCESS into COMMON_ERR, so the callback cannot tell one failure from another.
        dispatchNewReward(null, apiException.getLocalErrorCode());
    }

    private void dispatchNewReward(final ActivityNewRewardV1 rewardV1, final ErrorCode errorCode) {
        // Both checks are needed: a SUCCESS call whose body arrives as null still reaches the
        // callback as onNewReward(null, COMMON_ERR), so a non-null reward always comes with
        // SUCCESS.
        if (errorCode == ErrorCode.SUCCESS && rewardV1 != null) {
            callback.onNewReward(rewardV1, ErrorCode.SUCCESS);
        } else {
            callback.onNewReward(null, ErrorCode.COMMON_ERR);
        }
    }

    /**
     * 获取口令正则
     */
    public void fetchTokenRegex() {
        request(HttpHelper.api().activityTokenRegexV1(),
                rewardV1 -> onTokenRegexSuccess(rewardV1), exception -> onTokenRegexError(exception));
    }

    private void onTokenRegexSuccess(final ActivityTokenRegexV1 rewardV1) throws Exception {
        dispatchTokenRegex(rewardV1, ErrorCode.SUCCESS);
    }

    private void onTokenRegexError(final ApiException apiException) throws Exception {
        dispatchTokenRegex(null, apiException.getLocalErrorCode());
    }

    private void dispatchTokenRegex(final ActivityTokenRegexV1 rewardV1, final ErrorCode errorCode) {
        // Same rule as the reward flow: a regex object is forwarded only with SUCCESS, and every
        // other outcome becomes null with COMMON_ERR.
        if (errorCode == ErrorCode.SUCCESS && rewardV1 != null) {
            callback.onTokenRegex(rewardV1, ErrorCode.SUCCESS);
        } else {
            callback.onTokenRegex(null, ErrorCode.COMMON_ERR);
        }
    }

    /**
     * 口令校验领取
     *
     * @param token 口令串
     */
    public void validateToken(String token) {
        // The token goes into the API call unchanged; any checking of it is left to the server.
        request(HttpHelper.api().activityTokenValidateV1(token),
                rewardV1 -> onTokenValidateSuccess(rewardV1), exception -> onTokenValidateError(exception));
    }

    private void onTokenValidateSuccess(final ActivityTokenValidateV1 rewardV1) throws Exception {
        dispatchTokenValidate(rewardV1, ErrorCode.SUCCESS);
    }

    private void onTokenValidateError(final ApiException apiException) throws Exception {
        dispatchTokenValidate(null, apiException.getLocalErrorCode());
    }

    private void dispatchTokenValidate(final ActivityTokenValidateV1 rewardV1, final ErrorCode errorCode) {
        // A failed or empty validation gives onTokenValidate(null, COMMON_ERR), whatever error
        // code the exception carried.
        if (errorCode == ErrorCode.SUCCESS && rewardV1 != null) {
            callback.onTokenValidate(rewardV1, ErrorCode.SUCCESS);
        } else {
            callback.onTokenValidate(null, ErrorCode.COMMON_ERR);
        }
    }

    /**
     * 落地页上报
     *
     * @param flag     是否成功上传pd
     * @param downById 下载渠道
     * @param origPdid 原始pdid
     */
    public void reportPd(String flag, String downById, String origPdid) {
        // The three strings are forwarded unchanged, in the same order as this method's
        // parameters.
        request(HttpHelper.api().activityPdReportV1(flag, downById, origPdid),
                rewardV1 -> onPdReportSuccess(rewardV1), exception -> onPdReportError(exception));
    }

    private void onPdReportSuccess(final ActivityPdReportV1 rewardV1) throws Exception {
        dispatchPdReport(rewardV1, ErrorCode.SUCCESS);
    }

    private void onPdReportError(final ApiException apiException) throws Exception {
        dispatchPdReport(null, apiException.getLocalErrorCode());
    }

    private void dispatchPdReport(final ActivityPdReportV1 rewardV1, final ErrorCode errorCode) {
        // Only a non-null report with SUCCESS is passed on; everything else becomes null with
        // COMMON_ERR.
        if (errorCode == ErrorCode.SUCCESS && rewardV1 != null) {
            callback.onPdReport(rewardV1, ErrorCode.SUCCESS);
        } else {
            callback.onPdReport(null, ErrorCode.COMMON_ERR);
        }
    }
}
