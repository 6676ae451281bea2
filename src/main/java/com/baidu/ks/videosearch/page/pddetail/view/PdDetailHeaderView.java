/*
 * Renders the header of a detail screen: two-line content text, author avatar, name and hints,
 * plus thumb-up, favorite, feedback and share buttons with counts. The constructor inflates the
 * layout, and setData must then run before any button works, because it fills the views, copies
 * the three counts into fields and attaches the click streams. Clicks go to the presenter for
 * network work. The thumb count changes locally at once, the share count changes on the share
 * callback's success, and the favorite count changes only when onFavoriteResult reports success.
 * Every count is shown through formatCount.
 */
package com.baidu.ks.videosearch.page.pddetail.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.ks.imageloader.ImageLoader;
import com.baidu.ks.toast.ToastUtils;
import com.baidu.ks.report.ClickReporter;
import com.baidu.ks.login.AccountManager;
import com.baidu.ks.network.ErrorCode;
import com.baidu.ks.network.PdDetailV2;
import com.baidu.ks.videosearch.R;
import com.baidu.ks.videosearch.page.share.ShareManager;
import com.baidu.ks.videosearch.page.share.ShareStatInfo;
import com.baidu.ks.videosearch.page.statistics.KSStat;
import com.baidu.ks.widget.textview.EllipsisTextView;
import com.jakewharton.rxbinding2.view.RxView;

import java.util.HashMap;

public class PdDetailHeaderView extends ConstraintLayout implements PdDetailView {

    private static final String PAGE_NAME = "pd_detail";

    /**
     * Kept because onReport casts it to Activity and onShare casts it to FragmentActivity, so this
     * view must be built with a FragmentActivity context or those clicks throw ClassCastException.
     */
    private Context context;

    /**
     * Created with this view as its callback target, so presenter results come back through the
     * PdDetailView methods below.
     */
    PdDetailPresenter presenter = new PdDetailPresenter(this);

    private EllipsisTextView contentText;

    private ImageView avatarView;

    private TextView userNameText;

    private TextView hintText;

    private TextView sideHintText;

    private TextView descriptionText;

    private TextView thumbUpText;

    private TextView favoriteText;

    private TextView feedbackText;

    private TextView shareText;

    /**
     * Local copies of the server counts, adjusted by one on each successful toggle; they stay 0
     * until setData seeds them.
     */
    private Long thumbUpCount = 0L;

    private Long favorCount = 0L;

    private Long shareCount = 0L;

    /**
     * Held so onFavoriteResult can read the id and sExt for statistics; it is null until setData
     * runs.
     */
    private PdDetailV2 pdDetail;

    public PdDetailHeaderView(Context context) {
        super(context);
        this.context = context;
        initViews(context);
    }

    private void initViews(Context context) {
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // Passing this as the root attaches the layout's children directly to this view, so
        // infoView is this layout and the lookups below search its children.
        View infoView = inflate(context, R.layout.layout_pd_info_header, this);
        contentText = infoView.findViewById(R.id.tv_pd_content);
        avatarView = infoView.findViewById(R.id.img_user_ic);
        userNameText = infoView.findViewById(R.id.tv_user_name);
        hintText = infoView.findViewById(R.id.tv_hint);
        sideHintText = infoView.findViewById(R.id.tv_sidehint);
        descriptionText = infoView.findViewById(R.id.tv_description);
        thumbUpText = infoView.findViewById(R.id.tv_thumb);
        favoriteText = infoView.findViewById(R.id.tv_favorite);
        feedbackText = infoView.findViewById(R.id.tv_feedback);
        shareText = infoView.findViewById(R.id.tv_share);
    }

    /**
     * The Disposables returned by the subscribe calls below are not kept, which is what the
     * CheckResult suppression covers.
     */
    @SuppressLint("CheckResult")
    public void setData(PdDetailV2 pdDetail) {
        this.pdDetail = pdDetail;
        thumbUpText.setVisibility(VISIBLE);
        favoriteText.setVisibility(VISIBLE);
        feedbackText.setVisibility(VISIBLE);
        shareText.setVisibility(VISIBLE);
        // The two-line limit is set before the text so the ellipsis is computed together with the
        // prefix and suffix.
        contentText.setMaxLines(2);
        contentText.setPrefix(pdDetail.contentPrefix).setSuffix(pdDetail.contentSuffix).setText(pdDetail.content);
        ImageLoader.getInstance().display(avatarView, pdDetail.author.avatar.url, avatarView, R.drawable.ic_user_place_holder);
        userNameText.setText(pdDetail.author.name);
        hintText.setText(pdDetail.author.desc);
        sideHintText.setText(pdDetail.sideHint);
        descriptionText.setText(pdDetail.description);

        // The server counts seed the local counters, and the selected states below mirror whether
        // the user has already thumbed or favored; the click handlers read that selection to pick
        // the toggle direction.
        thumbUpCount = pdDetail.thumbUpNum;
        favorCount = pdDetail.favorNum;
        shareCount = pdDetail.shareNum;
        thumbUpText.setText(formatCount(thumbUpCount));
        thumbUpText.setSelected(pdDetail.isThumbUp);
        favoriteText.setText(formatCount(favorCount));
        favoriteText.setSelected(pdDetail.isFavor);
        shareText.setText(formatCount(shareCount));
        // Each lambda captures the pdDetail passed to this call, not the field.
        RxView.clicks(thumbUpText).subscribe(event -> onThumbClick(pdDetail, event));
        RxView.clicks(favoriteText).subscribe(event -> onFavoriteClick(pdDetail, event));
        RxView.clicks(feedbackText).subscribe(event -> onFeedbackClick(pdDetail, event));
        RxView.clicks(shareText).subscribe(event -> onShareClick(pdDetail, event));
    }

    /**
     * The requested state is the inverse of the current selection, so a selected thumb button
     * sends an un-thumb.
     */
    private void onThumbClick(PdDetailV2 pdDetail, Object event) throws Exception {
        onThumbUp(pdDetail.id, !thumbUpText.isSelected(),
                pdDetail.sExt);
    }

    private void onFavoriteClick(PdDetailV2 pdDetail, Object event) throws Exception {
        // As with thumbs, the inverse of the favorite button's selection is the requested state,
        // sent with type 2.
        requestFavorite(pdDetail.id, 2, !favoriteText.isSelected());
    }

    private void onFeedbackClick(PdDetailV2 pdDetail, Object event) throws Exception {
        onReport(pdDetail);
    }

    private void onShareClick(PdDetailV2 pdDetail, Object event) throws Exception {
        onShare(pdDetail);
    }

    /**
     * When no user is logged in, only the username login is launched and no request is sent, so
     * the user must tap again after logging in.
     */
    public void requestFavorite(String id, int type, boolean favorite) {
        if (AccountManager.getInstance().isLoggedIn()) {
            presenter.requestFavorite(id, type, favorite);
        } else {
            // 未登录，调起登录
            AccountManager.getInstance().loginWithUsername();
        }
    }

    /**
     * The count and selection flip before the request is sent, so a second quick tap reads the
     * already flipped selection and asks for the opposite state.
     */
    public void onThumbUp(String id, boolean isThumb, String sExt) {
        updateThumbCount(isThumb);
        presenter.requestThumb(id, isThumb);
        KSStat.onThumbUpClick(PAGE_NAME, id, 2, "", isThumb,
                sExt);
    }

    public void onReport(PdDetailV2 pdDetail) {
        HashMap<String, String> map = new HashMap<>();
        map.put("pdTitle", pdDetail.content);
        // Content of pdType 1 opens a separate feedback page; every other type uses the general
        // one, both with the content as pdTitle.
        if (pdDetail.pdType == 1) {
            ClickReporter.openPdTypeOneFeedback((Activity) context, map);
        } else {
            ClickReporter.openFeedback((Activity) context, map);
        }
        KSStat.onReportClick(PAGE_NAME, pdDetail.id, 2,
                pdDetail.sExt);
    }

    public void onShare(PdDetailV2 pdDetail) {
        ShareStatInfo shareStatInfo = new ShareStatInfo();
        shareStatInfo.setSourceName(pdDetail.id);
        shareStatInfo.setCount(Integer.valueOf(2));
        shareStatInfo.setChannel(PAGE_NAME);
        shareStatInfo.setExtra(pdDetail.sExt);
        KSStat.onShareClick(PAGE_NAME, 2,
                pdDetail.id,
                "", pdDetail.sExt);
        // The share count grows only in onSuccess; failure, cancel and start leave it unchanged.
        ShareManager.getInstance().shareWithPermission((FragmentActivity) context,
                pdDetail.share,
                false,
                shareStatInfo,
                null,
                new ShareManager.ShareCallback() {
                    @Override
                    public void onSuccess(int platform) {
                        updateShareCount(true);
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

    /**
     * Adds or removes one favorite, sets the selection to match and shows the matching toast
     * before re-rendering the count.
     */
    private void updateFavorCount(boolean favorite) {
        if (favorite) {
            favorCount++;
            favoriteText.setSelected(true);
            ToastUtils.show(context, R.string.playing_favorite_succeed);
        } else {
            favorCount--;
            favoriteText.setSelected(false);
            ToastUtils.show(context, R.string.playing_favorite_canceled);
        }
        favoriteText.setText(formatCount(favorCount));
    }

    /**
     * Same as updateFavorCount but without a toast; onThumbUp calls it before the network result
     * is known.
     */
    private void updateThumbCount(boolean isThumb) {
        if (isThumb) {
            thumbUpCount++;
            thumbUpText.setSelected(true);
        } else {
            thumbUpCount--;
            thumbUpText.setSelected(false);
        }
        thumbUpText.setText(formatCount(thumbUpCount));
    }

    /**
     * With false the count is left as is and only re-rendered.
     */
    private void updateShareCount(boolean isUpdate) {
        if (isUpdate) {
            shareCount++;
        }
        shareText.setText(formatCount(shareCount));
    }

    @Override
    public void onFavoriteResult(boolean favorite, ErrorCode errorCode) {
        // Only SUCCESS changes the count and sends the statistic; any other error code leaves the
        // UI as it was.
        if (errorCode == ErrorCode.SUCCESS) {
            updateFavorCount(favorite);
            KSStat.onFavoriteClick(PAGE_NAME, pdDetail.id, "", "",
                    favorite, pdDetail.sExt);
        }
    }

    @Override
    public void onThumbResult(boolean isThumbUp, ErrorCode errorCode) {
        if (errorCode == ErrorCode.SUCCESS) {
        }
    }

    /**
     * Below 10000 the number is shown as is, including negatives. Exact multiples show whole
     * units, e.g. 20000 gives "2W". Others show one decimal with rounding, e.g. 15000 gives "1.5W"
     * and 19999 gives "2.0W".
     */
    private String formatCount(Long count) {
        if (count < 10000) {
            return count.toString();
        }
        String result = "";
        if (count % 10000 == 0) {
            result = String.format("%d", count / 10000) + "W";
        } else {
            result = String.format("%.1f", count / 10000d) + "W";
        }
        return result;
    }
}
