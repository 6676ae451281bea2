/*
 * Stand-in for the Migu video SDK's authenticator (a closed SDK whose licence server can't be
 * had): initSDK keeps the keys it is given and nothing ever authorizes them, so isAuthorized
 * stays false.
 */
package com.mgsvsdk.controller.auth;

import android.content.Context;

public class MGSVAuthenticator {
    private static String sAuthKey;
    private static String sAppKey;
    private static String sChannelId;

    public static boolean isAuthorized() {
        return false;
    }

    public static void initSDK(Context context, String authKey, String appKey, String channelId) {
        sAuthKey = authKey;
        sAppKey = appKey;
        sChannelId = channelId;
    }
}
