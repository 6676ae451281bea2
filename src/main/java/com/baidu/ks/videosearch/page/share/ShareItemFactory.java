/*
 * Turns the server's share configuration into the ordered list of share buttons. buildShareItems
 * adds one ShareParams for each platform whose enable flag is 1. Each item pairs an icon, a label,
 * a platform code that ShareListAdapter switches on, and that platform's own config, or the common
 * config when the platform's config is null. createShareItems wraps the same list as ShareEntry
 * objects.
 */
package com.baidu.ks.videosearch.page.share;

import android.content.Context;
import android.os.Build;

import com.baidu.ks.network.ShareV2;
import com.baidu.ks.videosearch.R;

import java.util.ArrayList;

public class ShareItemFactory {

    public static final int TYPE_ACTION = 1;
    public static final int TYPE_NONE = 0;

    /**
     * Returns null, not an empty list, when shareInfos is null; otherwise items come in a fixed
     * order of platform codes 1, 3, 4, 6, 7, 8, 10, then 99 and 9.
     */
    public static ArrayList<ShareParams> buildShareItems(Context context, ShareV2 shareInfos, boolean supportQrCode, boolean isFullScreen) {
        ArrayList<ShareParams> mItems = new ArrayList<>();
        if (shareInfos == null) {
            return null;
        }
        // Only the value 1 shows a platform; 0 or any other value leaves it out. Example:
        // wechatEnable 1 with wechatConfig null gives an item with code 1 that carries
        // commonConfig.
        if (shareInfos.wechatEnable == 1) {
            mItems.add(new ShareParams(R.drawable.ic_share_wechat, context.getResources().getString(R.string.share_wechat), 1,
                    shareInfos.wechatConfig != null ? shareInfos.wechatConfig : shareInfos.commonConfig));
        }
        if (shareInfos.circleEnable == 1) {
            mItems.add(new ShareParams(R.drawable.ic_share_circle, context.getResources().getString(R.string.share_circle), 3,
                    shareInfos.circleConfig != null ? shareInfos.circleConfig : shareInfos.commonConfig));
        }

        if (shareInfos.qqEnable == 1) {
            mItems.add(new ShareParams(R.drawable.ic_share_qq, context.getResources().getString(R.string.share_qq), 4,
                    shareInfos.qqConfig != null ? shareInfos.qqConfig : shareInfos.commonConfig));
        }

        if (shareInfos.qzoneEnable == 1) {
            mItems.add(new ShareParams(R.drawable.ic_share_qzone, context.getResources().getString(R.string.share_qzone), 6,
                    shareInfos.qzoneConfig != null ? shareInfos.qzoneConfig : shareInfos.commonConfig));
        }
        // This item is also dropped below API level 21, even when its flag is 1.
        if (shareInfos.weiboEnable == 1 && Build.VERSION.SDK_INT >= 21) {
            mItems.add(new ShareParams(R.drawable.ic_share_weibo, context.getResources().getString(R.string.share_weibo), 7,
                    shareInfos.weiboConfig != null ? shareInfos.weiboConfig : shareInfos.commonConfig));
        }
        if (shareInfos.baiduHiEnable == 1) {
            mItems.add(new ShareParams(R.drawable.ic_share_hi, context.getResources().getString(R.string.share_hi), 8,
                    shareInfos.baiduHiConfig != null ? shareInfos.baiduHiConfig : shareInfos.commonConfig));
        }
        if (shareInfos.smsEnable == 1) {
            mItems.add(new ShareParams(R.drawable.ic_share_sms, context.getResources().getString(R.string.share_sms), 10,
                    shareInfos.smsConfig != null ? shareInfos.smsConfig : shareInfos.commonConfig));
        }
        // The QR code item depends only on the caller's flag and carries no config, so the adapter
        // builds an empty share model for it.
        if (supportQrCode) {
            mItems.add(new ShareParams(R.drawable.ic_share_qrcode, context.getResources().getString(R.string.share_qrcode), 99, null));
        }
        if (shareInfos.copyLinkEnable == 1) {
            // In full screen, the copy item uses the player variant of its icon.
            mItems.add(new ShareParams(isFullScreen ? R.drawable.ic_share_copy_player : R.drawable.ic_share_copy, context.getResources().getString(R.string.share_copy), 9,
                    shareInfos.copyLinkConfig != null ? shareInfos.copyLinkConfig : shareInfos.commonConfig));
        }
        return mItems;
    }


    /**
     * The older share list's items: the same platforms, each as a ShareEntry (icon, title,
     * platform code, config).
     */
    public static ArrayList<ShareEntry> createShareItems(Context context, ShareV2 shareInfos, boolean supportQrCode, boolean isFullScreen) {
        // A null source list is passed through as null.
        ArrayList<ShareParams> params = buildShareItems(context, shareInfos, supportQrCode, isFullScreen);
        if (params == null) {
            return null;
        }
        ArrayList<ShareEntry> entries = new ArrayList<>();
        for (ShareParams p : params) {
            entries.add(new ShareEntry(p.shareType, p.text, p.mode, p.config));
        }
        return entries;
    }
}
