/*
 * Full-screen splash that starts a background-config fetch and, after 3000 ms via DelayUtil, opens
 * MainActivity and finishes itself.
 */
package com.baidu.ks.videosearch.page;

import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import com.baidu.ks.util.DelayUtil;
import com.baidu.ks.videosearch.R;
import com.baidu.ks.videosearch.page.common.base.BaseKsActivity;

public class SplashActivity extends BaseKsActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        // With the window background cleared, the content layout does all the drawing.
        getWindow().setBackgroundDrawable(null);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setAttributes(params);

        BgConfigLoader loader = new BgConfigLoader();
        // The loader has no success callback, so the result is only stored; this fetch also clears
        // BgConfigLoader.firstLoad, so later fetchBgConfigOnce calls do nothing.
        loader.fetchBgConfig();

        scheduleMainActivity();
    }

    private void scheduleMainActivity() {
        // The switch to MainActivity is time-based and does not wait for the config request.
        DelayUtil.delay(3000L, this::openMainActivity);
    }

    private void openMainActivity(Long delay) throws Exception {
        startActivity(new Intent(this, MainActivity.class));
        // finish removes the splash from the back stack, so Back from MainActivity doesn't return
        // here.
        finish();
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    protected String getPageName() {
        return "splash";
    }
}
