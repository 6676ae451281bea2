/*
 * Shows a topic's title bar with a back button, a title, and like and share counters, and handles
 * taps on the like and share areas. setData stores the topic, fills both counters and subscribes
 * the two tap streams. A like tap goes through onThumbUp, which changes the counter at once and
 * sends the request through TopicThumbPresenter; the answer comes back in onThumbResult. A share
 * tap opens the share menu and adds one to the share count on success. setBarStyle, driven by the
 * caller with a color and alpha, switches between showing the title and showing the counters, and
 * it reads the stored topic, so setData must run before it.
 */
package com.baidu.ks.videosearch.page.topicdetail.view;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.ks.network.ErrorCode;
import com.baidu.ks.network.TopicV1;
import com.baidu.ks.videosearch.R;
import com.baidu.ks.videosearch.page.share.ShareInfo;
import com.baidu.ks.videosearch.page.share.ShareManager;
import com.baidu.ks.videosearch.page.statistics.KSStat;
import com.baidu.ks.widget.textview.EllipsisTextView;
import com.jakewharton.rxbinding2.view.RxView;

/**
 * topicdetail标题｜点赞｜分享 view
 */
public class TopicTitleView extends FrameLayout implements TopicThumbView {

    /**
     * Page name sent as the share id and in both the share and like statistics events.
     */
    private static final String TOPIC_DETAIL_PAGE = "topic_detail";

    @BindView(R.id.btn_back)
    ImageButton mBtnBack;

    @BindView(R.id.tv_title)
    EllipsisTextView mTitle;

    @BindView(R.id.tv_thumb_num)
    TextView mTvThumb;

    @BindView(R.id.tv_share_num)
    TextView mTvShare;

    @BindView(R.id.btn_thumb)
    ImageView mBtnThumb;

    @BindView(R.id.btn_share)
    ImageView mBtnShare;

    @BindView(R.id.thumb_layout)
    LinearLayout mThumbLayout;

    @BindView(R.id.share_layout)
    LinearLayout mShareLayout;

    /**
     * Topic from the last setData call; setBarStyle reads its title parts and share reads its
     * share content from here.
     */
    private TopicV1 topicData;
    private TopicThumbPresenter thumbUpPresenter = new TopicThumbPresenter(this);
    /**
     * Set when a like request is sent and cleared in onThumbResult; while it is set, onThumbUp
     * drops new taps.
     */
    private boolean isThumbRequesting = false;
    /**
     * Local counts behind the two counters: they start from the topic's numbers and then move by
     * one per like, unlike or successful share, with no reload from the server.
     */
    private Long thumbUpCount = 0L;
    private Long shareCount = 0L;
    private Context context;

    public TopicTitleView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public TopicTitleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public TopicTitleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }


    /**
     * Inflation must come before ButterKnife.bind, because the bound views exist only once the
     * layout is attached. The inner bar is made transparent so this view's own background, set in
     * setBarStyle, is what shows.
     */
    private void initView() {
        View view = View.inflate(context, R.layout.layout_topic_title_bar, this);
        ButterKnife.bind(this);
        ConstraintLayout constraintBar = view.findViewById(R.id.title_bar);
        constraintBar.setBackgroundColor(Color.TRANSPARENT);
    }

    public void setData(final TopicV1 data) {
        topicData = data;
        thumbUpCount = data.thumbUpNum;
        shareCount = data.shareNum;
        mTvThumb.setText(formatCount(thumbUpCount));
        mTvThumb.setSelected(data.isThumbUp);
        mBtnThumb.setSelected(data.isThumbUp);
        mTvShare.setText(formatCount(shareCount));
        // Both lambdas capture the data passed in this call, so taps act on this topic's id and
        // sExt.
        RxView.clicks(mThumbLayout).subscribe(obj -> onThumbClick(data, obj));
        RxView.clicks(mShareLayout).subscribe(obj -> onShareClick(data, obj));
    }

    private void onThumbClick(final TopicV1 data, Object obj) throws Exception {
        // The requested state is the opposite of the counter's current selection, so tapping a
        // selected (liked) counter sends an unlike.
        onThumbUp(data.id, !mTvThumb.isSelected(), data.sExt);
    }

    private void onShareClick(final TopicV1 data, Object obj) throws Exception {
        share(data);
    }

    public void setLeftBtnClickListener(OnClickListener leftBtnClickListener) {
        mBtnBack.setOnClickListener(leftBtnClickListener);
    }

    public void setTitle(String title) {
        this.mTitle.setText(title);
    }

    public void setBarStyle(int color, int alpha) {
        setVisibility(VISIBLE);
        setBackgroundColor(color);
        getBackground().mutate().setAlpha(alpha);
        // At alpha 77 or more the full title with its prefix and suffix is shown, and both counter
        // texts and the like area are hidden; below 77 the title is blanked and they come back.
        // The share area itself stays visible in both branches.
        if (alpha >= 77) {
            mTitle.setPrefix(topicData.titlePrefix).setSuffix(topicData.titleSuffix).setText(topicData.title);
            mTvShare.setVisibility(GONE);
            mTvThumb.setVisibility(GONE);
            mThumbLayout.setVisibility(GONE);
        } else {
            mTitle.setPrefix("").setSuffix("").setText("");
            mTvShare.setVisibility(VISIBLE);
            mTvThumb.setVisibility(VISIBLE);
            mThumbLayout.setVisibility(VISIBLE);
        }
    }

    /**
     * 分享
     */
    public void share(final TopicV1 data) {
        ShareInfo shareInfo = new ShareInfo();
        shareInfo.setChannel(data.id);
        shareInfo.setPosition(3);
        shareInfo.setShareId(TOPIC_DETAIL_PAGE);
        KSStat.onShareClick(TOPIC_DETAIL_PAGE, 3, data.id, "", data.sExt);
        // The cast needs this view to be created with a FragmentActivity context, otherwise it
        // throws ClassCastException. The menu shares the content of the topic stored by setData
        // rather than the data argument, and only onSuccess changes the count.
        ShareManager.getInstance().openShareMenu((FragmentActivity) context,
                topicData.share, false, shareInfo, null, new ShareManager.ShareCallback() {
                    @Override
                    public void onStart2() {
                    }

                    @Override
                    public void onSuccess(int shareChannelId) {
                        updateShareCount(true);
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
     * 点赞或者取消点赞
     */
    public void onThumbUp(String nid, boolean isThumbUp, String sExt) {
        // Count and selection change before the request is sent, so the UI reflects the tap at
        // once. Taps are ignored while an earlier request is still pending.
        if (isThumbRequesting) {
            return;
        }
        isThumbRequesting = true;
        // Updating first gives instant feedback on the tap; the flag set just above keeps a second
        // tap from changing the count again before the result arrives.
        updateThumbState(isThumbUp);
        thumbUpPresenter.requestThumb(nid, isThumbUp);
        KSStat.onThumbUpClick(TOPIC_DETAIL_PAGE, nid, 3, "", isThumbUp, sExt);
    }


    /**
     * Moves the count by one and sets both the text's and the icon's selected state, keeping them
     * in step because onThumbClick reads the text's state to choose the next request.
     */
    private void updateThumbState(boolean isThumbUp) {
        if (isThumbUp) {
            thumbUpCount++;
            mTvThumb.setSelected(true);
            mBtnThumb.setSelected(true);
        } else {
            thumbUpCount--;
            mTvThumb.setSelected(false);
            mBtnThumb.setSelected(false);
        }
        mTvThumb.setText(formatCount(thumbUpCount));
    }

    private void updateShareCount(boolean isShare) {
        if (isShare) {
            shareCount++;
        }
        mTvShare.setText(formatCount(shareCount));
    }

    /**
     * 格式化超过一万的数字
     */
    private String formatCount(Long count) {
        String text;
        // Below 10000 the number is printed as is. An exact multiple of 10000 becomes a whole
        // count, for example 20000 → "2W". Anything else gets one decimal, for example 12345 →
        // 1.2345 → "1.2W", using the default locale's decimal separator. count must not be null,
        // because the comparison unboxes it.
        if (count < 10000) {
            text = count.toString();
        } else {
            if (count % 10000 == 0) {
                text = String.format("%d", count / 10000);
                text += "W";
            } else {
                double countInW = count / 10000.0;
                text = String.format("%.1f", countInW);
                text += "W";
            }
        }
        return text;
    }

    @Override
    public void onThumbResult(boolean isThumbUpSuccess, ErrorCode code) {
        // Clearing the flag lets the next tap through; the counter was already changed in
        // onThumbUp.
        isThumbRequesting = false;
        if (code != ErrorCode.SUCCESS) {
        }
    }


}
