/*
 * Shows a single serial tab's episodes as a full page list. The caller passes the tab, the list
 * type and the stat strings through `createArguments`. `createContent` reads those values first,
 * then sets up the list for that type, then fills it. Item providers here receive 1 as their
 * `type`. When the tab is marked current, the list scrolls to the current episode shortly after it
 * is filled.
 */
package com.baidu.ks.videosearch.page.play.serial;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.baidu.ks.base.activity.fragment.BaseTitleFragment;
import com.baidu.ks.util.DensityUtils;
import com.baidu.ks.network.PlayerV1SerialItem;
import com.baidu.ks.network.PlayerV1SerialTab;
import com.baidu.ks.videosearch.R;
import com.baidu.ks.widget.recyclerview.VSRecyclerView;
import com.baidu.ks.widget.recyclerview.adapter.ItemAdapter;

public class PlaySerialItemFragment extends BaseTitleFragment {

    /**
     * These argument keys are shared by `createArguments` and `createContent`.
     */
    public static final String KEY_TYPE = "type";
    public static final String KEY_DATA = "data";
    public static final String KEY_STAT_PAGE = "stat_page";
    public static final String KEY_STAT_SEXT = "stat_sext";

    private PlayerV1SerialTab serialTab;

    private ItemAdapter<PlayerV1SerialItem> adapter;
    private int type;

    private String statPage;
    private String statSext;

    /**
     * Values go in through putSerializable. They are read back in createContent with getInt and
     * getString, which return the same stored objects.
     */
    public Bundle createArguments(PlayerV1SerialTab serialTab, int type, String statPage, String statSext) {
        // This is an instance method, so the caller needs an instance of the fragment to build the
        // `Bundle`. The int `type` is boxed into an `Integer` when stored.
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_DATA, serialTab);
        bundle.putSerializable(KEY_TYPE, type);
        bundle.putSerializable(KEY_STAT_PAGE, statPage);
        bundle.putSerializable(KEY_STAT_SEXT, statSext);
        return bundle;
    }

    @Override
    protected void createContent(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The fields read here choose the setup in `initRecyclerView` and the data in `bindData`,
        // so both calls must come after this block.
        if (getArguments() != null) {
            serialTab = (PlayerV1SerialTab) getArguments().getSerializable(KEY_DATA);
            type = getArguments().getInt(KEY_TYPE);
            statPage = getArguments().getString(KEY_STAT_PAGE);
            statSext = getArguments().getString(KEY_STAT_SEXT);
        }
        initRecyclerView();
        bindData();
    }

    private void initRecyclerView() {
        adapter = new ItemAdapter<>();
        // The page shows one fixed list, so loading more and pull to refresh are turned off.
        mVSRecyclerView.setLoadingMoreEnabled(false);
        mVSRecyclerView.setHasMore(false);
        mVSRecyclerView.setPullRefreshEnabled(false);
        LinearLayoutManager layoutManager = null;
        RecyclerView.ItemDecoration itemDecoration = null;
        // `type` 3 is a text list with 13dp sides and a 9dp bottom gap. `type` 1 is a 6-column
        // grid. `type` 2 is a detail list with 13dp sides and bottom.
        if (type == 3) {
            layoutManager = new LinearLayoutManager(getActivity(), OrientationHelper.VERTICAL, false);
            adapter.register(new PlayingSerialTextProvider(1, statPage, statSext));
            itemDecoration = new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view,
                        RecyclerView parent, RecyclerView.State state) {
                    outRect.left = DensityUtils.dp2px(getActivity(), 13);
                    outRect.right = DensityUtils.dp2px(getActivity(), 13);
                    outRect.bottom = DensityUtils.dp2px(getActivity(), 9);
                }
            };
        } else if (type == 1) {
            // There is no top padding here. 13dp left and 4dp right padding, plus each cell's 9dp
            // right offset, give 13dp on both edges. This matches the width math in
            // `PlayingSerialNumProvider` for `type` 1.
            mVSRecyclerView.setPadding(DensityUtils.dp2px(getActivity(), 13), 0, DensityUtils.dp2px(getActivity(), 4), 0);
            layoutManager = new GridLayoutManager(getActivity(), 6);
            adapter.register(new PlayingSerialNumProvider(1, statPage, statSext));
            itemDecoration = new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view,
                        RecyclerView parent, RecyclerView.State state) {
                    outRect.right = DensityUtils.dp2px(getActivity(), 9);
                    outRect.top = 0;
                    outRect.bottom = DensityUtils.dp2px(getActivity(), 9);
                    outRect.left = 0;
                }
            };
        } else if (type == 2) {
            layoutManager = new LinearLayoutManager(getActivity(), OrientationHelper.VERTICAL, false);
            adapter.register(new PlayingSerialDetailProvider(1, statPage, statSext));
            itemDecoration = new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view,
                        RecyclerView parent, RecyclerView.State state) {
                    outRect.bottom = DensityUtils.dp2px(getActivity(), 13);
                    outRect.left = DensityUtils.dp2px(getActivity(), 13);
                    outRect.right = DensityUtils.dp2px(getActivity(), 13);
                }
            };
        }
        mVSRecyclerView.setAdapter(adapter);
        mVSRecyclerView.setLayoutManager(layoutManager);
        mVSRecyclerView.addItemDecoration(itemDecoration);
    }

    /**
     * The list uses the tab's own `serialList`. The scroll target is the last index whose item is
     * current, because the loop does not stop early, and it falls back to 0. For example, with
     * current set only at index 4, the list scrolls to 4.
     */
    private void bindData() {
        adapter.setItems(serialTab.serialList);
        if (serialTab.current) {
            int pos = 0;
            for (int i = 0; i < serialTab.serialList.size(); i++) {
                if (serialTab.serialList.get(i).current) {
                    pos = i;
                }
            }
            // The lambda needs an effectively final copy of `pos`.
            final int finalPos = pos;
            // 延迟滚动到当前剧集
            mVSRecyclerView.postDelayed(() -> scrollToPosition(finalPos), 500);
        }
    }

    private void scrollToPosition(int pos) {
        mVSRecyclerView.smoothScrollToPosition(pos);
    }

    /**
     * Rebinds every row from the same list, so changes made in place to the items' fields, such as
     * `current`, show up.
     */
    public void refreshAdapter() {
        adapter.notifyDataSetChanged();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_play_serial_item;
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    /**
     * Every setup method uses this view, so it must be bound before `createContent` runs.
     */
    @BindView(R.id.recycler_view)
    VSRecyclerView mVSRecyclerView;
}
