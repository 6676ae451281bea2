/*
 * A concrete playing screen that is started through a storage-permission request and then shows
 * its player. Each static starter leads to startWithStat, which asks for permission from the
 * calling activity and, once called back, launches this activity with the ids as extras. onCreate
 * reads the extras back into the base fields and turns fragment reuse off. It then requests
 * permission again without the slide-in animation, and the base class shows a fresh
 * PlayingFragment.
 */
package com.baidu.ks.videosearch.page.play;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.baidu.ks.util.StatusBarUtils;
import com.baidu.ks.permission.PermissionManager;
import com.baidu.ks.videosearch.R;
import com.baidu.xray.agent.instrument.Instrumented;
import com.baidu.xray.agent.instrument.XrayTraceInstrument;

@Instrumented
public class PlayingActivity extends BasePlayingActivity {
    /**
     * These keys are written by startWithStat and read back in onCreate, so both must stay the
     * same.
     */
    private static final String KEY_VIDEO_ID = "videoId";
    private static final String KEY_PLAYER_ID = "playerId";
    private static final String KEY_VSEARCH_STAT = "vsearchStat";
    private static final String KEY_REFER = "refer";

    public static void start(Context context, String videoId) {
        // Empty strings fill the player id and refer here. startWithPlayer likewise passes an
        // empty stat.
        startWithPlayer(context, videoId, "", "");
    }

    public static void startWithPlayer(Context context, String videoId, String playerId, String refer) {
        startWithStat(context, videoId, playerId, "", refer);
    }

    public static void startWithStat(Context context, String videoId, String playerId, String vsearchStat, String refer) {
        // The context is cast to FragmentActivity, so callers must pass one.
        PermissionManager.getInstance().requestPermission((FragmentActivity) context,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                () -> {
                    Intent intent = new Intent();
                    intent.setClass(context, PlayingActivity.class);
                    intent.putExtra(KEY_VIDEO_ID, videoId);
                    intent.putExtra(KEY_PLAYER_ID, playerId);
                    intent.putExtra(KEY_VSEARCH_STAT, vsearchStat);
                    intent.putExtra(KEY_REFER, refer);
                    context.startActivity(intent);
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        XrayTraceInstrument.enterActivityLifecycleMethod(this, "onCreate");
        super.onCreate(savedInstanceState);
        // The base class's setContentView places this layout inside its content frame.
        setContentView(R.layout.activity_playing);

        StatusBarUtils.setStatusBarColor(this, 0, null);

        Intent intent = getIntent();
        // With no intent, the fields keep their earlier values, which are null on first creation.
        if (intent != null) {
            videoId = intent.getStringExtra(KEY_VIDEO_ID);
            playerId = intent.getStringExtra(KEY_PLAYER_ID);
            vsearchStat = intent.getStringExtra(KEY_VSEARCH_STAT);
            refer2 = intent.getStringExtra(KEY_REFER);
        }

        // Reuse is turned off, so each show builds a new PlayingFragment and never takes the
        // switch-video path.
        setPlayingParams(videoId, playerId, vsearchStat, false, refer2);

        // Passing false skips the slide-in animation. The fragment is still committed full-window
        // on grant.
        requestStoragePermission(false);
        XrayTraceInstrument.exitActivityLifecycleMethod(this, "onCreate");
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        XrayTraceInstrument.enterOnWindowFocusChanged(this, hasFocus);
        super.onWindowFocusChanged(hasFocus);
        XrayTraceInstrument.exitOnWindowFocusChanged(this);
    }

    @Override
    protected boolean shouldTrackStay() {
        return false;
    }
}
