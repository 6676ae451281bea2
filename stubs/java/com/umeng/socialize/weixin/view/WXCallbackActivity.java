/*
 * Stand-in for the vendor share SDK's chat-app callback screen, which the chat app starts with
 * its answer to a share. The chat app's API can't be had and the stand-in ShareAction reports
 * each outcome itself, so there is no answer to read: the screen closes at once.
 */
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        finish();
    }
}
