/*
 * A detail header view that shows an item's text, author and counts, and turns taps on its four
 * action buttons into requests, report pages and a share menu. setData fills the views, copies the
 * counts into fields and routes each button's clicks through an on*Click method. Favor and
 * thumb-up requests go to a PdDetailPresenter built with this view, and the FavorCallback methods
 * handle the results. Thumb-up changes the count before its request. Favor changes it only after a
 * successful result, and share only after the share menu reports success. The stored context must
 * be an Activity for reports and a FragmentActivity for sharing, because both are cast.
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
import com.baidu.ks.login.AccountManager;
import com.baidu.ks.navigation.ReportNavigator;
import com.baidu.ks.network.ErrorCode;
import com.baidu.ks.network.PdDetailV2;
import com.baidu.ks.toast.ToastUtils;
import com.baidu.ks.videosearch.R;
import com.baidu.ks.videosearch.page.share.ShareInfo;
import com.baidu.ks.videosearch.page.share.ShareManager;
import com.baidu.ks.videosearch.page.statistics.KSStat;
import com.baidu.ks.widget.textview.EllipsisTextView;
import com.jakewharton.rxbinding2.view.RxView;

import java.util.HashMap;

public class PdDetailView extends ConstraintLayout implements FavorCallback {
    private static final String PAGE_TAG = "pd_detail";
    private TextView thumbUpView;
    private TextView favorView;
    private TextView feedbackView;
    private TextView shareView;
    private EllipsisTextView contentText;
    private TextView hintView;
    private TextView sideHintView;
    private TextView descriptionView;
    private ImageView avatarView;
    private TextView userNameView;
    private PdDetailV2 pdDetail;
    /**
     * Built with this view, so results for its requests can come back through the FavorCallback
     * methods below.
     */
    PdDetailPresenter presenter = new PdDetailPresenter(this);
    /**
     * Set by submitThumbUp and cleared only in onThumbResult; until then every further thumb tap
     * is dropped.
     */
    private boolean isThumbRequesting = false;
    /**
     * All three counts stay 0 until setData copies the server values in. After that they change
     * only by the local increments and decrements below.
     */
    private Long thumbUpCount = 0L;
    private Long favorCount = 0L;
    private Long shareCount = 0L;
    /**
     * Kept for toasts and for the Activity and FragmentActivity casts in showReport and showShare.
     */
    private Context context;

    public PdDetailView(Context context) {
        super(context);
        this.context = context;
        initViews(context);
    }

    private void initViews(Context context) {
        // Takes the full parent width and wraps the header's content height.
        setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Inflating with this view as root attaches the layout's children to it, so the
        // findViewById calls below search this view.
        View view = View.inflate(context, R.layout.layout_pd_info_header, this);
        contentText = (EllipsisTextView) view.findViewById(R.id.tv_pd_content);
        avatarView = (ImageView) view.findViewById(R.id.img_user_ic);
        userNameView = (TextView) view.findViewById(R.id.tv_user_name);
        hintView = (TextView) view.findViewById(R.id.tv_hint);
        sideHintView = (TextView) view.findViewById(R.id.tv_sidehint);
        descriptionView = (TextView) view.findViewById(R.id.tv_description);
        thumbUpView = (TextView) view.findViewById(R.id.tv_thumb);
        favorView = (TextView) view.findViewById(R.id.tv_favorite);
        feedbackView = (TextView) view.findViewById(R.id.tv_feedback);
        shareView = (TextView) view.findViewById(R.id.tv_share);
    }

    @SuppressLint("CheckResult")
    public void setData(PdDetailV2 pdDetail) {
        this.pdDetail = pdDetail;
        thumbUpView.setVisibility(View.VISIBLE);
        favorView.setVisibility(View.VISIBLE);
        feedbackView.setVisibility(View.VISIBLE);
        shareView.setVisibility(View.VISIBLE);

        contentText.setMaxLines(2);
        // Content is capped at two lines, with the item's prefix and suffix passed to the same
        // text view.
        contentText.setPrefix(pdDetail.contentPrefix).setSuffix(pdDetail.contentSuffix).setText(pdDetail.content);

        // Reads author.avatar.url directly, so setData needs a non-null author and avatar.
        ImageLoader.getInstance().load(avatarView, pdDetail.author.avatar.url, avatarView, R.drawable.ic_user_place_holder);
        userNameView.setText(pdDetail.author.name);
        hintView.setText(pdDetail.author.desc);
        sideHintView.setText(pdDetail.sideHint);
        descriptionView.setText(pdDetail.description);

        // Copied into fields so later updates adjust local counts and leave pdDetail unchanged.
        thumbUpCount = pdDetail.thumbUpNum;
        favorCount = pdDetail.favorNum;
        shareCount = pdDetail.shareNum;
        thumbUpView.setText(formatCount(thumbUpCount));
        thumbUpView.setSelected(pdDetail.isThumbUp);
        favorView.setText(formatCount(favorCount));
        favorView.setSelected(pdDetail.isFavor);
        shareView.setText(formatCount(shareCount));

        // Each subscription's lambda captures the pdDetail given to this call, not the field.
        RxView.clicks(thumbUpView).subscribe(event -> {
            onThumbUpClick(pdDetail, event);
        });
        RxView.clicks(favorView).subscribe(event -> {
            onFavorClick(pdDetail, event);
        });
        RxView.clicks(feedbackView).subscribe(event -> {
            onFeedbackClick(pdDetail, event);
        });
        RxView.clicks(shareView).subscribe(event -> {
            onShareClick(pdDetail, event);
        });
    }

    private void onThumbUpClick(PdDetailV2 pdDetail, Object event) throws Exception {
        // The requested state is the inverse of the current selection, so tapping a selected thumb
        // asks to remove it.
        submitThumbUp(pdDetail.id, !thumbUpView.isSelected(), pdDetail.sExt);
        return;
    }

    private void onFavorClick(PdDetailV2 pdDetail, Object event) throws Exception {
        // Toggles the same way as thumb-up, with the literal 2 passed through as the source.
        requestFavor(pdDetail.id, 2, !favorView.isSelected());
        return;
    }

    private void onFeedbackClick(PdDetailV2 pdDetail, Object event) throws Exception {
        showReport(pdDetail);
        return;
    }

    private void onShareClick(PdDetailV2 pdDetail, Object event) throws Exception {
        showShare(pdDetail);
        return;
    }

    public void requestFavor(String pdId, int source, boolean isSelected) {
        if (AccountManager.getInstance().isLoggedIn()) {
            presenter.requestFavor(pdId, source, isSelected);
        } else {
            AccountManager.getInstance().loginWithUsername();
        }
    }

    /**
     * The count and selection change before the request is sent and are not rolled back here, so
     * the UI shows the click immediately whatever the response. Taps are ignored while an earlier
     * request is still pending.
     */
    public void submitThumbUp(String pdId, boolean isSelected, String sExt) {
        if (isThumbRequesting) {
            return;
        }
        isThumbRequesting = true;
        updateThumbUp(isSelected);
        presenter.requestThumbUp(pdId, isSelected);
        // Logged only for taps that got past the pending guard, with the new state.
        KSStat.onThumbUpClick(PAGE_TAG, pdId, 2, "", isSelected, sExt);
    }

    public void showReport(PdDetailV2 pdDetailV2) {
        HashMap param = new HashMap<>();
        param.put("pdTitle", pdDetailV2.content);
        // Items whose pdType is 1 get the type-one report page. Every other value gets the default
        // page. Both receive the content as "pdTitle".
        switch (pdDetailV2.pdType) {
            case 1:
                ReportNavigator.openTypeOneReport((Activity) context, param);
                break;
            default:
                ReportNavigator.openDefaultReport((Activity) context, param);
                break;

        }
        KSStat.onReportClick(PAGE_TAG, pdDetailV2.id, 2, pdDetailV2.sExt);
    }

    public void showShare(PdDetailV2 pdDetailV2) {
        ShareInfo shareInfo = new ShareInfo();
        shareInfo.setChannel(pdDetailV2.id);
        shareInfo.setPosition(2);
        shareInfo.setShareId(PAGE_TAG);
        shareInfo.setPageTitle(pdDetailV2.sExt);
        KSStat.onShareClick(PAGE_TAG, 2, pdDetailV2.id, "", pdDetailV2.sExt);
        // Only onSuccess changes the view, by adding one to the share count. Start, failure and
        // cancel leave it unchanged.
        ShareManager.getInstance().openShareMenu((FragmentActivity) context, pdDetailV2.share, false, shareInfo, null, new ShareManager.ShareCallback() {
            @Override
            public void onSuccess(int position) {
                updateShare(true);
            }

            @Override
            public void onStart2() {

            }

            @Override
            public void onFailure() {

            }

            @Override
            public void onCancel2() {

            }
        });
    }

    /**
     * Reached only from onFavorResult after SUCCESS. For example, a count of 9 with
     * isCurrentSelected true becomes 10 and shows the success toast.
     */
    private void updateFavor(boolean isCurrentSelected) {
        if (isCurrentSelected) {
            favorCount++;
            favorView.setSelected(true);
            ToastUtils.show(context, R.string.playing_favorite_succeed);
        } else {
            favorCount--;
            favorView.setSelected(false);
            ToastUtils.show(context, R.string.playing_favorite_canceled);
        }
        favorView.setText(formatCount(favorCount));
    }

    /**
     * Both branches set the selection to match the count change, so a later tap inverts the right
     * state.
     */
    private void updateThumbUp(boolean isSelected) {
        if (isSelected) {
            thumbUpCount++;
            thumbUpView.setSelected(true);
        } else {
            thumbUpCount--;
            thumbUpView.setSelected(false);
        }
        thumbUpView.setText(formatCount(thumbUpCount));
    }

    private void updateShare(boolean isSelected) {
        if (isSelected) {
            // A false argument only redraws the current count.
            shareCount++;
        }
        shareView.setText(formatCount(shareCount));
    }

    @Override
    public void onFavorResult(boolean isFavor, ErrorCode code) {
        // Any other code leaves the favor count, selection and stats untouched. Reads the pdDetail
        // field, so setData must have run first.
        if (code == ErrorCode.SUCCESS) {
            updateFavor(isFavor);
            KSStat.onFavoriteClick(PAGE_TAG, pdDetail.id, "", "", isFavor, pdDetail.sExt);
        }
    }

    @Override
    public void onThumbResult(boolean isThumbUp, ErrorCode code) {
        // Cleared for any code, which re-enables thumb taps. The count changed in submitThumbUp is
        // left as it is.
        isThumbRequesting = false;
    }

    @Override
    public void onFeedbackResult(boolean isOpened, ErrorCode code) {
        if (code == ErrorCode.SUCCESS) {
        }
    }

    /**
     * 以万(W)为单位格式化数字
     */
    private String formatCount(Long count) {
        String text;

        // Example: 9999 stays "9999". 20000 divides evenly and gives "2W". 12345 gives 1.2345,
        // which "%.1f" prints as "1.2W".
        if (count < 10_000) {
            text = count.toString();
        } else if (count % 10_000 == 0) {
            text = String.format("%d", count / 10_000) + "W";
        } else {
            text = String.format("%.1f", count / 10_000.0) + "W";
        }

        return text;
    }
}
