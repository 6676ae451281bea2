/*
 * Shows topic items in a two-row horizontal grid, with a title that opens the topic list, and
 * attaches a DragRefreshFooter at the end of the list. The footer's callbacks drive this view:
 * they gate horizontal scrolling through horizontalScrollEnabled, size the background image, swap
 * the arrow rotation and footer text, and show this view's own footer layout when the footer's
 * content is hidden. Data enters through setTopicValues. A load-more event, or a click on the
 * footer or title, starts TopicListActivity.
 */
package com.baidu.ks.videosearch.page.home.topic;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.ks.network.HomeV2Topic;
import com.baidu.ks.network.TopicAbstractV1;
import com.baidu.ks.util.DensityUtils;
import com.baidu.ks.videosearch.R;
import com.baidu.ks.videosearch.page.statistics.KSStat;
import com.baidu.ks.videosearch.page.topic.TopicListActivity;
import com.baidu.ks.widget.NestingRecyclerView;
import com.baidu.ks.widget.recyclerview.VSRecyclerView;
import com.baidu.ks.widget.recyclerview.adapter.ItemAdapter;
import com.jakewharton.rxbinding2.view.RxView;

public class HomeHeadForTopic extends ConstraintLayout implements VSRecyclerView.LoadingListener {
    private NestingRecyclerView recyclerView;
    private ItemAdapter<TopicAbstractV1> adapter;
    /**
     * Read by the layout manager's canScrollHorizontally. Starts true and is set by the footer:
     * each move re-enables it, and pushing back while the footer is wider than rest disables it.
     */
    private boolean horizontalScrollEnabled;
    private FrameLayout footerLayout;
    private ImageView bgImage;
    private ImageView arrowImage;
    private TextView footerText;
    private TextView titleText;
    /**
     * Rotate the arrow to -180 degrees and back around its center over 200 ms; fill-after keeps
     * the end angle between drags.
     */
    private Animation arrowUpAnimation;
    private Animation arrowDownAnimation;

    public HomeHeadForTopic(Context context) {
        this(context, null);
    }

    public HomeHeadForTopic(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeHeadForTopic(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        horizontalScrollEnabled = true;
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // initViews must run first, because constructing the footer in initRecyclerView already
        // calls back into bgImage and footerLayout.
        initViews(context);
        initRecyclerView(context);

        RxView.clicks(titleText).subscribe(this::onTitleClick);
    }

    /**
     * The click value is ignored; the throws clause matches the subscriber's consumer signature.
     */
    private void onTitleClick(Object ig) throws Exception {
        KSStat.onHomeTopicTitleClick();
        TopicListActivity.start(getContext());
    }

    private void initViews(Context context) {
        inflate(context, R.layout.layout_home_topic_list_view, this);
        recyclerView = (NestingRecyclerView) findViewById(R.id.recycler_view);
        footerLayout = (FrameLayout) findViewById(R.id.layout_footer);
        bgImage = (ImageView) findViewById(R.id.img_bg);
        arrowImage = (ImageView) findViewById(R.id.image_arrow);
        footerText = (TextView) findViewById(R.id.tv_footer);
        titleText = (TextView) findViewById(R.id.tv_topic_title);
        arrowUpAnimation = new RotateAnimation(0f, -180f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        arrowUpAnimation.setDuration(200);
        arrowUpAnimation.setFillAfter(true);

        arrowDownAnimation = new RotateAnimation(-180f, 0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        arrowDownAnimation.setDuration(200);
        arrowDownAnimation.setFillAfter(true);
    }

    private void initRecyclerView(Context context) {
        // Two spans in horizontal orientation give two rows filled column by column, so data
        // positions 0 and 1 form the first column.
        GridLayoutManager layoutManager = new GridLayoutManager(context, 2) {
            @Override
            public boolean canScrollHorizontally() {
                return horizontalScrollEnabled;
            }
        };
        layoutManager.setOrientation(GridLayoutManager.HORIZONTAL);

        adapter = new ItemAdapter<>();
        adapter.registerProvider(new TopicItemProvider());
        recyclerView.setFocusable(false);
        recyclerView.setFocusableInTouchMode(false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setPullRefreshEnabled(false);

        recyclerView.setAdapter(adapter);
        recyclerView.setLoadingListener(this);
        recyclerView.setHasMore(false);
        recyclerView.setLoadMoreTrigger(-1);
        // The footer is given this recycler view so it can scroll it as its width changes.
        recyclerView.setRefreshFooter(new DragRefreshFooter(context, recyclerView,
                new DragRefreshFooter.FooterCallback() {
            @Override
            public void onScrollEnabledChanged(boolean enabled) {
                horizontalScrollEnabled = enabled;
            }

            @Override
            public void onWidthChanged(int width) {
                // Keeps the background image exactly as wide as the footer view.
                ViewGroup.LayoutParams layoutParams = bgImage.getLayoutParams();
                layoutParams.width = width;
                bgImage.setLayoutParams(layoutParams);
            }

            @Override
            public void onDragReadyChanged(boolean ready) {
                // Not-ready rotates the arrow back down and restores the default text; ready
                // rotates it up and shows the drag text. clearAnimation first stops any rotation
                // still running.
                if (!ready) {
                    arrowImage.clearAnimation();
                    arrowImage.startAnimation(arrowDownAnimation);
                    footerText.setText(context.getResources().getString(R.string.home_topic_footer));
                } else {
                    arrowImage.clearAnimation();
                    arrowImage.startAnimation(arrowUpAnimation);
                    footerText.setText(context.getResources().getString(R.string.home_topic_footer_drag));
                }
            }

            @Override
            public void onStateChanged(int state) {
                // State 3 stops the arrow rotation and shows the home_topic_footer_login text;
                // other states change nothing here.
                if (state == 3) {
                    arrowImage.clearAnimation();
                    footerText.setText(context.getResources().getString(R.string.home_topic_footer_login));
                }
            }

            @Override
            public void onFooterVisibilityChanged(boolean visible) {
                // The footer passes the inverse of its own content visibility, so this layout
                // shows exactly when the footer's content is hidden.
                footerLayout.setVisibility(visible ? VISIBLE : INVISIBLE);
            }

            @Override
            public void onFooterClicked(View view) {
                TopicListActivity.start(getContext());
            }
        }));
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Offsets apply only inside a NestingRecyclerView, which maps adapter positions to
                // data positions and flags header and footer rows.
                if (parent instanceof NestingRecyclerView) {
                    NestingRecyclerView parentR = (NestingRecyclerView) parent;
                    int adapterPosition = parentR.getChildAdapterPosition(view);
                    if (adapterPosition == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // Header and footer get only an 8 dp left gap.
                    if (parentR.isHeaderOrFooter(adapterPosition)) {
                        outRect.left = DensityUtils.dp2px(context, 8);
                        return;
                    }
                    int dataPos = parentR.getRealPosition(adapterPosition);
                    // Odd data positions sit in the second row and get 5 dp above. Positions past
                    // the first column get 6.5 dp on the left, and every item gets 6.5 dp on the
                    // right. Example: data position 3 gets top 5, left 6.5 and right 6.5; position
                    // 0 gets left 0 and right 6.5.
                    if (dataPos % 2 == 1) {
                        outRect.top = DensityUtils.dp2px(context, 5);
                    }
                    if (dataPos > 1) {
                        outRect.left = DensityUtils.dp2px(context, 6.5f);
                    } else {
                        outRect.left = 0;
                    }
                    outRect.right = DensityUtils.dp2px(context, 6.5f);
                }
            }
        });
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {
        // Completing first clears the recycler's loading state before opening the full topic list.
        recyclerView.loadMoreComplete();
        TopicListActivity.start(HomeHeadForTopic.this.getContext());
    }

    public boolean hasItems() {
        return adapter.getItemCount() != 0;
    }

    public void setTopicValues(HomeV2Topic topic) {
        // When old items are present, the list is scrolled back to the start before they are
        // replaced, so new data shows from the first column.
        if (adapter.getItemCount() != 0) {
            recyclerView.scrollToPosition(0);
        }
        titleText.setText(topic.label);
        adapter.setItems(topic.list);
    }
}
