package com.baidu.ks.videosearch.page.topicdetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.baidu.ks.network.FeedCardV1;
import com.baidu.ks.network.HttpHelper;
import com.baidu.ks.rxbus.RxBus;
import com.baidu.ks.videosearch.R;
import com.baidu.ks.videosearch.TestApplication;
import com.baidu.ks.videosearch.page.scheme.SchemeActivity;
import com.baidu.ks.widget.recyclerview.VSRecyclerView;
import com.baidu.ks.widget.recyclerview.adapter.ItemProviderPool;
import com.baidu.ks.widget.recyclerview.adapter.StateRecyclerAdapter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

/** A topic opened by its link: its feed pages on from the stand-in, and its thumb toggles on the server. */
@RunWith(RobolectricTestRunner.class)
public class TopicDetailActivityTest {

    @After
    public void tearDown() {
        // Sticky events stay on the RxBus singleton across tests, so they are cleared here to keep
        // them from reaching the next test's screens.
        RxBus.getInstance().removeAllStickyEvents();
    }

    @SuppressWarnings("unchecked")
    private static List<FeedCardV1> cards(TopicDetailActivity detail) {
        VSRecyclerView feed = detail.findViewById(R.id.recycler_view);
        return feed == null ? List.of() : ((StateRecyclerAdapter<FeedCardV1>) feed.getAdapter()).getItems();
    }

    /** Whether the server's copy of t2 shows this user's thumb. */
    private static boolean thumbedOnServer() {
        return HttpHelper.api().getTopicV1("t2", "", 1).blockingFirst().data.topic.isThumbUp;
    }

    @Test
    public void feedPagesOnAndThumbToggles() throws Exception {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("videosearch://topic/detail?id=t2"))
                .setClass(RuntimeEnvironment.getApplication(), SchemeActivity.class);
        ActivityController<SchemeActivity> schemeScreen = Robolectric.buildActivity(SchemeActivity.class, link).setup();
        Intent intent;
        // SchemeActivity may start other screens first, so started intents are drained until one
        // targets TopicDetailActivity. If the link never reaches it, the drain hits a null intent
        // and fails with a NullPointerException.
        do {
            intent = shadowOf(schemeScreen.get()).getNextStartedActivity();
        } while (!TopicDetailActivity.class.getName().equals(intent.getComponent().getClassName()));
        ActivityController<TopicDetailActivity> detailScreen = Robolectric.buildActivity(TopicDetailActivity.class, intent).setup();
        TopicDetailActivity detail = detailScreen.get();
        TestApplication.waitFor(() -> !cards(detail).isEmpty());
        // One page of 20 of t2's 25 cards.
        assertEquals(20, cards(detail).size());

        // The thumb counts at once and reaches the server; a second tap takes it back.
        TextView count = detail.findViewById(R.id.tv_thumb_num);
        assertEquals("7", count.getText().toString());
        detail.findViewById(R.id.thumb_layout).performClick();
        assertEquals("8", count.getText().toString());
        assertTrue(detail.findViewById(R.id.btn_thumb).isSelected());
        TestApplication.waitFor(TopicDetailActivityTest::thumbedOnServer);
        // Runs what the first thumb request has posted to the main looper before the second tap,
        // so the two toggles do not overlap.
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        detail.findViewById(R.id.thumb_layout).performClick();
        assertEquals("7", count.getText().toString());
        assertFalse(detail.findViewById(R.id.btn_thumb).isSelected());
        TestApplication.waitFor(() -> !thumbedOnServer());

        // Scrolling to the end appends the next page.
        VSRecyclerView list = detail.findViewById(R.id.recycler_view);
        // The explicit 480 × 800 measure and layout gives the list a viewport. The 100000 px
        // scroll then carries it past all 20 loaded cards to the end, which is what triggers the
        // next page.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        list.scrollBy(0, 100000);
        // 25 is the first page's 20 plus the remaining 5 of t2's cards, so index 24 is the last
        // one.
        TestApplication.waitFor(() -> cards(detail).size() == 25);
        FeedCardV1 last = cards(detail).get(24);
        assertEquals("t1", last.tplFeedCardV1Topic.topicInfo.get(0).id);
        // Every card is of a kind the page shows, none falls to the unrecognized row.
        for (int i = 0; i < 25; i++) {
            assertNotEquals(ItemProviderPool.UNRECOGNIZED_TYPE.hashCode(), list.getAdapter().getItemViewType(i));
        }
        // Both controllers are taken through pause, stop and destroy, detail first, so that
        // neither activity outlives the test.
        detailScreen.pause().stop().destroy();
        schemeScreen.pause().stop().destroy();
    }
}
