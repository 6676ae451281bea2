/*
 * Renders each ShareEntry as an icon above a title in a grid cell and runs the share action when
 * the cell is tapped. The style chosen at construction picks the text color, text size and icon
 * size on every bind. A tap logs a KSStat event and starts the share for the entry's platform
 * through ShareManager, SMS or the clipboard. It then reports the platform to the
 * ItemClickListener, which both share dialogs use to dismiss themselves.
 */
package com.baidu.ks.videosearch.page.share;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.ks.util.DensityUtils;
import com.baidu.ks.util.IntentHelper;
import com.baidu.ks.util.StringUtils2;
import com.baidu.ks.network.ShareV2Config;
import com.baidu.ks.videosearch.R;
import com.baidu.ks.videosearch.page.statistics.KSStat;
import com.baidu.ks.widget.recyclerview.adapter.ItemProvider;

/**
 * 弹窗分享Adapter
 */
public class ShareItemAdapter extends ItemProvider {

    public static final int STYLE_SMALL = 1;

    public static final int STYLE_LARGE = 2;

    private Activity activity;

    private ItemClickListener listener;

    private int style;

    @Override
    protected void bind(@NonNull RecyclerView.ViewHolder viewHolder, @NonNull Object model) {
        // Casts without checking, so the models given to this provider must be ShareEntry objects
        // or binding throws ClassCastException.
        bindItem((ShareItemAdapter.ItemViewHolder) viewHolder, (ShareEntry) model);
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder createViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
        return createItemViewHolder(layoutInflater, viewGroup);
    }

    public ShareItemAdapter(Activity activity, int style, ItemClickListener listener) {
        this.activity = activity;
        this.listener = listener;
        this.style = style;
    }

    @NonNull
    protected ItemViewHolder createItemViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup owner) {
        return new ItemViewHolder(layoutInflater.inflate(R.layout.layout_share_popview_item, owner, false));
    }

    protected void bindItem(@NonNull ItemViewHolder holder, @NonNull ShareEntry item) {
        // Applied on every bind, since the views may come from a recycled cell; any other style
        // value keeps the layout's own defaults.
        switch (style) {
            case STYLE_SMALL:
                holder.title.setTextColor(ContextCompat.getColor(activity, R.color.common_dialog_title_color));
                holder.title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
                holder.icon.setLayoutParams(new LinearLayout.LayoutParams(DensityUtils.dpToPx(activity, 22), DensityUtils.dpToPx(activity, 22)));
                break;
            case STYLE_LARGE:
                holder.title.setTextColor(ContextCompat.getColor(activity, R.color.white));
                holder.title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                holder.icon.setLayoutParams(new LinearLayout.LayoutParams(DensityUtils.dpToPx(activity, 30), DensityUtils.dpToPx(activity, 30)));
                break;
            default:
                break;
        }
        // The title text is taken from imageUrl and the icon resource id from type.
        holder.title.setText(item.imageUrl);
        holder.icon.setImageResource(item.type);
        // A new listener on each bind captures the current item, so a recycled holder never acts
        // on its previous entry.
        holder.root.setOnClickListener(v -> onItemClicked(item, v));
    }

    private void onItemClicked(@NonNull ShareEntry item, View view) {
        // With no listener nothing happens: no stat, no share and no callback.
        if (listener != null) {
            ShareV2Config config = item.config;
            ShareModel shareData = toShareData(config);
            ShareStatInfo statInfo = ShareManager.getInstance().getShareInfo();
            // When ShareManager holds no ShareStatInfo, the channel, label and extra id are logged
            // as empty strings.
            KSStat.onShareItemClick(statInfo != null ? statInfo.getChannel() : "", ShareManager.getInstance().getChannelName(activity, item.platform),
                    statInfo != null ? statInfo.getLabel() : "", statInfo != null ? statInfo.getExtraId() : "");
            // Platforms 1, 3, 4, 6, 7 and 8 go to shareToChannel with the same number. Platforms
            // 10 and 9 are handled here and reported as successful at once. Any other value starts
            // no share but still reaches the listener.
            switch (item.platform) {
                case 1:
                    ShareManager.getInstance().shareToChannel(activity, 1, shareData);
                    break;
                case 3:
                    ShareManager.getInstance().shareToChannel(activity, 3, shareData);
                    break;
                case 4:
                    ShareManager.getInstance().shareToChannel(activity, 4, shareData);
                    break;
                case 6:
                    ShareManager.getInstance().shareToChannel(activity, 6, shareData);
                    break;
                case 7:
                    ShareManager.getInstance().shareToChannel(activity, 7, shareData);
                    break;
                case 8:
                    ShareManager.getInstance().shareToChannel(activity, 8, shareData);
                    break;
                case 10:
                    // Opens SMS with no recipient and the config's content as the body.
                    IntentHelper.sendSms(activity, null, config.content);
                    ShareManager.getInstance().onShareSuccess(10);
                    break;
                case 9:
                    StringUtils2.copyToClipboard(activity, config.url);
                    ShareManager.getInstance().onShareSuccess(9);
                    break;
                default:
                    break;
            }
            // Called after the share action has started, and with the platform rather than the
            // entry's type.
            listener.onItemClick(item.platform);
        }
    }

    /**
     * A null config yields an empty ShareModel, and thumbUrl stays unset when the config has no
     * image.
     */
    public ShareModel toShareData(ShareV2Config share) {
        ShareModel shareData = new ShareModel();
        if (share != null) {
            shareData.title = share.title;
            shareData.desc = share.content;
            shareData.linkUrl = share.url;
            if (share.image != null) {
                shareData.thumbUrl = share.image.url;
            }
        }
        return shareData;
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        LinearLayout root;
        ImageView icon;
        TextView title;

        public ItemViewHolder(View view) {
            super(view);
            root = (LinearLayout) view.findViewById(R.id.share_popview_item_root_view);
            icon = (ImageView) view.findViewById(R.id.share_popview_item_img);
            title = (TextView) view.findViewById(R.id.share_popview_item_title);
        }
    }

    interface ItemClickListener {
        void onItemClick(int type);
    }

}
