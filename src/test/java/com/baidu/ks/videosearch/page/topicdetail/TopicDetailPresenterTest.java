package com.baidu.ks.videosearch.page.topicdetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.baidu.ks.network.ErrorCode;
import com.baidu.ks.network.GetTopicV1;
import com.baidu.ks.videosearch.R;
import com.baidu.ks.videosearch.page.topicdetail.view.TopicTitleView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** A topic with its feed from the API stand-in, and its title bar's thumb reaching the server. */
@RunWith(RobolectricTestRunner.class)
public class TopicDetailPresenterTest {
    private final List<GetTopicV1> loaded = new ArrayList<>();

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void loadsTheTopicAndItsFeedAndThumbsItUpOnTheServer() throws Exception {
        TopicDetailPresenter presenter = new TopicDetailPresenter(new TopicDetailView() {
            @Override
            public void onTopicLoaded(GetTopicV1 topic, ErrorCode error) {
                loaded.add(topic);
            }

            @Override
            public void onTopicLoadedMore(GetTopicV1 topic, ErrorCode error) {
            }
        });
        presenter.requestTopic(false, "t2", "", 20);
        waitFor(() -> loaded.size() == 1);
        GetTopicV1 topic = loaded.get(0);
        assertEquals("t2", topic.topic.id);
        assertFalse(topic.feed.isEmpty());
        assertFalse(topic.topic.isThumbUp);
        long thumbsBefore = topic.topic.thumbUpNum;

        // The title bar's thumb: counted at once, then sent to the server.
        TopicTitleView titleBar = new TopicTitleView(Robolectric.buildActivity(FragmentActivity.class).setup().get());
        titleBar.setData(topic.topic);
        titleBar.findViewById(R.id.thumb_layout).performClick();
        assertEquals(String.valueOf(thumbsBefore + 1), ((TextView) titleBar.findViewById(R.id.tv_thumb_num)).getText().toString());
        assertTrue(titleBar.findViewById(R.id.btn_thumb).isSelected());

        // Asked again until the server's copy shows the thumb.
        int[] asked = {1};
        waitFor(() -> {
            if (loaded.get(loaded.size() - 1).topic.isThumbUp) {
                return true;
            }
            if (loaded.size() == asked[0]) {
                asked[0]++;
                presenter.requestTopic(false, "t2", "", 20);
            }
            return false;
        });
        assertEquals(thumbsBefore + 1, loaded.get(loaded.size() - 1).topic.thumbUpNum);
    }
}
