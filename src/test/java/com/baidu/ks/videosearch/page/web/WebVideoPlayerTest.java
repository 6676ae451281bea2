/*
 * Plays a page video through the VideoPlayer that VideoPlayerFactory creates for a WebActivity,
 * and checks that releasing the factory stops the KsPlayer placed in the page. The active network
 * is faked as connected Wi-Fi, and the media URL is registered with ShadowMediaPlayer so
 * Robolectric's player can prepare it without any fetch. The factory is built from the activity's
 * webView and contentLayout after onPageStarted, once the content is showing.
 */
package com.baidu.ks.videosearch.page.web;

import static com.baidu.ks.videosearch.TestApplication.waitFor;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.webkit.WebView;

import com.baidu.ks.config.GlobalConfig;
import com.baidu.ks.library.ksplayer.KsPlayer;
import com.baidu.ks.videosearch.R;
import com.baidu.ks.videosearch.TestApplication;
import com.baidu.ks.videosearch.page.web.play.VideoPlayerFactory;
import com.baidu.webkit.sdk.VideoPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.util.DataSource;

import java.util.HashMap;

/** A page video the kernel hands to the web page's native player. */
@RunWith(RobolectricTestRunner.class)
public class WebVideoPlayerTest {

    @Test
    public void theFactorysPlayerPlaysThePageVideoAndReleaseStopsIt() throws Exception {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        String media = TestApplication.server().baseUrl() + "media/v5.wav";
        // ShadowMediaPlayer needs MediaInfo for a source. A duration of 60000 ms with a
        // preparation delay of 0 lets prepare complete at once.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(media),
                new ShadowMediaPlayer.MediaInfo(60000, 0));

        String url = TestApplication.server().baseUrl() + "h5/center";
        WebActivity web = Robolectric.buildActivity(WebActivity.class, WebActivity.createIntent(GlobalConfig.application,
                url, "", false, false, null)).setup().get();
        // The page starts: the activity shows its content, the player's float view among it.
        WebView view = (WebView) web.webView.getChildAt(0);
        shadowOf(view).getWebViewClient().onPageStarted(view, url, null);
        VideoPlayerFactory factory = new VideoPlayerFactory(web.webView, web.contentLayout);

        VideoPlayer player = factory.createVideoPlayer(web);
        HashMap<Integer, String> source = new HashMap<>();
        // The data source maps an index to a URL; here the single entry, key 0, holds the
        // registered media URL.
        source.put(0, media);
        player.setDataSource(source);
        player.play();
        KsPlayer ksPlayer = web.findViewById(R.id.video_view);
        // Playback starts asynchronously, so the test waits for the page's KsPlayer to report
        // playing before checking the wrapper.
        waitFor(ksPlayer::isPlaying);
        assertTrue(player.isPlaying());

        // release stops playback synchronously, since the next line checks KsPlayer without
        // waiting.
        factory.release();
        assertFalse(ksPlayer.isPlaying());
    }
}
