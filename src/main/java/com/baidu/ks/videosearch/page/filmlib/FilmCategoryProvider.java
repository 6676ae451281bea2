/*
 * Renders one movie card in a RecyclerView list. createViewHolder inflates the card layout into a
 * FilmTabItemHolder whose views are bound by id, and bind fills it from a MovieItemV2: cover
 * image, two title lines, a coloured header tag and a footer text, each shown or hidden by whether
 * its data is present. The CategoryListener given at construction is told the holder's position on
 * each bind and receives the item of each tapped card.
 */
package com.baidu.ks.videosearch.page.filmlib;

import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.ks.util.DensityUtils;
import com.baidu.ks.imageloader.ImageLoader;
import com.baidu.ks.network.FilterLineItemV1;
import com.baidu.ks.network.MovieItemV2;
import com.baidu.ks.videosearch.R;
import com.baidu.ks.widget.recyclerview.adapter.BaseItemProvider;

public class FilmCategoryProvider extends BaseItemProvider<MovieItemV2, RecyclerView.ViewHolder> {

    public static final String TITLE_KEY = "title";
    public static final String SCORE_KEY = "score";
    public static final String EXTRA_KEY = "extra";
    /**
     * May be null; every call through it is guarded, so without a listener the provider still
     * draws cards but reports nothing.
     */
    private CategoryListener listener;

    public FilmCategoryProvider(CategoryListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createHolder(inflater, parent);
    }

    @Override
    protected void bind(@NonNull RecyclerView.ViewHolder holder, @NonNull MovieItemV2 data) {
        // The cast holds because createViewHolder builds only FilmTabItemHolder instances.
        bindHolder((FilmTabItemHolder) holder, data);
    }

    @NonNull
    protected FilmTabItemHolder createHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new FilmTabItemHolder(inflater.inflate(R.layout.layout_film_category_item, parent, false));
    }

    protected void bindHolder(@NonNull FilmTabItemHolder holder, @NonNull MovieItemV2 item) {
        if (listener != null) {
            // Fires on every bind, so the listener also hears a position again whenever a holder
            // is rebound.
            listener.onPositionChanged(getPosition(holder));
        }
        // An empty cover URL starts no load and clears coverIv.
        if (!TextUtils.isEmpty(item.cover.url)) {
            ImageLoader.getInstance().load(holder.itemView, item.cover.url, holder.coverIv,
                    DensityUtils.dp2px(holder.itemView.getContext(), 2.0F), new int[0]);
        } else {
            holder.coverIv.setImageDrawable(null);
        }
        FilterLineItemV1 firstLine = item.firstLine;
        FilterLineItemV1 secondLine = item.secondLine;
        FilterLineItemV1 footerLine = item.footerLine;

        // Holders are recycled, so each branch below sets visibility both ways; otherwise a card
        // could keep a title, tag or footer left over from the item it showed before.
        if (firstLine != null && !TextUtils.isEmpty(firstLine.value)) {
            holder.firstLineTitleTv.setText(firstLine.value);
            holder.firstLineTitleTv.setVisibility(View.VISIBLE);
        } else {
            holder.firstLineTitleTv.setVisibility(View.GONE);
        }
        if (secondLine != null && !TextUtils.isEmpty(secondLine.value)) {
            holder.secondLineTitleTv.setText(secondLine.value);
            holder.secondLineTitleTv.setVisibility(View.VISIBLE);
        } else {
            holder.secondLineTitleTv.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(item.headerTag)) {
            holder.headerTag.setVisibility(View.VISIBLE);
            holder.headerTag.setText(item.headerTag);
            // The tag background colour depends on the tag text; unknown tags are hidden
            if (item.headerTag.equals("VIP") || item.headerTag.equals("\u9650\u514d")) {
                holder.headerTag.setBackgroundResource(R.drawable.bg_film_tag_red);
            } else if (item.headerTag.equals("\u6700\u65b0") || item.headerTag.equals("\u6700\u70ed")) {
                holder.headerTag.setBackgroundResource(R.drawable.bg_film_tag_yellow);
            } else if (item.headerTag.equals("\u9884\u544a")) {
                holder.headerTag.setBackgroundResource(R.drawable.bg_film_tag_blue);
            } else {
                holder.headerTag.setVisibility(View.GONE);
            }
        } else {
            holder.headerTag.setVisibility(View.GONE);
        }

        // A null footer hides both text and background. The key "score" shows the value in red
        // even when it is empty. Any other key shows white text, or hides both views when the
        // value is empty. For example, key "extra" with value "" hides the footer.
        if (footerLine != null) {
            holder.extraTv.setVisibility(View.VISIBLE);
            holder.footerBg.setVisibility(View.VISIBLE);
            if (TextUtils.equals(footerLine.key, SCORE_KEY)) {
                holder.extraTv.setText(footerLine.value);
                holder.extraTv.setTextColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.common_red_primary));
            } else {
                if (!TextUtils.isEmpty(footerLine.value)) {
                    holder.extraTv.setText(footerLine.value);
                    holder.extraTv.setTextColor(ContextCompat.getColor(holder.itemView.getContext(), android.R.color.white));
                } else {
                    holder.extraTv.setVisibility(View.GONE);
                    holder.footerBg.setVisibility(View.GONE);
                }
            }
        } else {
            holder.extraTv.setVisibility(View.GONE);
            holder.footerBg.setVisibility(View.GONE);
        }
        // The listener is replaced on every bind so that the lambda captures this item; a recycled
        // card therefore never reports the movie it showed earlier.
        holder.itemView.setOnClickListener(v -> onItemClicked(item, v));
    }

    private void onItemClicked(@NonNull MovieItemV2 item, View view) {
        if (listener != null) {
            listener.onMovieClick(item);
        }
    }

    /**
     * ButterKnife.bind in the constructor fills the six annotated fields from itemView, so they
     * can be used as soon as the holder exists.
     */
    class FilmTabItemHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.cover_iv)
        ImageView coverIv;
        @BindView(R.id.header_tag)
        TextView headerTag;
        @BindView(R.id.extra_tv)
        TextView extraTv;
        @BindView(R.id.first_line_title_tv)
        TextView firstLineTitleTv;
        @BindView(R.id.second_line_title_tv)
        TextView secondLineTitleTv;
        @BindView(R.id.footer_bg)
        View footerBg;

        public FilmTabItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * onPositionChanged receives the position from each bind, and onMovieClick receives the item
     * of a tapped card.
     */
    public interface CategoryListener {
        void onPositionChanged(int position);

        void onMovieClick(MovieItemV2 item);
    }
}
