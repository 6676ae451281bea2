/*
 * Drives KsPlayer in a Robolectric activity against a registered 60-second shadow media file, on
 * Wi-Fi unless a test switches to mobile. Each test starts a local video through playModel and
 * waits with TestApplication.waitFor until the controller state and isPlaying agree. It then acts
 * through the player's API or its views' listeners and checks controller state, drawables and
 * tips. sMobilePlayAllowed is static, so setUp resets it before every test. The media info is
 * registered before the player is created.
 */
package com.baidu.ks.library.ksplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.baidu.ks.library.ksplayer.controller.KsControllerView;
import com.baidu.ks.library.ksplayer.info.VideoPlayInfo;
import com.baidu.ks.library.videoview.BaseTextureView;
import com.baidu.ks.library.videoview.KsVideoView;
import com.baidu.ks.videosearch.TestApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

/** The player overlay: a local file played through the video view, its controls and its tips. */
@RunWith(RobolectricTestRunner.class)
public class KsPlayerTest {
    /**
     * ShadowMediaPlayer only knows media registered under this exact data source; any other URL
     * would have no media info.
     */
    private static final String FILE = "file:///sdcard/Movies/clip.mp4";
    /**
     * The shadow media's length; the seek test checks positions against half of it, 30000 ms.
     */
    private static final int DURATION_MS = 60000;

    private FragmentActivity activity;
    private KsPlayer player;

    @Before
    public void setUp() {
        // Static, and set to true by the mobile-network test, so it is reset here to keep tests
        // independent of their order.
        KsPlayer.sMobilePlayAllowed = false;
        ShadowMediaPlayer.MediaInfo info = new ShadowMediaPlayer.MediaInfo(DURATION_MS, 0);
        // The platform reports the first rendered frame just after the start.
        info.scheduleInfoAtOffset(1, 3, 0);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(FILE), info);
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        player = new KsPlayer(activity);
        activity.setContentView(player);
        // Wi-Fi is the default so playback starts without the mobile-network prompt that the
        // mobile test expects.
        setNetwork(ConnectivityManager.TYPE_WIFI);
    }

    private void setNetwork(int type) {
        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Makes the connectivity manager report a connected network of the given type; the latest
        // call is what the player sees.
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
    }

    private static VideoPlayInfo localVideo(String url) {
        // The url is placed in the JSON unescaped, so a url holding a quote or backslash would
        // produce broken JSON.
        return new VideoPlayInfo(2, "{\"url\":\"" + url + "\"}");
    }

    private KsControllerView controller() {
        return player.findViewById(R.id.player_controller_view);
    }

    /** Lets the player's thread and the main looper run until the condition holds. */
    private void startPlaying() throws InterruptedException {
        player.playModel(localVideo(FILE), true);
        TestApplication.waitFor(() -> controller().getCurrentPlayingState() == 3 && player.isPlaying());
    }

    @Test
    public void localFileReachesPlaying() throws InterruptedException {
        startPlaying();
        assertTrue(player.isPlaybackActive());
    }

    @Test
    public void pauseAndResumeShowOnTheController() throws InterruptedException {
        startPlaying();
        ImageView start = player.findViewById(R.id.start_btn);

        player.pause();
        TestApplication.waitFor(() -> !player.isPlaying());
        // After pause the controller reports state 6 and the start button shows the play icon;
        // resuming below brings back state 3 and the pause icon.
        assertEquals(6, controller().getCurrentPlayingState());
        assertEquals(R.drawable.video_icon_play, shadowOf(start.getDrawable()).getCreatedFromResId());

        player.play();
        TestApplication.waitFor(player::isPlaying);
        assertEquals(3, controller().getCurrentPlayingState());
        assertEquals(R.drawable.video_icon_pause, shadowOf(start.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void errorDuringTheAutoPlayCountdownDisablesTheSmallPlayButton() throws InterruptedException {
        VideoPlayInfo video = localVideo(FILE);
        video.adInfo = new VideoPlayInfo.AdInfo();
        video.adInfo.required = true;
        video.adInfo.position = 10000;
        video.adInfo.link = "Next clip";
        // The adInfo fields set above, with the seek to 92% of the bar below, are what bring the
        // small button to its next icon.
        player.playModel(video, true);
        TestApplication.waitFor(() -> controller().getCurrentPlayingState() == 3 && player.isPlaying());
        SeekBar bar = player.findViewById(R.id.progress_skb);
        SeekBar.OnSeekBarChangeListener listener = shadowOf(bar).getOnSeekBarChangeListener();
        // The start and stop tracking calls bracket setProgress as a drag would, so the player
        // handles it as a user seek.
        listener.onStartTrackingTouch(bar);
        bar.setProgress(bar.getMax() * 92 / 100);
        listener.onStopTrackingTouch(bar);
        ImageView small = player.findViewById(R.id.small_play_btn);
        TestApplication.waitFor(() -> shadowOf(small.getDrawable()).getCreatedFromResId() == R.drawable.video_icon_small_next);

        // onError is called directly while the next icon is up; the small button must switch to
        // its disabled icon and stop being clickable without any looper idling.
        player.onError(1);

        assertEquals(R.drawable.video_icon_small_play_disable, shadowOf(small.getDrawable()).getCreatedFromResId());
        assertFalse(small.isClickable());
    }

    @Test
    public void seekBarMovesThePosition() throws InterruptedException {
        startPlaying();
        SeekBar bar = player.findViewById(R.id.progress_skb);
        SeekBar.OnSeekBarChangeListener listener = shadowOf(bar).getOnSeekBarChangeListener();

        listener.onStartTrackingTouch(bar);
        bar.setProgress(bar.getMax() / 2);
        listener.onStopTrackingTouch(bar);

        // Half the bar should land at 30000 ms; the 35000 ms upper bound leaves room for playback
        // during the wait but catches a seek that went too far.
        TestApplication.waitFor(() -> player.getCurrentPlayPosition() >= DURATION_MS / 2);
        assertTrue(player.getCurrentPlayPosition() < DURATION_MS / 2 + 5000);
    }

    @Test
    public void renderStyleChangeResizesThePlayingVideo() throws InterruptedException {
        startPlaying();
        KsVideoView video = null;
        // Finds the video view by type among the children, keeping the last match; the next lines
        // assume one was found.
        for (int i = 0; i < player.getChildCount(); i++) {
            if (player.getChildAt(i) instanceof KsVideoView) {
                video = (KsVideoView) player.getChildAt(i);
            }
        }

        video.setRenderStyle(BaseTextureView.STYLE_DEFAULT);
        // Idling runs the main-thread work queued by the style change, so the sizes read
        // afterwards reflect it.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(player.getWidth(), video.getWidth());
        assertEquals(player.getHeight(), video.getHeight());
    }

    @Test
    public void claritySwitchKeepsThePosition() throws InterruptedException {
        startPlaying();
        long before = player.getCurrentPlayPosition();

        // The position after the switch must be no earlier than before and less than one second
        // later, so the new clarity resumes where the old one was.
        player.setClarity(3);
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(player.isPlaying());
        assertTrue(player.getCurrentPlayPosition() >= before);
        assertTrue(player.getCurrentPlayPosition() < before + 1000);
    }

    @Test
    public void mobileNetworkAsksFirstAndContinuePlays() throws InterruptedException {
        setNetwork(ConnectivityManager.TYPE_MOBILE);
        player.playModel(localVideo(FILE), true);
        // On a mobile network the player stops at the not-Wi-Fi tip instead of starting.
        shadowOf(Looper.getMainLooper()).idle();

        TextView tip = player.findViewById(R.id.tip_tv);
        assertEquals(activity.getString(R.string.vv_tip_not_wifi), tip.getText().toString());
        assertFalse(player.isPlaying());

        // Clicking the left tip button must both start playback and set the static flag that
        // allows mobile play.
        player.findViewById(R.id.tip_btn_left).performClick();
        TestApplication.waitFor(() -> controller().getCurrentPlayingState() == 3 && player.isPlaying());
        assertTrue(KsPlayer.sMobilePlayAllowed);
    }

    @Test
    public void emptyUrlShowsTheErrorTip() {
        player.playModel(localVideo(""), true);
        // Advances the main looper's clock by 31 seconds, so delayed main-thread work queued after
        // the empty url has run before state and tip are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));

        assertEquals(8, controller().getCurrentPlayingState());
        TextView tip = player.findViewById(R.id.tip_tv);
        assertEquals(activity.getString(R.string.vv_tip_error), tip.getText().toString());
    }
}
