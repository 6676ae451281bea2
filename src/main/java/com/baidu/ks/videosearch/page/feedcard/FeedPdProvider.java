/*
 * Shows a recommendation card in a RecyclerView. The card has an author row, a two-line title,
 * hint texts and up to two cover thumbnails, each with a name and an optional footer tag. bind()
 * accepts four item types and reduces each to a PdInfoV2, plus a label for two of them. It then
 * fills the holder's views, decides whether this row shows the list title or a divider, and wires
 * a click that opens the detail page and logs a statistic. The provider keeps state across binds:
 * the cover height from the constructor, the one row that owns the title, and the positions whose
 * display was already reported.
 */
package com.baidu.ks.videosearch.page.feedcard;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.ks.util.ScreenUtils;
import com.baidu.ks.util.StringUtils2;
import com.baidu.ks.imageloader.ImageLoader;
import com.baidu.ks.network.FeedCardV1;
import com.baidu.ks.network.PdInfoV2;
import com.baidu.ks.network.VideoDetailPageV1Item;
import com.baidu.ks.videosearch.R;
import com.baidu.ks.videosearch.page.pddetail.PdDetailActivity;
import com.baidu.ks.videosearch.page.pddetail.model.PdDetailItem;
import com.baidu.ks.videosearch.page.statistics.KSStat;
import com.baidu.ks.widget.recyclerview.adapter.ItemProvider;
import com.baidu.ks.widget.textview.EllipsisTextView;
import com.jakewharton.rxbinding2.view.RxView;

import java.util.HashSet;

/**
 * T is the runtime item type that bind() casts to. bindPd still checks the actual class with
 * instanceof, so T only affects the signature.
 */
public class FeedPdProvider<T> extends ItemProvider {

    /**
     * Adapter position of the row that shows the list title, or -1 while no bound row has a
     * non-empty label yet.
     */
    private int titlePosition = -1;

    /**
     * Subtracted from the adapter position before reporting a display, so logged positions start
     * at this provider's first row. For example, adapter position 5 with offset 2 is reported as
     * 3.
     */
    private int positionOffset = 0;

    private String sourcePage;

    private int coverHeight;

    /**
     * Reported positions already logged by reportShow. It lives as long as the provider, so
     * rebinding a recycled row does not log it again.
     */
    private HashSet<Integer> reportedPositions = new HashSet<>();

    public FeedPdProvider(Context context, String sourcePage, int positionOffset) {
        this.sourcePage = sourcePage;
        this.positionOffset = positionOffset;
        // All margins are read in pixels, so the computed cover height is in pixels too.
        int paddingLeft = context.getResources().getDimensionPixelSize(R.dimen.home_l_margin);
        int pdMargin = context.getResources().getDimensionPixelSize(R.dimen.feedcard_pd_margin);
        int pdCoverMargin = context.getResources().getDimensionPixelSize(R.dimen.feedcard_pd_cover_margin);
        // Two covers share one row; each cover keeps a 16:9 ratio
        int pdCoverWidth = (ScreenUtils.getScreenWidth(context) - paddingLeft * 2 - pdMargin * 2 - pdCoverMargin) / 2;
        // Integer math truncates. With a width of 1080 and margins of 40, 20 and 20, the cover
        // width is (1080 - 80 - 40 - 20) / 2 = 470 and the height is 470 * 9 / 16 = 264.
        coverHeight = pdCoverWidth * 9 / 16;
    }

    @NonNull
    protected PdHolder createHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        final View view = inflater.inflate(R.layout.layout_feed_card_pd, parent, false);
        PdHolder holder = new PdHolder(view);
        // Heights are set once per created holder, because every row shares the same computed
        // coverHeight.
        setCoverHeight(holder);
        return holder;
    }

    /**
     * Only the height is overridden; the width stays as the layout defines it.
     */
    private void setCoverHeight(PdHolder holder) {
        ViewGroup.LayoutParams pd1CoverParams = holder.mIvPd1Cover.getLayoutParams();
        pd1CoverParams.height = coverHeight;
        holder.mIvPd1Cover.setLayoutParams(pd1CoverParams);

        ViewGroup.LayoutParams pd2CoverParams = holder.mIvPd2Cover.getLayoutParams();
        pd2CoverParams.height = coverHeight;
        holder.mIvPd2Cover.setLayoutParams(pd2CoverParams);
    }

    @Override
    protected void bind(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
        // Unchecked cast. An item of another class still falls through to the last branch of
        // bindPd.
        bindPd((PdHolder) holder, (T) item);
    }

    protected void bindPd(@NonNull PdHolder holder, @NonNull final T pdCard) {
        PdInfoV2 pdInfo;
        String label = "";
        // Reset to normal on every bind, because a recycled holder may still carry the bold face
        // set for a VideoDetailPageV1Item.
        holder.mListTitle.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        // Only PdDetailItem and VideoDetailPageV1Item supply a label. FeedCardV1 and PdInfoV2
        // leave it empty, so they never claim the title.
        if (pdCard instanceof FeedCardV1) {
            FeedCardV1 feedCardV1 = (FeedCardV1) pdCard;
            pdInfo = feedCardV1.tplFeedCardV1Pd.pdInfo;
        } else if (pdCard instanceof PdInfoV2) {
            pdInfo = (PdInfoV2) pdCard;
        } else if (pdCard instanceof PdDetailItem) {
            PdDetailItem pdDetailItem = (PdDetailItem) pdCard;
            pdInfo = pdDetailItem.pdInfoV2;
            label = pdDetailItem.label;
        } else if (pdCard instanceof VideoDetailPageV1Item) {
            VideoDetailPageV1Item item = (VideoDetailPageV1Item) pdCard;
            pdInfo = item.tplVideoDetailPageV1WellPd.pdInfo;
            label = item.tplVideoDetailPageV1WellPd.label;
            holder.mListTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            // Any other type binds an empty PdInfoV2 with no label.
            pdInfo = new PdInfoV2();
        }
        // Only the first position that shows a label keeps the list title; others show a divider
        if (titlePosition == -1 || titlePosition == holder.getAdapterPosition()) {
            boolean showTitle = !StringUtils2.isEmpty(label, true);
            if (showTitle) {
                titlePosition = holder.getAdapterPosition();
                holder.mListTitle.setVisibility(View.VISIBLE);
                holder.mListTitle.setText(label);
                holder.mDivider.setVisibility(View.GONE);
            } else {
                holder.mListTitle.setVisibility(View.GONE);
                holder.mDivider.setVisibility(View.VISIBLE);
            }
        } else {
            holder.mListTitle.setVisibility(View.GONE);
            holder.mDivider.setVisibility(View.VISIBLE);
        }
        // This call passes the item view and the next image calls pass its Context. Both show a
        // placeholder drawable until the image is ready.
        ImageLoader.getInstance().display(holder.itemView, pdInfo.author.avatar.url, holder.mUserIcon, R.drawable.ic_user_place_holder);
        // Set on every bind so a recycled EllipsisTextView always truncates at two lines, with
        // prefix and suffix around the content.
        holder.mTvTitle.setMaxLines(2);
        holder.mTvTitle.setPrefix(pdInfo.contentPrefix).setSuffix(pdInfo.contentSuffix).setText(pdInfo.content);
        holder.mUserName.setText(pdInfo.author.name);
        holder.mUserDesc.setText(pdInfo.author.desc);
        holder.mTvHint.setText(pdInfo.hintLine);
        holder.mTvSideHint.setText(pdInfo.sideHint);
        // The first cover slot needs a non-null entry at index 0. Otherwise the cover, name and
        // footer tag are all hidden, so no stale values from a recycled row stay visible.
        if (pdInfo.resourceShortcut.list.isEmpty() || pdInfo.resourceShortcut.list.size() <= 0 ||
                pdInfo.resourceShortcut.list.get(0) == null) {
            holder.mIvPd1Cover.setVisibility(View.GONE);
            holder.mTvPd1Name.setVisibility(View.GONE);
            holder.mTvFooter1Tag.setVisibility(View.GONE);
        } else {
            holder.mIvPd1Cover.setVisibility(View.VISIBLE);
            holder.mTvPd1Name.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().display(holder.itemView.getContext(), pdInfo.resourceShortcut
                    .list.get(0).cover.url, holder.mIvPd1Cover, R.drawable.bg_home_pd_img_default);
            // The footer tag is shown only when the entry has a non-empty tag. Otherwise it is
            // hidden again, because recycled rows may have shown one.
            if (!StringUtils2.isEmpty(pdInfo.resourceShortcut.list.get(0).footerTag, true)) {
                holder.mTvFooter1Tag.setVisibility(View.VISIBLE);
                holder.mTvFooter1Tag.setText(pdInfo.resourceShortcut.list.get(0).footerTag);
            } else {
                holder.mTvFooter1Tag.setVisibility(View.GONE);
            }
            holder.mTvPd1Name.setText(pdInfo.resourceShortcut.list.get(0).title);
        }
        // The second slot needs at least two entries, with index 1 non-null. A list with a single
        // entry shows only the first cover.
        if (pdInfo.resourceShortcut.list.isEmpty() || pdInfo.resourceShortcut.list.size() <= 1 ||
                pdInfo.resourceShortcut.list.get(1) == null) {
            holder.mIvPd2Cover.setVisibility(View.GONE);
            holder.mTvPd2Name.setVisibility(View.GONE);
            holder.mTvFooter2Tag.setVisibility(View.GONE);
        } else {
            holder.mIvPd2Cover.setVisibility(View.VISIBLE);
            holder.mTvPd2Name.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().display(holder.itemView.getContext(), pdInfo.resourceShortcut
                    .list.get(1).cover.url, holder.mIvPd2Cover, R.drawable.bg_home_pd_img_default);
            if (!StringUtils2.isEmpty(pdInfo.resourceShortcut.list.get(1).footerTag, true)) {
                holder.mTvFooter2Tag.setVisibility(View.VISIBLE);
                holder.mTvFooter2Tag.setText(pdInfo.resourceShortcut.list.get(1).footerTag);
            } else {
                holder.mTvFooter2Tag.setVisibility(View.GONE);
            }
            holder.mTvPd2Name.setText(pdInfo.resourceShortcut.list.get(1).title);
        }

        // The click handler captures this bind's pdInfo. The detail page is started first, then
        // the click is logged with the same id and sExt.
        RxView.clicks(holder.itemView).subscribe(( event) -> {
            PdDetailActivity.start(holder.itemView.getContext(), pdInfo.id);
            KSStat.onPdRecommendationItemClick(sourcePage, pdInfo.id, pdInfo.sExt);
        });

        // Reports run on every bind, but reportShow filters out positions already logged.
        reportShow(pdInfo.id, holder.getAdapterPosition() - positionOffset, pdInfo.sExt);
    }

    // Each position is reported as shown at most once
    private void reportShow(String gid, int position, String sExt) {
        // Positions are compared after the offset is subtracted. Two rows that map to the same
        // number therefore count as one.
        if (!reportedPositions.contains(position)) {
            KSStat.showPdRecommendation(sourcePage, gid, position, sExt);
            reportedPositions.add(position);
        }
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Delegates so createHolder can return the concrete PdHolder type, which also sets the
        // cover heights.
        return createHolder(inflater, parent);
    }

    /**
     * Holds the views of one card row; ButterKnife fills the annotated fields from itemView.
     */
    static class PdHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_pd_list_title)
        TextView mListTitle;

        @BindView(R.id.divider_line)
        View mDivider;

        @BindView(R.id.img_user_ic)
        ImageView mUserIcon;

        @BindView(R.id.tv_title)
        EllipsisTextView mTvTitle;

        @BindView(R.id.tv_user_name)
        TextView mUserName;

        @BindView(R.id.tv_user_desc)
        TextView mUserDesc;

        @BindView(R.id.tv_hint)
        TextView mTvHint;

        @BindView(R.id.tv_sidehint)
        TextView mTvSideHint;

        @BindView(R.id.pd1_cover)
        ImageView mIvPd1Cover;

        @BindView(R.id.pd2_cover)
        ImageView mIvPd2Cover;

        @BindView(R.id.tv_footer1_tag)
        TextView mTvFooter1Tag;

        @BindView(R.id.tv_footer2_tag)
        TextView mTvFooter2Tag;

        @BindView(R.id.tv_pd1_name)
        TextView mTvPd1Name;

        @BindView(R.id.tv_pd2_name)
        TextView mTvPd2Name;

        public PdHolder(View itemView) {
            super(itemView);
            // Must run before any field is read, because every annotated view is null until it is
            // bound.
            ButterKnife.bind(this, itemView);
        }
    }
}
