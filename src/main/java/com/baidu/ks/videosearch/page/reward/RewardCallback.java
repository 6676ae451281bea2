/*
 * Callback contract for the four reward requests: each method gets the parsed response and an
 * error code, and RewardManager's implementation checks the response for null before using it.
 */
package com.baidu.ks.videosearch.page.reward;

import com.baidu.ks.base.activity.Marker;
import com.baidu.ks.network.ActivityNewRewardV1;
import com.baidu.ks.network.ActivityPdReportV1;
import com.baidu.ks.network.ActivityTokenRegexV1;
import com.baidu.ks.network.ActivityTokenValidateV1;
import com.baidu.ks.network.ErrorCode;

public interface RewardCallback extends Marker {
    void onTokenRegex(ActivityTokenRegexV1 data, ErrorCode error);

    void onPdReport(ActivityPdReportV1 data, ErrorCode error);

    void onTokenValidate(ActivityTokenValidateV1 data, ErrorCode error);

    void onNewReward(ActivityNewRewardV1 data, ErrorCode error);
}
