/*
 * Builds the passport SDK configuration from the given product-line, sofire and face-picture
 * parameters, using the online domain, the CHOICE share strategy, all three SMS-login switches on
 * and debug off. The SDK is not initialized directly here: init runs inside the receive-share
 * listener callback. A separate silent-share listener refreshes the app's session once SAPI
 * reports a login and posts key 1000 if that produced a valid session. Both listeners unregister
 * themselves after their first call. The started count is reset to 1 on each call.
 */
package com.baidu.ks.login;

import com.baidu.ks.config.GlobalConfig;
import com.baidu.ks.rxbus.RxBus;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.sapi2.SapiConfiguration;
import com.baidu.sapi2.utils.enums.Domain;
import com.baidu.sapi2.utils.enums.LoginShareStrategy;
import com.baidu.sapi2.utils.enums.Switch;

/**
 * @description: Sapi SDK初始化
 */
public class SapiInitializer {


    public static void init2(String name,
            String sapiTag,
            String subAppId,
            String encryptOnlyTpl,
            String tpl,
            String signKey,
            int loginFacePicType) {

        final SapiConfiguration configuration = new SapiConfiguration.Builder(GlobalConfig.application)
                .setProductLineInfo(name, sapiTag, subAppId)
                .sofireSdkConfig(encryptOnlyTpl, tpl, loginFacePicType)
                .setRuntimeEnvironment(Domain.DOMAIN_ONLINE)
                .initialShareStrategy(LoginShareStrategy.CHOICE)
                .smsLoginConfig(new SapiConfiguration.SmsLoginConfig(Switch.ON, Switch.ON, Switch.ON))
                .debug(false)
                .build();

        // Captures the built configuration, so init uses these parameters whenever the SDK invokes
        // this listener; unregistering afterwards limits init to that first call.
        SapiAccountManager.registerReceiveShareListener(() -> {
            SapiAccountManager.getInstance().init(configuration);
            SapiAccountManager.unregisterReceiveShareListener();
        });
        SapiAccountManager.registerSilentShareListener(() -> {
            if (SapiAccountManager.getInstance().isLogin()) {
                AccountManager.getInstance().refreshSession();
                // refreshSession can end in logout2 when uid or bduss is empty, so the key is
                // posted only if a valid session actually resulted.
                if (AccountManager.getInstance().isLoggedIn()) {
                    RxBus.getInstance().postKey(1000);
                }
            }
            SapiAccountManager.unregisterSilentShareListener();
        });

        //启动次数设置为1
        GlobalConfig.startedCount = 1;
    }

}
