/*
 * Tests the voice bar fragment alone, hosted in a plain FragmentActivity with a panel container
 * filling the screen and the bar pinned to the bottom, against an ApiServer started for this
 * class. Before each test, the RxBus subscription sends every VoiceResultEvent into searched. A
 * test can then show that no search happened by searched staying empty after recognition would
 * have finished. Touches go straight to the mic view through touch, and pressAndListen waits for
 * the panel fragment and the READY state before AsrEventManager.speak is called. The cases are
 * slide-to-cancel, back, a denied microphone, no network, and how appendParams adds a parameter to
 * an address with a query.
 */
package com.baidu.ks.videosearch.page.search.voice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baidu.ks.rxbus.RxBus;
import com.baidu.ks.rxbus.Subscribe;
import com.baidu.ks.stubserver.ApiServer;
import com.baidu.ks.voice.R;
import com.baidu.ks.voice.bluetooth.VoiceRecognitionManager;
import com.baidu.ks.voice.controller.SmallUpScreenFragmentController;
import com.baidu.ks.voice.event.model.VoiceResultEvent;
import com.baidu.ks.voice.network.RequestExtKt;
import com.baidu.ks.voice.uikit.MicPermissionDialog;
import com.baidu.ks.voice.uikit.RecognitionResultDisplayView;
import com.baidu.ks.voice.utils.HttpConstants;
import com.baidu.ks.voice.utils.NetUtils;
import com.baidu.ks.voice.wrap.view.VoiceSearchMicView;
import com.baidu.speech.AsrEventManager;

import com.baidu.ks.voice.api.VoiceSearchManager;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * The voice bar of the search page, hosted as SearchFragment hosts it (style 2, the voice panel
 * in a container of the page), with the speech stand-in hearing the words the test says.
 */
@RunWith(RobolectricTestRunner.class)
public class VoiceBarTest {

    /**
     * The fixed words the speech engine is made to hear in each test that speaks.
     */
    private static final String WORDS = "周杰伦 稻香";

    /**
     * Started once before the class's tests and stopped after all of them.
     */
    private static ApiServer server;

    /**
     * Results delivered on the bus during the current test. JUnit makes a new instance for each
     * test, so the list starts empty each time.
     */
    private final List<String> searched = new ArrayList<>();
    private FragmentActivity page;
    private VoiceBarFragment bar;
    private VoiceSearchMicView mic;

    @BeforeClass
    public static void startServer() throws Exception {
        server = ApiServer.start(0);
        // RESSYNC_URL is static, so setting it once here points the voice module's sync request at
        // this server for every test.
        HttpConstants.RESSYNC_URL = server.baseUrl() + "openapi/ressync/ressyncv1/voice";
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void showVoiceBar() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // Clears sticky events so none left by an earlier test reach this instance when it
        // registers.
        RxBus.getInstance().removeAllStickyEvents();
        RxBus.getInstance().register(this);
        // The voice area keeps the application it saw first; earlier tests ran other applications.
        VoiceSearchManager.setContext(RuntimeEnvironment.getApplication());

        // The layout is built by hand: panel fills the root and barBox sits at the bottom with its
        // content's height.
        page = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FrameLayout root = new FrameLayout(page);
        FrameLayout panel = new FrameLayout(page);
        // Generated ids let the fragment manager place fragments in both containers.
        panel.setId(View.generateViewId());
        FrameLayout barBox = new FrameLayout(page);
        barBox.setId(View.generateViewId());
        root.addView(panel, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        root.addView(barBox, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        page.setContentView(root);

        bar = new VoiceBarFragment();
        // STYLE_DIVIDER together with the panel container's id tells the bar where to put its
        // voice panel.
        bar.setArguments(bar.buildArguments(VoiceBarFragment.STYLE_DIVIDER, panel.getId()));
        // commitNow makes bar.getView() exist at once, so the mic can be found on the next line.
        page.getSupportFragmentManager().beginTransaction().add(barBox.getId(), bar).commitNow();
        mic = find(bar.getView(), VoiceSearchMicView.class);
    }

    @After
    public void closeVoiceBar() {
        // Unregisters so a finished test's instance gets no later events.
        RxBus.getInstance().unregister(this);
    }

    @Subscribe
    public void onVoiceResult(VoiceResultEvent event) {
        // Every result event counts as a search; the tests that check it expect none.
        searched.add(event.getResult());
    }

    @Test
    public void slidingUpBeforeReleaseCancels() throws Exception {
        pressAndListen();
        AsrEventManager.speak(WORDS);
        // A y twice the cancel distance above the mic's top, negative and past that distance,
        // makes the panel switch to its cancel title.
        float outside = -2 * page.getResources().getDimension(R.dimen.voicesearch_middleware_voice_mic_view_cancel_distance);
        touch(MotionEvent.ACTION_MOVE, outside);
        shadowOf(Looper.getMainLooper()).idle();
        // The expected title goes through NetUtils.toHalfWidth, the form the panel shows it in.
        assertEquals(NetUtils.toHalfWidth(page.getString(R.string.mms_voice_upscreen_title_show_cancel)), panelText());

        // Holds for 600 ms of looper time, then releases at the same outside point.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        touch(MotionEvent.ACTION_UP, outside);

        waitFor(() -> panel() == null);
        waitFor(() -> VoiceRecognitionManager.getInstance().getRecognitionState()
                == VoiceRecognitionManager.RecognitionState.IDLE);
        // Runs looper time for twice RECOGNITION_MS after the panel closes and the state is IDLE,
        // so a late result would have arrived; searched must still be empty.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2 * AsrEventManager.RECOGNITION_MS));
        assertTrue(searched.isEmpty());
    }

    @Test
    public void deniedMicrophoneShowsThePermissionDialog() throws Exception {
        // Takes back the permission that showVoiceBar granted, so the press has to ask.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.RECORD_AUDIO);
        touch(MotionEvent.ACTION_DOWN, 10);
        shadowOf(Looper.getMainLooper()).idle();

        // The permission result is delivered by hand through forwardPermissionResult, with a
        // denial for RECORD_AUDIO.
        bar.forwardPermissionResult(2002, new String[]{Manifest.permission.RECORD_AUDIO},
                new int[]{PackageManager.PERMISSION_DENIED});

        Dialog dialog = ShadowDialog.getLatestDialog();
        // The latest dialog must be a MicPermissionDialog and showing, and no panel may have
        // opened.
        assertTrue(dialog instanceof MicPermissionDialog && dialog.isShowing());
        assertEquals(page.getString(R.string.mic_permission_dialog_title),
                ((TextView) dialog.findViewById(R.id.dialog_title)).getText().toString());
        assertNull(panel());
    }

    @Test
    public void backClosesThePanelWithoutASearch() throws Exception {
        pressAndListen();
        AsrEventManager.speak(WORDS);

        // handleBackPress returns true here because the bar consumes back while its panel is open.
        assertTrue(bar.handleBackPress());

        waitFor(() -> panel() == null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2 * AsrEventManager.RECOGNITION_MS));
        assertTrue(searched.isEmpty());
    }

    @Test
    public void configParamsFollowTheQueryOfItsAddress() {
        // The address already has a query, so appendParams joins the new pair with & after the
        // existing ones.
        assertEquals("https://voice.example/ressync?token=t&cuid=c",
                RequestExtKt.appendParams("https://voice.example/ressync?token=t", Map.of("cuid", "c")));
    }

    @Test
    public void offlinePressShowsTheNetworkToast() {
        ConnectivityManager connectivity = page.getSystemService(ConnectivityManager.class);
        // A null active network makes the device look offline to the mic's check.
        shadowOf(connectivity).setActiveNetworkInfo(null);

        touch(MotionEvent.ACTION_DOWN, 10);
        // 100 ms of looper time lets the toast post; the panel must not open.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        assertEquals(page.getString(R.string.mms_voice_toast_error_network_err), ShadowToast.getTextOfLatestToast());
        assertNull(panel());
    }

    /** Presses the mic and waits until the panel shows and the recognizer listens. */
    private void pressAndListen() throws InterruptedException {
        // y = 10 lies inside the mic, so the press counts as on the button.
        touch(MotionEvent.ACTION_DOWN, 10);
        waitFor(() -> panel() != null && VoiceRecognitionManager.getInstance().getRecognitionState()
                == VoiceRecognitionManager.RecognitionState.READY);
    }

    private Fragment panel() {
        // Null whenever no panel fragment is added under the controller's tag.
        return page.getSupportFragmentManager().findFragmentByTag(SmallUpScreenFragmentController.FRAGMENT_TAG);
    }

    private String panelText() {
        // Assumes a panel is shown; callers use it only after pressAndListen.
        return find(panel().getView(), RecognitionResultDisplayView.class).getContentText();
    }

    private void touch(int action, float y) {
        // Down time and event time are both now and x is fixed at 10, so only the action and y
        // differ between touches.
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, 10, y, 0);
        mic.dispatchTouchEvent(event);
        // The event came from MotionEvent's pool via obtain, so it is returned once dispatched.
        event.recycle();
    }

    /** Runs the main looper (its clock too) until the condition holds or 5 s pass. */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // 250 rounds of a 10 ms sleep and 20 ms of looper time, so 5 s pass on the looper clock
        // but only about 2.5 s of real time.
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * Returns only the first match in depth-first order, or null when none exists, which panelText
     * and showVoiceBar rely on.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
