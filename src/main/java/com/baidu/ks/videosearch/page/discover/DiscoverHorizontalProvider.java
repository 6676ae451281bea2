/*
 * Renders one card of a horizontal discover list, choosing a long-video or short-video layout from
 * the item's subtype. The provider keeps the list total, channel id and its own position, and
 * `bindHolder` pushes these and the item's data into the holder and its play view. Binding also
 * stores data as view tags: the video detail on the source text, URLs on the origin and upgrade
 * texts, and a query list on the check-all button. The click listeners, set once in the holder
 * constructor, read those tags back, so a card must be bound before its clicks can work.
 */
package com.baidu.ks.videosearch.page.discover;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.ks.imageloader.ImageLoader;
import com.baidu.ks.log.AppLogger;
import com.baidu.ks.network.PdVideoDetailV2;
import com.baidu.ks.network.VideoDetailV2;
import com.baidu.ks.network.VideoDetailV2Short;
import com.baidu.ks.network.VideoDetailV2Template;
import com.baidu.ks.util.DensityUtils;
import com.baidu.ks.util.CollectionUtils;
import com.baidu.ks.util.StringUtils2;
import com.baidu.ks.videosearch.R;
import com.baidu.ks.videosearch.page.common.pagescrollplay.Playable;
import com.baidu.ks.videosearch.page.common.pagescrollplay.PlayableViewHolder;
import com.baidu.ks.videosearch.page.common.pagescrollplay.pageplayview.PagePlayView;
import com.baidu.ks.videosearch.page.search.SearchActivity;
import com.baidu.ks.videosearch.page.statistics.KSStat;
import com.baidu.ks.videosearch.page.web.WebUtils;
import com.baidu.ks.widget.recyclerview.adapter.ItemProvider;

import java.util.ArrayList;
import java.util.List;

public class DiscoverHorizontalProvider extends ItemProvider {

    /**
     * Denominator of the "n/total" counter in each card's footer.
     */
    private int total;
    private String channelId;
    /**
     * Forwarded to `setPlayData` next to the holder's adapter position.
     */
    private int position;

    @Override
    protected void bind(@NonNull RecyclerView.ViewHolder viewHolder, @NonNull Object item) {
        // The item must be a `PdVideoDetailV2` and the holder one made by `createHolder`;
        // otherwise these casts throw `ClassCastException`.
        bindHolder((DiscoverHorizontalHolder) viewHolder, (PdVideoDetailV2) item);
    }

    @Override
    @NonNull
    protected RecyclerView.ViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        return createHolder(inflater, container);
    }

    public DiscoverHorizontalProvider(int total, String channelId, int position) {
        this.total = total;
        this.channelId = channelId;
        this.position = position;
    }


    @NonNull
    protected DiscoverHorizontalHolder createHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Inflated with `attachToRoot` false because the RecyclerView attaches item views itself.
        return new DiscoverHorizontalHolder(inflater.inflate(
                R.layout.layout_discover_horizontal_item, parent, false
        ));
    }

    protected void bindHolder(@NonNull DiscoverHorizontalHolder holder, @NonNull PdVideoDetailV2 pd) {
        // Copied so the holder's click listeners can report the channel in their stats calls.
        holder.channelId = channelId;
        // The playable video comes from `shortVideo` for long items and from the short template's
        // `resource` otherwise.
        VideoDetailV2 videoDetailV2 = getVideoDetail(pd);

        boolean isLongVideo = isLongVideo(pd);
        if (isLongVideo) {
            holder.mTvDesc.setVisibility(View.GONE);
            holder.mGroupForLongVideo.setVisibility(View.VISIBLE);

            VideoDetailV2 longVideo = pd.tplPdVideoDetailV2Long.resource;
            // Loads the long video's cover into the icon with a 4dp value converted to pixels for
            // the current screen density.
            ImageLoader.getInstance().load(holder.itemView, longVideo.cover.url, holder
                    .mLongVideoIcon, DensityUtils.dpToPx(holder.itemView.getContext(), 4.0F), new int[0]);
            holder.mTvVideoTitle.setText(longVideo.title);
            // Hint lines are joined with " / " and no trailing separator, e.g. ["A","B","C"] gives
            // "A / B / C".
            if (!CollectionUtils.isEmpty(longVideo.hintLine)) {
                StringBuffer sb = new StringBuffer();
                for (int i = 0; i < longVideo.hintLine.size(); i++) {
                    sb.append(longVideo.hintLine.get(i));
                    if (i < longVideo.hintLine.size() - 1) {
                        sb.append(" / ");
                    }
                }
                String subDecs = sb.toString();
                // Passes a regex matching a literal "**" together with a normal and a special
                // colour to the highlight helper.
                holder.mTvVideoDesc.setText(StringUtils2.applyHighlight(
                        holder.itemView.getContext(), "\\*\\*", subDecs, R.color.discover_long_video_desc, R.color.discover_long_video_desc_special));
            } else {
                // Cleared explicitly so a recycled holder does not keep the previous card's hint
                // text.
                holder.mTvVideoDesc.setText("");
            }
            // Order matters: the group click listener reads index 0 as the search query and index
            // 1 as the `sExt` value.
            List<String> clickTag = new ArrayList<>();
            clickTag.add(longVideo.searchQuery);
            clickTag.add(longVideo.sExt);
            holder.mBtnCheckAll.setTag(clickTag);
        } else {
            String desc = pd.tplPdVideoDetailV2Short.text;
            holder.mTvDesc.setVisibility(View.VISIBLE);
            // A null or empty text falls back to the fixed no-description string.
            if (TextUtils.isEmpty(desc)) {
                holder.mTvDesc.setText(R.string.discover_short_video_not_desc);
            } else {
                holder.mTvDesc.setText(desc);
            }
            holder.mGroupForLongVideo.setVisibility(View.GONE);
        }

        holder.mTvSource.setText(videoDetailV2.videoSource);
        // This tag is the `VideoDetailV2` the origin and upgrade listeners read for id, `sExt` and
        // title.
        holder.mTvSource.setTag(videoDetailV2);

        VideoDetailV2Template template = videoDetailV2.template;
        VideoDetailV2Short shortTemplate;
        if (VideoDetailV2Template.SUBTYPE_TPLVIDEODETAILV2LONG.equals(template.subType)) {
            shortTemplate = videoDetailV2.template.tplVideoDetailV2Short;
        } else {
            shortTemplate = videoDetailV2.template.tplVideoDetailV2Short;
        }
        holder.mTvOrigin.setText(shortTemplate.followOriginText);
        // URLs are kept as tags and opened by the listeners through `toString`.
        holder.mTvOrigin.setTag(shortTemplate.followOriginUrl);
        holder.mTvUpgrade.setText(shortTemplate.serviceUpgradeText);
        holder.mTvUpgrade.setTag(shortTemplate.serviceUpgradeUrl);

        holder.mPlayView.setPlayData(videoDetailV2.playerId, holder.getAdapterPosition(), position, videoDetailV2.player, channelId, videoDetailV2.sExt, "discover");
        holder.mPlayView.setImageCover(videoDetailV2.cover.url);
        holder.mPlayView.setPlayTitleViewValues(videoDetailV2.title);
        // Adapter positions start at 0, so the counter adds 1, e.g. position 2 of 10 items shows
        // "3/10".
        holder.mPlayView.setFooterText(videoDetailV2.title, videoDetailV2.footerTag, (holder.getAdapterPosition() + 1) + "/" + total);
    }

    private VideoDetailV2 getVideoDetail(PdVideoDetailV2 pd) {
        return isLongVideo(pd) ? pd.tplPdVideoDetailV2Long.shortVideo : pd.tplPdVideoDetailV2Short.resource;
    }

    private boolean isLongVideo(PdVideoDetailV2 pd) {
        // The constant is the receiver of `equals`, so a null `subType` gives false and the item
        // is treated as short.
        return PdVideoDetailV2.SUBTYPE_TPLPDVIDEODETAILV2LONG.equals(pd.subType);
    }

    static class DiscoverHorizontalHolder extends PlayableViewHolder {
        @BindView(R.id.play_view)
        PagePlayView mPlayView;
        @BindView(R.id.tv_source)
        TextView mTvSource;
        @BindView(R.id.tv_origin)
        TextView mTvOrigin;
        @BindView(R.id.tv_upgrade)
        TextView mTvUpgrade;
        @BindView(R.id.tv_desc)
        TextView mTvDesc;
        @BindView(R.id.img_video_icon)
        ImageView mLongVideoIcon;
        @BindView(R.id.tv_video_title)
        TextView mTvVideoTitle;
        @BindView(R.id.tv_video_desc)
        TextView mTvVideoDesc;
        @BindView(R.id.group_long_video)
        ConstraintLayout mGroupForLongVideo;
        @BindView(R.id.tv_btn_all)
        TextView mBtnCheckAll;

        /**
         * Set on every bind and read when a click is reported.
         */
        private String channelId;

        public DiscoverHorizontalHolder(View itemView) {
            super(itemView);
            // Must precede the listener setup, since the view fields stay null until bound.
            ButterKnife.bind(this, itemView);
            mTvUpgrade.setOnClickListener(v -> {
                // Reads the detail that `bindHolder` stored on `mTvSource`; a holder clicked
                // before binding has no such tag.
                VideoDetailV2 videoDetailV2 = (VideoDetailV2) mTvSource.getTag();
                KSStat.onServiceUpgradeClick("home", channelId, "", videoDetailV2.videoId, videoDetailV2.sExt);
                WebUtils.startWebActivity(itemView.getContext(), mTvUpgrade.getTag().toString());
            });
            mTvOrigin.setOnClickListener(v -> {
                VideoDetailV2 videoDetailV2 = (VideoDetailV2) mTvSource.getTag();
                KSStat.onOpenOriginWebClick("home", channelId, "", videoDetailV2.videoId, videoDetailV2.sExt);
                WebUtils.startWebActivity(itemView.getContext(), mTvOrigin.getTag().toString(), videoDetailV2.title, true, false);
            });
            // The whole long-video group is clickable. Its data lives on `mBtnCheckAll`'s tag, and
            // the group is visible only for long items.
            mGroupForLongVideo.setOnClickListener(v -> {
                try {
                    Object listTag = mBtnCheckAll.getTag();
                    // The `instanceof` check skips navigation when no list tag was set.
                    if (listTag instanceof List) {
                        List<String> clickTag = (List<String>) listTag;
                        String searchQuery = clickTag.get(0);
                        KSStat.onDiscoverSearchIntactVideoBtnClick(searchQuery, clickTag.get(1));
                        Intent intent = SearchActivity.createIntent(itemView.getContext(), searchQuery);
                        itemView.getContext().startActivity(intent);
                    }
                } catch (Exception e) {
                    AppLogger.error("discoverHorizontalProvider", "搜正片点击失败");
                }

            });
        }

        @Override
        public Playable getPlayable() {
            // Exposes the play view as the Playable that scroll-driven playback controls.
            return mPlayView;
        }
    }
}
