/*
 * A card that plays one video in a list and stacks its layers in one FrameLayout: a cover image, a
 * gradient, a title, two bottom tags, a play icon, an embedded KsPlayer and a guide overlay. The
 * player also gets its own title and start overlays. The expected order of calls is setPlayData to
 * bind an item, setFocusable(true) to allow playback, then playOrShow. playOrShow shows the guide,
 * preloads the player data, or plays, depending on focusRequested and on whether playerInfo is
 * already known. When it is missing, it is fetched over HTTP and the callbacks continue playback.
 * Attaching to a window hooks the card to the nearest ViewPager ancestor, so a page change
 * releases or resumes playback.
 */
package com.baidu.ks.videosearch.page.common.pagescrollplay.pageplayview;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import io.reactivex.disposables.Disposable;

import com.baidu.ks.config.PreferenceKey;
import com.baidu.ks.config.ConfigManager;
import com.baidu.ks.imageloader.ImageLoader;
import com.baidu.ks.library.ksplayer.KsPlayer;
import com.baidu.ks.library.ksplayer.controller.SmallUpScreenFragment;
import com.baidu.ks.library.ksplayer.info.VideoPlayInfo;
import com.baidu.ks.network.ApiException;
import com.baidu.ks.network.GetPlayerV1;
import com.baidu.ks.network.HttpHelper;
import com.baidu.ks.network.PlayerV1;
import com.baidu.ks.network.PlayerV1Source;
import com.baidu.ks.util.DensityUtils;
import com.baidu.ks.util.NetworkUtils;
import com.baidu.ks.videosearch.R;
import com.baidu.ks.videosearch.page.common.helper.ImageLoaderHelper;
import com.baidu.ks.videosearch.page.common.pagescrollplay.PagePlayCallback;
import com.baidu.ks.videosearch.page.common.pagescrollplay.PagePlayCallback2;
import com.baidu.ks.videosearch.page.play.utils.PlayerInfoConverter;
import com.baidu.ks.videosearch.page.statistics.KSStat;

public class PagePlayView extends FrameLayout implements SmallUpScreenFragment, PagePlayCallback {
    private static final int PREVIEW_COUNT = 7;
    private static final int ZERO_INDEX = 0;
    private static final int ONE_INDEX = 1;
    /**
     * The item's position in the list. Together with subIndex it decides whether the guide is
     * shown, and it keys the show reports.
     */
    private int position;
    private int subIndex;
    private KsPlayer player;
    private ImageView coverView;
    private ImageView playIcon;
    private TextView titleView;
    private TextView bottomRightTag;
    private TextView bottomLeftTag;
    private String playerId;
    private String fromPage;
    private String sourceTag;
    private String pageType;
    /**
     * The ViewPager page this card lives on: 0 for the "home" page type and 1 for any other. It is
     * compared with the pager's current item.
     */
    private int pageIndex;
    /**
     * Height divided by width, used in onMeasure. The default is 9/16 for a 16:9 frame.
     */
    private float aspectRatio = 9f / 16f;
    private Context context;
    private PagePlayCallback2 listener;
    /**
     * The in-flight player-info request. At most one is kept, and it is disposed before a new one
     * starts, on rebinding and on detach.
     */
    private Disposable playerRequest;
    private PlayerV1 playerInfo;
    private TextView playerTitleView;
    private TextView playerSubtitleView;
    private TextView playerBottomLeftTag;
    private TextView playerBottomRightTag;
    private PageGuideView guideView;
    /**
     * Set when a focused playOrShow starts. It stays true while the info is still being fetched,
     * before the player itself is playing.
     */
    private boolean playing;
    private ViewPager viewPager;
    private boolean autoPlay;
    /**
     * Only a focused card plays. Unfocused calls to playOrShow only report and preload.
     */
    private boolean focusRequested;

    public PagePlayView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initViews();
    }

    public PagePlayView(Context context) {
        this(context, null);
    }

    public PagePlayView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initViews() {
        createCommonViews();
        createPlayerExtraViews();
        // Only the play icon takes clicks here, and the tap is passed to the listener rather than
        // starting playback directly.
        playIcon.setOnClickListener(this::onPlayClick);
    }

    private void onPlayClick(View view) {
        if (listener != null) {
            listener.onPlayIconClick(view);
        }
    }

    // 创建基本的View：封面、标题、底部标签、播放按钮等
    private void createCommonViews() {
        // A FrameLayout draws children in the order they are added. So the cover is at the bottom,
        // the player covers the icon and tags once it shows content, and the guide view is on top
        // of everything.
        coverView = new ImageView(context);
        coverView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        coverView.setScaleType(ImageView.ScaleType.FIT_XY);
        addView(coverView);

        // 头部渐变阴影
        ImageView headerView = new ImageView(context);
        headerView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, DensityUtils.dpToPx(context, 100f)));
        headerView.setBackground(getResources().getDrawable(R.drawable.bg_page_play_view_header));
        addView(headerView);

        // 顶部标题
        titleView = new TextView(context);
        int margin10 = DensityUtils.dpToPx(context, 10f);
        FrameLayout.LayoutParams titleParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        titleParams.gravity = Gravity.TOP;
        titleParams.leftMargin = margin10;
        titleParams.rightMargin = margin10;
        titleParams.topMargin = margin10;
        titleView.setLayoutParams(titleParams);
        titleView.setMaxLines(2);
        titleView.setLineSpacing(DensityUtils.dpToPx(context, 5f), 1);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        titleView.setTextColor(Color.WHITE);
        addView(titleView);

        // 底部左侧标签
        bottomLeftTag = new TextView(context);
        FrameLayout.LayoutParams bottomLeftTagParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        bottomLeftTagParams.gravity = Gravity.START | Gravity.BOTTOM;
        bottomLeftTagParams.leftMargin = DensityUtils.dpToPx(context, 13f);
        bottomLeftTagParams.bottomMargin = DensityUtils.dpToPx(context, 7f);
        bottomLeftTag.setLayoutParams(bottomLeftTagParams);
        bottomLeftTag.setPadding(DensityUtils.dpToPx(context, 6f), DensityUtils.dpToPx(context, 2f), DensityUtils.dpToPx(context, 6f), DensityUtils.dpToPx(context, 2f));
        bottomLeftTag.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
        bottomLeftTag.setTextColor(Color.WHITE);
        bottomLeftTag.setBackground(getResources().getDrawable(R.drawable.bg_feedcard_video_footer_tag));
        addView(bottomLeftTag);

        // 底部右侧标签
        bottomRightTag = new TextView(context);
        FrameLayout.LayoutParams bottomRightTagParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        bottomRightTagParams.gravity = Gravity.END | Gravity.BOTTOM;
        bottomRightTagParams.rightMargin = DensityUtils.dpToPx(context, 13f);
        bottomRightTagParams.bottomMargin = DensityUtils.dpToPx(context, 7f);
        bottomRightTag.setLayoutParams(bottomRightTagParams);
        bottomRightTag.setPadding(DensityUtils.dpToPx(context, 6f), DensityUtils.dpToPx(context, 2f), DensityUtils.dpToPx(context, 6f), DensityUtils.dpToPx(context, 2f));
        bottomRightTag.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
        bottomRightTag.setTextColor(Color.WHITE);
        bottomRightTag.setBackground(getResources().getDrawable(R.drawable.bg_feedcard_video_footer_tag));
        addView(bottomRightTag);

        // 播放按钮
        int playIconWidth = DensityUtils.dpToPx(getContext(), 30f);
        playIcon = new ImageView(context);
        FrameLayout.LayoutParams playIconParams = new FrameLayout.LayoutParams(playIconWidth, playIconWidth);
        playIconParams.gravity = Gravity.CENTER;
        playIcon.setLayoutParams(playIconParams);
        playIcon.setBackground(getResources().getDrawable(R.drawable.ic_pd_play));
        addView(playIcon);

        // 内置播放器
        player = new KsPlayer(context);
        player.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        addView(player);

        // The guide stays hidden until shouldShowGuide allows it in playOrShow.
        guideView = new PageGuideView(context);
        guideView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        guideView.setVisibility(GONE);
        addView(guideView);
    }

    // 创建播放器附加View：标题、开始等
    private void createPlayerExtraViews() {
        // This layout is handed to the player below as its extra title view, so the player shows
        // it alongside its own content, and it mirrors the cover's title and gradient.
        RelativeLayout titleLayout = new RelativeLayout(context);
        // Generated ids let these children be placed with RelativeLayout rules.
        titleLayout.setId(View.generateViewId());
        titleLayout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));

        // 头部渐变阴影
        ImageView titleHeaderView = new ImageView(context);
        titleHeaderView.setId(View.generateViewId());
        titleHeaderView.setLayoutParams(new RelativeLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, DensityUtils.dpToPx(context, 100f)));
        titleHeaderView.setBackground(getResources().getDrawable(R.drawable.bg_page_play_view_header));
        titleLayout.addView(titleHeaderView);

        int margin10 = DensityUtils.dpToPx(context, 10f);
        playerTitleView = new TextView(context);
        playerTitleView.setId(View.generateViewId());
        FrameLayout.LayoutParams playerTitleViewParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        playerTitleViewParams.leftMargin = margin10;
        playerTitleViewParams.rightMargin = margin10;
        playerTitleViewParams.topMargin = margin10;
        playerTitleView.setLayoutParams(playerTitleViewParams);
        playerTitleView.setMaxLines(2);
        playerTitleView.setEllipsize(TextUtils.TruncateAt.END);
        playerTitleView.setTextColor(Color.WHITE);
        playerTitleView.setLineSpacing(DensityUtils.dpToPx(context, 5f), 1);
        playerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        titleLayout.addView(playerTitleView);
        player.setExtraTitleView(titleLayout);

        // The start overlay is given to the player with setExtraStartView. It repeats the subtitle
        // and the two tags, which setFooterText fills in at the same time as the cover versions.
        RelativeLayout startLayout = new RelativeLayout(context);
        startLayout.setId(View.generateViewId());
        startLayout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        // 头部渐变阴影
        ImageView headerView = new ImageView(context);
        headerView.setId(View.generateViewId());
        headerView.setLayoutParams(new RelativeLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, DensityUtils.dpToPx(context, 100f)));
        headerView.setBackground(getResources().getDrawable(R.drawable.bg_page_play_view_header));
        startLayout.addView(headerView);
        playerSubtitleView = new TextView(context);
        playerSubtitleView.setId(View.generateViewId());
        RelativeLayout.LayoutParams playerSubtitleViewParams = new RelativeLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        playerSubtitleViewParams.leftMargin = margin10;
        playerSubtitleViewParams.rightMargin = margin10;
        playerSubtitleViewParams.topMargin = margin10;
        playerSubtitleView.setLayoutParams(playerSubtitleViewParams);
        playerSubtitleView.setMaxLines(2);
        playerSubtitleView.setEllipsize(TextUtils.TruncateAt.END);
        playerSubtitleView.setTextColor(Color.WHITE);
        playerSubtitleView.setLineSpacing(DensityUtils.dpToPx(context, 5f), 1);
        playerSubtitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        startLayout.addView(playerSubtitleView);
        playerBottomLeftTag = new TextView(context);
        playerBottomLeftTag.setId(View.generateViewId());
        RelativeLayout.LayoutParams playerBottomLeftTagParams = new RelativeLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        // The tags are pinned to the bottom corners by parent-alignment rules, not by gravity as
        // on the cover layer.
        playerBottomLeftTagParams.addRule(RelativeLayout.ALIGN_PARENT_START);
        playerBottomLeftTagParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        int leftMargin13 = DensityUtils.dpToPx(context, 13f);
        int bottomMargin7 = DensityUtils.dpToPx(context, 7f);
        int padding6 = DensityUtils.dpToPx(context, 6f);
        int padding2 = DensityUtils.dpToPx(context, 2f);
        playerBottomLeftTagParams.setMargins(leftMargin13, 0, 0, bottomMargin7);
        playerBottomLeftTag.setLayoutParams(playerBottomLeftTagParams);
        playerBottomLeftTag.setMaxLines(2);
        playerBottomLeftTag.setEllipsize(TextUtils.TruncateAt.END);
        playerBottomLeftTag.setBackground(getResources().getDrawable(R.drawable.bg_feedcard_video_footer_tag));
        playerBottomLeftTag.setPadding(padding6, padding2, padding6, padding2);
        playerBottomLeftTag.setTextColor(Color.WHITE);
        playerBottomLeftTag.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
        startLayout.addView(playerBottomLeftTag);
        playerBottomRightTag = new TextView(context);
        playerBottomRightTag.setId(View.generateViewId());
        RelativeLayout.LayoutParams playerBottomRightTagLayout = new RelativeLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        playerBottomRightTagLayout.addRule(RelativeLayout.ALIGN_PARENT_END);
        playerBottomRightTagLayout.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        int rightMargin13 = DensityUtils.dpToPx(context, 13f);
        bottomMargin7 = DensityUtils.dpToPx(context, 7f);
        padding6 = DensityUtils.dpToPx(context, 6f);
        padding2 = DensityUtils.dpToPx(context, 2f);
        playerBottomRightTagLayout.setMargins(0, 0, rightMargin13, bottomMargin7);
        playerBottomRightTag.setLayoutParams(playerBottomRightTagLayout);
        playerBottomRightTag.setMaxLines(2);
        playerBottomRightTag.setEllipsize(TextUtils.TruncateAt.END);
        playerBottomRightTag.setBackground(getResources().getDrawable(R.drawable.bg_feedcard_video_footer_tag));
        playerBottomRightTag.setPadding(padding6, padding2, padding6, padding2);
        playerBottomRightTag.setTextColor(Color.WHITE);
        playerBottomRightTag.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
        startLayout.addView(playerBottomRightTag);
        player.setExtraStartView(startLayout);
    }

    /**
     * Despite the name, this only changes the height-to-width ratio that onMeasure applies on the
     * next layout pass.
     */
    public void setRotate(float aspectRatio) {
        this.aspectRatio = aspectRatio;
    }

    public void setImageCover(String imageUrl) {
        // The default drawable is shown while the image loads or if it fails.
        ImageLoader.getInstance().loadImage(context, imageUrl, coverView, R.drawable.bg_home_pd_img_default);
    }

    public void setPlayTitleViewValues(String title) {
        playerTitleView.setText(title);
    }

    public void setFooterText(String source, String leftTagText, String rightTagText) {
        playerSubtitleView.setText(source);
        playerBottomRightTag.setText(leftTagText);
        playerBottomLeftTag.setText(rightTagText);
        titleView.setText(source);

        // An empty tag text hides that cover tag entirely, so no empty background pill is left
        // behind.
        if (!TextUtils.isEmpty(leftTagText)) {
            bottomRightTag.setVisibility(VISIBLE);
            bottomRightTag.setText(leftTagText);
        } else {
            bottomRightTag.setVisibility(GONE);
        }
        if (!TextUtils.isEmpty(rightTagText)) {
            bottomLeftTag.setVisibility(VISIBLE);
            bottomLeftTag.setText(rightTagText);
        } else {
            bottomLeftTag.setVisibility(GONE);
        }
    }

    public void setPlayData(String playerId, int index, int subIndex, PlayerV1 playerInfo,
                            String fromPage, String sourceTag, String pageType) {
        // resetState clears focusRequested, so a rebound card will not play until
        // setFocusable(true) is called again.
        resetState();
        // The old request is disposed so a late response for the previous playerId cannot
        // overwrite the new playerInfo.
        if (playerRequest != null && !playerRequest.isDisposed()) {
            playerRequest.dispose();
            playerRequest = null;
        }
        this.playerId = playerId;
        this.playerInfo = playerInfo;
        this.fromPage = fromPage;
        this.sourceTag = sourceTag;
        this.pageType = pageType;
        this.position = index;
        this.subIndex = subIndex;
        if ("home".equals(pageType)) {
            pageIndex = ZERO_INDEX;
        } else {
            pageIndex = ONE_INDEX;
        }
    }

    public void setListener(PagePlayCallback2 listener) {
        this.listener = listener;
    }

    public void clearListener() {
        this.listener = null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A ratio of exactly 1 leaves both specs as given and does not force a square. Any other
        // ratio sets an exact height; for example, a width of 1080 with 9/16 gives (int)(607.5 +
        // 0.5) = 608.
        if (aspectRatio != 1) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            int newHeight = (int) (aspectRatio * width + 0.5f);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(newHeight, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    // 开始播放，同时开始预加载
    @Override
    public void playOrShow(boolean autoPlay) {
        // Stored so replay and page reselection can call playOrShow again with the same mode.
        this.autoPlay = autoPlay;

        // While the guide shows, nothing is reported, preloaded or played.
        if (shouldShowGuide()) {
            showGuide();
            return;
        } else {
            hideGuide();
        }

        // Home shows are reported even for unfocused cards. Discover shows are reported only once
        // the card is focused.
        reportHomeShow();
        if (!focusRequested) {
            // A preload leaves playing false and the icon visible. Its response only stores
            // playerInfo, so a later focused call can go straight to startPlay.
            if (playerInfo == null && !TextUtils.isEmpty(playerId)) {
                // 预加载并不解析，仅仅用于将几个预加载的视频的资源请求提前并保存下来
                getPlayerFromPlayerId();
            }
            return;
        } else {
            reportDiscoverShow();
        }
        playing = true;
        // 重置播放器
        player.resetPlayer();
        playIcon.setVisibility(INVISIBLE);

        // Without a network the player shows a retry state whose callback runs this whole method
        // again.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            player.resetWithCallback(this::replay);
            return;
        }

        if (playerInfo == null) {
            // PlayerV1从playerId获取数据结构，并解析返回数据结构，解析成功会调用startPlay，若失败会调用onPlayerError
            if (!TextUtils.isEmpty(playerId)) {
                getPlayerFromPlayerId();
            } else {
                // There is no info and no id to fetch it with, so the player shows the no-play
                // title.
                player.resetWithTitle(getResources().getString(R.string.pd_play_no), null);
            }
        } else {
            startPlay();
        }
    }

    private void replay() {
        playOrShow(autoPlay);
    }

    /**
     * The guide is considered only for the first item (position 0 and subIndex 0), and only while
     * the config value for this page type is "show". "home" uses its own key, and every other page
     * type uses the discover key.
     */
    private boolean shouldShowGuide() {
        if ("home".equals(pageType)) {
            return position == ZERO_INDEX && subIndex == ZERO_INDEX
                    && "show".equals(ConfigManager.getInstance().getString(
                    PreferenceKey.GUIDE_SHOW_HOME));
        } else {
            return position == ZERO_INDEX && subIndex == ZERO_INDEX
                    && "show".equals(ConfigManager.getInstance().getString(
                    PreferenceKey.GUIDE_SHOW_DISCOVER));
        }
    }

    private void showGuide() {
        guideView.setVisibility(View.VISIBLE);
        playIcon.setVisibility(INVISIBLE);
    }

    private void hideGuide() {
        guideView.setVisibility(GONE);
        playIcon.setVisibility(View.VISIBLE);
    }

    /**
     * This hides the guide and retries, but playOrShow checks the config again, so the guide comes
     * back if the value is still "show".
     */
    public void refresh() {
        hideGuide();
        playOrShow(autoPlay);
    }

    private void reportDiscoverShow() {
        if (!"discover".equals(pageType)) {
            return;
        }
        String positionStr = String.valueOf(position);
        // The hasShown and markShown check, keyed by page type, source page, id and position,
        // reports each show at most once, however often playOrShow runs.
        if (!ImageLoaderHelper.hasShown(pageType, fromPage, playerId, positionStr)) {
            ImageLoaderHelper.markShown(pageType, fromPage, playerId, positionStr);
            KSStat.onDiscoverVideoShow(fromPage, playerId, positionStr, sourceTag);
        }
    }

    private void reportHomeShow() {
        if (!"home".equals(pageType)) {
            return;
        }
        String positionStr = String.valueOf(position);
        if (!ImageLoaderHelper.hasShown(pageType, fromPage, playerId, positionStr)) {
            ImageLoaderHelper.markShown(pageType, fromPage, playerId, positionStr);
            KSStat.onHomePdVideoShow(fromPage, playerId, positionStr, sourceTag);
        }
    }

    private void resetState() {
        focusRequested = false;
        playing = false;
        // After this the card is back to the idle state, the same one that stop produces, but the
        // player is not released here.
        playIcon.setVisibility(View.VISIBLE);
    }

    // 启动播放器播放视频
    private void startPlay() {
        // 不支持H5来源
        if (PlayerV1Source.SUBTYPE_TPLPLAYERV1SOURCEH5.equals(playerInfo.source.subType)) {
            player.resetWithTitle(getResources().getString(R.string.pd_play_error_source), null);
            return;
        }
        VideoPlayInfo playInfo = PlayerInfoConverter.toPlayerInfo(context, playerInfo);
        playInfo.pageType = pageType;
        playInfo.fromPage = fromPage;
        playInfo.retryCount = 7000;
        player.playModel(playInfo, autoPlay);
        // If the user left this card's pager page while the info was loading, the player is
        // released right after it starts, and the icon comes back.
        if (viewPager != null && viewPager.getCurrentItem() != pageIndex) {
            playIcon.setVisibility(VISIBLE);
            player.releaseInternal();
        }
    }

    private void getPlayerFromPlayerId() {
        // Disposing the older request means only the latest fetch can reach onPlayerLoaded or
        // onPlayerError.
        if (playerRequest != null && !playerRequest.isDisposed()) {
            playerRequest.dispose();
            playerRequest = null;
        }
        playerRequest = HttpHelper.request(
                HttpHelper.api().getPlayerV1(playerId, 0, 0), this::onPlayerLoaded, this::onPlayerError);
    }

    private void onPlayerLoaded(GetPlayerV1 response) throws Exception {
        // Only the first entry of the list is used. An empty or null response leaves playerInfo
        // null, so a later playOrShow will fetch again.
        if (response != null && response.player != null && !response.player.isEmpty()) {
            playerInfo = response.player.get(0);
            // The listener is told even when the load was only a preload.
            if (listener != null) {
                listener.onPlayerInfoLoaded(playerInfo, playerId, position);
            }
            if (focusRequested) {
                startPlay();
            }
        } else if (focusRequested) {
            player.resetWithTitle(getResources().getString(R.string.pd_play_no), null);
        }
    }

    private void onPlayerError(final ApiException e) throws Exception {
        // An unfocused preload that fails is dropped silently. A focused card gets a retry button
        // that fetches again.
        if (focusRequested) {
            player.resetWithCallback(this::getPlayerFromPlayerId);
        }
    }

    @Override
    public void stop() {
        focusRequested = false;
        playing = false;
        playIcon.setVisibility(View.VISIBLE);
        player.releaseInternal();
    }

    @Override
    public boolean isPlaying() {
        // The flag covers the time between playOrShow and the real start of playback, so the card
        // counts as playing while its info is loading.
        return playing || player.isPlaying();
    }

    /**
     * This overrides View.setFocusable and does not call super. It only sets the flag that
     * playOrShow and the load callbacks read.
     */
    @Override
    public void setFocusable(boolean focusRequested) {
        this.focusRequested = focusRequested;
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        if (listener != null) {
            listener.onVisibilityChanged(visible);
        }
    }

    @Override
    public boolean onBackPressed() {
        playing = false;
        if (listener != null) {
            return listener.onBackPressed();
        }
        return true;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Disposing here keeps a response from arriving after the card has left the window.
        if (playerRequest != null && !playerRequest.isDisposed()) {
            playerRequest.dispose();
            playerRequest = null;
        }
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(pageChangeListener);
            viewPager = null;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registered on each attach, so the player's controller callbacks reach this card.
        player.setPlayerControllerListener(this);
        viewPager = findViewPager();
        if (viewPager != null) {
            viewPager.addOnPageChangeListener(pageChangeListener);
        }
    }

    private ViewPager findViewPager() {
        ViewParent parent = getParent();
        // Walks up through every ancestor, so the pager does not have to be the direct parent.
        while (parent != null) {
            if (parent instanceof ViewPager) {
                return (ViewPager) parent;
            }
            parent = parent.getParent();
        }
        return null;
    }

    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            boolean isThis = position == pageIndex;
            if (playing) {
                if (!isThis) {
                    player.releaseInternal();
                } else {
                    // Returning to this card's page plays again with the saved autoPlay. Leaving
                    // it only releases the player, and playing stays true so the return can
                    // resume.
                    playOrShow(autoPlay);
                }
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };
}
