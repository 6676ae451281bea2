/*
 * Opens the topic list against the application's ApiServer and clicks the first topic row. It then
 * builds the detail activity from the intent that click recorded and checks the order of the
 * feed's videos and topics. firstTopic lays the list out by hand and returns the first row holding
 * a cover image, or null until one exists, so it also serves as the wait condition. cards reads
 * the detail feed adapter's items and is empty while that list is absent.
 */
package com.baidu.ks.videosearch.page.topic;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.baidu.ks.network.FeedCardV1;
import com.baidu.ks.videosearch.R;
import com.baidu.ks.videosearch.TestApplication;
import com.baidu.ks.videosearch.page.topicdetail.TopicDetailActivity;
import com.baidu.ks.widget.recyclerview.VSRecyclerView;
import com.baidu.ks.widget.recyclerview.adapter.StateRecyclerAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** The topic list from the API stand-in; a topic opens its detail page with the topic's feed. */
@RunWith(RobolectricTestRunner.class)
public class TopicListActivityTest {

    /** The first topic's row, once the list shows (the loading view stands in for it until then). */
    private static RecyclerView.ViewHolder firstTopic(TopicListActivity topics) {
        // Null until the list is in the page; the loading view takes its place before that.
        VSRecyclerView list = topics.findViewById(R.id.swipe_target);
        if (list == null) {
            return null;
        }
        // measure(0, 0) asks for UNSPECIFIED width and height, and the fixed 480 x 800 layout then
        // makes the RecyclerView attach children for its visible rows.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        for (int i = 0; i < list.getChildCount(); i++) {
            // Only topic rows carry img_cover, so the loading view's child is passed over.
            if (list.getChildAt(i).findViewById(R.id.img_cover) != null) {
                return list.getChildViewHolder(list.getChildAt(i));
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static List<FeedCardV1> cards(TopicDetailActivity detail) {
        VSRecyclerView feed = detail.findViewById(R.id.recycler_view);
        // The cast assumes the feed's adapter is a StateRecyclerAdapter of FeedCardV1 items.
        return feed == null ? List.of() : ((StateRecyclerAdapter<FeedCardV1>) feed.getAdapter()).getItems();
    }

    @Test
    public void aTopicOpensItsDetailWithTheTopicsFeed() throws Exception {
        TopicListActivity topics = Robolectric.buildActivity(TopicListActivity.class).setup().get();
        TestApplication.waitFor(() -> firstTopic(topics) != null);
        RecyclerView.ViewHolder first = firstTopic(topics);
        // Any # characters in the shown title are removed before comparing.
        assertEquals("Cats of the week", ((TextView) first.itemView.findViewById(R.id.tv_title)).getText().toString().replace("#", ""));
        first.itemView.performClick();

        Intent intent = shadowOf(topics).getNextStartedActivity();
        assertEquals(TopicDetailActivity.class.getName(), intent.getComponent().getClassName());
        // Robolectric only records the started intent, so the detail activity is built from it by
        // hand.
        ActivityController<TopicDetailActivity> detailScreen = Robolectric.buildActivity(TopicDetailActivity.class, intent).setup();
        TopicDetailActivity detail = detailScreen.get();
        // The list stands in the page once the topic has come (the loading view until then).
        TestApplication.waitFor(() -> !cards(detail).isEmpty());
        List<String> shown = new ArrayList<>();
        for (FeedCardV1 card : cards(detail)) {
            // Video cards contribute their video id and topic cards their first topic's id; cards
            // of other kinds are skipped.
            if (card.tplFeedCardV1Video != null) {
                shown.add(card.tplFeedCardV1Video.videoDetail.videoId);
            } else if (card.tplFeedCardV1Topic != null) {
                shown.add(card.tplFeedCardV1Topic.topicInfo.get(0).id);
            }
        }
        // t1's two videos, then its related topic.
        assertEquals(List.of("v5", "v7", "t2"), shown);
        // Ends the detail activity's lifecycle once the feed has been checked.
        detailScreen.pause().stop().destroy();
    }
}
