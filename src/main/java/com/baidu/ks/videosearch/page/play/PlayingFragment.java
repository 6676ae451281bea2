/*
 * Runs the video detail screen: it asks VideoDataLoader for a video's detail, and the results come
 * back through the VideoDetailCallback methods (onVideoDetailResult, onPlayerResult,
 * onShortFeedResult and others). Each result updates the shared fields videoId, playerId,
 * playerV1, playInfo and videoDetail. A result either starts playback or, when the play info is
 * invalid or canPlayNext() is true, switches to a fallback where tapping the player area opens an
 * H5 page. Below the player, a recycler view shows either long-video items or a paged short-video
 * feed, chosen per result from videoDetail.videoType. RxBus events open one floating panel at a
 * time (related, short related or episodes); the open panel is tracked in floatFragment and
 * changed through swapFloatFragment. onCreate must register on RxBus and onCreateView issues the
 * first load, so the views exist before any callback arrives; onDestroy unregisters.
 */
package com.baidu.ks.videosearch.page.play;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.ks.util.CollectionUtils;
import com.baidu.ks.util.DelayUtil;
import com.baidu.ks.util.DeviceChecker;
import com.baidu.ks.util.ScreenUtils;
import com.baidu.ks.util.StatusBarUtils;
import com.baidu.ks.library.ksplayer.KsPlayer;
import com.baidu.ks.library.ksplayer.b.PlayerModes;
import com.baidu.ks.library.ksplayer.info.VideoPlayInfo;
import com.baidu.ks.library.ksplayer.utils.PlayerUtils;
import com.baidu.ks.login.AccountManager;
import com.baidu.ks.network.ErrorCode;
import com.baidu.ks.network.GetUserVipInfoV1;
import com.baidu.ks.network.GetVideoDetailV1;
import com.baidu.ks.network.GetVideoShortFeedV1;
import com.baidu.ks.network.PlayerV1;
import com.baidu.ks.network.PlayerV1Serial;
import com.baidu.ks.network.PlayerV1SerialItem;
import com.baidu.ks.network.PlayerV1SerialTab;
import com.baidu.ks.network.PlayerV1SourceDisplay;
import com.baidu.ks.network.RechargeVipV1;
import com.baidu.ks.network.ShortVideoFeedV1Item;
import com.baidu.ks.network.VideoDetailPageV1Item;
import com.baidu.ks.network.VideoDetailPageV1LongRelated;
import com.baidu.ks.network.VideoDetailPageV1ShortRelated;
import com.baidu.ks.network.VideoDetailV2;
import com.baidu.ks.navigation.ReportNavigator;
import com.baidu.ks.rxbus.RxBus;
import com.baidu.ks.rxbus.Subscribe;
import com.baidu.ks.toast.ToastUtils;
import com.baidu.ks.videosearch.R;
import com.baidu.ks.videosearch.page.feedcard.FeedPdProvider;
import com.baidu.ks.videosearch.page.play.popupview.PlayerSettingsDialog;
import com.baidu.ks.videosearch.page.play.related.RelatedFragment;
import com.baidu.ks.videosearch.page.play.related.RelatedProvider;
import com.baidu.ks.videosearch.page.play.serial.HorizontalPlaySerialView;
import com.baidu.ks.videosearch.page.play.serial.PlaySerialFragment;
import com.baidu.ks.videosearch.page.play.serial.PlayingSerialView;
import com.baidu.ks.videosearch.page.play.shortrelated.ShortRelatedFragment;
import com.baidu.ks.videosearch.page.play.shortrelated.ShortRelatedProvider;
import com.baidu.ks.videosearch.page.play.shortvideo.ShortItemProvider;
import com.baidu.ks.videosearch.page.play.shortvideo.ShortWellPdListProvider;
import com.baidu.ks.videosearch.page.play.utils.PlayerInfoConverter;
import com.baidu.ks.videosearch.page.play.utils.PlayVideoEvent;
import com.baidu.ks.videosearch.page.play.utils.PlayVideoEvent2;
import com.baidu.ks.videosearch.page.play.utils.RelatedClickEvent;
import com.baidu.ks.videosearch.page.play.utils.RelatedListEvent;
import com.baidu.ks.videosearch.page.play.utils.SerialSelectEvent;
import com.baidu.ks.videosearch.page.play.utils.SerialDetailEvent;
import com.baidu.ks.videosearch.page.play.view.SpacingDecoration;
import com.baidu.ks.videosearch.page.share.ShareInfo;
import com.baidu.ks.videosearch.page.share.ShareManager;
import com.baidu.ks.videosearch.page.share.SharePlayerDialog;
import com.baidu.ks.videosearch.page.statistics.KSStat;
import com.baidu.ks.videosearch.page.web.WebViewUtils;
import com.baidu.ks.widget.recyclerview.LoadMoreFooter;
import com.baidu.ks.widget.recyclerview.VSRecyclerView;
import com.baidu.ks.widget.recyclerview.adapter.ItemAdapter;
import com.baidu.xray.agent.instrument.Instrumented;
import com.baidu.xray.agent.instrument.XrayTraceInstrument;
import com.jakewharton.rxbinding2.view.RxView;

import java.util.HashMap;

/**
 * Fills in the VideoPlayerFragment hooks (player parent, frame container, canPlayNext, isPaused,
 * back handling and control visibility). It also serves as the callback for its own
 * videoDataLoader and as the recycler's load-more listener.
 */
@Instrumented
public class PlayingFragment extends VideoPlayerFragment implements
        PlayingInfoView.OnInfoActionListener,
        VideoDetailCallback,
        VSRecyclerView.LoadingListener {

    /**
     * RxBus key for the PlayVideoEvent2 handler that hides any open panel and reloads the fragment
     * with another video.
     */
    public static final int RELATED_VIDEO_EVENT = 100010; // 相关视频的点击
    /**
     * RxBus key for the SerialSelectEvent handler, which refetches only the player for the chosen
     * playerId.
     */
    public static final int RELATED_LIST_EVENT = 100011; // 相关剧集的点击
    /**
     * RxBus key for notifyPlaySerialEvent, which re-marks the current episode without starting a
     * new request.
     */
    public static final int SERIAL_SELECT_EVENT = 100012; // 剧集选择的点击
    public static final int PLAYER_EVENT = 100013;
    /**
     * System UI visibility value set on the decor view when controls hide or when the player
     * leaves full screen; savedUiFlags is what gets restored instead.
     */
    public static final int HIDE_UI_FLAGS = 7428;

    private static final String DEFAULT_TITLE = "《大黄蜂》中文正式预告";
    private static final String DEFAULT_VIDEO_URL = "http://vfx.mtime.cn/Video/2018/10/05/mp4/181005114459198922.mp4";

    /**
     * Bundle keys written by newInstance and read back in onCreate.
     */
    private static final String ARG_VIDEO_ID = "videoId";
    private static final String ARG_PLAYER_ID = "playerId";
    private static final String ARG_STAT = "vsearchStat";
    private static final String ARG_SMALL_MODE = "smallMode";
    private static final String ARG_STAT_PAGE = "statPage";
    private static final String ARG_REFER = "refer";

    /**
     * Set from isPaused() on every successful detail result. It decides which adapter later
     * results fill and whether short-feed pages are appended.
     */
    private boolean shortVideoMode = false;
    /**
     * Paging cursor taken from the latest short feed or short page response; onLoadMore passes it
     * back so the next page continues from there.
     */
    private String shortFeedBase = "";
    private String shortFeedId = "";
    /**
     * Holds this fragment as its callback, so every request made through it reports back through
     * this fragment's VideoDetailCallback methods.
     */
    private VideoDataLoader videoDataLoader = new VideoDataLoader(this);

    /**
     * Shared by both adapters; setAdapter swaps between longAdapter and shortAdapter depending on
     * shortVideoMode.
     */
    VSRecyclerView recyclerView;
    private ItemAdapter<VideoDetailPageV1Item> longAdapter;
    private ItemAdapter<ShortVideoFeedV1Item> shortAdapter;
    /**
     * 短视内容展示
     */
    private ShortRelatedFragment shortRelatedFragment;
    /**
     * 当前展示的浮层
     */
    protected BaseFloatFragment floatFragment;
    /**
     * 剧集列表展示
     */
    private PlaySerialFragment serialFragment;
    /**
     * 相关视频展示
     */
    private RelatedFragment relatedFragment;
    private RelativeLayout layoutParent;
    private LinearLayout loadingContainer;
    private FrameLayout detailContainer;
    private RelativeLayout errorView;
    private TextView reloadButton;
    private LinearLayout loadingView;
    private ImageView backButton;
    /**
     * videoId, playerId and statVsearch are the current request state. They are reused by reload,
     * retry, load more and the stat calls, and releasePlayer resets them to empty strings.
     */
    private String videoId;
    private String playerId;
    private String statVsearch;
    private String refer;
    private HorizontalPlaySerialView horizontalSerialView;
    private PlayingSerialView playingSerialView;
    /**
     * Built from the latest playerV1 by PlayerInfoConverter; canPlayNext() is true while this is
     * null or its playerType is 0.
     */
    private VideoPlayInfo playInfo;
    /**
     * The latest player data, from either a detail result or a player-only result; serial marking,
     * the H5 fallback and the episode panel read it.
     */
    private PlayerV1 playerV1;
    private PlayerV1 lastPlayer;
    private PlayingInfoView playingInfoView;
    private VideoDetailV2 videoDetail;
    /**
     * The id reported by the server's detail, used for stats and sharing, as opposed to videoId,
     * which is the id that was requested.
     */
    private String currentVideoId;
    private boolean smallMode;
    /**
     * Decor view visibility captured in onCreate and switchVideo; restored when the phone controls
     * hide in small-mode state 0 or while minimized, and in releasePlayer.
     */
    private int savedUiFlags;
    /**
     * After each successful detail result exactly one of the two spacings is attached, because
     * both are removed before one is added.
     */
    private SpacingDecoration shortVideoSpacing;
    private SpacingDecoration longVideoSpacing;
    private BasePlayingActivity.PlayingCallback playingCallback;
    /**
     * Pending delayed hide from releasePlayer; onDestroy disposes it so its callback does not run
     * after the fragment is gone.
     */
    private io.reactivex.disposables.Disposable timer;
    private boolean pendingFlag;
    /**
     * Rebuilt on every successful detail result, bound into playingInfoView and handed to the
     * share menu.
     */
    private ShareInfo shareInfo;

    /**
     * Puts the arguments into a Bundle rather than fields so they survive fragment recreation;
     * onCreate reads them back, with smallMode defaulting to false when absent.
     */
    public static PlayingFragment newInstance(String videoId,
                                              String playerId,
                                              String vsearchStat,
                                              boolean smallMode,
                                              String refer) {
        PlayingFragment fragment = new PlayingFragment();
        Bundle args = new Bundle();
        args.putString(ARG_VIDEO_ID, videoId);
        args.putString(ARG_PLAYER_ID, playerId);
        args.putString(ARG_STAT, vsearchStat);
        args.putBoolean(ARG_SMALL_MODE, smallMode);
        args.putString(ARG_REFER, refer);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        XrayTraceInstrument.enterFragmentLifecycleMethod(this, "onCreate");
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            videoId = getArguments().getString(ARG_VIDEO_ID);
            playerId = getArguments().getString(ARG_PLAYER_ID);
            statVsearch = getArguments().getString(ARG_STAT);
            smallMode = getArguments().getBoolean(ARG_SMALL_MODE, false);
            refer = getArguments().getString(ARG_REFER);
        }
        // From here the @Subscribe methods below receive bus events until onDestroy unregisters.
        RxBus.getInstance().register(this);
        if (getActivity() != null) {
            // Captures the window's UI flags before this fragment changes them, so they can be
            // restored when controls hide or the player is released.
            savedUiFlags = getActivity().getWindow().getDecorView().getSystemUiVisibility();
        }
        if (playingCallback != null) {
            playingCallback.onPlayingShow();
        }
        XrayTraceInstrument.exitFragmentLifecycleMethod(this, "onCreate");
    }

    @Override
    public void onResume() {
        XrayTraceInstrument.enterFragmentLifecycleMethod(this, "onResume");
        super.onResume();
        // The status bar is reapplied only when the player is not minimized and canPlayNext() is
        // true.
        if (!isMinimized() && canPlayNext()) {
            StatusBarUtils.applyStatusBar(getActivity(), 0, 0);
        }
        // Without inline mode playback always resumes; with inline mode it resumes only when the
        // player is full-size and visible. onPause uses the same test so pause and resume stay
        // paired.
        if (!inlineEnabled || (!isMinimized() && isVisible())) {
            scheduleResumeAction();
        }
        // After a stop, playback restarts from the saved playPosition; the position is then reset
        // to 0 so a later start begins at the start.
        if (resumeAfterStop) {
            resumeAfterStop = false;
            if (playInfo != null) {
                playInfo.startTime = playPosition;
                startPlayback(playInfo);
                playPosition = 0;
            }
        }
        // Tablets get a fixed system UI visibility on every resume.
        if (PlayerUtils.isTabletDevice()) {
            if (getActivity() != null) {
                getActivity().getWindow().getDecorView().setSystemUiVisibility(7942);
            }
        }
        XrayTraceInstrument.exitFragmentLifecycleMethod(this, "onResume");
    }

    @Override
    public void onPause() {
        XrayTraceInstrument.enterFragmentLifecycleMethod(this, "onPause");
        super.onPause();
        // Same condition as in onResume, so a paused player is exactly one that onResume would
        // resume.
        if (!inlineEnabled || (!isMinimized() && isVisible())) {
            pauseAction();
        }
        XrayTraceInstrument.exitFragmentLifecycleMethod(this, "onPause");
    }

    @Override
    public void onDestroy() {
        XrayTraceInstrument.enterFragmentLifecycleMethod(this, "onDestroy");
        super.onDestroy();
        // Unregistering stops bus events from reaching a destroyed fragment.
        RxBus.getInstance().unregister(this);
        // The release timer's callback calls getActivity(), so a pending one is disposed here.
        if (timer != null && !timer.isDisposed()) {
            timer.dispose();
        }
        XrayTraceInstrument.exitFragmentLifecycleMethod(this, "onDestroy");
    }

    private void resizePlayer() {
        // Waits until the player has been measured (width not 0), then sets only its height to the
        // player's default height; onCreateView posts this call so it runs after layout.
        if (player != null && player.getWidth() != 0) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) player.getLayoutParams();
            params.height = (int) player.getDefaultPlayerHeight();
            player.setLayoutParams(params);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        XrayTraceInstrument.enterFragmentLifecycleMethod(this, "onCreateView");
        View rootView = inflater.inflate(R.layout.fragment_playing, container, false);
        // The parent is pinned to the screen width, and padding for notches is later applied to
        // this same view.
        RelativeLayout.LayoutParams paramsParent = new RelativeLayout.LayoutParams(
                ScreenUtils.getScreenWidth(getContext()), RelativeLayout.LayoutParams.MATCH_PARENT);
        layoutParent = rootView.findViewById(R.id.layout_parent);
        layoutParent.setLayoutParams(paramsParent);
        // From Android P on, the notch adjustment is posted to run after the view is attached; on
        // older versions it runs at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            layoutParent.post(() -> adjustStatusBar());
        } else {
            adjustStatusBar();
        }
        player = rootView.findViewById(R.id.video_view);
        player.post(() -> resizePlayer());
        // smallMode comes from the arguments read in onCreate, which runs before this method.
        setSmallMode(smallMode);
        backButton = rootView.findViewById(R.id.back_btn);
        backButton.setOnClickListener(view -> onBackClick(view));
        loadingContainer = rootView.findViewById(R.id.loading_container);
        detailContainer = rootView.findViewById(R.id.playing_detail_container);
        errorView = rootView.findViewById(R.id.error_view);
        reloadButton = rootView.findViewById(R.id.btn_reload);
        loadingView = rootView.findViewById(R.id.loading_view);
        reloadButton.setOnClickListener(view -> {
            onReloadClick(view);
        });
        recyclerView = rootView.findViewById(R.id.recycler_view);
        //init adapter
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        longAdapter = new ItemAdapter<>();
        shortAdapter = new ItemAdapter<>();
        //设置视频信息
        playingInfoView = new PlayingInfoView(getActivity());
        playingInfoView.setOnInfoActionListener(this);
        recyclerView.addHeaderView(playingInfoView);
        playingSerialView = new PlayingSerialView(getContext());
        //init provider
        longAdapter.register(VideoDetailPageV1Item.SUBTYPE_TPLVIDEODETAILPAGEV1LONGRELATED,
                new RelatedProvider(videoId));
        longAdapter.register(VideoDetailPageV1Item.SUBTYPE_TPLVIDEODETAILPAGEV1WELLPD,
                new FeedPdProvider(getContext(), getPageName2(),0));
        longAdapter.register(VideoDetailPageV1Item.SUBTYPE_TPLVIDEODETAILPAGEV1SHORTRELATED,
                new ShortRelatedProvider());
        shortAdapter.register(ShortVideoFeedV1Item.SUBTYPE_TPLVIDEOABSTRACTV2, new ShortItemProvider());
        shortAdapter.register(ShortVideoFeedV1Item.SUBTYPE_TPLSHORTVIDEOFEEDV1WELLPD,
                new ShortWellPdListProvider(videoId));
        // The long adapter is the default. Load more stays off until a short-mode detail result
        // turns it on, and pull refresh stays off.
        recyclerView.setAdapter(longAdapter);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setLoadingMoreEnabled(false);
        recyclerView.setLoadingListener(this);
        recyclerView.setPullRefreshEnabled(false);
        shortVideoSpacing = new SpacingDecoration(getContext(), true);
        longVideoSpacing = new SpacingDecoration(getContext(), false);
        // The first request is sent only after every view and adapter exists, because the
        // callbacks use them directly.
        loadVideo(videoId, playerId, statVsearch);
        XrayTraceInstrument.exitFragmentLifecycleMethod(this, "onCreateView");
        return rootView;
    }

    /**
     * Full mode delegates to the activity. In small mode with canPlayNext() true it calls the
     * superclass's back handling, skipping this class's panel hiding; otherwise it uses this
     * class's handleBackPressed, which closes an open panel first.
     */
    private void onBackClick(View v) {
        if (!smallMode) {
            getActivity().onBackPressed();
        } else if (canPlayNext()) {
            super.handleBackPressed();
        } else {
            handleBackPressed();
        }
    }

    private void onReloadClick(View v) {
        loadVideo(videoId, playerId, statVsearch);
    }

    /**
     * Shows the loading view and clears both lists, then asks for the full detail; the answer
     * arrives in onVideoDetailResult.
     */
    private void loadVideo(String videoId, String playerId, String stat) {
        showLoading();
        videoDataLoader.requestVideoDetail(videoId, playerId, true, true, stat);
    }

    /**
     * Unlike loadVideo, this shows no loading view and does not clear the lists; it passes the
     * server's load base as the source.
     */
    private void loadBySource(String videoId, String playerId, String source, String stat) {
        videoDataLoader.requestVideoDetailBySource(videoId, playerId, source, true, true, stat);
    }

    /**
     * Stops playback, then takes one of three paths. With a new videoId, it resets the player and
     * does a full reload. With the same video and a non-empty, different playerId, it refetches
     * only the player (result in onPlayerResult). Otherwise nothing more happens. After
     * releasePlayer videoId is "", so any non-empty id takes the reload path.
     */
    public void switchVideo(String videoId, String playerId, String stat) {
        if (getActivity() != null) {
            savedUiFlags = getActivity().getWindow().getDecorView().getSystemUiVisibility();
        }
        stopPlayback();
        if (!this.videoId.equals(videoId)) {
            this.videoId = videoId;
            this.playerId = playerId;
            this.statVsearch = stat;
            player.resetPlayerWithTipBg(true);
            loadVideo(videoId, playerId, stat);
        } else if (!TextUtils.isEmpty(playerId) && !playerId.equals(this.playerId)) {
            this.playerId = playerId;
            this.statVsearch = stat;
            videoDataLoader.requestPlayer(playerId);
        }
    }

    private void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
        errorView.setVisibility(View.GONE);
        resetLists();
    }

    /**
     * Clears both adapters and hides the load-more footer; the null checks allow a call before the
     * adapters exist.
     */
    private void resetLists() {
        if (shortAdapter != null) {
            shortAdapter.clearItems();
        }
        if (longAdapter != null) {
            longAdapter.clearItems();
        }
        setLoadMoreFooterVisible(false);
    }

    private void setLoadMoreFooterVisible(boolean show) {
        if (recyclerView != null) {
            // The footer is cast to LoadMoreFooter, so the recycler's footer must be of that type.
            LoadMoreFooter footer = (LoadMoreFooter) recyclerView.getRefreshFooter();
            footer.setFooterVisible(show);
        }
    }

    private void showErrorView() {
        loadingView.setVisibility(View.GONE);
        errorView.setVisibility(View.VISIBLE);
    }

    private void hideLoadingAndError() {
        loadingView.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
    }

    @Override
    public void onVideoDetailResult(GetVideoDetailV1 result, ErrorCode code) {
        // Ends any pending load-more state first, whatever the outcome of this result.
        recyclerView.loadMoreComplete();
        if (code == ErrorCode.SUCCESS && result != null) {
            if (result.detail != null) {
                // A new detail starts playback from the beginning, so any saved position is
                // dropped.
                playPosition = 0;
                hideLoadingAndError();
                videoDetail = result.detail;
                currentVideoId = videoDetail.videoId;
                playerV1 = result.detail.player;
                if (playerV1 != null) {
                    // The server's playerId replaces the requested one; later retries, reports and
                    // stats use it.
                    playerId = playerV1.playerId;
                }
                playInfo = PlayerInfoConverter.toPlayerInfo(getContext(), result.detail.player);
                // Takes the fallback when the play info is invalid (which also shows a toast) or
                // when canPlayNext() is true, meaning playInfo is null or its playerType is 0; the
                // player area then opens the H5 page when tapped.
                if (rejectInvalidVideo(playInfo) || canPlayNext()) {
                    showLoadingFallback();
                } else {
                    RxView.clicks(loadingContainer).subscribe(o -> {
                    });
                    startPlayback(playInfo);
                    // In this branch canPlayNext() is false, so the expression resolves to
                    // ic_back_left, rotated 270 degrees for small mode.
                    if (smallMode) {
                        backButton.setImageResource(smallMode && canPlayNext() ?
                                R.drawable.ic_web_player_close : R.drawable.ic_back_left);
                        backButton.setRotation(270F);
                    }
                }
                //shareInfo data
                shareInfo = new ShareInfo();
                shareInfo.setShareId(getPageName2());
                shareInfo.setChannel(currentVideoId);
                shareInfo.setReferer(videoDetail.thirdId);
                shareInfo.setPosition(1);
                shareInfo.setPageTitle(videoDetail.sExt);
                playingInfoView.bind(shareInfo, result.detail);
                // The episode header is removed before it is added, so it appears exactly once,
                // after the info header. A fresh horizontal selector is built for every result
                // that has tabs; without tabs both are cleared.
                if (playerV1 != null && playerV1.serialTab != null && playerV1.serialTab.tabList != null && playerV1.serialTab.tabList.size() > 0) {
                    recyclerView.removeHeaderView(playingSerialView);
                    recyclerView.addHeaderView(playingSerialView);
                    playingSerialView.bindSerialData(playerV1, getPageName2(), result.detail.sExt);
                    horizontalSerialView = new HorizontalPlaySerialView(getContext());
                    horizontalSerialView.bindSerial(playerV1.serialTab, getPageName2(), videoDetail.sExt);
                    horizontalSerialView.setId(R.id.play_serial_hor_view);
                    setSelectionView2(horizontalSerialView);
                } else {
                    recyclerView.removeHeaderView(playingSerialView);
                    setSelectionView2(null);
                }

                // The mode comes from isPaused(), which is true when videoType is 2. For example,
                // videoType 2 selects the short adapter, turns load more on and adds short
                // spacing; any other type selects the long adapter with load more off.
                shortVideoMode = isPaused();
                // Removing both decorations before adding one keeps spacing from stacking when the
                // mode changes between results.
                recyclerView.removeItemDecoration(longVideoSpacing);
                recyclerView.removeItemDecoration(shortVideoSpacing);
                if (shortVideoMode) {
                    recyclerView.setLoadingMoreEnabled(true);
                    recyclerView.addItemDecoration(shortVideoSpacing);
                    // If the page is missing, the adapter is not switched, and the list stays
                    // empty from showLoading.
                    if (result.shortVideoPage != null) {
                        recyclerView.setAdapter(shortAdapter);
                        shortFeedBase = result.shortVideoPage.base;
                        recyclerView.setHasMore(result.shortVideoPage.hasMore);
                        shortAdapter.setItems(result.shortVideoPage.list);
                    }
                } else {
                    recyclerView.setLoadingMoreEnabled(false);
                    recyclerView.addItemDecoration(longVideoSpacing);
                    if (!CollectionUtils.isEmpty(result.longVideoPage)) {
                        recyclerView.setAdapter(longAdapter);
                        longAdapter.setItems(result.longVideoPage);
                    }
                }
            } else {
                // A success code with no detail shows the error view, but the loadMore check below
                // still runs.
                showErrorView();
            }

            // loadMore == 1 asks for a second request using loadBase as the source, with the
            // footer hidden while it runs.
            if (result.loadMore == 1) {
                setLoadMoreFooterVisible(false);
                loadBySource(videoId, playerId, result.loadBase, statVsearch);
            }
        } else {
            // On failure, a small-mode player is stopped. The player's retry tip reloads the same
            // video and player, and a network error toast is shown.
            showErrorView();
            if (player != null) {
                if (player.isSmallMode()) {
                    stopPlayback();
                }
                player.resetWithTitleAndTipBg(null, () -> {
                    retryLoad();
                }, true);
            }
            ToastUtils.showError(getContext(), R.string.common_network_error);
        }
    }

    private void retryLoad() {
        loadVideo(videoId, playerId, statVsearch);
    }

    @Override
    public void onRelatedDetailResult(GetVideoDetailV1 result, ErrorCode code) {
        // Fills only the list and never touches playback. shortVideoMode is left as the last
        // detail result set it, and failures are ignored.
        if (code == ErrorCode.SUCCESS && result != null) {
            if (shortVideoMode) {
                if (result.shortVideoPage != null) {
                    shortFeedBase = result.shortVideoPage.base;
                    recyclerView.setHasMore(result.shortVideoPage.hasMore);
                    recyclerView.setAdapter(shortAdapter);
                    shortAdapter.setItems(result.shortVideoPage.list);
                }
            } else {
                if (!CollectionUtils.isEmpty(result.longVideoPage)) {
                    recyclerView.setAdapter(longAdapter);
                    longAdapter.setItems(result.longVideoPage);
                }
            }
        }
    }

    @Override
    public void onLoadMore() {
        // Requests 10 more feed items from shortFeedBase, only in short mode. Load more is only
        // turned on after videoDetail is set, so isPaused() has the data it reads.
        if (isPaused()) {
            videoDataLoader.requestShortFeed(videoId, shortFeedId, shortFeedBase, 10, statVsearch);
        }
    }

    /**
     * 短视频相关标题的点击事件，展示短视频相关浮层
     *
     * @param event 短视频相关事件
     */
    @Subscribe
    public void onClickShortRelatedTitleEvent(RelatedListEvent event) {
        showShortRelated((event.getShortRelated()));
    }

    /**
     * 长视频相关标题的点击事件，展示相关视频浮层
     *
     * @param event 长视频相关事件
     */
    @Subscribe
    public void onClickRelatedTitleEvent(RelatedClickEvent event) {
        showLongRelated(event.getLongRelated());
    }

    /**
     * 相关视频的点击事件
     */
    @Subscribe(key = RELATED_VIDEO_EVENT)
    public void onClickRelatedEvent(PlayVideoEvent2 event) {
        // Any open panel is hidden before switching, so it does not stay over the new video.
        if (floatFragment != null && !floatFragment.isFloatHidden()) {
            floatFragment.hideFloat();
        }
        // Action 2 with an empty playerId reloads the full detail for the event's video.
        onPlayEvent(2, "", event.getVideoId());
        // Reads videoDetail.sExt, so a detail result must have arrived before this event.
        KSStat.onSwitchVideoClick(getPageName2(), event.getVideoId(), event.getTitle(), videoDetail.sExt);
    }

    /**
     * 切换播放源的事件
     *
     * @param event 相关剧集的事件的广播
     */
    @Subscribe(key = RELATED_LIST_EVENT)
    public void onClickRelatedEvent(SerialSelectEvent event) {
        if (floatFragment != null && !floatFragment.isFloatHidden()) {
            floatFragment.hideFloat();
        }
        // Action 1 refetches only the player for the event's playerId; the video stays the same.
        onPlayEvent(1, event.getPlayerId(), "");
    }

    /**
     * 剧集标题点击，展示剧集浮层
     */
    @Subscribe
    public void onClickPlaySerialTitileEvent(SerialDetailEvent event) {
        showSerialFragment((event.getSerial()));
    }

    /**
     * 接受剧集选择的事件，进行剧集选择更新
     */
    @Subscribe(key = SERIAL_SELECT_EVENT)
    public void notifyPlaySerialEvent(PlayVideoEvent event) {
        // Events without both ids are dropped.
        if (event == null || TextUtils.isEmpty(event.getVideoId()) || TextUtils.isEmpty(event.getPlayerId())) {
            return;
        }
        // Only an event for the currently shown video updates the episode marks.
        if (videoDetail != null && !TextUtils.isEmpty(videoDetail.videoId)) {
            if (videoDetail.videoId.equals(event.getVideoId())) {
                markCurrentSerial(event.getPlayerId(), false);
            }
        }
    }

    /**
     * Walks every tab: each item whose playerId equals the selected one is marked current, and
     * every other item is cleared. For example, with p1 current and p2 selected, p1 becomes false
     * and p2 true. If nothing matches, all items end up unmarked. Both episode views are then
     * refreshed, and the horizontal one is handed to setSelectionView2 again.
     */
    private void markCurrentSerial(String selectPlayerId, boolean changePlayer) {
        if (TextUtils.isEmpty(selectPlayerId)) {
            return;
        }
        if (playerV1 != null
                && playerV1.serialTab != null
                && playerV1.serialTab.tabList != null
                && playerV1.serialTab.tabList.size() > 0) {
            for (PlayerV1SerialTab serialTab : playerV1.serialTab.tabList) {
                if (serialTab != null && serialTab.serialList != null && serialTab.serialList.size() > 0) {
                    for (PlayerV1SerialItem serialItem : serialTab.serialList) {
                        if (serialItem != null) {
                            if (selectPlayerId.equals(serialItem.playerId)) {
                                if (!serialItem.current) {
                                    serialItem.current = true;
                                }
                            } else {
                                serialItem.current = false;
                            }
                        }
                    }
                }
            }
        }
        if (playingSerialView != null) {
            playingSerialView.updateSerial(playerV1);
        }
        if (horizontalSerialView != null) {
            horizontalSerialView.updateSerial(playerV1);
            setSelectionView2(horizontalSerialView);
        }
        lastPlayer = playerV1;
    }

    /**
     * 展示相关视频信息
     */
    private void showShortRelated(VideoDetailPageV1ShortRelated shortRelated) {
        // Created with its data on first use; later calls rebind and call showFloat, because
        // swapFloatFragment does nothing when this panel is already floatFragment.
        if (shortRelatedFragment == null) {
            shortRelatedFragment = ShortRelatedFragment.newInstance(videoId, shortRelated);
        } else {
            shortRelatedFragment.setRelatedData(shortRelated);
            shortRelatedFragment.showFloat();
        }
        swapFloatFragment(floatFragment, shortRelatedFragment, R.id.floating_layout);
    }

    private void showLongRelated(VideoDetailPageV1LongRelated longRelated) {
        // Same reuse pattern as the short related panel: create once, then rebind and show.
        if (relatedFragment == null) {
            relatedFragment = RelatedFragment.newInstance(videoId, longRelated);
        } else {
            relatedFragment.bindData(longRelated);
            relatedFragment.showFloat();
        }
        swapFloatFragment(floatFragment, relatedFragment, R.id.floating_layout);
    }

    /**
     * 展示更多剧集信息
     */
    private void showSerialFragment(PlayerV1Serial playerV1Serial) {
        // A new instance every time, so it always differs from floatFragment and is always swapped
        // in. The previous instance is removed first. Needs playerV1 and videoDetail to be loaded.
        if (serialFragment != null) {
            // Clearing floatFragment makes the swap below treat this as "no old panel", so it does
            // not try to hide the instance being removed.
            if (floatFragment == serialFragment) {
                floatFragment = null;
            }
            getChildFragmentManager().beginTransaction().remove(serialFragment).commitAllowingStateLoss();
        }
        // Dereferences playerV1 and videoDetail, so a detail result must have arrived first.
        serialFragment = PlaySerialFragment.newInstance(videoId, playerV1.serialTab, getPageName2(), videoDetail.sExt);
        swapFloatFragment(floatFragment, serialFragment, R.id.floating_layout);
    }

    @Override
    public void onFavorite(String videoId, String playerId, int materialType, boolean active) {
        // When logged in, the button is disabled while the request runs and onFavoriteUpdated
        // applies the outcome. Otherwise no request is sent, the button stays enabled and login is
        // started.
        if (AccountManager.getInstance().isLoggedIn()) {
            playingInfoView.setFavoriteBtnEnable(false);
            videoDataLoader.setFavorite(videoId, playerId, materialType, active);
        } else {
            playingInfoView.setFavoriteBtnEnable(true);
            AccountManager.getInstance().loginWithUsername();
        }
    }

    @Override
    public void onFavoriteUpdated(boolean active, ErrorCode code) {
        // Passes whether the request succeeded; the stat is logged in both cases.
        playingInfoView.updateFavoriteState(active, code == ErrorCode.SUCCESS);
        KSStat.onFavoriteClick(getPageName2(), "", currentVideoId,videoDetail.thirdId, active, videoDetail.sExt);
    }

    @Override
    public void onThumbUp(String videoId, String thirdId, boolean like) {
        // The UI is updated with !like at once, without waiting; onThumbChecked ignores the server
        // result.
        videoDataLoader.likeVideo(videoId, thirdId, like);
        playingInfoView.updateThumbUpState(!like, true);
        KSStat.onThumbUpClick(getPageName2(), currentVideoId,1, videoDetail.thirdId, like, videoDetail.sExt);
    }

    @Override
    public void onThumbChecked(boolean like, ErrorCode code) {
    }

    @Override
    public void onSourceSelected(PlayerV1SourceDisplay item) {
        KSStat.onDetailSwitchSource(getPageName2(), item.videoId, item.playerId, item.label, videoDetail.sExt);
        // Saves the current position, so onPlayerResult starts the new source there. For example,
        // at position 95000 the new playInfo.startTime becomes 95000, and playPosition then resets
        // to 0.
        playPosition = player.getCurrentPlayPosition();
        onPlayEvent(1, item.playerId, item.videoId);
    }

    @Override
    protected void onPlayEvent(int action, String playerId, String videoId) {
        // Action 2 reloads the full detail for the given video; any other action refetches only
        // the player, and the videoId argument is ignored.
        if (action == 2) {
            this.videoId = videoId;
            this.playerId = playerId;
            loadVideo(videoId, playerId, statVsearch);
        } else {
            this.playerId = playerId;
            videoDataLoader.requestPlayer(playerId);
        }
    }

    @Override
    protected void showShareMenu() {
        ShareInfo info = new ShareInfo();
        info.setShareId(getPageName2());
        info.setChannel(currentVideoId);
        info.setReferer(videoDetail.thirdId);
        info.setPosition(1);
        info.setPageTitle(videoDetail.sExt);
        // Playback is paused while the share dialog shows and resumed when it hides, fails or is
        // cancelled; only a successful share increments the count.
        ShareManager.getInstance().openPlayerShareMenu(getActivity(),
                videoDetail.share,
                shareInfo,
                new ShareManager.ShareCallback() {
                    @Override
                    public void onStart2() {

                    }

                    @Override
                    public void onSuccess(int channel) {
                        playingInfoView.incrementShareCount();
                    }

                    @Override
                    public void onFailure() {
                        player.scheduleResume();
                    }

                    @Override
                    public void onCancel2() {
                        player.scheduleResume();
                    }
                },
                new SharePlayerDialog.PlayerShareCallback() {
                    @Override
                    public void onShareCompleted() {
                        updateControllerState(false, 0);
                    }

                    @Override
                    public void onShowChanged(boolean visible) {
                        if (visible) {
                            player.doPause();
                        } else {
                            player.scheduleResume();
                        }
                    }
                });
    }

    @Override
    protected void setOrientation(boolean deviceLock, int angle) {
        // In small mode, an unlocked device keeps the back button rotated 270 degrees; a locked
        // one resets it.
        if (smallMode) {
            if (deviceLock) {
                backButton.setRotation(0F);
            } else {
                backButton.setRotation(270F);
            }
        }
        if (canPlayNext()) {
            backButton.setImageResource(smallMode && deviceLock ?
                    R.drawable.ic_back_left : R.drawable.ic_web_player_close);
        }
        // On notched devices, padding of status-bar height goes on one side. Unlocked: top. Locked
        // with angle 0: left. Locked with angle 8: right. Any other locked angle: all padding
        // cleared.
        if (DeviceChecker.hasNotch(getActivity())) {
            if (deviceLock) {
                if (angle != 0) {
                    if (angle != 8) {
                        applyPadding(false, 1);
                    } else {
                        applyPadding(true, 2);
                    }
                } else {
                    applyPadding(true, 0);
                }
            } else {
                applyPadding(true, 1);
            }
        }
    }

    @Override
    protected ViewGroup getPlayerParent() {
        // The superclass places the player inside the loading container, which is also the view
        // whose taps open H5 in the fallback.
        return loadingContainer;
    }

    @Override
    protected FrameLayout getFrameContainer() {
        return detailContainer;
    }

    @Override
    public void onPlayerResult(PlayerV1 playerV1, ErrorCode code) {
        // On success, playerV1 is replaced, a non-zero saved position becomes the start time, and
        // playPosition is reset even when the fallback is taken. The source label and episode
        // marks then follow the new player.
        if (code == ErrorCode.SUCCESS) {
            this.playerV1 = playerV1;
            playInfo = PlayerInfoConverter.toPlayerInfo(getContext(), playerV1);
            if (rejectInvalidVideo(playInfo) || canPlayNext()) {
                showLoadingFallback();
            } else {
                RxView.clicks(loadingContainer).subscribe(o -> {
                });
                if (playPosition != 0) {
                    playInfo.startTime = playPosition;
                }
                if (!rejectInvalidVideo(playInfo)) {
                    startPlayback(playInfo);
                }
            }
            playPosition = 0;
            playingInfoView.updateSource(playerV1);
            markCurrentSerial(this.playerV1.playerId, true);
        } else {
            // On failure, the retry tip refetches the player with the current playerId, leaving
            // the detail and lists untouched.
            if (player != null) {
                if (player.isSmallMode()) {
                    stopPlayback();
                }
                player.resetWithTitleAndTipBg(null, () -> {
                    retryPlayer();
                }, true);
            }
            ToastUtils.showError(getContext(), R.string.common_network_error);
        }
    }

    private void retryPlayer() {
        videoDataLoader.requestPlayer(playerId);
    }

    @Override
    public void onShortFeedResult(GetVideoShortFeedV1 feedV1, ErrorCode code) {
        // A successful page is appended with addItems, not replaced, and is dropped if the mode
        // has switched to long since the request. A failure reports a load-more error.
        if (code == ErrorCode.SUCCESS && feedV1 != null) {
            recyclerView.loadMoreComplete();
            if (shortVideoMode) {
                shortFeedBase = feedV1.base;
                recyclerView.setHasMore(feedV1.hasMore);
                shortAdapter.addItems(feedV1.page);
            }
        } else {
            recyclerView.loadMoreError();
        }
    }

    @Override
    public void onUserVipInfo(GetUserVipInfoV1 userVipInfoV1, VideoPlayInfo info, boolean landscape, ErrorCode code) {
        // Hands the result to the superclass's onUserVipInfoLoaded unchanged.
        onUserVipInfoLoaded(userVipInfoV1, info, landscape, code);
    }

    @Override
    public void onRechargeCallback(RechargeVipV1 rechargeVipV1, VideoPlayInfo info, ErrorCode code) {
        // Hands the recharge result to the superclass's onRechargeResult unchanged.
        onRechargeResult(rechargeVipV1, info, code);
    }

    @Override
    public void onEmpty() {
    }

    @Override
    public boolean canPlayNext() {
        // True when there is no play info yet or its playerType is 0; this picks the fallback path
        // and the close icon.
        return playInfo == null || playInfo.playerType == 0;
    }

    @Override
    protected String getPageName2() {
        return "video_detail";
    }

    @Override
    protected boolean isPaused() {
        // True when the detail's videoType is 2. It dereferences videoDetail, so it must not be
        // called before the first successful detail result.
        return videoDetail.videoType == 2;
    }

    @Override
    protected void setControlsVisible(boolean visible) {
        // Tablets only toggle the back button. Phones branch on the player's small-mode state: in
        // 0, or in 1 while minimized, the back button hides and the saved flags return. Otherwise
        // (1 not minimized, or -1) the back button shows. Visible controls get top padding (when
        // needed) and the status bar; hidden controls get cleared padding and HIDE_UI_FLAGS.
        if (PlayerUtils.isTabletDevice()) {
            backButton.setVisibility(visible ? View.VISIBLE : View.GONE);
        } else {
            if (getActivity() == null || getActivity().getWindow() == null) {
                return;
            }
            switch (player.getSmallModeState()) {
                case 0:
                    backButton.setVisibility(View.GONE);
                    getActivity().getWindow().getDecorView().setSystemUiVisibility(savedUiFlags);
                    break;
                case 1:
                    if (isMinimized()) {
                        backButton.setVisibility(View.GONE);
                        getActivity().getWindow().getDecorView().setSystemUiVisibility(savedUiFlags);
                    } else {
                        backButton.setVisibility(View.VISIBLE);
                        if (visible) {
                            if (needsFullScreenPadding()) {
                                applyPadding(true, 1);
                            }
                            StatusBarUtils.applyStatusBar(getActivity(), 0, 0);
                        } else {
                            if (needsFullScreenPadding()) {
                                applyPadding(false, 1);
                            }
                            getActivity().getWindow().getDecorView().setSystemUiVisibility(HIDE_UI_FLAGS);
                        }
                    }
                    break;
                case -1:
                    backButton.setVisibility(View.VISIBLE);
                    if (visible) {
                        if (needsFullScreenPadding()) {
                            applyPadding(true, 1);
                        }
                        StatusBarUtils.applyStatusBar(getActivity(), 0, 0);
                    } else {
                        if (needsFullScreenPadding()) {
                            applyPadding(false, 1);
                        }
                        getActivity().getWindow().getDecorView().setSystemUiVisibility(HIDE_UI_FLAGS);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void releasePlayer() {
        // Empty ids make the next switchVideo treat any non-empty id as a new video.
        videoId = "";
        playerId = "";
        statVsearch = "";
        View playerContainer = PlayerUtils.getParentView(getView());
        if (playerContainer != null) {
            // Hides this fragment with a slide-out animation, but keeps it added so it can be
            // shown again.
            FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
            transaction.setCustomAnimations(0, R.anim.slide_top_out);
            transaction.hide(PlayingFragment.this);
            transaction.commitAllowingStateLoss();
            // When minimized, the container is hidden at once. Otherwise it turns transparent so
            // the animation shows, and after 300 ms it is hidden and turned white again.
            if (isMinimized()) {
                playerContainer.setBackgroundColor(getActivity().getResources().getColor(R.color.white));
                playerContainer.setVisibility(View.GONE);
            } else {
                playerContainer.setBackgroundColor(getActivity().getResources().getColor(R.color.transparent));
                timer = DelayUtil.delay(300L, new io.reactivex.functions.Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        playerContainer.setVisibility(View.GONE);
                        playerContainer.setBackgroundColor(getActivity().getResources().getColor(R.color.white));
                        if (timer != null && !timer.isDisposed()) {
                            timer.dispose();
                        }
                    }
                });
            }
        }
        if (getActivity() != null && getActivity().getWindow() != null) {
            WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
            if (lp != null) {
                // Drops any brightness override so the window follows the system brightness again.
                lp.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
                getActivity().getWindow().setAttributes(lp);
            }
            getActivity().getWindow().getDecorView().setSystemUiVisibility(savedUiFlags);
        }
        pauseAction();
        if (playingCallback != null) {
            playingCallback.onPlayingHide();
        }
    }

    @Override
    protected void playVideo(VideoPlayInfo info, boolean landscape) {
        // Play requests first fetch the user's VIP info for this play info and orientation.
        videoDataLoader.requestUserVipInfo(info, landscape);
    }

    @Override
    protected void playEpisode(int position, VideoPlayInfo info) {
        // Episode plays go through a recharge request with the episode position.
        videoDataLoader.requestRecharge(position, info);
    }

    @Override
    protected void onVideoSelected(PlayerModes clarityOptions) {
        PlayerSettingsDialog.show(getActivity().getSupportFragmentManager(),
                PlayerSettingsDialog.TYPE_MAIN,
                clarityOptions,
                0, new PlayerSettingsDialog.PlayerSettingsListener() {
                    @Override
                    public void onSettingClicked(int id) {
                        // 4: 举报
                        if (id == PlayerSettingsDialog.INDEX_FEEDBACK) {
                            // Report parameters fall back to empty values when no detail is
                            // loaded; isPaused() (videoType 2) chooses between the detailed and
                            // the plain report screen.
                            String stat = videoDetail != null ? videoDetail.sExt : "";
                            KSStat.onReportClick(getPageName2(), videoId, 1, stat);
                            HashMap<String, String> params = new HashMap<>();
                            params.put("videoId", videoId);
                            params.put("playerId", playerId);
                            params.put("title", videoDetail == null ? "" : videoDetail.title);
                            if (isPaused()) {
                                ReportNavigator.openReportDetail(getActivity(), params);
                            } else {
                                ReportNavigator.openReport(getActivity(), params);
                            }
                        }
                    }

                    @Override
                    public void onSettingWithOptionClicked(int id, PlayerModes.ModeItem item) {
                        switch (id) {
                            case PlayerSettingsDialog.INDEX_CLARITY:
                                // Clarity and speed apply item.value to the player first, then log
                                // the change with the current source label.
                                player.setClarity(item.value);
                                KSStat.onDetailChangeClarity(getPageName2(), videoId, playerId, playingInfoView.getSourceLabel(), item.label, videoDetail.sExt);
                                break;
                            case PlayerSettingsDialog.INDEX_SPEED:
                                player.setSpeed(item.value);
                                KSStat.onDetailChangeSpeed(getPageName2(), videoId, playerId, playingInfoView.getSourceLabel(), item.label, videoDetail.sExt);
                                break;
                            default:
                                break;
                        }
                    }
                });
    }

    @Subscribe(key = 1001)
    public void onLogout() {
        // On the bus's logout event, the player is reset.
        if (player != null) {
            player.resetPlayer();
        }
    }

    /**
     * 拒绝非法的视频数据进入播放器
     *
     * @param videoPlayInfo 播放信息
     * @return true表示拒绝
     */
    private boolean rejectInvalidVideo(VideoPlayInfo videoPlayInfo) {
        // Each call that finds invalid data also shows a toast, so callers that call it twice can
        // toast twice.
        if (VideoPlayInfo.isInvalid(videoPlayInfo)) {
            ToastUtils.showInfo(getContext(), R.string.playing_invalid_video_data);
            return true;
        } else {
            return false;
        }
    }

    /**
     * 按方向只在一侧留出状态栏高度的边距（0左 1上 2右 3下）
     */
    private void applyPadding(boolean paddingEnabled, int rotation) {
        // false clears all four sides. For example, applyPadding(true, 2) gives left 0, top 0,
        // right equal to the status bar height, and bottom 0.
        if (paddingEnabled) {
            layoutParent.setPadding(computePadding(0, rotation),
                    computePadding(1, rotation),
                    computePadding(2, rotation),
                    computePadding(3, rotation));
        } else {
            layoutParent.setPadding(0, 0, 0, 0);
        }

    }

    private int computePadding(int seat, int rotation) {
        // Reads the status bar height on every call and returns it only for the side that matches
        // rotation.
        int statusBarHeight = StatusBarUtils.getStatusBarHeight(getContext());
        if (seat == rotation) {
            return statusBarHeight;
        } else {
            return 0;
        }
    }

    @Override
    public boolean handleBackPressed() {
        // An open panel takes the back press and is hidden; only when none is open does the
        // superclass handle it.
        boolean handled = floatFragment != null && !floatFragment.isFloatHidden();
        if (handled) {
            floatFragment.hideFloat();
            return true;
        } else {
            return super.handleBackPressed();
        }
    }

    /**
     * Hides the open panel (episodes, related videos), as its close button does.
     */
    public void hidePlayingFloat() {
        if (floatFragment != null && !floatFragment.isFloatHidden()) {
            floatFragment.hideFloat();
        }
    }

    /**
     * Ends the open panel's show or hide animation where it is.
     */
    public void cancelPlayingFloatAnimation() {
        if (floatFragment != null) {
            floatFragment.stopFloatAnimation();
        }
    }

    /**
     * 切换浮层fragment
     *
     * @param oldFragment   当前正在展示的相关视频 短视展示|相关长视频
     * @param newFragment   正要切换的相关内容
     * @param containerViewId 容器id
     */
    protected void swapFloatFragment(final BaseFloatFragment oldFragment,
                                     final BaseFloatFragment newFragment,
                                     int containerViewId) {
        // Does nothing once the activity is gone or finishing, since a commit would then have no
        // host.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        // Re-showing the current panel is a no-op here; callers use showFloat for that.
        if (floatFragment != newFragment) {
            if (oldFragment == null && newFragment == null) {
                return;
            }
            // floatFragment changes before the commit, so back handling sees the new panel at
            // once. The old panel is hidden, not removed, so it stays in the child manager for
            // reuse; a new panel is added only if it was not added yet.
            floatFragment = newFragment;
            final FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            if (oldFragment == null) {
                if (newFragment.isAdded()) {
                    transaction.show(newFragment).commitAllowingStateLoss();
                } else {
                    transaction.add(containerViewId, newFragment).show(newFragment).commitAllowingStateLoss();
                }
            } else {
                if (newFragment == null) {
                    transaction.hide(oldFragment).commitAllowingStateLoss();
                } else if (newFragment.isAdded()) {
                    transaction.hide(oldFragment).show(newFragment).commitAllowingStateLoss();
                } else {
                    transaction.hide(oldFragment).add(containerViewId, newFragment).show(newFragment).commitAllowingStateLoss();
                }
            }
        }
    }

    protected void enterFullScreen() {
        View playerContainer = PlayerUtils.getParentView(getView());
        // Pauses only when the player is minimized and its container is on screen.
        if (isMinimized() && playerContainer != null && playerContainer.isShown()) {
            if (player != null) {
                player.doPause();
            }
        }
    }

    protected void exitFullScreen() {
        View playerContainer = PlayerUtils.getParentView(getView());
        // Resumes under the same condition that enterFullScreen uses to pause.
        if (isMinimized() && playerContainer != null && playerContainer.isShown()) {
            if (player != null) {
                player.scheduleResume();
            }
        }
    }

    private boolean needsFullScreenPadding() {
        // True only on Android 8.1 or lower when the device reports notch support and has a notch.
        return Build.VERSION.SDK_INT <= Build.VERSION_CODES.O_MR1
                && DeviceChecker.isNotchSupported()
                && DeviceChecker.hasNotch(getActivity());
    }

    @Override
    public void onFullScreenOrientation(boolean enterFullScreen) {
        // Entering applies the status bar; leaving sets HIDE_UI_FLAGS.
        if (enterFullScreen) {
            StatusBarUtils.applyStatusBar(getActivity(), 0, 0);
        } else {
            getActivity().getWindow().getDecorView().setSystemUiVisibility(HIDE_UI_FLAGS);
        }
    }

    @Override
    public String getStatRefer() {
        // The refer value from the arguments.
        return refer;
    }

    @Override
    protected HashMap<String, String> getStatExtras() {
        // Reports the current ids, which are empty strings after releasePlayer.
        HashMap<String, String> values = new HashMap<>();
        values.put("video_id", videoId);
        values.put("player_id", playerId);
        return values;
    }

    @Override
    public void onPlayerHiddenChanged(boolean hidden) {
        super.onPlayerHiddenChanged(hidden);
        View playerContainer = PlayerUtils.getParentView(getView());
        // Acts only while the player container exists. Hiding pauses and reports onPlayingHide;
        // showing schedules a resume and reports onPlayingShow.
        if (playerContainer != null) {
            if (hidden) {
                pauseAction();
                if (playingCallback != null) {
                    playingCallback.onPlayingHide();
                }
            } else {
                scheduleResumeAction();
                if (playingCallback != null) {
                    playingCallback.onPlayingShow();
                }
            }
        }
    }

    /**
     * onCreate, releasePlayer and onPlayerHiddenChanged use this callback. If it is set after
     * onCreate, the first onPlayingShow is not sent.
     */
    public void setPlayingCallback(BasePlayingActivity.PlayingCallback callback) {
        this.playingCallback = callback;
    }

    private void showLoadingFallback() {
        // Releases the player's internals, stops a small-mode player, resets the back button, and
        // makes taps on the loading container call onH5Click.
        if (PlayerUtils.isTabletDevice()) {
            updateControllerState(false, 1);
        }
        if (player != null) {
            player.releaseInternal();
            if (player.isSmallMode()) {
                stopPlayback();
            }
        }
        backButton.setRotation(0F);
        // Shows the close icon only in small mode with canPlayNext() true; otherwise it shows the
        // back arrow.
        backButton.setImageResource(smallMode && canPlayNext() ? R.drawable.ic_web_player_close : R.drawable.ic_back_left);
        RxView.clicks(loadingContainer).subscribe(o -> {
            onH5Click(o);
        });
    }

    private void onH5Click(Object o) throws Exception {
        // Opens the player's H5 source URL when it is present and not empty. Otherwise it checks
        // playInfo again, which shows the invalid-data toast if it is invalid and does nothing if
        // it is valid.
        if (playerV1 != null
                && playerV1.source != null
                && playerV1.source.tplPlayerV1SourceH5 != null
                && !TextUtils.isEmpty(playerV1.source.tplPlayerV1SourceH5.url)) {
            KSStat.goToH5(videoId, videoDetail.sExt);
            WebViewUtils.openWebPage(getActivity(), playerV1.source.tplPlayerV1SourceH5.url);
        } else {
            rejectInvalidVideo(playInfo);
        }
    }

    /**
     * 调整状态栏
     */
    private void adjustStatusBar() {
        //状态栏适配
        if (DeviceChecker.hasNotch(getActivity())) {
            // On notched devices the notch setup is applied and status-bar-height padding goes on
            // top.
            DeviceChecker.applyNotch(getActivity());
            applyPadding(true, 1);
        }
    }
}
