/*
 * Draws one row of the video source list and forwards taps to a listener. Each row shows the
 * source's icon, or a circular placeholder when there is none, and its label. A mark appears on
 * the current source only when the provider was built with showSelectIcon true. bind casts the
 * holder and model for bindSource, which fills the views and installs the click handler;
 * onSourceClicked does nothing while no listener is set.
 */
package com.baidu.ks.videosearch.page.play.popupview;

import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.ks.imageloader.ImageLoader;
import com.baidu.ks.network.PlayerV1SourceDisplay;
import com.baidu.ks.videosearch.R;
import com.baidu.ks.widget.recyclerview.adapter.BaseItemProvider;

/**
 * 视频资源选择 - 列表项
 */
public class SourceItemProvider extends BaseItemProvider {

    public interface OnSourceClickListener {
        void onSourceClick(PlayerV1SourceDisplay item);
    }

    private boolean showSelectIcon;

    private OnSourceClickListener listener;

    public SourceItemProvider(boolean showSelectIcon) {
        this.showSelectIcon = showSelectIcon;
    }

    public void setOnSourceClickListener(OnSourceClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void bind(@NonNull RecyclerView.ViewHolder viewHolder, @NonNull Object model) {
        bindSource((SourceViewHolder) viewHolder, (PlayerV1SourceDisplay) model);
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return inflateHolder(inflater, parent);
    }

    /**
     * The three views are looked up once per holder and then reused each time the holder is bound.
     */
    static class SourceViewHolder extends RecyclerView.ViewHolder{
        ImageView coverView;
        TextView nameView;
        ImageView currentView;

        public SourceViewHolder(View itemView) {
            super(itemView);
            coverView = (ImageView) itemView.findViewById(R.id.resource_cover);
            nameView = (TextView) itemView.findViewById(R.id.resource_name);
            currentView = (ImageView) itemView.findViewById(R.id.resource_current);
        }
    }

    @NonNull
    protected SourceViewHolder inflateHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup root) {
        final View view = inflater.inflate(R.layout.layout_video_resource_item, root, false);
        return new SourceViewHolder(view);
    }

    protected void bindSource(@NonNull final SourceViewHolder holder, @NonNull final PlayerV1SourceDisplay item) {
        // The placeholder is used when there is no icon or its url is empty; setting it explicitly
        // replaces whatever image a recycled holder showed before.
        if (item.icon != null && !TextUtils.isEmpty(item.icon.url)) {
            // Loads the url into the cover view, passing the circle placeholder and the
            // playing_circle_stroke colour along with it.
            ImageLoader.getInstance()
                    .loadImage(holder.itemView.getContext(),
                            item.icon.url,
                            holder.coverView,
                            R.drawable.bg_placeholder_circle,
                            1,
                            ContextCompat.getColor(holder.itemView.getContext(), R.color.playing_circle_stroke));
        } else {
            holder.coverView.setImageResource(R.drawable.bg_placeholder_circle);
        }
        holder.nameView.setText(item.label);

        // The click listener is replaced on every bind, so a recycled row always reports the item
        // it currently shows.
        holder.itemView.setOnClickListener(v -> {
            onSourceClicked(item, v);
        });
        
        // The mark needs the item flagged current and showSelectIcon true; if either is false, it
        // is hidden.
        if (item.current && showSelectIcon) {
            holder.currentView.setVisibility(View.VISIBLE);
        } else {
            holder.currentView.setVisibility(View.GONE);
        }
    }

    /**
     * Taps made before a listener is set are dropped.
     */
    private void onSourceClicked(PlayerV1SourceDisplay display, View v) {
        if (listener != null) {
            listener.onSourceClick(display);
        }
    }


}
