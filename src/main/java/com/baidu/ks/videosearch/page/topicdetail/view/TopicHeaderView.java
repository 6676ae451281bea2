/*
 * Fills the topic detail header: a title with icon, prefix and suffix, up to two hint lines, a
 * background image, a small topic icon, and a rotating strip of avatars. The constructor inflates
 * the layout, binds the views and offsets the red background below the title bar. setData then
 * pushes a TopicV1 into those views. Avatars are split by partition into groups of three and
 * handed to avatarAdapter, whose bindView draws one group per UpViewSwitcher page.
 */
package com.baidu.ks.videosearch.page.topicdetail.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.ks.util.StatusBarUtils;
import com.baidu.ks.util.DensityUtils;
import com.baidu.ks.util.CollectionUtils;
import com.baidu.ks.imageloader.ImageLoader;
import com.baidu.ks.network.ImageV1;
import com.baidu.ks.network.TopicV1;
import com.baidu.ks.videosearch.R;
import com.baidu.ks.widget.UpViewSwitcher;
import com.baidu.ks.widget.textview.EllipsisTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Topic详情头部描述区域
 */
public class TopicHeaderView extends LinearLayout {

    /**
     * Kept for drawable lookup and image loading in setData.
     */
    public Context context;

    @BindView(R.id.tv_title)
    EllipsisTextView tvTitle;

    @BindView(R.id.tv_tip1)
    TextView tvTip1;

    @BindView(R.id.line)
    View vLine;

    @BindView(R.id.tv_tip2)
    TextView tvTip2;

    @BindView(R.id.img_topic_bg)
    ImageView imgTopicBg;

    @BindView(R.id.iv_topic)
    ImageView imgTopic;

    @BindView(R.id.avatar_view_switcher)
    UpViewSwitcher mUpViewSwitcher;

    @BindView(R.id.topic_red_bg)
    ImageView mTopicRedBg;

    public TopicHeaderView(Context context) {
        super(context);
        this.context = context;

        initView(context);
    }

    private void initView(Context context) {
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setLayoutParams(layoutParams);
        inflate(context, R.layout.layout_topic_header, this);
        ButterKnife.bind(this);

        int statusHeight = StatusBarUtils.getStatusBarHeight(context);
        // The red background's top margin equals the title bar height plus the status bar height;
        // for example, a 48 px title dimension and a 24 px status bar give 72 px.
        int topOffset = context.getResources().getDimensionPixelSize(R.dimen.topic_title_height) + statusHeight;

        // The cast assumes mTopicRedBg sits directly in a ConstraintLayout in the inflated layout.
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) mTopicRedBg.getLayoutParams();
        params.topMargin = topOffset;
        mTopicRedBg.setLayoutParams(params);
    }

    @SuppressLint("CheckResult")
    public void setData(TopicV1 topicV1) {
        // The cast requires ic_topic_hotspot to resolve to a bitmap drawable; the null check only
        // covers a missing drawable.
        BitmapDrawable drawable = (BitmapDrawable) ContextCompat.getDrawable(context, R.drawable.ic_topic_hotspot);
        if (drawable != null) {
            // 5 dp is converted to pixels for the current screen density before being passed with
            // the icon.
            tvTitle.setPrefixIcon(drawable.getBitmap(), DensityUtils.dip2px(context, 5.0F));
        }

        tvTitle.setMaxLines(2);
        // The setters chain, so prefix and suffix are set before the text they wrap.
        tvTitle.setPrefix(topicV1.titlePrefix).setSuffix(topicV1.titleSuffix).setText(topicV1.title);
        // A null or empty hintLine hides both tips and the divider. One entry shows only the first
        // tip. Two or more entries show the first two plus the divider, and any further entries
        // are ignored.
        if (CollectionUtils.isEmpty(topicV1.hintLine)) {
            tvTip1.setVisibility(GONE);
            vLine.setVisibility(GONE);
            tvTip2.setVisibility(GONE);
        } else if (topicV1.hintLine.size() == 1) {
            tvTip1.setVisibility(VISIBLE);
            tvTip1.setText(topicV1.hintLine.get(0));
            vLine.setVisibility(GONE);
            tvTip2.setVisibility(GONE);
        } else if (topicV1.hintLine.size() >= 2) {
            tvTip1.setVisibility(VISIBLE);
            tvTip1.setText(topicV1.hintLine.get(0));
            vLine.setVisibility(VISIBLE);
            tvTip2.setVisibility(VISIBLE);
            tvTip2.setText(topicV1.hintLine.get(1));
        }

        /**
         * topicV1.image --- 头部背景大图
         * topicV1.subImage --- 底部的图标
         */
        ImageLoader.getInstance().loadImage(context, topicV1.image.url, imgTopicBg, null);
        // The background has no placeholder, while the topic icon falls back to a default source
        // icon; the first call passes the Context and this one passes the view.
        ImageLoader.getInstance().loadImage(this, topicV1.subImage.url, imgTopic, R.drawable.bg_home_topic_item_source_icon_default);

        bindAvatars(topicV1);
    }

        /**
         * Splits list into consecutive chunks of size elements; for example, 7 items with size 3
         * give [0..2], [3..5], [6]. A null list, or a size of zero or less, returns an empty list.
         * A list no longer than size comes back as the only chunk, the same instance. Chunks are
         * subList views, so they reflect later changes to the source list.
         */
        public static <T> List<List<T>> partition(List<T> list, int size) {
            List<List<T>> newList = new ArrayList<>();
            if (list == null) {
                return newList;
            } else if (size > 0) {
                int listSize = list.size();
                if (listSize <= size) {
                    newList.add(list);
                    return newList;
                } else {
                    int sizeNum = listSize / size;
                    int sizeLeave = listSize % size;

                    for (int i = 0; i < sizeNum; i++) {
                        newList.add(list.subList(i * size, i * size + size));
                    }
                    // The remainder chunk starts at listSize - sizeLeave, which equals sizeNum *
                    // size, so it directly follows the last full chunk.
                    if (sizeLeave > 0) {
                        newList.add(list.subList(listSize - sizeLeave, listSize));
                    }
                }
            }

            return newList;
        }

    private void bindAvatars(TopicV1 topic) {
        // Fewer than three avatars hides the switcher but keeps its space, since INVISIBLE is used
        // rather than GONE.
        if (topic.avatarList == null || topic.avatarList.size() < 3) {
            mUpViewSwitcher.setVisibility(INVISIBLE);
            return;
        }

        //每三个数据 一组展示
        avatarAdapter.setItems(partition(topic.avatarList, 3));
        mUpViewSwitcher.setBuilder(avatarAdapter);
        mUpViewSwitcher.setVisibility(VISIBLE);
    }

    /**
     * This field initializer runs during construction, so the adapter exists before bindAvatars
     * can be reached.
     */
    private UpViewSwitcher.Adapter avatarAdapter = new UpViewSwitcher.Adapter() {
        @Override
        public View createView(Context context) {
            View avatarView = LayoutInflater.from(context).inflate(R.layout.layout_topic_avatar, null);
            avatarView.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return avatarView;
        }

        @Override
        public void bindView(View rootView, Object entity) {
            ImageView first = rootView.findViewById(R.id.icon_first);
            ImageView second = rootView.findViewById(R.id.icon_second);
            ImageView third = rootView.findViewById(R.id.icon_third);

            // Entities that are not lists are ignored, leaving the reused views as they were.
            if (entity instanceof List) {
                List<ImageV1> infos = (List<ImageV1>) entity;
                if (infos == null || infos.size() == 0) {
                    first.setVisibility(GONE);
                    second.setVisibility(GONE);
                    third.setVisibility(GONE);
                    return;
                }

                // All three are made visible first, because the views may still be GONE from a
                // previous group.
                first.setVisibility(VISIBLE);
                second.setVisibility(VISIBLE);
                third.setVisibility(VISIBLE);
                // One or two avatars use the user placeholder; three or more use the round default
                // placeholder, and only the first three are drawn.
                if (infos.size() == 1) {
                    second.setVisibility(GONE);
                    third.setVisibility(GONE);
                    ImageLoader.getInstance().loadImage(first, infos.get(0).url, first, R.drawable.ic_user_place_holder);
                } else if (infos.size() == 2) {
                    third.setVisibility(GONE);
                    ImageLoader.getInstance().loadImage(first, infos.get(0).url, first, R.drawable.ic_user_place_holder);
                    ImageLoader.getInstance().loadImage(second, infos.get(1).url, second, R.drawable.ic_user_place_holder);

                } else {
                    ImageLoader.getInstance().loadImage(first, infos.get(0).url, first, R.drawable.bg_image_round_default);
                    ImageLoader.getInstance().loadImage(second, infos.get(1).url, second, R.drawable.bg_image_round_default);
                    ImageLoader.getInstance().loadImage(third, infos.get(2).url, third, R.drawable.bg_image_round_default);
                }
            }
        }
    };
}
