/*
 * Drives TopicListPresenter through a refresh, a loadMore and a second refresh against the test
 * server, recording each callback into one of two lists that the test then checks in order. The
 * anonymous TopicListView stores the delivered page on SUCCESS and null otherwise, so a failed
 * call shows up as a NullPointerException at the next field access. waitFor polls until the
 * expected count of each callback has arrived, idling the main looper so that results posted there
 * are delivered.
 */
package com.baidu.ks.videosearch.page.topic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.baidu.ks.network.ErrorCode;
import com.baidu.ks.network.TopicListV1;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The topic list's first page and the page after it, from the API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class TopicListPresenterTest {
    private final List<TopicListV1> refreshed = new ArrayList<>();
    private final List<TopicListV1> more = new ArrayList<>();

    /**
     * Waits at most 200 × 50 ms, about 10 s. The final check needs exact counts, so an extra
     * duplicate callback fails just as a missing one does.
     */
    private void waitFor(int refreshes, int loads) throws InterruptedException {
        for (int i = 0; i < 200 && (refreshed.size() < refreshes || more.size() < loads); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(refreshed.size() == refreshes && more.size() == loads);
    }

    @Test
    public void refreshLoadsTheFirstPageAndLoadMoreGoesOnFromItsBase() throws Exception {
        TopicListPresenter presenter = new TopicListPresenter(new TopicListView() {
            @Override
            public void onTopicListRefreshed(TopicListV1 item, ErrorCode error) {
                refreshed.add(error == ErrorCode.SUCCESS ? item : null);
            }

            @Override
            public void onTopicListLoadedMore(TopicListV1 item, ErrorCode error) {
                more.add(error == ErrorCode.SUCCESS ? item : null);
            }
        });
        presenter.refresh();
        waitFor(1, 0);
        TopicListV1 first = refreshed.get(0);
        assertEquals("t1", first.list.get(0).id);
        assertEquals(2, first.list.size());
        assertFalse(first.hasMore);

        presenter.loadMore();
        waitFor(1, 1);
        assertTrue(more.get(0).list.isEmpty());

        presenter.refresh();
        waitFor(2, 1);
        assertEquals(2, refreshed.get(1).list.size());
    }
}
