/*
 * Shows the episode list of a playing video. bindSerialData sets the title, description, item
 * provider, layout manager and spacing according to serialType: types 2 and 1 are horizontal lists
 * with PlayingSerialDetailProvider and PlayingSerialNumProvider, and type 3 is a vertical list of
 * at most three PlayingSerialTextProvider rows. It then loads the items and scrolls to the current
 * one. updateSerial later swaps in new items but reuses the adapter and layout manager that
 * bindSerialData created, so it must not run first. collectItems flattens the tabs and records the
 * current item's index in currentIndex for the scroll code, and smoothScrollToItem defers
 * centering through pendingPosition when the target lies past the visible range.
 */
package com.baidu.ks.videosearch.page.play.serial;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.ks.util.DensityUtils;
import com.baidu.ks.util.ScreenUtils;
import com.baidu.ks.network.PlayerV1;
import com.baidu.ks.network.PlayerV1Serial;
import com.baidu.ks.network.PlayerV1SerialItem;
import com.baidu.ks.network.PlayerV1SerialTab;
import com.baidu.ks.rxbus.RxBus;
import com.baidu.ks.videosearch.R;
import com.baidu.ks.videosearch.page.play.utils.SerialDetailEvent;
import com.baidu.ks.widget.recyclerview.VSRecyclerView;
import com.baidu.ks.widget.recyclerview.adapter.BaseItemProvider;
import com.baidu.ks.widget.recyclerview.adapter.ItemAdapter;

import java.util.ArrayList;
import java.util.List;

public class PlayingSerialView extends FrameLayout {
    private TextView titleText;
    private TextView rightText;
    private ImageView arrowView;
    private Context context;
    private VSRecyclerView recyclerView;
    private RecyclerView.LayoutManager layoutManager;
    private ItemAdapter adapter;
    /**
     * Kept between calls: updateSerial(null) refreshes it, and the title and arrow clicks post it.
     */
    private PlayerV1Serial serial;
    /**
     * Set by collectItems as a side effect and reset to 0 just before each collection, so with no
     * current item the lists scroll to the start.
     */
    private int currentIndex;
    /**
     * Remembered so the next bindSerialData can remove it before adding a new one; otherwise
     * spacing from every bind would add up.
     */
    private RecyclerView.ItemDecoration itemDecoration = null;
    public PlayingSerialView(@NonNull Context context) {
        super(context);
        this.init(context);
    }

    public PlayingSerialView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.init(context);
    }

    public PlayingSerialView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.init(context);
    }

    private void init(Context context) {
        this.context = context;
        // Inflated without attaching, then added at the end of init with MATCH_PARENT width and
        // WRAP_CONTENT height.
        View layout = LayoutInflater.from(context).inflate(R.layout.layout_play_serial, this, false);
        titleText = layout.findViewById(R.id.tv_title);
        rightText = layout.findViewById(R.id.tv_right_text);
        arrowView = layout.findViewById(R.id.iv_arrow_right);
        arrowView.setVisibility(View.VISIBLE);

        recyclerView = layout.findViewById(R.id.recycler_view);
        recyclerView.setHasMore(false);
        recyclerView.setFocusable(false);
        recyclerView.setFocusableInTouchMode(false);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setLoadingMoreEnabled(false);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Only smoothScrollToItem sets the flag, for a target beyond the last visible
                // item; once that scroll settles, the second call finds the target on screen and
                // centers it.
                if (!pendingScroll)
                    return;

                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    pendingScroll = false;
                    smoothScrollToItem(PlayingSerialView.this.recyclerView, pendingPosition);
                }
            }
        });

        this.addView(layout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void updateSerial(PlayerV1 video) {
        if (video != null) {
            serial = video.serialTab;
        }

        // With a null video the previously bound serial is refreshed; a missing or empty tab list
        // hides the whole view.
        if (serial != null && serial.tabList != null && serial.tabList.size() > 0) {
            List<PlayerV1SerialTab> tabList = serial.tabList;
            List<PlayerV1SerialItem> list = null;
            currentIndex = 0;
            this.setVisibility(VISIBLE);
            if (2 == serial.serialType) {
                // 盒子布局 列出全部内容
                list = this.collectItems(tabList);
            } else if (1 == serial.serialType) {
                // 横板布局 列出全部内容
                list = this.collectItems(tabList);
            } else if (3 == serial.serialType) {
                // 竖板布局，显示3个节目
                List<PlayerV1SerialItem> result = this.pickVisibleItems(tabList);
                list = result;
            }

            // adapter and layoutManager are the ones bindSerialData created.
            adapter.setItems(list);
            // 滚动view
            if (1 == serial.serialType) {
                // 滚动到当前正在播放的视频
                smoothScrollToItem(recyclerView, currentIndex);
            } else {
                // 滚动到当前正在播放的视频
                recyclerView.scrollToPosition(currentIndex);
                layoutManager.scrollToPosition(currentIndex);
            }
        } else {
            this.setVisibility(GONE);
        }
    }

    public void bindSerialData(PlayerV1 video, String statPage, String statSExt) {
        // Any missing level hides the view and leaves the previous adapter and decoration in
        // place.
        if (video == null  || video.serialTab == null || video.serialTab.tabList == null || video.serialTab.tabList.size() <= 0) {
            this.setVisibility(GONE);
            return;
        }

        // 设置宽度
        LinearLayout.LayoutParams llp = (LinearLayout.LayoutParams)recyclerView.getLayoutParams();
        llp.width = ScreenUtils.getScreenWidth(context);
        recyclerView.setLayoutParams(llp);

        // 移除局部装饰品
        if (itemDecoration != null) {
            recyclerView.removeItemDecoration(itemDecoration);
        }

        serial = video.serialTab;
        List<PlayerV1SerialTab> tabList = video.serialTab.tabList;
        List<PlayerV1SerialItem> list = new ArrayList<>();
        currentIndex = 0;
        this.setVisibility(VISIBLE);
        titleText.setText("" + video.serialTab.label);
        rightText.setVisibility(VISIBLE);
        rightText.setText("" + video.serialTab.description);

        titleText.setOnClickListener(this::onTitleClick);
        arrowView.setOnClickListener(this::onRightClick);

        // A new adapter per bind means no items from the previous video remain; the provider
        // chosen below is the only one registered on it.
        adapter = new ItemAdapter<>();
        BaseItemProvider itemProvider = null;

        if (2 == serial.serialType) {
            // 盒子布局 列出全部内容
            list = this.collectItems(tabList);
            itemProvider = new PlayingSerialDetailProvider(0, statPage, statSExt);
            layoutManager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
            itemDecoration = new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    int pos = recyclerView.getRealPosition(recyclerView.getChildAdapterPosition(view));

                    // Type 2 spacing: 13dp before the first card and after the last, 12dp between
                    // cards, and 25dp below each.
                    if (pos == adapter.getItemCount() - 1) {
                        outRect.right = DensityUtils.dp2px(context, 13);
                    } else {
                        outRect.right = DensityUtils.dp2px(context, 12);
                    }

                    if (pos == 0) {
                        outRect.left = DensityUtils.dp2px(context, 13);
                    } else {
                        outRect.left = 0;
                    }

                    outRect.bottom = DensityUtils.dp2px(context, 25);

                }
            };
        } else if (1 == serial.serialType) {
            // 横板布局 列出全部内容
            list = this.collectItems(tabList);
            itemProvider = new PlayingSerialNumProvider(0, statPage, statSExt);
            layoutManager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
            itemDecoration = new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    outRect.left = DensityUtils.dp2px(context, 9);
                    outRect.bottom = DensityUtils.dp2px(context, 9);
                    // Type 1 puts 9dp to the left of and below every item. The first and last
                    // items also get inner padding, and middle items reset it to 0 because a
                    // recycled view may carry padding from an edge position.
                    int pos = recyclerView.getRealPosition(recyclerView.getChildAdapterPosition(view));
                    if (pos == 0) {
                        // 第一位
                        view.setPadding(DensityUtils.dp2px(context, 4), 0, 0, 0);
                    } else if (pos == (adapter.getItemCount() - 1)) {
                        // 最后一位
                        view.setPadding(0, 0, DensityUtils.dp2px(context, 13), 0);
                    } else {
                        view.setPadding(0, 0, 0, 0);
                    }
                }
            };
        } else if (3 == serial.serialType) {
            // 竖板布局，显示3个节目
            List<PlayerV1SerialItem> result = this.pickVisibleItems(tabList);
            list = result;

            itemProvider = new PlayingSerialTextProvider(0, statPage, statSExt);
            layoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
            itemDecoration = new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    int pos = recyclerView.getRealPosition(recyclerView.getChildAdapterPosition(view));

                    // Type 3 leaves 9dp below each row and 21dp below the last one.
                    if (pos == adapter.getItemCount() - 1) {
                        outRect.bottom = DensityUtils.dp2px(context, 21);
                    } else {
                        outRect.bottom = DensityUtils.dp2px(context, 9);
                    }
                }
            };
        }

        // 设置适配器
        adapter.register(itemProvider);

        // 绑定数据
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.addItemDecoration(itemDecoration);

        adapter.setItems(list);
        // 滚动view
        if (1 == serial.serialType) {
            // The 100ms delay lets the items be laid out before smoothScrollToItem reads the
            // visible children.
            recyclerView.postDelayed(() -> PlayingSerialView.this.scrollToCurrent(), 100);
        } else {
            // 滚动到当前正在播放的视频
            recyclerView.scrollToPosition(currentIndex);
            layoutManager.scrollToPosition(currentIndex);
        }
    }

    /**
     * The title and the arrow post the same event with the last serial set by bindSerialData or
     * updateSerial.
     */
    private void onTitleClick(View view) {
        RxBus.getInstance().post(new SerialDetailEvent(serial));
    }

    private void onRightClick(View view) {
        RxBus.getInstance().post(new SerialDetailEvent(serial));
    }

    /**
     * Written by smoothScrollToItem and consumed by the scroll listener added in init.
     */
    private boolean pendingScroll;
    private int pendingPosition;

    private void scrollToCurrent() {
        smoothScrollToItem(recyclerView, currentIndex);
    }

    /**
     * Flattens the tabs in order: tabs [a, b] and [c, d] with c current give [a, b, c, d] and
     * currentIndex 2. If several items are current the last one wins; with none, currentIndex
     * keeps its earlier value.
     */
    private List<PlayerV1SerialItem> collectItems(List<PlayerV1SerialTab> tabList) {
        List<PlayerV1SerialItem> items = new ArrayList<>();
        for (PlayerV1SerialTab tab : tabList) {
            List<PlayerV1SerialItem> serialList = tab.serialList;
            for (int j = 0; j < serialList.size(); j ++) {
                items.add(serialList.get(j));
                // 找到应该播放的 index
                if (serialList.get(j).current) {
                    currentIndex = items.size() - 1;
                }
            }
        }

        return items;
    }

    private List<PlayerV1SerialItem> pickVisibleItems(List<PlayerV1SerialTab> tabList) {
        // collectItems also sets currentIndex here, to the position in the full list rather than
        // in the trimmed result.
        List<PlayerV1SerialItem> items = collectItems(tabList);
        List<PlayerV1SerialItem> result = new ArrayList<>();

        // 竖版显示。最多显示 3 条数据.最多竖版显示 3 个单体。逻辑如下
        //  1. 优先取当前播放视频前一比加当前视频后一比
        //  2. 如果无前一比则往后面取
        //  3. 如果无后一比则往前取
        if (items.size() <= 3) {
            // 个数在 3 个以内，全部显示
            return items;
        }

        if (items != null && items.size() > 0) {
            // With no current item the index stays 0, so the first items are taken.
            int curIndex = 0;

            // 找出正在播放的视频索引
            for (int i = 0; i < items.size(); i ++) {
                // Unlike collectItems, the first current item wins here.
                if (items.get(i).current) {
                    curIndex = i;
                    break;
                }
            }

            // Earlier neighbours are inserted at index 0, so the result stays in list order. With
            // 10 items, current 4 gives [3, 4, 5]; current 9 has no next item, so it gives [7, 8,
            // 9]; current 0 has no previous item, so it gives [0, 1, 2].
            result.add(items.get(curIndex));
            if (curIndex - 1 >= 0) {
                result.add(0, items.get(curIndex - 1));
                if (curIndex + 1 <= (items.size() - 1)) {
                    result.add(items.get(curIndex + 1));
                } else {
                    if (curIndex - 2 >= 0) {
                        result.add(0, items.get(curIndex - 2));
                    }
                }

            } else {
                if ((curIndex + 1) <= (items.size() - 1)) {
                    result.add(items.get(curIndex + 1));
                }

                if ((curIndex + 2) <= (items.size() - 1)) {
                    result.add(items.get(curIndex + 2));
                }
            }
        }
        return result;
    }

    /**
     * 滚动操作
     * @param recyclerView 目标 recyclerView
     * @param position     目标 item 在 dataList 中的 index
     */
    private void smoothScrollToItem(RecyclerView recyclerView, int position) {
        // Layout positions of the first and last attached children bound the range that is on
        // screen.
        int firstItem = recyclerView.getChildLayoutPosition(recyclerView.getChildAt(0));
        int lastItem = recyclerView.getChildLayoutPosition(recyclerView.getChildAt(recyclerView.getChildCount() - 1));
        if (position < firstItem) {
            // 当要置顶的项在当前显示的第一个项的前面时；
            recyclerView.smoothScrollToPosition(position);
        } else if (position <= lastItem) {
            // 当要置顶的项已经在屏幕上显示时；
            int movePosition = position - firstItem;
            if (movePosition >= 0 && movePosition < recyclerView.getChildCount()) {
                View childView = recyclerView.getChildAt(movePosition);
                int left = childView.getLeft();
                // The target's left edge is moved to (screen width − 45dp) / 2. On a 1080px screen
                // at 3px per dp that is (1080 − 135) / 2 = 472, so a child at left 700 scrolls by
                // 228px; only horizontal movement is applied.
                int right = (ScreenUtils.getScreenWidth(getContext()) - (DensityUtils.dp2px(getContext(), 45))) / 2;
                recyclerView.smoothScrollBy(left - right, 0);
            }
        } else {
            // 当要置顶的项在当前显示的最后一项的后面时；
            recyclerView.smoothScrollToPosition(position);
            // 记录当前需要在RecyclerView滚动停止后，需要移动到屏幕中央的项的下标。
            pendingPosition = position;
            // The listener from init reads these values when the smooth scroll started above
            // reaches the idle state.
            this.pendingScroll = true;
        }
    }
}
