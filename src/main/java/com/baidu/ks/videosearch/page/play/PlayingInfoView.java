/*
 * Shows the info panel under a playing video: the title and highlighted subtitle, the current play
 * source, thumb-up, favorite and share counts, and then either a collapsible credits and
 * introduction block for long videos or links to an upgrade page and the original page for short
 * videos. The view starts hidden, and bind fills it and stores the VideoDetailV2 model that every
 * later click handler, toggle and state update reads and changes. Thumb-up, favorite and source
 * choices are passed to an OnInfoActionListener. The host reports results back through
 * updateThumbUpState, updateFavoriteState and updateSource, which change the model's counts and
 * the icons. Share and the two web links are handled here directly.
 */
package com.baidu.ks.videosearch.page.play;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.ks.toast.ToastUtils;
import com.baidu.ks.imageloader.ImageLoader;
import com.baidu.ks.util.DensityUtils;
import com.baidu.ks.util.StringUtils2;
import com.baidu.ks.login.AccountManager;
import com.baidu.ks.network.PlayerV1;
import com.baidu.ks.network.PlayerV1SourceDisplay;
import com.baidu.ks.network.VideoDetailV2;
import com.baidu.ks.network.VideoDetailV2Long;
import com.baidu.ks.network.VideoDetailV2Short;
import com.baidu.ks.videosearch.R;
import com.baidu.ks.videosearch.page.play.popupview.SourceSelectDialog;
import com.baidu.ks.videosearch.page.play.utils.CountFormatter;
import com.baidu.ks.videosearch.page.share.ShareInfo;
import com.baidu.ks.videosearch.page.share.ShareManager;
import com.baidu.ks.videosearch.page.statistics.KSStat;
import com.baidu.ks.videosearch.page.web.WebViewUtils;
import com.baidu.ks.widget.recyclerview.VSRecyclerView;
import com.baidu.ks.widget.recyclerview.adapter.ItemAdapter;
import com.jakewharton.rxbinding2.view.RxView;

public class PlayingInfoView extends FrameLayout {
    private Context context;

    // 请求到的视频的信息
    private VideoDetailV2 videoDetail;

    // 视频播放源列表
    private PlayerV1 player;

    // 标题布局
    private ConstraintLayout titleLayout;
    // 标题
    private TextView titleTv;
    // 副标题
    private TextView subtitleTv;
    // 扩展按钮
    private ImageView expandArrow;
    // 视频播放源视图
    private LinearLayout sourceLayout;
    // 视频播放源图标
    private ImageView sourceIcon;
    // 视频播放源标题
    private TextView sourceTitleTv;
    // 视频播放源箭头
    private ImageView sourceArrow;

    // 点赞布局
    private LinearLayout thumbUpLayout;
    // 点赞次数
    private TextView thumbUpCountTv;
    // 点赞图标
    private ImageView thumbUpIcon;
    // 收藏布局
    private LinearLayout favoriteLayout;
    // 收藏次数
    private TextView favoriteCountTv;
    // 收藏图标
    private ImageView favoriteIcon;
    // 分享布局
    private LinearLayout shareLayout;
    // 分享次数
    private TextView shareCountTv;

    // 演职员表和剧情介绍布局
    private LinearLayout creditsIntroLayout;
    // 演职员表
    private VSRecyclerView creditsRecyclerView;
    // 演职员表 Adapter
    private ItemAdapter creditsAdapter;
    // 演职员表（只显示文字）
    private TextView creditsNameListTv;
    // 剧情介绍
    private TextView introductionTv;
    // 升级服务（仅短视频时显示）
    private TextView serviceUpgradeTv;
    // 查看原始网页（仅短视频时显示）
    private TextView openOriginTv;

    // 短视频标题是否多行（可展开）
    private boolean expanded;

    // 页面信息
    private ShareInfo pageInfo;
    // 页面名称
    private String pageName;

    /**
     * Thumb-up and favorite clicks check this for null, but a pick in the source popup calls it
     * without a check, so set it before the source row can be clicked.
     */
    private OnInfoActionListener actionListener;

    public void setOnInfoActionListener(OnInfoActionListener actionListener){
        this.actionListener = actionListener;
    }

    /**
     * Each callback receives the state stored before the click, such as isFavor and isThumbUp. The
     * icons and counts only change when the host calls updateFavoriteState or updateThumbUpState.
     */
    public interface OnInfoActionListener {
        /**
         * 选择视频播放源
         *
         * @param videoSource 视频播放源对象
         */
        void onSourceSelected(PlayerV1SourceDisplay videoSource);

        /**
         * 点击视频收藏（或取消收藏）按钮
         *
         * @param videoId 视频 id
         * @param thirdId 第三方 id
         * @param isFavor 当前是否已收藏
         */
        void onFavorite(String videoId, String thirdId, int type, boolean isFavor);

        /**
         * 点击视频点赞（或取消点赞）按钮
         *
         * @param videoId   视频 id
         * @param thirdId   第三方 id
         * @param isThumbUp 当前是否已点赞
         */
        void onThumbUp(String videoId, String thirdId, boolean isThumbUp);
    }

    public PlayingInfoView(@NonNull final Context context) {
        super(context);
        initViews(context);
    }

    public PlayingInfoView(@NonNull final Context context, @Nullable final AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public PlayingInfoView(@NonNull final Context context, @Nullable final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public PlayingInfoView(@NonNull final Context context, @Nullable final AttributeSet attrs, final int defStyleAttr,
                           final int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews(context);
    }

    /**
     * Every constructor calls this once. It keeps the context for resources, toasts and dialogs,
     * and hides the view until bind runs. It inflates the layout unattached and adds it as the
     * child at the end.
     */
    private void initViews(Context context) {
        this.context = context;

        setVisibility(GONE);

        View rootView = LayoutInflater.from(context).inflate(R.layout.layout_playing_info, this, false);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // These params apply to this view itself: full parent width, height wrapped to the
        // inflated content.
        setLayoutParams(lp);

        // find views..
        titleLayout = rootView.findViewById(R.id.title_layout);
        titleTv = rootView.findViewById(R.id.info_title_tv);
        subtitleTv = rootView.findViewById(R.id.info_subtitle);
        expandArrow = rootView.findViewById(R.id.info_expand_arrow);

        // 演职员表和剧情介绍布局
        creditsIntroLayout = rootView.findViewById(R.id.info_credits_introduction_layout);
        // 演职员表
        creditsRecyclerView = rootView.findViewById(R.id.info_credits_recycler_view);
        // 剧情介绍
        introductionTv = rootView.findViewById(R.id.info_introduction);
        // 演职员表（只显示文字）
        creditsNameListTv = rootView.findViewById(R.id.info_credits_name_list_tv);

        // 视频源
        sourceLayout = rootView.findViewById(R.id.info_source_layout);
        sourceIcon = rootView.findViewById(R.id.info_source_icon);
        sourceTitleTv = rootView.findViewById(R.id.info_source_title);
        sourceArrow = rootView.findViewById(R.id.info_source_arrow);

        // 点赞
        thumbUpLayout = rootView.findViewById(R.id.info_thumb_up);
        thumbUpCountTv = rootView.findViewById(R.id.info_thumb_up_count);
        thumbUpIcon = rootView.findViewById(R.id.info_thumb_up_icon);

        // 收藏
        favoriteLayout = rootView.findViewById(R.id.info_favorite);
        favoriteCountTv = rootView.findViewById(R.id.info_favorite_count);
        favoriteIcon = rootView.findViewById(R.id.info_favorite_icon);

        // 分享
        shareLayout = rootView.findViewById(R.id.info_share);
        shareCountTv = rootView.findViewById(R.id.info_share_count);

        // 升级服务（仅短视频时显示）
        serviceUpgradeTv = rootView.findViewById(R.id.info_short_service_upgrade);
        // 查看原始网页（仅短视频时显示）
        openOriginTv = rootView.findViewById(R.id.info_short_open_origin_page);


        // The credits list is a single horizontal row rendered by one provider. The decoration
        // adds 26dp, converted to pixels for the screen density, to the right of every item.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        creditsAdapter = new ItemAdapter();
        creditsAdapter.register(new PlayingCreditsProvider());
        creditsRecyclerView.setLayoutManager(layoutManager);
        creditsRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.right = DensityUtils.dp2px(context, 26.0F);
            }
        });
        // Load-more and pull-to-refresh are turned off because the list is filled once from the
        // model and never pages.
        creditsRecyclerView.setHasMore(false);
        creditsRecyclerView.setLoadingMoreEnabled(false);
        creditsRecyclerView.setPullRefreshEnabled(false);
        creditsRecyclerView.setAdapter(creditsAdapter);

        addView(rootView);
    }

    /**
     * Requires non-null pageinfo and videoDetail, and videoDetail.template must be non-null for
     * both branches below. Calling it again for another video replaces the stored model, player
     * and page fields.
     */
    public void bind(ShareInfo pageinfo, final VideoDetailV2 videoDetail) {
        setVisibility(VISIBLE);

        this.videoDetail = videoDetail;
        this.player = videoDetail.player;
        this.pageInfo = pageinfo;
        this.pageName = pageinfo.getPageName();

        // 标题高亮
        if (!TextUtils.isEmpty(videoDetail.titleHintLine)) {
            // The regex passed matches a literal double asterisk as the marker, together with the
            // normal and highlight colors.
            CharSequence spannableString = StringUtils2.highlight(context, "\\*\\*", videoDetail.titleHintLine, R.color
                    .playing_info_text, R.color.playing_info_highlight);
            subtitleTv.setText(spannableString);
        }

        thumbUpCountTv.setText(CountFormatter.format(videoDetail.thumbUpNum));
        favoriteCountTv.setText(CountFormatter.format(videoDetail.favorNum));
        shareCountTv.setText(CountFormatter.format(videoDetail.shareNum));

        setThumbUpIcon(videoDetail.isThumbUp);
        // The favorite icon is selected only when the user is logged in, so a logged-out user sees
        // it unselected even if the model's isFavor is true.
        setFavoriteIcon(AccountManager.getInstance().isLoggedIn() && videoDetail.isFavor);

        // This also stores player again and sets up the source row's label, icon and click
        // behaviour.
        updateSource(player);

        // The title is reset to unlimited lines and the arrow to 0° before measuring, so a
        // one-line limit left by an earlier bind does not distort the line count read below.
        titleTv.setMaxLines(Integer.MAX_VALUE);
        titleTv.setText(videoDetail.title);
        expandArrow.setRotation(0F);
        // RxView.clicks installs the view's single click listener. A later no-op subscription in
        // setCreditsAndIntroduction therefore replaces this toggle.
        RxView.clicks(titleLayout).subscribe(this::toggleExpand);

        if (isShortVideo()) {
            //Short video
            creditsIntroLayout.setVisibility(GONE);
            // The line count comes from the TextView's last layout, and a count of 0 matches
            // neither branch, leaving the arrow and line limit as they were. A title that spans
            // several lines is clipped to one line, and expanded is set to true, which is the flag
            // toggleExpand needs before it acts.
            if (titleTv.getLineCount() == 1) {
                expandArrow.setVisibility(GONE);
            } else if (titleTv.getLineCount() > 1) {
                expandArrow.setVisibility(VISIBLE);
                titleTv.setLines(1);
                expanded = true;
            }

            // Both short-video links start hidden and are shown only when the short template
            // supplies their text.
            serviceUpgradeTv.setVisibility(GONE);
            openOriginTv.setVisibility(GONE);
            VideoDetailV2Short vdvs = videoDetail.template.tplVideoDetailV2Short;
            if (vdvs != null) {
                boolean visible = false;
                if (!TextUtils.isEmpty(vdvs.serviceUpgradeText)) {
                    visible = true;
                    serviceUpgradeTv.setVisibility(VISIBLE);
                    serviceUpgradeTv.setText(vdvs.serviceUpgradeText);

                    RxView.clicks(serviceUpgradeTv).subscribe(e -> onServiceUpgradeClick(vdvs, e));
                }
                if (!TextUtils.isEmpty(vdvs.followOriginText)) {
                    openOriginTv.setVisibility(VISIBLE);
                    if (visible) {
                        // When both texts are present they read as one row. For example, upgrade
                        // text "Upgrade" and origin text "Source" display as "Upgrade" followed by
                        // " | Source".
                        openOriginTv.setText(" | " + vdvs.followOriginText);


                    } else {
                        openOriginTv.setText(vdvs.followOriginText);
                    }
                    // Without a URL the origin text is still shown, but no click handler is
                    // attached.
                    if (!TextUtils.isEmpty(vdvs.followOriginUrl)) {
                        RxView.clicks(openOriginTv).subscribe(e -> onOpenOriginClick(vdvs, e));

                    }


                }
            }
        } else {
            //Long video
            expandArrow.setVisibility(VISIBLE);
            setCreditsAndIntroduction(videoDetail.template.tplVideoDetailV2Long);

            // The block always starts collapsed, whatever content was filled in. Only toggleExpand
            // reveals it.
            creditsIntroLayout.setVisibility(GONE);

            serviceUpgradeTv.setVisibility(GONE);
            openOriginTv.setVisibility(GONE);

            // A non-empty long-video title is clipped to one line.
            if (!StringUtils2.isEmpty(videoDetail.title, false)) {
                titleTv.setLines(1);
            }
        }

        // Each handler receives the same videoDetail object stored in the field. Counts and flags
        // changed by updateThumbUpState or updateFavoriteState are therefore what the next click
        // reports.
        RxView.clicks(thumbUpLayout).subscribe(e -> onThumbUpClick(videoDetail, e));
        RxView.clicks(favoriteLayout).subscribe(e -> onFavoriteClick(videoDetail, e));
        RxView.clicks(shareLayout).subscribe(e -> onShareClick(videoDetail, e));
    }

    /**
     * 点击标题布局的回调
     */
    private void toggleExpand(Object v) throws Exception {
        // Short videos act only when expanded is true, that is when bind measured more than one
        // title line. The title then alternates between one and two lines. For example, a title
        // that wraps to three lines is clipped to one by bind. The first click shows two lines,
        // rotates the arrow to 180° and logs true, and the second click returns to one line and
        // logs false.
        if (isShortVideo()) {
            if (isExpanded()) {
                if (titleTv.getLineCount() == 1) {
                    titleTv.setLines(2);
                    expandArrow.setRotation(180F);
                    KSStat.onDetailInfoExpand(pageName, videoDetail.videoId, true, videoDetail.sExt);
                } else if (titleTv.getLineCount() > 1) {
                    titleTv.setLines(1);
                    expandArrow.setRotation(0F);
                    KSStat.onDetailInfoExpand(pageName, videoDetail.videoId, false, videoDetail.sExt);
                }
            }
        } else {
            // For long videos the whole credits and introduction block toggles. The arrow rotation
            // follows it, and the statistic records the new state.
            if (creditsIntroLayout.getVisibility() == VISIBLE) {
                creditsIntroLayout.setVisibility(GONE);
                expandArrow.setRotation(0F);
                KSStat.onDetailInfoExpand(pageName, videoDetail.videoId, false, videoDetail.sExt);
            } else {
                creditsIntroLayout.setVisibility(VISIBLE);
                expandArrow.setRotation(180F);
                KSStat.onDetailInfoExpand(pageName, videoDetail.videoId, true, videoDetail.sExt);
            }
        }
    }

    /**
     * 点击“升级服务”的回调
     */
    private void onServiceUpgradeClick(VideoDetailV2Short vdvs, Object e) throws Exception {
        // When the upgrade URL is empty the click is ignored and no statistic is logged.
        if (!TextUtils.isEmpty(vdvs.serviceUpgradeUrl)) {
            KSStat.onServiceUpgradeClick(pageName, "", "", videoDetail.videoId, videoDetail.sExt);
            WebViewUtils.openWebPage(context, vdvs.serviceUpgradeUrl);
        }
    }

    /**
     * 点击“查看原始页面”的回调
     */
    private void onOpenOriginClick(VideoDetailV2Short vdvs, Object e) throws Exception {
        // This is only subscribed when followOriginUrl is non-empty. The page opens with the video
        // title passed as its title.
        KSStat.onOpenOriginWebClick(pageName, "", "", videoDetail.videoId, videoDetail.sExt);
        WebViewUtils.openWebPage(context, vdvs.followOriginUrl, videoDetail.title, true, false);
    }

    /**
     * 点击“点赞”的回调
     */
    private void onThumbUpClick(VideoDetailV2 videoDetail, Object e) throws Exception {
        // A missing listener makes the click do nothing, and the icon stays as it was.
        if(actionListener != null){
            actionListener.onThumbUp(videoDetail.videoId, videoDetail.thirdId, videoDetail.isThumbUp);
        }
    }

    /**
     * 点击“收藏”的回调
     */
    private void onFavoriteClick(VideoDetailV2 videoDetail, Object e) throws Exception {
        if(actionListener != null){
            // The type argument is always passed as 1 from this view.
            actionListener.onFavorite(videoDetail.videoId, videoDetail.thirdId, 1, videoDetail.isFavor);
        }
    }

    /**
     * 点击“分享”的回调
     */
    private void onShareClick(VideoDetailV2 videoDetail, Object e) throws Exception {
        // The context must be a FragmentActivity, or this cast throws. The statistic is logged
        // before the menu opens, whatever the outcome of the share.
        KSStat.onShareClick(pageName, 1, videoDetail.videoId, videoDetail.thirdId, videoDetail.sExt);
        ShareManager.getInstance().openShareMenu((FragmentActivity) context, videoDetail.share, false, pageInfo, null,
                new ShareManager.ShareCallback() {

                    @Override
                    public void onSuccess(int plat) {
                        Log.i("PlayingInfoView", "onResult: plat = " + plat);
                        // Only a successful share raises the count. Failure, cancel and start
                        // leave the view unchanged.
                        incrementShareCount();
                    }

                    @Override
                    public void onFailure() {

                    }

                    @Override
                    public void onCancel2() {

                    }

                    @Override
                    public void onStart2() {

                    }
                });
    }

    public void incrementShareCount() {
        // Counts from the model, as thumb and favourite do: the text may read "1.2W".
        shareCountTv.setText(CountFormatter.format(++videoDetail.shareNum));
    }

    /**
     * 更新视频源
     */
    public void updateSource(PlayerV1 player) {
        // The list is stored so that showSourcePopup reads the latest sources when the row is
        // clicked.
        this.player = player;
        if (player != null && player.sourceList != null && player.sourceList.size() > 0) {

            // The popup is offered only for long videos with more than one source. Otherwise a
            // no-op subscription replaces any earlier popup listener, so rebinding from several
            // sources to one stops the dialog from opening.
            if (!isShortVideo() && (player.sourceList.size() > 1)) {
                sourceArrow.setVisibility(VISIBLE);
                RxView.clicks(sourceLayout).subscribe(this::showSourcePopup);
            } else {
                sourceArrow.setVisibility(GONE);
                RxView.clicks(sourceLayout).subscribe((e) -> {
                });
            }

            // The first entry marked current sets the label and icon. If none is marked, both keep
            // their previous values. The current entry's icon must be non-null.
            for (PlayerV1SourceDisplay videoSource : player.sourceList) {
                if (videoSource.current) {
                    sourceTitleTv.setText(videoSource.label);
                    ImageLoader.getInstance().loadCircleImage(getContext(), videoSource.icon.url, sourceIcon, R.drawable
                            .bg_placeholder_circle, 1, ContextCompat.getColor(getContext(), R.color
                            .playing_circle_stroke));

                    break;
                }
            }
        } else{
            // With a null or empty list the row shows the unknown-source string, hides the arrow
            // and ignores clicks.
            sourceArrow.setVisibility(GONE);
            sourceTitleTv.setText(context.getString(R.string.playing_unknown_source));
            RxView.clicks(sourceLayout).subscribe((e) -> {
            });
        }
    }

    /**
     * This reads this.player at click time. On a pick, only the entry whose playerId and videoId
     * both match is marked current, and all others are cleared. For example, with [P1/V1 current,
     * P2/V1], picking P2/V1 leaves the first false and the second true. The label here is not
     * changed until updateSource runs again.
     */
    private void showSourcePopup(final Object e) throws Exception {
        SourceSelectDialog.show(((FragmentActivity) context).getSupportFragmentManager(), true, player.sourceList,
                new SourceSelectDialog.SourceSelectListener() {
                    @Override
                    public void onVideoResourceItemClick(final PlayerV1SourceDisplay source) {
                        for (int i = 0; i < player.sourceList.size(); i++) {
                            if (source.playerId.equals(player.sourceList.get(i).playerId) && source.videoId.equals
                                    (player.sourceList.get(i).videoId)) {
                                player.sourceList.get(i).current = true;
                            } else {
                                player.sourceList.get(i).current = false;
                            }
                        }

                        actionListener.onSourceSelected(source);
                    }
                });
    }

    /**
     * A null long template returns at once, leaving the credits views and the arrow as bind left
     * them.
     */
    private void setCreditsAndIntroduction(VideoDetailV2Long long_video) {
        StringBuilder sb = new StringBuilder();

        if (long_video == null) {
            return;
        }
        // With no actors and no description there is nothing to expand. The title toggle is
        // replaced by a no-op and the arrow is hidden.
        if (long_video.actorList == null || long_video.actorList.size() == 0) {
            // 演职表人员为空 且 视频简介为空 不展示下拉按钮
            if (TextUtils.isEmpty(long_video.description)) {
                RxView.clicks(titleLayout).subscribe((e) -> {
                });
                expandArrow.setVisibility(GONE);
                return;
            }
        }

        // 是否每项都有头像
        boolean haveAllImage = true;
        if (long_video.actorList != null && long_video.actorList.size() != 0) {
            creditsRecyclerView.setVisibility(VISIBLE);
            for (int i = 0; i < long_video.actorList.size(); i++) {
                // Names are joined with " / " only between entries. For example, actors A, B and C
                // give "A / B / C".
                sb.append(long_video.actorList.get(i).realName);
                if (i != long_video.actorList.size() - 1) {
                    sb.append(" / ");
                }
                // Each actor's image object must be non-null; only its url may be null or empty.
                if (long_video.actorList.get(i).image.url == null || TextUtils.isEmpty(long_video.actorList.get(i)
                        .image.url)) {
                    haveAllImage = false;
                }
            }
        } else {
            //演职员表人员为空
            creditsRecyclerView.setVisibility(GONE);
            creditsNameListTv.setVisibility(GONE);
        }

        if (haveAllImage) {
            creditsNameListTv.setVisibility(GONE);
            // With every image present, the adapter renders the actors as avatar items in the
            // horizontal list.
            creditsAdapter.setItems(long_video.actorList);
        } else {
            // 头像不全时只展示文字
            creditsNameListTv.setVisibility(VISIBLE);
            creditsRecyclerView.setVisibility(GONE);
            // The label from resources is bold and in the title color over [0, label length). The
            // joined names after it are normal weight and in the introduction color.
            SpannableStringBuilder ssb = new SpannableStringBuilder();
            String leading_role = getResources().getString(R.string.playing_leading_role);
            ssb.append(leading_role);
            ssb.append(sb.toString());
            ssb.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.playing_info_title)), 0,
                    leading_role.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            ssb.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, leading_role.length(), Spanned
                    .SPAN_EXCLUSIVE_INCLUSIVE);
            ssb.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color
                    .playing_info_introduction_text)), leading_role.length(), ssb.length(), Spanned
                    .SPAN_EXCLUSIVE_INCLUSIVE);
            ssb.setSpan(new StyleSpan(android.graphics.Typeface.NORMAL), leading_role.length(), ssb.length(), Spanned
                    .SPAN_EXCLUSIVE_INCLUSIVE);
            creditsNameListTv.setText(ssb);
        }

        //视频简介（若不为空，则展示）
        if (!StringUtils2.isEmpty(long_video.description, false)) {
            SpannableStringBuilder ssb = new SpannableStringBuilder();
            String intro = getResources().getString(R.string.playing_intro);
            ssb.append(intro);
            ssb.append(long_video.description);
            ssb.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.playing_info_title)), 0, intro
                    .length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            ssb.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, intro.length(), Spanned
                    .SPAN_EXCLUSIVE_INCLUSIVE);
            ssb.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color
                    .playing_info_introduction_text)), intro.length(), ssb.length(), Spanned
                    .SPAN_EXCLUSIVE_INCLUSIVE);
            ssb.setSpan(new StyleSpan(android.graphics.Typeface.NORMAL), intro.length(), ssb.length(), Spanned
                    .SPAN_EXCLUSIVE_INCLUSIVE);
            introductionTv.setText(ssb);
            introductionTv.setVisibility(VISIBLE);
        } else {
            introductionTv.setVisibility(GONE);
        }
    }


    /**
     * 设置“收藏”图标的状态
     *
     * @param selected 是否收藏
     */
    private void setFavoriteIcon(boolean selected) {
        favoriteIcon.setSelected(selected);
    }

    /**
     * 设置“点赞”图标的状态
     *
     * @param selected 是否点赞
     */
    private void setThumbUpIcon(boolean selected) {
        thumbUpIcon.setSelected(selected);
    }

    /**
     * 编辑收藏状态
     *
     * @param favoriteState 收藏状态
     * @param favoriteValid 收藏是否有效
     */
    public void updateFavoriteState(boolean favoriteState, boolean favoriteValid) {
        // Only a valid result changes the model. It stores the state, updates the icon, moves the
        // count by one and shows a toast. For example, favorNum 9 with favoriteState true becomes
        // 10. An invalid result changes nothing shown.
        if (favoriteValid) {
            videoDetail.isFavor = favoriteState;
            setFavoriteIcon(favoriteState);

            if (favoriteState) {
                favoriteCountTv.setText(CountFormatter.format(++videoDetail.favorNum));
                ToastUtils.show(context, R.string.playing_favorite_succeed);
            } else {
                favoriteCountTv.setText(CountFormatter.format(--videoDetail.favorNum));
                ToastUtils.show(context, R.string.playing_favorite_canceled);
            }
        }

        // The favorite button is re-enabled in both cases, so it is clickable again even after an
        // invalid result.
        setFavoriteBtnEnable(true);
    }

    /**
     * 编辑点赞状态
     *
     * @param thumbUpState 点赞状态
     * @param thumbUpValid 点赞是否有效
     */
    public void updateThumbUpState(final boolean thumbUpState, final boolean thumbUpValid) {
        // This works like the favorite update but shows no toast and does not touch any button's
        // enabled state.
        if (thumbUpValid) {
            videoDetail.isThumbUp = thumbUpState;
            setThumbUpIcon(thumbUpState);

            if (thumbUpState) {
                thumbUpCountTv.setText(CountFormatter.format(++videoDetail.thumbUpNum));
            } else {
                thumbUpCountTv.setText(CountFormatter.format(--videoDetail.thumbUpNum));
            }
        }
    }

    /**
     * 是否短视频
     *
     * @return true 为短视频 false 为长视频
     */
    private boolean isShortVideo() {
        // Only videoType 2 counts as short; every other value, including 0, takes the long-video
        // path. bind must have run first, because videoDetail is read here.
        return videoDetail.videoType == 2;
    }

    /**
     * bind sets this to true when the short title measured more than one line. toggleExpand
     * ignores short-video clicks while it is false.
     */
    private boolean isExpanded() {
        return expanded;
    }

    /**
     * 获取当前的播放源名称
     */
    public String getSourceLabel() {
        // This returns the text on screen, which may be the unknown-source string rather than a
        // source label.
        return sourceTitleTv.getText().toString();
    }

    /**
     * This affects only the favorite layout. updateFavoriteState turns it back on after every
     * result.
     */
    public void setFavoriteBtnEnable(boolean enable){
        favoriteLayout.setEnabled(enable);
    }
}
