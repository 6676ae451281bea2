/*
 * Hosts the search panel fragment in R.id.search_layout and forwards launch extras, later intents,
 * key events and permission results to it. After recreation it reuses the SearchFragment the
 * fragment manager restored, and only sets arguments on an instance that is not yet added. It
 * works with the player fragment from the base class: the playing callbacks, onResume and onPause
 * tell the panel to resume or pause tracking of its current child, depending on whether the player
 * is absent, hidden or minimized. It also hides the soft keyboard on touches that land outside the
 * search box and the voice views.
 */
package com.baidu.ks.videosearch.page.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.baidu.ks.util.ActivityCleaner;
import com.baidu.ks.videosearch.R;
import com.baidu.ks.videosearch.page.play.BasePlayingActivity;
import com.baidu.ks.videosearch.page.play.utils.PlayInfo;
import com.baidu.ks.videosearch.page.search.history.view.EditTextClear;
import com.baidu.xray.agent.instrument.Instrumented;
import com.baidu.xray.agent.instrument.XrayTraceInstrument;

/**
 * 搜索页面
 */
@Instrumented
public class SearchActivity extends BasePlayingActivity {

    /**
     * SearchFragment.createArguments reuses these keys as its argument keys, so launch extras and
     * fragment arguments share one set of names.
     */
    public static final String EXTRA_QUERY = "query_key";
    public static final String EXTRA_URL = "url_key";
    public static final String EXTRA_FROM = "from_key";
    public static final String EXTRA_REFER2 = "refer_key";

    /**
     * FROM_OTHER changes back-key behaviour in SearchFragment.handleKeyEvent: back from the web or
     * suggestion state returns to history instead of leaving the page.
     */
    public static final int FROM_DEFAULT = 1000;
    public static final int FROM_OTHER = 1001;

    private SearchFragment searchFragment;

    /**
     * The shorter overloads pass an empty url, an empty refer2 and FROM_DEFAULT where no value is
     * given.
     */
    public static Intent createIntent(Context context, String query) {
        return createIntent(context, query, "", FROM_DEFAULT, "");
    }

    public static Intent createIntent(Context context, String query, String refer2) {
        return createIntent(context, query, "", FROM_DEFAULT, refer2);
    }

    public static Intent createIntent(Context context, String query, int from) {
        return createIntent(context, query, "", from, "");
    }

    public static Intent createIntent(Context context, String query, String url,
                                      int from, String refer2) {
        Intent intent = new Intent(context, SearchActivity.class);
        intent.putExtra(EXTRA_QUERY, query);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_FROM, from);
        intent.putExtra(EXTRA_REFER2, refer2);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        XrayTraceInstrument.enterActivityLifecycleMethod(this, "onCreate");
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
        setContentView(R.layout.activity_search);
        // After recreation the fragment manager may already hold the SearchFragment in this
        // container, and reusing it avoids stacking a second instance.
        Fragment restored = getSupportFragmentManager().findFragmentById(R.id.search_layout);
        searchFragment = restored instanceof SearchFragment ? (SearchFragment) restored
                : new SearchFragment();
        Intent intent = getIntent();
        if (intent != null) {
            String query = intent.getStringExtra(EXTRA_QUERY);
            String url = intent.getStringExtra(EXTRA_URL);
            // When no from extra is present, FROM_DEFAULT is used, so back goes straight to
            // leaving the page.
            int from = intent.getIntExtra(EXTRA_FROM, FROM_DEFAULT);
            refer2 = intent.getStringExtra(EXTRA_REFER2);
            // Arguments can only be set before the fragment is added; a restored fragment keeps
            // the arguments it was saved with.
            if (!searchFragment.isAdded()) {
                Bundle bundle = searchFragment.createArguments(query, url, from, refer2);
                searchFragment.setArguments(bundle);
            }
        }
        // Adding is skipped inside addFragmentSafely when the fragment is already added, so a
        // restored instance stays where it is.
        addFragmentSafely(R.id.search_layout, searchFragment);
        initPlayingCallback();
        XrayTraceInstrument.exitActivityLifecycleMethod(this, "onCreate");
    }

    private void initPlayingCallback() {
        // While the player shows, the panel's current child is paused for tracking; when it hides,
        // obtainPlayingFragment decides whether to resume it.
        playingCallback = new PlayingCallback() {
            @Override
            public void onPlayingShow() {
                if (searchFragment != null) {
                    searchFragment.hideCurrent();
                }
            }

            @Override
            public void onPlayingHide() {
                obtainPlayingFragment();
            }
        };
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only query and url are read from the new intent; its from and refer2 extras are ignored.
        // An empty url makes the fragment build one from the query.
        if (intent != null && searchFragment != null) {
            String query = intent.getStringExtra(EXTRA_QUERY);
            String url = intent.getStringExtra(EXTRA_URL);
            searchFragment.search(query, url);
        }
    }

    /**
     * commitAllowingStateLoss lets the add run even after state was saved; any exception is
     * printed and swallowed, which leaves the fragment unadded.
     */
    private void addFragmentSafely(int containerId, Fragment fragment) {
        if (fragment == null) {
            return;
        }
        try {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            if (!fragment.isAdded()) {
                ft.add(containerId, fragment);
                ft.commitAllowingStateLoss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 执行搜索
     *
     * @param query 搜索词
     * @param url   搜索链接地址
     */
    public void performSearch(String query, String url) {
        if (searchFragment != null) {
            searchFragment.search(query, url);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is offered to the player first, then the search fragment (voice bar, history or
        // leaving), and only then the default handling.
        XrayTraceInstrument.enterOnKeyDown(this, keyCode, event);
        if (keyCode == KeyEvent.KEYCODE_BACK && playingFragment != null &&
            playingFragment.handleBackPressed()) {
            XrayTraceInstrument.exitOnKeyDown();
            return true;
        }
        if (searchFragment != null && searchFragment.handleKeyEvent(keyCode, event)) {
            XrayTraceInstrument.exitOnKeyDown();
            return true;
        }
        boolean handled = super.onKeyDown(keyCode, event);
        XrayTraceInstrument.exitOnKeyDown();
        return handled;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (searchFragment != null) {
            searchFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected boolean shouldTrackStay() {
        return false;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The exit uses the same fade animation as the entry in onCreate.
        overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
    }

    // 为处理点击搜索框外面收起输入法问题
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Only ACTION_DOWN is checked, and the event is always passed on to super, so the touched
        // view still receives it.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isOutsideInputViews(v, event)) {
                ActivityCleaner.hideSoftInput(v, this);
            }
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * Returns false when the touch falls inside the focused EditTextClear, the voice bar or the
     * record button, and true otherwise, including when nothing has focus and neither voice view
     * is found.
     */
    private boolean isOutsideInputViews(View v, MotionEvent event) {
        // 本身点到自己
        if (v != null && (v instanceof EditTextClear)) {
            if (isTouchInside(v, event)) {
                return false;
            }
        }
        // 点到语音条
        FrameLayout voicetip = (FrameLayout) findViewById(R.id.voice_bar_layout);
        if (voicetip != null) {
            if (isTouchInside(voicetip, event)) {
                return false;
            }
        }
        // 点到录音按钮
        FrameLayout voiceCircle = (FrameLayout) findViewById(R.id.voice_layout);
        if (voiceCircle != null) {
            if (isTouchInside(voiceCircle, event)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Compares the event position with the view bounds in window coordinates, with strict edges.
     * Example: a view at left 0 and width 100 contains x = 50, but not x = 0 or x = 100.
     */
    private boolean isTouchInside(View v, MotionEvent event) {
        int[] location = {0, 0};
        v.getLocationInWindow(location);
        int left = location[0], top = location[1], bottom = top + v.getHeight(), right =
            left + v.getWidth();
        return event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom;
    }

    public void startPlayback(PlayInfo playInfo) {
        // The keyboard is hidden before the play parameters go to the base class, then the extras
        // are read again.
        ActivityCleaner.hideSoftInput(mContentView, this);
        setPlayingParams(playInfo.getUrl(), playInfo.getTitle(), playInfo.getPoster(), true,
                playInfo.getSource());
        readIntentExtras();
    }

    @Override
    public void onResume() {
        XrayTraceInstrument.enterActivityLifecycleMethod(this, "onResume");
        super.onResume();
        // Resumes tracking of the panel's current child unless a full-size player is visible.
        obtainPlayingFragment();
        XrayTraceInstrument.exitActivityLifecycleMethod(this, "onResume");
    }

    @Override
    public void onPause() {
        XrayTraceInstrument.enterActivityLifecycleMethod(this, "onPause");
        super.onPause();
        // Pauses tracking of the panel's current child under the same player condition as
        // obtainPlayingFragment.
        hideSearchPanel();
        XrayTraceInstrument.exitActivityLifecycleMethod(this, "onPause");
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        XrayTraceInstrument.enterOnWindowFocusChanged(this, hasFocus);
        super.onWindowFocusChanged(hasFocus);
        XrayTraceInstrument.exitOnWindowFocusChanged(this);
    }

    /**
     * 播放器不可见或浮动时, 显示搜索面板; 显示resume
     */
    public void obtainPlayingFragment() {
        // True when the player is null, not visible or minimized; a visible full-size player
        // leaves tracking as it is.
        if (searchFragment != null && ((playingFragment == null || !playingFragment.isVisible()) ||
                                       playingFragment.isMinimized())) {
            searchFragment.showCurrent();
        }
    }

    /**
     * 播放器不可见或浮动时, hide搜索面板; 显示pause
     */
    public void hideSearchPanel() {
        if (searchFragment != null && ((playingFragment == null || !playingFragment.isVisible()) ||
                                       playingFragment.isMinimized())) {
            searchFragment.hideCurrent();
        }
    }

}
