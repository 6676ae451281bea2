/*
 * Configures and starts the XraySDK agent with the token, cuid and user name. It then applies
 * daily upload limits, screenshot capture that depends on the build type, the channel, the version
 * tag and two custom key-values. Call init only after the GlobalConfig fields it reads are set.
 */
package com.baidu.ks.crash;

import android.util.Log;

import com.baidu.ks.util.ProcessUtils;
import com.baidu.ks.config.GlobalConfig;
import com.baidu.xray.agent.XraySDK;

public class XrayInitializer {

  public static void init(String token, String cuid, String userName) {
    XraySDK.withApplicationToken(token)
        .setCuid(cuid)
        .setLogcatLevel(Log.DEBUG)
        .start(GlobalConfig.application);
    XraySDK.setUserName(userName);

    XraySDK.setUploadLimitOfSameCrashInOneday(5);
    XraySDK.setUploadLimitOfCrashInOneday(10);
    XraySDK.setUploadLimitOfAnrInOneday(10);
    // Screenshots are collected only outside release builds.
    XraySDK.setCollectScreenshot(!GlobalConfig.isReleaseBuild);
    XraySDK.setEnableLog(false);

    XraySDK.setChannel(GlobalConfig.channelName);
    XraySDK.setSendPrivacyInformation(true);
    XraySDK.setAppVersionName(GlobalConfig.sourceTag);
    XraySDK.setUsersCustomKV("CUID", cuid);
    XraySDK.setUsersCustomKV("PROCESS", ProcessUtils.getProcessName(GlobalConfig.application));
  }

}
