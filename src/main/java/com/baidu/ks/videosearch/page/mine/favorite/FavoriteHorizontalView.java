/*
 * Shows a titled, horizontally scrolling strip of the user's favorite videos (type 1) or channels
 * (type 2). setTitle stores the type and should be called before the other methods, since every
 * per-type switch falls to default while favoType is still 0. loadFavorites resets the static
 * FavoriteState for both types and requests the first 10 items. onFavoriteListLoaded fills the
 * shared lists and the adapter, and onLoadMore pages on from the stored cursor. ActivityFavorite
 * reads and writes the same FavoriteState, so showCache can redraw the strip from it, and tapping
 * the title opens that activity for logged-in users or starts login otherwise.
 */
package com.baidu.ks.videosearch.page.mine.favorite;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.ks.toast.ToastUtils;
import com.baidu.ks.login.AccountManager;
import com.baidu.ks.network.ErrorCode;
import com.baidu.ks.network.FavoriteOperateV1;
import com.baidu.ks.network.FavoritePdV1;
import com.baidu.ks.network.FavoritePdV1Item;
import com.baidu.ks.network.FavoriteV1;
import com.baidu.ks.network.FavoriteVideoV1;
import com.baidu.ks.network.PersonalFavorListV1;
import com.baidu.ks.network.VideoAbstractV2;
import com.baidu.ks.util.DensityUtils;
import com.baidu.ks.videosearch.R;
import com.baidu.ks.videosearch.page.common.footer.ProgressFooterView;
import com.baidu.ks.videosearch.page.pddetail.PdDetailActivity;
import com.baidu.ks.videosearch.page.play.PlayingActivity;
import com.baidu.ks.videosearch.page.statistics.KSStat;
import com.baidu.ks.widget.recyclerview.VSRecyclerView;
import com.baidu.ks.widget.recyclerview.adapter.ItemAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 *  收藏可横向滚动的view
 */
public class FavoriteHorizontalView extends FrameLayout implements FavoriteListener, FavoriteHorizontalAdapter.FavoriteItemListener, VSRecyclerView.LoadingListener {
    private TextView titleView;
    private VSRecyclerView recyclerView;
    private RelativeLayout titleLayout;
    private ItemAdapter adapter;
    private int favoType; // 1 收藏的视频, 2 收藏的频道

    /**
     * Sends list requests. Replies come back to this view, which is passed in as the
     * FavoriteListener.
     */
    private FavoriteRequester requester;

    private List<Integer> shownPositions = new ArrayList<>();  // 用来记录，如果已经Shown过了，则不需要重复统计

    /**
     * Every constructor runs initView, so the strip is built the same way however the view is
     * created.
     */
    public FavoriteHorizontalView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public FavoriteHorizontalView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public FavoriteHorizontalView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @RequiresApi(api = 21)
    public FavoriteHorizontalView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    private void initView(Context context) {
        // Inflated with no parent, so root attributes that need a parent are not applied. The
        // whole tree is attached by addView at the end of initView.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_favorite_horizontal_view, null);
        titleView = (TextView) view.findViewById(R.id.favorite_horizontal_title);
        recyclerView = (VSRecyclerView) view.findViewById(R.id.favorite_horizontal_rv);
        titleLayout = (RelativeLayout)view.findViewById(R.id.favorite_horizontal_title_layout);
        // Title taps go to onTitleClick, which depends on favoType having been set by setTitle.
        titleLayout.setOnClickListener(v -> onTitleClick(v));


        adapter = new ItemAdapter<>();
        // Only the adapter holds the delegate. Its item and position callbacks come back here
        // through setListener.
        FavoriteHorizontalAdapter delegate = new FavoriteHorizontalAdapter();
        delegate.setListener(this);
        adapter.register(delegate);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
               // Adds 9dp after every item, including the last one.
               outRect.right = DensityUtils.dpToPx(getContext(), 9.0F);
            }
        });
        // Has-more starts as true so load-more can fire before any reply; each reply then sets the
        // real value.
        recyclerView.setHasMore(true);
        recyclerView.setLoadingMoreEnabled(true);
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setRefreshFooter(new ProgressFooterView(getContext()));
        recyclerView.setAdapter(adapter);
        // The list stays hidden until a first non-empty page arrives or showCache finds cached
        // items.
        recyclerView.setVisibility(GONE);
        recyclerView.setLoadingListener(this);

        requester = new FavoriteRequester(this);
        addView(view);
    }

    /**
     * Logged-in users have the event logged with the type's title string and go to
     * ActivityFavorite for the same type. Other users are sent to login and nothing is logged.
     */
    private void onTitleClick(View view) {
        if (AccountManager.getInstance().isLoggedIn()) {
            switch (favoType) {
                case 1:
                    KSStat.onMineFavoVideoTitleClick(getContext().getString(R.string.mine_favorite_video_title));
                    break;
                case 2:
                    KSStat.onMineFavoPdTitleClick(getContext().getString(R.string.mine_favorite_pd_title));
                    break;
                default:break;
            }
            ActivityFavorite.start2(getContext(), favoType);
        } else {
            AccountManager.getInstance().loginWithUsername();
        }
    }

    /**
     * Besides setting the text, this sets favoType, which every later switch in this view depends
     * on.
     */
    public void setTitle(int favoType) {
        this.favoType = favoType;
        switch (favoType) {
            case 1:
                titleView.setText(getResources().getString(R.string.mine_favorite_video_title));
                break;
            case 2:
                titleView.setText(getResources().getString(R.string.mine_favorite_pd_title));
                break;
            default:break;
        }
    }

    /**
     * Clears items, cursors and has-more flags for both types, not only the requested one, so
     * ActivityFavorite also sees the other type reset. The request uses the parameter, while
     * onLoadMore later uses the field. Either way, the reply is routed by its subType.
     */
    public void loadFavorites(final int favoType) {
        shownPositions.clear();

        FavoriteState.pdItems.clear();
        FavoriteState.videoItems.clear();
        FavoriteState.hasMorePds = true;
        FavoriteState.hasMoreVideos = true;
        FavoriteState.pdCursor = "0";
        FavoriteState.videoCursor = "0";

        recyclerView.resetState();

        // Cursor "0" marks this as a first page, so the reply replaces the adapter items and makes
        // the strip visible.
        requester.loadPersonalFavorites(favoType, "0", 10);
    }

    @Override
    public void onFavoriteListLoaded(PersonalFavorListV1 model, ErrorCode error) {
        // The loading flag is cleared on any result. loaded is set only on success, before the
        // payload is checked.
        FavoriteState.loading = false;
        // Stops the footer first. Unlike ActivityFavorite, a failed reply does nothing else and
        // leaves the shared state for a later load-more.
        recyclerView.loadMoreComplete();
        if (error == ErrorCode.SUCCESS) {
            FavoriteState.loaded = true;
            if (model == null || model.favorite == null) return;
            // The branch is chosen by the reply's subType rather than by favoType.
            if (model.favorite.subType.equals(FavoriteV1.SUBTYPE_TPLFAVORITEPDV1) && model.favorite.tplFavoritePdV1 != null) {
                FavoritePdV1 pd = model.favorite.tplFavoritePdV1;
                if (pd.list.size() > 0) {
                    FavoriteState.pdItems.addAll(pd.list);
                    if (FavoriteState.pdCursor.equals("0")) {
                        // refresh
                        adapter.setItems(pd.list);
                        // Only a first page makes the strip visible; later pages append to a list
                        // that is already shown.
                        recyclerView.setVisibility(VISIBLE);
                    } else {
                        // append
                        adapter.addItems(pd.list);
                    }
                }else{
                    // An empty page, first or later, shows the adapter's empty state and leaves
                    // visibility unchanged. The cursor and has-more flag are still updated below.
                    adapter.showEmpty();
                }
                // base becomes the cursor for the next onLoadMore, and hasMore decides whether the
                // list keeps asking for more.
                FavoriteState.pdCursor = pd.base;
                FavoriteState.hasMorePds = pd.hasMore;
                recyclerView.setHasMore(pd.hasMore);

            } else if (model.favorite.subType.equals(FavoriteV1.SUBTYPE_TPLFAVORITEVIDEOV1) && model.favorite.tplFavoriteVideoV1 != null) {
                FavoriteVideoV1 video = model.favorite.tplFavoriteVideoV1;
                if (video.list.size() > 0) {
                    FavoriteState.videoItems.addAll(video.list);
                    if (FavoriteState.videoCursor.equals("0")) {
                        // refresh
                        adapter.setItems(video.list);
                        recyclerView.setVisibility(VISIBLE);
                    } else {
                        // append
                        adapter.addItems(video.list);
                    }
                }else{
                    adapter.showEmpty();
                }
                FavoriteState.videoCursor = video.base;
                FavoriteState.hasMoreVideos = video.hasMore;
                recyclerView.setHasMore(video.hasMore);
            }
        }
    }

    /**
     * Nothing in this view removes favorites, so operation replies are ignored.
     */
    @Override
    public void onFavoriteOperated(FavoriteOperateV1 model, String itemId, ErrorCode error, int position) {
    }

    @Override
    public void onLoadMore() {
        switch (favoType) {
            case 1:
                KSStat.onMineFavoVideoLoadMore(FavoriteState.videoCursor, getContext().getString(R.string.mine_favorite_video_title));
                requester.loadPersonalFavorites(favoType, FavoriteState.videoCursor, 10);
                break;
            case 2:
                KSStat.onMineFavoPdLoadMore(FavoriteState.pdCursor, getContext().getString(R.string.mine_favorite_pd_title));
                requester.loadPersonalFavorites(favoType, FavoriteState.pdCursor, 10);
                break;
            default:break;
        }
    }

    @Override
    public void onReload() {
    }

    /**
     * Redraws the strip from FavoriteState without a request. When logged in, it sets the adapter
     * to the shared list for the type and shows the strip only if that list has items. When logged
     * out, it hides the strip and leaves the adapter as is.
     */
    public void showCache() {
        if (AccountManager.getInstance().isLoggedIn()) {

            switch (favoType) {
                case 1:
                    adapter.setItems(FavoriteState.videoItems);
                    break;
                case 2:
                    adapter.setItems(FavoriteState.pdItems);
                    break;
                default:break;
            }
            recyclerView.setVisibility(adapter.getItemCount() > 0 ? VISIBLE : GONE);

        } else {
            recyclerView.setVisibility(GONE);
        }
    }

    @Override
    public void onItemClick(Object data) {
        if (data instanceof FavoritePdV1Item) {
            FavoritePdV1Item item = (FavoritePdV1Item) data;
            boolean isOfflineChannel = item.isOffline;
            String id = item.id;
            if (isOfflineChannel) {
                KSStat.onMineFavoPdItemClick(id, getContext().getString(R.string.mine_favorite_pd_title), true);
                ToastUtils.showToast(getContext(), getResources().getString(R.string.mine_favorite_pd_offline));
            } else {
                if (!TextUtils.isEmpty(id)) {
                    KSStat.onMineFavoPdItemClick(id, getContext().getString(R.string.mine_favorite_pd_title), false);
                    PdDetailActivity.start(getContext(), id);
                }
            }
        } else {
            if (data instanceof VideoAbstractV2) {
                String videoId = ((VideoAbstractV2) data).videoId;
                KSStat.onMineFavoVideoItemClick(videoId, getContext().getString(R.string.mine_favorite_video_title));
                if (!TextUtils.isEmpty(videoId)) {
                    PlayingActivity.start(getContext(), videoId);
                }
            }
        }
    }

    /**
     * Logs an item-shown event for the position under the current type's title string.
     */
    @Override
    public void onPositionClick(int position) {
        // Each position is reported once until loadFavorites clears the record.
        if (shownPositions.contains(position)) return;
        shownPositions.add(position);

        switch (favoType) {
            case 1:
                KSStat.showMineFavoVideoListItem(position, getContext().getString(R.string.mine_favorite_video_title));
                break;
            case 2:
                KSStat.showMineFavoPdListItem(position, getContext().getString(R.string.mine_favorite_pd_title));
                break;
            default:break;
        }
    }
}
