/*
 * Shows the full list of the user's favorite videos (type 1) or favorite channels (type 2), chosen
 * by an int intent extra that defaults to 1. Items, the paging cursor and the has-more flag live
 * in the static FavoriteState, which FavoriteHorizontalView also fills, so this page first shows
 * what is already cached there and calls restoreState when the list for its type is empty. When
 * the list asks for more, onLoadMore requests 10 items from the stored cursor through
 * FavoriteRequester, and onFavoriteListLoaded adds the reply to both the shared list and the
 * adapter. Deletion is sent by onItemDelete and applied in onFavoriteOperated.
 */
package com.baidu.ks.videosearch.page.mine.favorite;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import com.baidu.ks.toast.ToastUtils;
import com.baidu.ks.network.ErrorCode;
import com.baidu.ks.network.FavoriteOperateV1;
import com.baidu.ks.network.FavoritePdV1;
import com.baidu.ks.network.FavoritePdV1Item;
import com.baidu.ks.network.FavoriteV1;
import com.baidu.ks.network.FavoriteVideoV1;
import com.baidu.ks.network.PersonalFavorListV1;
import com.baidu.ks.network.VideoAbstractV2;
import com.baidu.ks.videosearch.R;
import com.baidu.ks.videosearch.page.MainActivity;
import com.baidu.ks.videosearch.page.common.base.BaseKsActivity;
import com.baidu.ks.videosearch.page.pddetail.PdDetailActivity;
import com.baidu.ks.videosearch.page.play.PlayingActivity;
import com.baidu.ks.videosearch.page.statistics.KSStat;
import com.baidu.ks.widget.recyclerview.VSRecyclerView;
import com.baidu.ks.widget.recyclerview.adapter.ItemAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的收藏列表页面
 */
public class ActivityFavorite extends BaseKsActivity implements FavoriteListener, FavoritesAdapter.OnFavoriteActionListener, VSRecyclerView.LoadingListener {

    /**
     * Intent key for the favorite type; the int read from it picks every per-type branch in this
     * class.
     */
    public static final String EXTRA_FAVO_TYPE = "extra_favo_type";
    private VSRecyclerView recyclerView;
    private ItemAdapter<Object> adapter;
    private FavoritesAdapter delegate;
    private FavoriteRequester requester;

    private int favoType; // 1 收藏的视频, 2 收藏的频道

    private List<Integer> shownPositions = new ArrayList<>();  // 用来记录，如果已经Shown过了，则不需要重复统计

    /**
     * Only types 1 and 2 are handled. Any other value leaves the title unset, shows no items and
     * makes load-more do nothing, since every switch here falls to default.
     */
    public static void start2(Context context, int favoType) {
        Intent intent = new Intent(context, ActivityFavorite.class);
        intent.putExtra(EXTRA_FAVO_TYPE, favoType);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_mine_favorite);

        // 1. Read intent extras
        favoType = getIntent().getIntExtra(EXTRA_FAVO_TYPE, 1);

        // 2. initialize views
        recyclerView = (VSRecyclerView) findViewById(R.id.recycler_view);
        // Runs after favoType has been read, because the title is picked by type.
        setupTitle();

        adapter = new ItemAdapter<>();

        delegate = new FavoritesAdapter(this, favoType);
        delegate.setListener(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // Paging state is read from the shared FavoriteState. This page resumes from the cursor
        // and hasMore left by whichever view loaded earlier, rather than starting again from "0".
        switch (favoType) {
            case 1:
                // 视频收藏
                recyclerView.setHasMore(FavoriteState.hasMoreVideos);
                // The string resource is the only per-type difference in the state view setup; the
                // two zero arguments are the same for both types.
                setStateView(0, 0, R.string.mine_favorite_go_to_home_video);
                break;
            case 2:
                // 频道收藏
                recyclerView.setHasMore(FavoriteState.hasMorePds);
                setStateView(0, 0, R.string.mine_favorite_go_to_home_pd);
                break;
            default:break;
        }

        // Pull-to-refresh is off while load-more is on, so in this class new pages are requested
        // only through onLoadMore.
        recyclerView.setLoadingMoreEnabled(true);
        recyclerView.setPullRefreshEnabled(false);

        recyclerView.setAdapter(adapter);
        recyclerView.setLoadingListener(this);
        adapter.register(delegate);

        // 3. show cached favorites
        requester = new FavoriteRequester(this);
        showCachedFavorites();
    }

    /**
     * Shows the shared list for the current type when it already holds items. An empty shared list
     * leads to restoreState instead, the same call made when the last item is deleted.
     */
    private void showCachedFavorites() {
        switch (favoType) {
            case 1:
                if (FavoriteState.videoItems.size() == 0) {
                    restoreState();
                } else {
                    adapter.setItems(FavoriteState.videoItems);
                }
                break;
            case 2:
                if (FavoriteState.pdItems.size() == 0) {
                    restoreState();
                } else {
                    adapter.setItems(FavoriteState.pdItems);
                }
                break;
            default:break;
        }
    }

    private void setupTitle() {
        switch (favoType) {
            case 1:
                setTitle(getString(R.string.mine_favorite_video_title));
                break;
            case 2:
                setTitle(getString(R.string.mine_favorite_pd_title));
                break;
            default:break;
        }
    }

    /**
     * Gives the base class one page name per favorite type; any other type keeps the base name.
     */
    @Override
    protected String getPageName() {
        switch (favoType) {
            case 1:
                return "favorite_video";
            case 2:
                return "favorite_pd";
            default:break;
        }
        return super.getPageName();
    }

    @Override
    public void onItemClick(Object data) {
        if (data instanceof FavoritePdV1Item) {
            FavoritePdV1Item item = (FavoritePdV1Item) data;
            String id = item.id;
            if (item.isOffline) {
                KSStat.onFavoPdItemClick(id, true);
                ToastUtils.showToast(this, getString(R.string.mine_favorite_pd_offline));
            } else {
                if (!TextUtils.isEmpty(id)) {
                    KSStat.onFavoPdItemClick(id, false);
                    PdDetailActivity.start(this, id);
                }
            }
        } else {
            if (data instanceof VideoAbstractV2) {
                String videoId = ((VideoAbstractV2) data).videoId;
                if (!TextUtils.isEmpty(videoId)) {
                    KSStat.onFavoVideoItemClick(videoId);
                    PlayingActivity.start(this, videoId);
                }
            }
        }
    }

    @Override
    public void onItemDelete(int position, Object item) {
        // Only sends the request. The item stays on screen until onFavoriteOperated reports
        // success.
        requester.operateFavorite(favoType, item, position);

    }

    @Override
    public void onItemSelected(int position) {
        // shownPositions belongs to this activity instance and is never cleared here, so each
        // position is reported at most once while the page stays open.
        if (shownPositions.contains(position)) return;
        shownPositions.add(position);

        switch (favoType) {
            case 1:
                KSStat.showFavoVideoListItem(position);
                break;
            case 2:
                KSStat.showFavoPdListItem(position);
                break;
            default:break;
        }
    }

    @Override
    public void onEmptyClick(View view) {
        switch (favoType) {
            case 1:
                KSStat.onFavoVideoEmptyGoHome();
                break;
            case 2:
                KSStat.onFavoPdEmptyGoHome();
                break;
            default:break;
        }

        // The type-specific event is logged first, then the main activity is opened from the
        // content container's context.
        MainActivity.start(getContentContainer().getContext(), 0, "");
    }

    @Override
    public void onReload() {
    }


    @Override
    public void onFavoriteListLoaded(PersonalFavorListV1 model, ErrorCode error) {
        // Ends the loading footer before the result is checked, so it stops on success and on
        // failure alike.
        recyclerView.loadMoreComplete();
        if (error == ErrorCode.SUCCESS) {
            // A successful reply without a payload changes nothing: the cursor and has-more flag
            // keep their values.
            if (model == null || model.favorite == null) return;
            // The branch is chosen by the reply's subType, not by favoType.
            if (model.favorite.subType.equals(FavoriteV1.SUBTYPE_TPLFAVORITEPDV1) && model.favorite.tplFavoritePdV1 != null) {
                // 频道
                FavoritePdV1 pd = model.favorite.tplFavoritePdV1;
                // An empty page adds no items but still moves the cursor and has-more flag below.
                if (pd.list.size() > 0) {
                    FavoriteState.pdItems.addAll(pd.list);
                    // A cursor still at "0" means no page has been applied yet, so the adapter is
                    // replaced rather than appended to. Example: after a reset the cursor is "0",
                    // so the first reply sets the adapter to its list and stores its base; the
                    // next reply sees that base and appends.
                    if (FavoriteState.pdCursor.equals("0")) {
                        // refresh
                        adapter.setItems(pd.list);
                    } else {
                        // append
                        adapter.addItems(pd.list);
                    }
                }

                // The reply's base becomes the cursor for the next onLoadMore. hasMore is kept in
                // the shared state and passed to the list, so loading stops at the end.
                FavoriteState.pdCursor = pd.base;
                FavoriteState.hasMorePds = pd.hasMore;
                recyclerView.setHasMore(pd.hasMore);

            } else if (model.favorite.subType.equals(FavoriteV1.SUBTYPE_TPLFAVORITEVIDEOV1) && model.favorite.tplFavoriteVideoV1 != null) {
                // 视频
                FavoriteVideoV1 video = model.favorite.tplFavoriteVideoV1;
                if (video.list.size() > 0) {
                    FavoriteState.videoItems.addAll(video.list);
                    if (FavoriteState.videoCursor.equals("0")) {
                        // refresh
                        adapter.setItems(video.list);
                    } else {
                        // append
                        adapter.addItems(video.list);
                    }
                }

                FavoriteState.videoCursor = video.base;
                FavoriteState.hasMoreVideos = video.hasMore;
                recyclerView.setHasMore(video.hasMore);

            }
        } else {
            // On failure the shared cursor is untouched, so the next load-more asks for the same
            // page again.
            recyclerView.loadMoreError();;
        }
    }

    @Override
    public void onFavoriteOperated(FavoriteOperateV1 model, String itemId, ErrorCode error, int position) {
        // On success the same position is dropped from the adapter and from the shared list of the
        // current type, and the removal is logged by item id.
        if (error == ErrorCode.SUCCESS) {
            adapter.removeItem(position);
            switch (favoType) {
                case 1:
                    KSStat.onFavoVideoItemRemove(itemId);
                    FavoriteState.videoItems.remove(position);
                    break;
                case 2:
                    KSStat.onFavoPdItemRemove(itemId);
                    FavoriteState.pdItems.remove(position);
                    break;
                default:break;
            }
            // Deleting the last item sends the page to restoreState, as showCachedFavorites does
            // for an empty cache.
            if (adapter.getItemCount() == 0) {
                restoreState();
            }
        } else {
            // On failure the item stays in place and a network error toast is shown.
            ToastUtils.showToast(this, R.string.common_network_error);
        }
    }

    @Override
    public void onLoadMore() {
        switch (favoType) {
            case 1:
                KSStat.onFavoVideoLoadMore(FavoriteState.videoCursor);
                requester.loadPersonalFavorites(favoType, FavoriteState.videoCursor, 10);
                break;
            case 2:
                KSStat.onFavoPdLoadMore(FavoriteState.pdCursor);
                requester.loadPersonalFavorites(favoType, FavoriteState.pdCursor, 10);
                break;
            default:break;
        }
    }

}
