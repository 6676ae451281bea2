/*
 * Shows share items in a list and runs the share when one is tapped. bind styles each row
 * according to the adapter's fixed style and wires its click to onItemClick. onItemClick checks
 * that the target platform is available and logs a click stat using the current ShareInfo from
 * ShareManager. It then hands a ShareModel built from the item's config to ShareManager, or
 * handles SMS and link copying itself. The listener learns first whether the platform was
 * available and, if it was, when the share was dispatched.
 */
package com.baidu.ks.videosearch.page.share;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import com.baidu.ks.widget.recyclerview.adapter.BaseItemProvider;

public class ShareListAdapter extends BaseItemProvider<ShareParams, ShareListAdapter.ShareViewHolder> {

    /**
     * 紧凑型
     */
    public static final int STYLE_COMPACT = 1;

    /**
     * 大图标型
     */
    public static final int STYLE_LARGE = 2;
    /**
     * Used for colors, pixel conversion, platform checks and launching the share.
     */
    private Activity activity;
    private ShareItemListener listener;

    /**
     * One of STYLE_COMPACT or STYLE_LARGE; any other value skips the styling in bind.
     */
    private int style;

    public ShareListAdapter(Activity activity, int style, ShareItemListener listener) {
        this.activity = activity;
        this.listener = listener;
        this.style = style;
    }

    @NonNull
    @Override
    protected ShareViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        final View view = inflater.inflate(R.layout.layout_share_popview_item, parent, false);
        return new ShareViewHolder(view);
    }

    @Override
    protected void bind(@NonNull ShareViewHolder holder, @NonNull ShareParams item) {
        switch (style) {
            case STYLE_LARGE:
                holder.titleView.setTextColor(ContextCompat.getColor(activity, R.color.white));
                holder.titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                // A 30dp square icon here, against 22dp in the compact style, converted to pixels
                // for this activity.
                holder.iconView.setLayoutParams(new LinearLayout.LayoutParams(DensityUtils.dp2px(activity, 30), DensityUtils.dp2px(activity, 30)));
                break;
            case STYLE_COMPACT:
                holder.titleView.setTextColor(ContextCompat.getColor(activity, R.color.common_dialog_title_color));
                holder.titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
                holder.iconView.setLayoutParams(new LinearLayout.LayoutParams(DensityUtils.dp2px(activity, 22), DensityUtils.dp2px(activity, 22)));
                break;
        }
        holder.titleView.setText(item.text);
        // shareType holds the drawable resource id of the platform icon.
        holder.iconView.setImageResource(item.shareType);
        holder.rootView.setOnClickListener(v -> onItemClick(item, v));
    }

    private void onItemClick(ShareParams shareItem, View v) {
        // With no listener, a tap does nothing at all, not even the stats call.
        if (listener != null) {
            // An unavailable platform is reported with false, and the tap ends before any stats
            // call or share.
            if (!ShareManager.getInstance().checkPlatformAvailable(activity, shareItem.mode)) {
                listener.onShareChecked(shareItem.mode, false);
                return;
            } else {
                listener.onShareChecked(shareItem.mode, true);
            }

            ShareV2Config config = shareItem.config;
            ShareModel params = buildShareParams(config);
            ShareInfo currentInfo = ShareManager.getInstance().getCurrentShareInfo();
            // The click stat sends the share id as the page title; without a current ShareInfo,
            // each of the three values is an empty string.
            String pageTitle = currentInfo != null ? currentInfo.getShareId() : "";
            String platform = ShareManager.getInstance().getPlatformName(activity, shareItem.mode);
            String tabName = currentInfo != null ? currentInfo.getTabName() : "";
            String extra = currentInfo != null ? currentInfo.getExtra() : "";
            KSStat.onShareItemClick(pageTitle, platform, tabName, extra);

            // Modes with no case here, such as the QR code item's 99, run no share but still reach
            // onShareDone.
            switch (shareItem.mode) {
                // 微信好友
                case 1:
                    ShareManager.getInstance().shareByType(activity, 1, params);
                    break;
                // 朋友圈
                case 3:
                    ShareManager.getInstance().shareByType(activity, 3, params);
                    break;

                // 微博
                case 7:
                    if (params != null && !TextUtils.isEmpty(params.title)) {
                        String shareUrl = resolveShareUrl(params.linkUrl);
                        // Replaces the URL placeholder in the title with the short link when one
                        // exists, otherwise with the long link, or with an empty string if both
                        // are null.
                        params.title = params.title.replace(ShareManager.URL_PLACEHOLDER, shareUrl == null ? "" : shareUrl);
                    }
                    ShareManager.getInstance().shareByType(activity, 7, params);
                    break;
                // QQ好友
                case 4:
                    ShareManager.getInstance().shareByType(activity, 4, params);
                    break;
                // QQ空间
                case 6:
                    ShareManager.getInstance().shareByType(activity, 6, params);
                    break;
                // 短信
                case 10:
                    // The SMS case reads the config fields through params, which buildShareParams
                    // never leaves null.
                    String shareUrl = resolveShareUrl(params.linkUrl);
                    String sms = "";
                    if (!TextUtils.isEmpty(params.title)) {
                        sms = params.title.replace(ShareManager.URL_PLACEHOLDER, shareUrl == null ? "" : shareUrl);
                    }

                    // Opens the SMS sender with an empty recipient and the built text; success is
                    // reported as soon as the sender is launched, not when a message is sent.
                    IntentHelper.sendSms(activity, "", sms);
                    ShareManager.getInstance().onShareSuccess(10);
                    break;
                // 复制链接
                case 9:
                    // Copies the short link if one is cached, otherwise the config's link.
                    StringUtils2.copyToClipboard(activity, resolveShareUrl(params.linkUrl));
                    ShareManager.getInstance().onShareSuccess(9);
                    break;
                // 百度Hi
                case 8:
                    ShareManager.getInstance().shareByType(activity, 8, params);
                    break;
            }

            // Called for every available platform once its share has been dispatched; the argument
            // is the mode, despite the parameter name.
            listener.onShareDone(shareItem.mode);
        }
    }

    private String resolveShareUrl(String originUrl) {
        String url = originUrl;
        //如果有短链，使用短链，否则使用原链接
        String shortUrl = ShareManager.getInstance().getShortUrl(originUrl);
        if (!TextUtils.isEmpty(shortUrl)) {
            url = shortUrl;
        }
        return url;
    }

    public ShareModel buildShareParams(ShareV2Config config) {
        ShareModel p = new ShareModel();
        // A null config yields a model whose title, description, link and thumbnail are all null.
        if (config != null) {
            p.title = config.title;
            p.desc = config.content;
            p.linkUrl = config.url;
            if (config.image != null) {
                p.thumbUrl = config.image.url;
            }
        }
        return p;
    }

    class ShareViewHolder extends RecyclerView.ViewHolder {
        LinearLayout rootView;
        ImageView iconView;
        TextView titleView;

        public ShareViewHolder(View view) {
            super(view);
            rootView = (LinearLayout) view.findViewById(R.id.share_popview_item_root_view);
            iconView = (ImageView) view.findViewById(R.id.share_popview_item_img);
            titleView = (TextView) view.findViewById(R.id.share_popview_item_title);
        }
    }

    interface ShareItemListener {
        /**
         * Both methods receive the platform mode of the tapped item, not its list position.
         */
        void onShareDone(int position);

        void onShareChecked(int position, boolean isExistApp);
    }
}
