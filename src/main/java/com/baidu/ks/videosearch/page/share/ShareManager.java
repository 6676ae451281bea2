/*
 * Runs one share session at a time for the whole app through a single lazily built instance.
 * openShareMenu or openPlayerShareMenu asks for storage permission, then requests short URLs,
 * stores the session's ShareCallback and ShareInfo, and shows a menu; shareByType sends the chosen
 * item to the Umeng share SDK, or to the HI_PACKAGE_NAME app by explicit intent. SDK results
 * return through the inner ShareListener, while onShareSuccess and onShareFailure serve callers
 * outside it; success and failure notify the callback, show a toast and call reset, with
 * statistics only on success, while a cancel only drops the callback. Short URLs arrive through
 * cacheShortUrls and getShortUrl looks them up by the StringUtils2.md5 value of a long URL.
 */
package com.baidu.ks.videosearch.page.share;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.ks.config.GlobalConfig;
import com.baidu.ks.toast.ToastUtils;
import com.baidu.ks.permission.PermissionManager;
import com.baidu.ks.util.CollectionUtils;
import com.baidu.ks.util.IntentHelper;
import com.baidu.ks.util.StringUtils2;
import com.baidu.ks.network.ErrorCode;
import com.baidu.ks.network.GenShortUrlV1;
import com.baidu.ks.network.ShareV2;
import com.baidu.ks.network.ShortUrlItem;
import com.baidu.ks.videosearch.R;
import com.baidu.ks.videosearch.page.statistics.KSStat;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.ShareContent;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import logging.core.Logger;

import java.util.HashMap;
import java.util.Map;

/**
 * 微信、QQ等方式的分享管理类，它负责具体的分享操作，及短连接的管理。
 */
public class ShareManager {

    public static final String URL_PLACEHOLDER = "{url}";

    /**
     * Menu type with no SDK platform behind it: getPlatformName labels it and
     * checkPlatformAvailable always accepts it, while shareByType ignores it, as it does 9 and 10.
     */
    public static final int SHARE_TYPE_QRCODE = 99;

    /**
     * Package checked by checkPlatformAvailable for type 8 and targeted by the explicit component
     * in shareToBaiduHi.
     */
    public static final String HI_PACKAGE_NAME = "com.baidu.hi";

    /**
     * Log tag used only by ShareListener, and only when GlobalConfig.debug is set.
     */
    private static String sTag = "ShareManager";

    // 分享回调
    private ShareCallback callback;

    // 分享详细数据
    private ShareInfo shareInfo;

    // 提供监听分享事件的功能
    private ShareListener shareListener = new ShareListener();

    // 短连接存储
    private Map<String, String> mShortUrlMap;

    // 短连接获取
    private ShortUrlCallback urlCallback = this::cacheShortUrls;
    /**
     * urlCallback is declared above, so it is already assigned when this initializer runs; field
     * initializers run in textual order, and swapping the two lines would hand the presenter null.
     */
    private ShareUrlPresenter mShortUrlPresenter = new ShareUrlPresenter(urlCallback);

    /**
     * Per-session listener stored by showShareMenu or showPlayerShareMenu; ShareListener,
     * onShareSuccess, onShareFailure and checkPlatformAvailable call it, and reset or
     * clearCallback drop it.
     */
    public interface ShareCallback {

        /**
         * 分享前回调
         */
        void onStart2();

        /**
         * 分享成功回调
         */
        void onSuccess(int type);

        /**
         * 分享失败回调
         */
        void onFailure();

        /**
         * 分享取消回调
         */
        void onCancel2();

    }

    /**
     * Private so the only instance is the one ShareManagerHolder creates.
     */
    private ShareManager() {

    }

    public static ShareManager getInstance() {
        return ShareManagerHolder.INSTANCE;
    }

    /**
     * Maps a share type to its localized label, e.g. 7 gives share_weibo and 9 gives share_copy;
     * 2, 5 and any unknown type give an empty string, which reportShareSuccess then sends as the
     * platform name.
     */
    public String getPlatformName(Context context, int shareType) {
        String platformName;
        switch (shareType) {
            case 1:
                platformName = context.getString(R.string.share_wechat);
                break;
            case 3:
                platformName = context.getString(R.string.share_circle);
                break;
            case 4:
                platformName = context.getString(R.string.share_qq);
                break;
            case 6:
                platformName = context.getString(R.string.share_qzone);
                break;
            case 7:
                platformName = context.getString(R.string.share_weibo);
                break;
            case 8:
                platformName = context.getString(R.string.share_hi);
                break;
            case 2:
            case 5:
                platformName = "";
                break;
            case SHARE_TYPE_QRCODE:
                platformName = context.getString(R.string.share_qrcode);
                break;
            case 10:
                platformName = context.getString(R.string.share_sms);
                break;
            case 9:
                platformName = context.getString(R.string.share_copy);
                break;
            default:
                platformName = "";
                break;
        }
        return platformName;
    }

    /**
     * The older share list's name for {@link #getPlatformName}.
     */
    public String getChannelName(Context context, int shareType) {
        return getPlatformName(context, shareType);
    }

    /**
     * Checks whether the chosen target can be used, with a toast when it cannot; types 4 and 6
     * both check SHARE_MEDIA.QQ, and 9, 10 and SHARE_TYPE_QRCODE need nothing installed.
     */
    public boolean checkPlatformAvailable(Activity context, int shareType) {
        if (context == null) {
            return false;
        }
        boolean isAvailable = false;
        switch (shareType) {
            case 7:
                isAvailable = isPlatformInstalled(context, SHARE_MEDIA.SINA);
                break;
            case 1:
                isAvailable = isPlatformInstalled(context, SHARE_MEDIA.WEIXIN);
                break;
            case 3:
                isAvailable = isPlatformInstalled(context, SHARE_MEDIA.WEIXIN_CIRCLE);
                break;
            case 6:
            case 4:
                isAvailable = isPlatformInstalled(context, SHARE_MEDIA.QQ);
                break;
            case 8:
                isAvailable = IntentHelper.isAppInstalled(context, HI_PACKAGE_NAME);
                if (!isAvailable) {
                    ToastUtils.show(context, R.string.share_app_not_installed);
                }
                break;
            case SHARE_TYPE_QRCODE:
            case 10:
            case 9:
                isAvailable = true;
                break;
            default:
                isAvailable = false;
                break;
        }
        // An unusable target reaches the session callback as a cancel, but the callback and
        // shareInfo stay set.
        if (!isAvailable && callback != null) {
            callback.onCancel2();
        }
        return isAvailable;
    }

    /*
     * 此接口用于代码统一调用分享方式。
     */
    public void shareByType(Activity context, int platform, ShareModel shareModel) {
        // Each supported type goes to the matching shareTo method and its boolean result is
        // dropped; any other value, such as 9, 10 or SHARE_TYPE_QRCODE, does nothing here.
        if (context == null) {
            return;
        }
        if (platform == 4) {
            shareToQq(context, shareModel);
        } else if (platform == 6) {
            shareToQzone(context, shareModel);
        } else if (platform == 1) {
            shareToWeixin(context, shareModel);
        } else if (platform == 3) {
            shareToWeixinCircle(context, shareModel);
        } else if (platform == 7) {
            shareToWeibo(context, shareModel);
        } else if (platform == 8) {
            shareToBaiduHi(context, shareModel);
        }
    }

    /**
     * The older share list's name for {@link #shareByType}.
     */
    public void shareToChannel(Activity context, int platform, ShareModel shareModel) {
        shareByType(context, platform, shareModel);
    }

    public boolean shareToQq(Activity context, ShareModel shareModel) {
        return doShare(context, SHARE_MEDIA.QQ, shareModel);
    }

    public boolean shareToWeixin(Activity context, ShareModel shareModel) {
        return doShare(context, SHARE_MEDIA.WEIXIN, shareModel);
    }

    public boolean shareToWeixinCircle(Activity context, ShareModel shareModel) {
        return doShare(context, SHARE_MEDIA.WEIXIN_CIRCLE, shareModel);
    }

    public boolean shareToQzone(Activity context, ShareModel shareModel) {
        return doShare(context, SHARE_MEDIA.QZONE, shareModel);
    }

    public boolean shareToWeibo(Activity context, ShareModel shareModel) {
        return doShareWithText(context, SHARE_MEDIA.SINA, shareModel);
    }

    /**
     * Launches the HI_PACKAGE_NAME share activity directly instead of going through the SDK, so
     * shareListener never sees this share and the session callback fires only if onShareSuccess or
     * onShareFailure is called for it.
     */
    public boolean shareToBaiduHi(Activity context, ShareModel shareModel) {
        boolean result = false;
        try {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName(HI_PACKAGE_NAME, "com.baidu.hi.activities.Share"));
            intent.setAction("com.baidu.hi.action.share");
            intent.putExtra("title", shareModel.title);
            intent.putExtra("desc", shareModel.desc);
            intent.putExtra("linkUrl", shareModel.linkUrl);
            // The bytes are added only when present; the other extras are put even when null.
            if (shareModel.thumbData != null) {
                intent.putExtra("thumbData", shareModel.thumbData);
            }
            intent.putExtra("thumbUrl", shareModel.thumbUrl);
            intent.putExtra("apiKey", "YOUR_HI_API_KEY");
            intent.putExtra("pkgName", context.getPackageName());
            intent.putExtra("type", 1);
            // Any result goes to the calling activity's onActivityResult under request code 1111.
            context.startActivityForResult(intent, 1111);
            result = true;
        } catch (ActivityNotFoundException e) {
            result = false;
            ToastUtils.show(context, R.string.share_app_not_installed);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Rejects a platform whose app is absent first, then one the installed version cannot serve,
     * each with its own toast, e.g. an installed client failing isSupport shows
     * share_app_low_version.
     */
    private boolean isPlatformInstalled(Activity context, SHARE_MEDIA platform) {
        if (!UMShareAPI.get(context).isInstall(context, platform)) {
            ToastUtils.show(context, R.string.share_app_not_installed);
            return false;
        } else if (!UMShareAPI.get(context).isSupport(context, platform)) {
            ToastUtils.show(context, R.string.share_app_low_version);
            return false;
        }
        return true;
    }

    /**
     * 通用分享方法
     */
    private boolean doShare(Activity context, SHARE_MEDIA platform, ShareModel shareModel) {
        // A null argument is logged and reported as false without touching the session callback.
        if (null == context || null == shareModel) {
            Logger.debug("share fail,because context is" + context + ", or model is " + shareModel);
            return false;
        }
        // 构造分享内容
        ShareContent shareContent = new ShareContent();
        // shareListener receives every SDK result, which routes it into the session callback,
        // statistics and reset.
        ShareAction shareAction = new ShareAction(context)
                .setShareContent(shareContent).setPlatform(platform).setCallback(shareListener);
        // 有封面图数据时分享图片，否则分享网页
        if (shareModel.thumbData != null) {
            // Cover bytes make the share a bare image, so the link, title and description are not
            // sent on this path.
            UMImage media = buildImageMedia(context, shareModel.thumbData);
            shareAction.withMedia(media);
        } else {
            UMWeb media = buildWebMedia(context, shareModel);
            shareAction.withMedia(media);
        }
        // Returning true only means share() was called; the outcome arrives later on
        // shareListener.
        shareAction.share();
        return true;
    }

    /**
     * 有封面图地址时分享标题和图片，否则分享网页
     */
    private boolean doShareWithText(Activity context, SHARE_MEDIA platform, ShareModel shareModel) {
        // Unlike doShare this never reads thumbData, so a model with cover bytes but no thumbUrl
        // still goes out as a web card.
        if (null == context || null == shareModel) {
            Logger.debug("share fail,because context is" + context + ", or model is " + shareModel);
            return false;
        }
        // 构造分享内容
        ShareContent shareContent = new ShareContent();
        ShareAction shareAction = new ShareAction(context)
                .setShareContent(shareContent).setPlatform(platform).setCallback(shareListener);

        if (!TextUtils.isEmpty(shareModel.thumbUrl)) {
            shareAction.withText(shareModel.title);
            UMImage media = buildUrlImageMedia(context, shareModel.thumbUrl);
            shareAction.withMedia(media);
        } else {
            UMWeb media = buildWebMedia(context, shareModel);
            shareAction.withMedia(media);
        }
        shareAction.share();
        return true;
    }

    private UMImage buildImageMedia(Context context,
                                      byte[] thumbData) {
        UMImage media = new UMImage(context, thumbData);
        // The image doubles as its own thumbnail.
        media.setThumb(media);
        return media;
    }

    private UMImage buildUrlImageMedia(Context context, String thumbUrl) {
        UMImage media = new UMImage(context, thumbUrl);
        media.setThumb(media);
        return media;
    }

    /**
     * Builds a link card for linkUrl; when thumbUrl is null or empty the bundled ic_share drawable
     * becomes the thumbnail, so both branches give the card one.
     */
    private UMWeb buildWebMedia(Context context, ShareModel shareModel) {
        UMWeb media = new UMWeb(shareModel.linkUrl);
        media.b(shareModel.title);
        media.a(shareModel.desc);
        if (TextUtils.isEmpty(shareModel.thumbUrl)) {
            media.setThumb(new UMImage(context, R.drawable.ic_share));
        } else {
            media.setThumb(new UMImage(context, shareModel.thumbUrl));
        }
        return media;
    }

    /*
     * 将umeng的平台转换为统计的type
     */
    private int toShareType(SHARE_MEDIA platform) {
        // 4 is the starting value, so any platform not listed below is reported as type 4, the
        // same as SHARE_MEDIA.QQ.
        int result = 4;
        if (platform == SHARE_MEDIA.QQ) {
            result = 4;
        } else if (platform == SHARE_MEDIA.QZONE) {
            result = 6;
        } else if (platform == SHARE_MEDIA.WEIXIN) {
            result = 1;
        } else if (platform == SHARE_MEDIA.WEIXIN_CIRCLE) {
            result = 3;
        } else if (platform == SHARE_MEDIA.SINA) {
            result = 7;
        }
        return result;
    }

    /**
     * 分享菜单操作
     *
     * @param supportsQrCode    是否支持二维码
     * @param shareInfo         分享详细信息
     * @param itemClickListener 第三方item点击
     * @param callback          分享详细回调
     */
    public void openShareMenu(FragmentActivity context, ShareV2 shareEntity,
                              boolean supportsQrCode, ShareInfo shareInfo,
                              ShareMenuDialog.OnShareItemClickListener itemClickListener,
                              ShareCallback callback) {
        // A null entity returns before any permission request, leaving the previous session's
        // callback and shareInfo in place.
        if (shareEntity == null) {
            return;
        }

        // The menu and all session state are set only inside the action handed to
        // PermissionManager for the storage request, not here.
        PermissionManager.getInstance().requestPermission(context,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                () -> showShareMenu(shareEntity, callback, shareInfo, context, supportsQrCode, itemClickListener));
    }

    private void showShareMenu(ShareV2 shareEntity, ShareCallback callback,
                               ShareInfo shareInfo, FragmentActivity context, boolean supportsQrCode,
                               ShareMenuDialog.OnShareItemClickListener itemClickListener) {
        // The short URL request starts before the menu is shown; its response is stored by
        // cacheShortUrls.
        requestShortUrl(shareEntity);
        // Replaces any earlier session's callback and shareInfo before the dialog can start a
        // share.
        this.callback = callback;
        this.shareInfo = shareInfo;
        ShareMenuDialog.newInstance(context.getSupportFragmentManager(), shareEntity, supportsQrCode,
                itemClickListener);
    }

    /**
     * 播放器的分享弹窗
     */
    public void openPlayerShareMenu(FragmentActivity context, ShareV2 shareEntity,
                                    ShareInfo shareInfo, ShareCallback callback,
                                    SharePlayerDialog.PlayerShareCallback playerCallback) {
        // Same flow as openShareMenu, but ending in the in-player dialog.
        if (shareEntity == null) {
            return;
        }
        PermissionManager.getInstance().requestPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                () -> showPlayerShareMenu(shareEntity, callback, shareInfo, context, playerCallback));
    }

    private void showPlayerShareMenu(ShareV2 shareEntity, ShareCallback callback, ShareInfo shareInfo, FragmentActivity context, SharePlayerDialog.PlayerShareCallback playerCallback) {
        requestShortUrl(shareEntity);
        this.callback = callback;
        this.shareInfo = shareInfo;
        // SharePlayerDialog is a framework DialogFragment, so it takes getFragmentManager rather
        // than the support manager ShareMenuDialog uses.
        SharePlayerDialog.newInstance(context.getFragmentManager(), shareEntity, playerCallback);
    }

    private void requestShortUrl(ShareV2 shareEntity) {
        mShortUrlPresenter.requestShortUrl(shareEntity, 1);
    }

    /**
     * For results reported from outside shareListener; reportShareSuccess reads shareInfo, so it
     * must run before reset clears it.
     */
    public void onShareSuccess(int shareType) {
        if (callback != null) {
            callback.onSuccess(shareType);
        }
        // Type 9 shows share_copy_succeed, every other type share_succeed.
        int string = shareType == 9 ? R.string.share_copy_succeed
                : R.string.share_succeed;
        ToastUtils.show(GlobalConfig.application.getApplicationContext(), string);
        reportShareSuccess(shareType);
        reset();
    }

    /**
     * Failure sends no statistics and ends the session through reset.
     */
    public void onShareFailure(int shareType) {
        if (callback != null) {
            callback.onFailure();
        }
        ToastUtils.show(GlobalConfig.application.getApplicationContext(), R.string.share_failed);
        reset();
    }

    /**
     * With no shareInfo the statistic is skipped; the platform name comes from getPlatformName,
     * e.g. type 3 reports the share_circle label.
     */
    private void reportShareSuccess(int shareType) {
        if (shareInfo != null) {
            KSStat.onShareSucceed(shareInfo.getShareId(),
                    shareInfo.getPosition(),
                    shareInfo.getChannel(),
                    shareInfo.getReferer(),
                    getPlatformName(GlobalConfig.application.getApplicationContext(), shareType),
                    shareInfo.getTabName(),
                    shareInfo.getPageTitle(),
                    shareInfo.getExtra());
        }
        // Runs even without shareInfo, where refreshShortUrl then does nothing.
        refreshShortUrl();
    }

    /**
     * Sends the share report through the presenter only when a session is active and its ShareInfo
     * is enabled.
     */
    public void refreshShortUrl() {
        if (shareInfo != null
                && shareInfo.isEnabled()) {
            mShortUrlPresenter.reportShare(shareInfo.getChannel(), shareInfo.getReferer(),
                    shareInfo.getPosition());
        }
    }

    /**
     * Ends the session by dropping callback, shareInfo and the short-URL cache, so getShortUrl
     * returns an empty string until cacheShortUrls runs again.
     */
    public void reset() {
        this.callback = null;
        this.shareInfo = null;
        if (mShortUrlMap != null) {
            mShortUrlMap.clear();
        }
        mShortUrlMap = null;
    }

    /**
     * Unlike reset, keeps shareInfo and the cached short URLs; ShareListener.onCancel uses it.
     */
    public void clearCallback() {
        this.callback = null;
    }

    public void clearShareInfo() {
        this.shareInfo = null;
    }

    public ShareInfo getCurrentShareInfo() {
        return shareInfo;
    }

    /**
     * The older share list's view of {@link #getCurrentShareInfo}: its stat reads channel, label
     * and extraId where the share list's reads shareId, tab name and extra.
     */
    public ShareStatInfo getShareInfo() {
        // Null when no session is active; otherwise a new ShareStatInfo is built on every call.
        if (shareInfo == null) {
            return null;
        }
        ShareStatInfo statInfo = new ShareStatInfo();
        statInfo.setChannel(shareInfo.getShareId());
        statInfo.setLabel(shareInfo.getTabName());
        statInfo.setExtraId(shareInfo.getExtra());
        return statInfo;
    }

    /**
     * Target of urlCallback. A failed or empty response leaves the existing map untouched; a good
     * one replaces all entries with items whose longUrlMd5 and short URL are both non-empty, and a
     * repeated longUrlMd5 keeps the later item's short URL.
     */
    private void cacheShortUrls(GenShortUrlV1 shortUrlList, ErrorCode result, ShareV2 shareInfo) {
        if (result == ErrorCode.SUCCESS
                && !CollectionUtils.isEmpty(shortUrlList.shortUrlList)) {
            // Created on demand because reset sets the map to null.
            if (mShortUrlMap == null) {
                mShortUrlMap = new HashMap<>();
            }
            mShortUrlMap.clear();
            for (ShortUrlItem item : shortUrlList.shortUrlList) {
                if (!TextUtils.isEmpty(item.longUrlMd5) && !TextUtils.isEmpty(item.shortUrl)) {
                    mShortUrlMap.put(item.longUrlMd5, item.shortUrl);
                }
            }
        }
    }

    /**
     * 使用长连接取得短连接
     */
    public String getShortUrl(String longUrl) {
        // Empty string when the input is empty or nothing is cached; otherwise the key is the md5
        // of longUrl, and a URL absent from a non-empty map yields null rather than an empty
        // string.
        if (TextUtils.isEmpty(longUrl)
                || mShortUrlMap == null
                || mShortUrlMap.isEmpty()) {
            return "";
        }
        String md5 = StringUtils2.md5(longUrl);
        String shortUrl = mShortUrlMap.get(md5);
        return shortUrl;
    }

    /**
     * Holder idiom: INSTANCE is created when getInstance first touches this class, and class
     * initialization runs only once.
     */
    private static class ShareManagerHolder {
        static final ShareManager INSTANCE = new ShareManager();
    }

    /**
     * umeng 分享结果监听。
     */
    private class ShareListener implements UMShareListener {

        /**
         * Forwards the SDK start to onStart2 when a session callback is set.
         */
        @Override
        public void onStart(SHARE_MEDIA shareMedia) {
            if (GlobalConfig.debug) {
                Log.d(sTag, "onStart: " + shareMedia);
            }
            if (callback != null) {
                callback.onStart2();
            }
        }

        /**
         * Mirrors onShareSuccess for SDK platforms but always shows share_succeed, since
         * toShareType never returns 9.
         */
        @Override
        public void onResult(SHARE_MEDIA shareMedia) {
            if (GlobalConfig.debug) {
                Log.d(sTag, "onResult: " + shareMedia);
            }
            // E.g. SHARE_MEDIA.WEIXIN_CIRCLE becomes 3, which reportShareSuccess turns into the
            // share_circle label.
            int type = toShareType(shareMedia);
            if (callback != null) {
                callback.onSuccess(type);
            }
            ToastUtils.show(GlobalConfig.application.getApplicationContext(), R.string.share_succeed);
            reportShareSuccess(type);
            reset();
        }

        /**
         * Failure path: no statistics, then reset ends the session.
         */
        @Override
        public void onError(SHARE_MEDIA shareMedia, Throwable throwable) {
            if (GlobalConfig.debug) {
                Log.d(sTag, "onError: " + shareMedia);
            }
            if (callback != null) {
                callback.onFailure();
            }
            ToastUtils.show(GlobalConfig.application.getApplicationContext(), R.string.share_failed);
            reset();
        }

        /**
         * Cancel drops only the callback through clearCallback, leaving shareInfo and the cached
         * short URLs set.
         */
        @Override
        public void onCancel(SHARE_MEDIA shareMedia) {
            if (GlobalConfig.debug) {
                Log.d(sTag, "onCancel: " + shareMedia);
            }
            if (callback != null) {
                callback.onCancel2();
            }
            ToastUtils.show(GlobalConfig.application.getApplicationContext(), com.baidu.ks.videosearch.R.string.share_failed);
            clearCallback();
        }
    }
}
