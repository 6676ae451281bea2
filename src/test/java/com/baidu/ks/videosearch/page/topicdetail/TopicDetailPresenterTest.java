package com.baidu.ks.videosearch.page.topicdetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.baidu.ks.network.ErrorCode;
import com.baidu.ks.network.GetTopicV1;
import com.baidu.ks.videosearch.page.topicdetail.view.TopicThumbPresenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** A topic with its feed from the API stand-in, and its thumb reaching the server. */
@RunWith(RobolectricTestRunner.class)
public class TopicDetailPresenterTest {
    private final List<GetTopicV1> loaded = new ArrayList<>();
    private final List<Boolean> thumbs = new ArrayList<>();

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

        TopicThumbPresenter thumb = new TopicThumbPresenter((isThumbUp, code) -> {
            if (code == ErrorCode.SUCCESS) {
                thumbs.add(isThumbUp);
            }
        });
        thumb.requestThumb("t2", true);
        waitFor(() -> thumbs.size() == 1);

        presenter.requestTopic(false, "t2", "", 20);
        waitFor(() -> loaded.size() == 2);
        assertTrue(loaded.get(1).topic.isThumbUp);
        assertEquals(thumbsBefore + 1, loaded.get(1).topic.thumbUpNum);
    }
}
