/*
 * Plays sources fetched through HttpHelper's API in a KsPlayer that fills a real activity. For
 * each source it checks which SDK view is at the player's second child and whether playback
 * reaches the playing state or shows a tip. Two tests drive the QoS manager directly with the main
 * looper's fake clock, and one of them writes its data object by reflection before reading the
 * answers back. The licence test swaps the SDK singleton by reflection and restores it in finally.
 * setUp makes media playable on Wi-Fi before any player is built.
 */
package com.baidu.ks.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.baidu.ks.library.ksplayer.KsPlayer;
import com.baidu.ks.library.ksplayer.R;
import com.baidu.ks.library.ksplayer.controller.KsControllerView;
import com.baidu.ks.network.HttpHelper;
import com.baidu.ks.videosearch.TestApplication;
import com.baidu.ks.videosearch.page.play.utils.PlayerInfoConverter;
import com.bestv.app.view.VideoViewShell;
import com.ixraren.qos.QosInfo;
import com.ixraren.qos.QosManager;
import com.letv.sdk.LetvPlayerSDK;
import com.letv.sdk.callbacks.LetvPlayerView;
import com.letv.sdk.utils.PreferencesManager;
import com.zalnera.videoplayer.PPTVVideoView;
import com.zalnera.videoplayer.PPTVVideoViewManager;
import com.zalnera.videoplayer.PPTVView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.time.Duration;

/**
 * The SDK sources (player types 3-6) of the API stand-in, played through the player overlay:
 * PlayerViewFactory makes each SDK's view, and its stand-in plays the stand-in's media file (the
 * Migu SDK, never authorized, refuses it).
 */
@RunWith(RobolectricTestRunner.class)
public class SdkSourcesTest {
    private FragmentActivity activity;
    /**
     * Built fresh for each test; the player is the activity's whole content view, so findViewById
     * on it reaches the controller and tip views.
     */
    private KsPlayer player;

    @Before
    public void setUp() throws Exception {
        TestApplication.playStandInMediaOnWifi();
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        player = new KsPlayer(activity);
        activity.setContentView(player);
    }

    /** Plays the stand-in's source of that id, as the play page converts it. */
    private void play(String playerId) {
        // blockingFirst waits for the API reply before play starts; only the first player entry is
        // converted and played.
        player.playModel(PlayerInfoConverter.toPlayerInfo(activity,
                HttpHelper.api().getPlayerV1(playerId, 0, 0).blockingFirst().data.player.get(0)), true);
    }

    private KsControllerView controller() {
        return player.findViewById(R.id.player_controller_view);
    }

    private void assertPlaysIn(Class<? extends View> sdkView) throws InterruptedException {
        // Controller state 3 together with isPlaying is what counts as playing in these tests;
        // waitFor polls until both hold.
        TestApplication.waitFor(() -> controller().getCurrentPlayingState() == 3 && player.isPlaying());
        // Only the child at index 1 is checked against the expected SDK view type.
        assertTrue(sdkView.isInstance(player.getChildAt(1)));
    }

    @Test
    public void pptvSourcePlays() throws InterruptedException {
        play("p4");
        assertPlaysIn(PPTVView.class);
    }

    @Test
    public void pptvSourceResumesAfterBufferingWhilePaused() throws Exception {
        play("p4");
        assertPlaysIn(PPTVView.class);
        // Pausing first makes the buffering start and end events below arrive while paused; the
        // player must stay paused afterwards, and play() must still resume it.
        player.pause();
        // The SDK view keeps its media player in private fields, so reflection goes through
        // pptvVideoView and then mediaPlayer to reach the object the shadow can drive.
        Field view = PPTVView.class.getDeclaredField("pptvVideoView");
        view.setAccessible(true);
        Field media = PPTVVideoView.class.getDeclaredField("mediaPlayer");
        media.setAccessible(true);
        MediaPlayer mediaPlayer = (MediaPlayer) media.get(view.get(player.getChildAt(1)));
        shadowOf(mediaPlayer).invokeInfoListener(MediaPlayer.MEDIA_INFO_BUFFERING_START, 0);
        shadowOf(mediaPlayer).invokeInfoListener(MediaPlayer.MEDIA_INFO_BUFFERING_END, 0);
        assertFalse(player.isPlaying());

        player.play();
        TestApplication.waitFor(player::isPlaying);
    }

    @Test
    public void pptvQosKeepsLoadTimeAndStuckCountWhenPlayingIsReportedAgainOnResume() {
        // Made with two null arguments; only its QoS manager is used, so no view or playback is
        // needed.
        QosManager qos = new PPTVVideoViewManager(null, null, activity).getQosManager();
        qos.onStatusChanged(QosManager.statusStart);
        // 2500 ms of fake clock between the start and playing reports is the load time read back
        // below as "2500".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        qos.onStatusChanged(QosManager.statusPlaying);
        qos.setPlayerStuck(true);
        // One second stuck on the fake clock is read back below as a stuck count of "1".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        qos.setPlayerStuck(false);
        qos.onStatusChanged(QosManager.statusPaused);
        // The five-second pause and the second playing report must leave both values as they were.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        qos.onStatusChanged(QosManager.statusPlaying);

        assertEquals("2500", qos.getQosValue(QosManager.queryPlayDelay));
        assertEquals("1", qos.getQosValue(QosManager.queryStuckCountSecond));
    }

    @Test
    public void pptvQosAnswersMaxBufferTimeAndContinuousBufferCount() throws Exception {
        QosManager qos = new PPTVVideoViewManager(null, null, activity).getQosManager();
        // qosData is private; writing its fields directly tests only how the queries map to those
        // fields, with no measurement involved.
        Field data = QosManager.class.getDeclaredField("qosData");
        data.setAccessible(true);
        QosInfo info = (QosInfo) data.get(qos);
        info.maxBufferTime = 3000;
        info.continuousBufferCount = 2;

        assertEquals("3000", qos.getQosValue(QosManager.queryMaxBuffer));
        assertEquals("2", qos.getQosValue(QosManager.queryContinuousBuffer));
    }

    @Test
    public void letvSourcePlaysWhileItsLicenceCheckPasses() throws InterruptedException {
        // The SDK singleton must already report validated; this fails fast before playback is
        // tried.
        assertTrue(LetvPlayerSDK.getInstance().isValidated());
        play("p3");
        assertPlaysIn(LetvPlayerView.class);
    }

    @Test
    public void letvLicenceCheckRefusesPlaybackAtLevel30() throws Exception {
        // The level is set before the new SDK instance is created, so that instance's licence
        // check sees 30.
        PreferencesManager.getInstance().setStartedTimesController(30);
        Constructor<LetvPlayerSDK> create = LetvPlayerSDK.class.getDeclaredConstructor();
        create.setAccessible(true);
        Field instance = LetvPlayerSDK.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // The validated instance is kept so it can be restored, and a fresh one made through the
        // private constructor takes its place in the static field.
        Object validated = instance.get(null);
        instance.set(null, create.newInstance());
        try {
            play("p3");
            // Two seconds of looper time let the refusal toast appear; its text must mention SDK
            // and nothing may be playing.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            assertTrue(ShadowToast.getTextOfLatestToast().contains("SDK"));
            assertFalse(player.isPlaying());
        } finally {
            // Restoring in finally keeps the refusing instance from reaching later tests in the
            // same process, even when an assert fails.
            instance.set(null, validated);
        }
    }

    @Test
    public void bestvSourcePlays() throws InterruptedException {
        play("p11");
        assertPlaysIn(VideoViewShell.class);
    }

    @Test
    public void bestvVipSourceShowsTheVipTipToAUserWithoutVip() {
        play("p2");
        // idle() runs the queued main-thread work so the tip is on screen before its text is read.
        shadowOf(Looper.getMainLooper()).idle();

        // State 8 comes with the tip and no playback, the same state the error case below ends in.
        assertEquals(8, controller().getCurrentPlayingState());
        assertEquals("Log in to see your VIP", ((TextView) player.findViewById(R.id.tip_tv)).getText().toString());
        assertEquals(activity.getString(R.string.vv_vip_recharge),
                ((TextView) player.findViewById(R.id.tip_right_btn)).getText().toString());
        assertFalse(player.isPlaying());
    }

    @Test
    public void miguSourceShowsTheErrorWhileItsSdkIsUnauthorized() throws InterruptedException {
        play("p6");
        String error = activity.getString(R.string.vv_tip_error);
        // The tip view may not be present yet, so it is checked for null before its text is read.
        TestApplication.waitFor(() -> player.findViewById(R.id.tip_tv) != null
                && error.equals(((TextView) player.findViewById(R.id.tip_tv)).getText().toString()));

        assertEquals(8, controller().getCurrentPlayingState());
        assertFalse(player.isPlaying());
    }
}
