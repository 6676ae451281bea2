/*
 * Shows a server-configured watermark image over the player, rotating through a list of images and
 * pinning each one to a corner. tryShow starts the process while playback runs: after 2 s,
 * startWatermark loads the settings from the network or from the cache, and each source falls back
 * to the other once. applyData stores the image list and starts a self-rescheduling Runnable on
 * the handler. That Runnable shows one image, moves the index and posts itself again after that
 * image's display time. showImage loads the bitmap asynchronously, then sizes the ImageView and
 * places it using margins from computeMargins. After release the handler and views are null, so no
 * other method should be called.
 */
package com.letv.sdk.watermark;

import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.letv.sdk.net.JsonRequest;
import com.letv.sdk.api.UrlBuilder;
import com.letv.sdk.callbacks.LetvPlayer;
import com.letv.sdk.callbacks.LetvPlayerView;
import com.letv.sdk.entity.RequestParams;
import com.letv.sdk.entity.StreamInfo2;
import com.letv.sdk.flow.AlbumPlayFlow;
import com.letv.sdk.image.loader.ImageLoadListener;
import com.letv.sdk.image.loader.ImageLoader;
import com.letv.sdk.parser.WaterMarkParser;
import com.letv.sdk.request.CacheManager;
import com.letv.sdk.request.NetworkResponse;
import com.letv.sdk.request.Request;
import com.letv.sdk.request.common.CacheKey;
import com.letv.sdk.request.common.ResponseCallback;
import com.letv.sdk.utils.NetworkUtils;
import com.letv.sdk.utils.StringUtils2;
import com.letv.sdk.utils.UIsUtils;

import java.util.List;

public class WaterMarkController {
    private static final String TAG = "waterMark";
    private LetvPlayer player;
    private LetvPlayerView playerView;
    /**
     * Index of the image shown last; refresh redraws this entry.
     */
    private int currentIndex;
    private List<RequestParams.ImageFieldNames> imageList;
    private Runnable timerTask;
    /**
     * Set by the first tryShow that schedules startWatermark; nothing in this class resets it.
     */
    private boolean hasScheduled;
    private boolean reverseOrder;
    /**
     * Next image to show in forward order; createTimerTask wraps it back to 0 when it reaches the
     * list size.
     */
    private int imageIndex;
    private Handler handler = new Handler();
    private RequestParams waterMarkData;
    private ImageView imageView;
    private View anchorView;
    /**
     * Margins as [horizontal, vertical] in pixels, from computeMargins; null until applyData has
     * run.
     */
    private int[] offsets;
    /**
     * The offset computeMargins used last, which it reuses when the server offset parses to 0.
     */
    private int defaultOffset = 0;
    /**
     * Delay in milliseconds before the next rotation step.
     */
    private int displayDelay;
    /**
     * Bitmap reused when showImage is called without one, as refresh does.
     */
    private Bitmap lastBitmap;
    /**
     * Set only by applyData; until then a timer Runnable returns without showing anything.
     */
    private boolean running = false;

    public WaterMarkController(LetvPlayerView playerView, ImageView imageView, View anchorView, LetvPlayer player) {
        this.player = player;
        this.playerView = playerView;
        this.imageView = imageView;
        this.anchorView = anchorView;
    }

    public void setReverseOrder(boolean reverseOrder) {
        this.reverseOrder = reverseOrder;
    }

    /**
     * Hides a visible watermark, then after 200 ms recomputes the margins and lays out the current
     * image again with the cached bitmap. Visibility is restored only if the image was visible
     * before.
     */
    public void refresh() {
        try {
            if (imageView != null) {
                final boolean wasVisible = imageView.getVisibility() == View.VISIBLE;
                if (wasVisible) {
                    imageView.setVisibility(View.GONE);
                }
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Requires that applyData has run, since offsets stays null until then.
                        if (waterMarkData != null && offsets != null && waterMarkData.imgses != null && imageView != null) {
                            offsets = computeMargins(StringUtils2.toInt(waterMarkData.OFFSET));
                            showImage(waterMarkData.imgses.get(currentIndex), null, offsets);
                            if (wasVisible) {
                                makeVisible();
                            }
                        }
                    }
                }, 200);
            }

        } catch (Exception e) {
            // Any failure here is only printed, so the caller never sees it.
            e.printStackTrace();
        }
    }

    /**
     * Returns true when it posted work: the first start, or a re-show of a hidden image 2 s later.
     * Returns false when nothing is playing or the image is already visible.
     */
    public boolean tryShow() {
        if (playerView != null && playerView.isPlaying()) {
            if (!hasScheduled) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        startWatermark();
                    }
                }, 2000);
                hasScheduled = true;
                return true;
            } else if (imageView != null && imageView.getVisibility() != View.VISIBLE) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        makeVisible();
                    }
                }, 2000);
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    private void startWatermark() {
        // Loading needs the playback flow, because the request URL is built from its cid and aid.
        if (player == null || player.getFlow() == null) {
            return;
        }
        if (playerView != null && imageView != null
                && player.getFlow().mLaunchMode != 0
                && UIsUtils.getScreenWidth() > 200) {
            // Cancels a pending rotation step, so that restarting does not leave two rotation
            // loops posting at the same time.
            if (timerTask != null) {
                handler.removeCallbacks(timerTask);
            }
            // When getNetworkType returns 1 the network is tried first; otherwise the cache is
            // tried first.
            if (NetworkUtils.getNetworkType() == 1) {
                loadFromNetwork(true);
            } else {
                loadFromCache(true);
            }
        }
    }

    // On failure, falls back to the cache once when the flag is set
    private void loadFromNetwork(final boolean fromNetwork) {
        if (player == null || player.getFlow() == null) {
            return;
        }
        AlbumPlayFlow albumPlayFlow = player.getFlow();

        // The response is stored under TAG plus the cid only; cid 5 gives the key "waterMark5",
        // whatever the aid.
        CacheManager.getMemoryCache().remove(TAG);
        new JsonRequest<RequestParams>()
                .setUrl(UrlBuilder.getInstance().getWaterMarkUrl((int) albumPlayFlow.mCid, albumPlayFlow.mAid))
                .setTag(TAG)
                .setCache(new CacheKey(TAG + albumPlayFlow.mCid))
                .setParser(new WaterMarkParser())
                .setRequestType(Request.RequestType.NETWORK_ONLY)
                .setCallback(new ResponseCallback<RequestParams>() {
                    @Override
                    public void onNetworkResponse(Request<RequestParams> request, RequestParams data, StreamInfo2 p, NetworkResponse.NetworkResponseState networkType) {
                        // The fallback passes false, so network, then cache, then stop; a second
                        // failure ends loading without a loop.
                        if (networkType == NetworkResponse.NetworkResponseState.SUCCESS) {
                            onDataLoaded(data);
                        } else if (fromNetwork) {
                            loadFromCache(false);
                        }
                    }
                }).add();
    }

    // On failure, falls back to the network once when the flag is set
    private void loadFromCache(final boolean fromCache) {
        if (player == null || player.getFlow() == null) {
            return;
        }
        AlbumPlayFlow albumPlayFlow = player.getFlow();

        CacheManager.getMemoryCache().remove(TAG);
        new JsonRequest<RequestParams>()
                .setUrl(UrlBuilder.getInstance().getWaterMarkUrl((int) albumPlayFlow.mCid, albumPlayFlow.mAid))
                .setTag(TAG)
                .setCache(new CacheKey(TAG + albumPlayFlow.mCid))
                .setParser(new WaterMarkParser())
                .setRequestType(Request.RequestType.CACHE_ONLY)
                .setCallback(new ResponseCallback<RequestParams>() {
                    @Override
                    public void onCacheResponse(Request<RequestParams> request, RequestParams data, StreamInfo2 p, NetworkResponse.CacheResponseState networkType) {
                        // With fromCache false the chain ends here, so cache, then network, then
                        // stop.
                        if (networkType == NetworkResponse.CacheResponseState.SUCCESS) {
                            onDataLoaded(data);
                        } else if (fromCache) {
                            loadFromNetwork(false);
                        }
                    }
                }).add();
    }

    private void onDataLoaded(RequestParams data) {
        // Drops data that arrives after playback has stopped or after release.
        if (playerView == null || !playerView.isPlaying()) {
            return;
        }
        if (data == null) {
            return;
        }
        applyData(data);
    }

    private void applyData(RequestParams data) {
        // An empty image list keeps any earlier data and rotation unchanged.
        if (data == null || StringUtils2.isEmpty(data.imgses)) {
            return;
        }

        this.waterMarkData = data;
        this.imageList = data.imgses;
        this.offsets = computeMargins(StringUtils2.toInt(data.OFFSET));

        this.running = true;

        // Running the task at once shows the first image now instead of after a delay.
        timerTask = createTimerTask();
        timerTask.run();
    }

    /**
     * Offset 0 falls back to the previous offset, which starts at 0. The aspect test uses integer
     * division in both directions: 2160 by 1080 gives 2 and counts, while 1920 by 1080 gives 1 and
     * does not. In landscape on such a screen, 40 dp is added to the horizontal margin. Example:
     * offset 30 there gives [30 + dipToPx(40), 30].
     */
    private int[] computeMargins(int offset) {
        if (offset == 0) {
            offset = defaultOffset;
        }
        int[] result = new int[2];

        int navigationBarHeight = 0;
        boolean hasSoftKeys;
        // mute is true when one side of the screen is at least twice as long as the other.
        boolean mute = UIsUtils.getScreenHeight() / UIsUtils.getScreenWidth() >= 2
                || UIsUtils.getScreenWidth() / UIsUtils.getScreenHeight() >= 2;

        hasSoftKeys = mute;

        if (hasSoftKeys && UIsUtils.isLandscape()) {
            navigationBarHeight = UIsUtils.dipToPx(40.0F);
        }
        // Horizontal margin first, clear of a landscape navigation bar at the side; then vertical.
        result[0] = offset + navigationBarHeight;
        result[1] = offset;
        // Keeps this offset, so a later 0 from the server reuses it.
        defaultOffset = offset;
        return result;
    }

    /**
     * The delay is read when the task is created, from the entry at imageIndex, as lastTimeKey
     * seconds times 1000; "5" gives 5000 ms. A value that is not a number makes parseInt throw.
     */
    private Runnable createTimerTask() {
        if (this.imageList.size() == this.imageIndex) {
            this.imageIndex = 0;
        }
        this.displayDelay = Integer.parseInt(this.imageList.get(this.imageIndex).lastTimeKey) * 1000;

        return new Runnable() {
            @Override
            public void run() {
                // Removes any queued copy of this Runnable so the step is never pending twice.
                handler.removeCallbacks(this);
                // A display time of "0" stops the rotation after the current image.
                if (offsets == null || displayDelay == 0) {
                    return;
                }
                if (!running) {
                    return;
                }
                if (reverseOrder) {
                    imageIndex--;
                    // In reverse order with 3 images and imageIndex 0, the index wraps to 2, and
                    // image 2 is shown.
                    if (imageIndex < 0) {
                        imageIndex = imageList.size() - 1;
                    }
                }
                // Recorded so that refresh redraws the same image.
                currentIndex = imageIndex;
                showImage(imageList.get(imageIndex), offsets);
                // In forward order with 3 images, the shown indices are 0, 1, 2; the index then
                // reaches 3, and createTimerTask wraps it to 0.
                if (!reverseOrder) {
                    imageIndex++;
                }

                // Recomputed on every step, so a change of orientation takes effect on the next
                // image.
                offsets = computeMargins(StringUtils2.toInt(waterMarkData.OFFSET));
                timerTask = createTimerTask();
                handler.postDelayed(timerTask, displayDelay);
            }
        };
    }

    /**
     * Only onBitmapLoaded acts. The bitmap is always set on the view, but the view is shown and
     * laid out only while playback is running.
     */
    private void showImage(final RequestParams.ImageFieldNames image, final int[] offsets) {
        if (image == null) {
            return;
        }
        ImageLoader.getInstance().loadImage(image.urlKey, new ImageLoadListener() {
            @Override
            public void onLoadFailed() {
            }

            @Override
            public void onLoadStarted() {
            }

            @Override
            public void onViewBitmapReady(View view, Bitmap bitmap, String url) {
            }

            @Override
            public void onBitmapReady(Bitmap bitmap, String url) {

            }

            @Override
            public void onBitmapLoaded(Bitmap bitmap) {
                if (imageView != null) {
                    imageView.setImageBitmap(bitmap);
                    if (playerView.isPlaying()) {
                        makeVisible();
                        showImage(image, bitmap, offsets);
                    }
                }
            }
        });
    }

    private void showImage(RequestParams.ImageFieldNames image, Bitmap bitmap, int[] offsets) {
        // The URL check runs before the bitmap is looked at, so an entry without a URL changes
        // nothing, not even lastBitmap.
        if (TextUtils.isEmpty(image.urlKey)) {
            return;
        }
        if (bitmap != null) {
            lastBitmap = bitmap;
        } else {
            bitmap = lastBitmap;
        }
        if (imageView != null && bitmap != null) {
            // positionKey must be a number; it selects the corner in applyAlignment.
            int layout = Integer.parseInt(image.positionKey);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
            // Keeps the bitmap's aspect ratio at the fixed height: a height of 60 with a 200×100
            // bitmap gives a width of 120.
            layoutParams.width = layoutParams.height * bitmap.getWidth() / bitmap.getHeight();
            applyAlignment(layout, layoutParams, offsets);
            imageView.setLayoutParams(layoutParams);
        }
    }

    /**
     * Position 1 is top-left, 2 top-right, 3 bottom-left and 4 bottom-right. The opposite rules
     * are cleared first with addRule(verb, 0), because the same layout params are reused between
     * images. Any other value leaves the rules and margins as they were.
     */
    private void applyAlignment(int layout, RelativeLayout.LayoutParams layoutParams, int[] offsets) {
        switch (layout) {
            case 1:
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                layoutParams.setMargins(offsets[0], offsets[1], 0, 0);
                break;
            case 2:
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                layoutParams.setMargins(0, offsets[1], offsets[0], 0);
                break;
            case 3:
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                layoutParams.setMargins(offsets[0], 0, 0, offsets[1]);
                break;
            case 4:
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                layoutParams.setMargins(0, 0, offsets[0], offsets[1]);
                break;
        }
    }

    private void makeVisible() {
        // Not shown while an ad is playing.
        if (player.getFlow() != null && !player.getFlow().isPlayingAd()) {
            this.imageView.setVisibility(View.VISIBLE);
        }
    }

    public void release() {
        // Drops every pending rotation step and delayed Runnable before the handler is cleared.
        handler.removeCallbacksAndMessages(null);
        handler = null;
        CacheManager.getMemoryCache().remove(TAG);
        imageView = null;
        anchorView = null;
        playerView = null;
        player = null;
    }
}
