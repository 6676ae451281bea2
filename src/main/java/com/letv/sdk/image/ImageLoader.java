/*
 * Front end over an LRU memory cache and a DiscCache. Bitmaps are held in memory by key, while
 * thumbnail, disc and refresh requests go to the DiscCache. A memory key is either the URL itself
 * or, when a CornerConfig is given, the key it builds from the URL, so one URL can hold several
 * differently configured entries.
 */
package com.letv.sdk.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.letv.sdk.image.ImageLoader2.CornerConfig;
import com.letv.sdk.image.ImageLoader2.Size;

public class ImageLoader {

	public static enum CacheType {
		SOFT, LRU
	}

	private final MemoryCache memoryCache;
	private final DiscCache discCache;

	public ImageLoader(Context context) {
		memoryCache = new LruMemoryCache();
		discCache = new DiscCache(context);
	}

	/**
	 * Empty URLs and null bitmaps are ignored. Callers must pass the same CornerConfig later to
	 * get or remove the entry.
	 */
	public void putBitmap(String url, Bitmap entry, CornerConfig cornerConfig) {
		if (!TextUtils.isEmpty(url) && entry != null && memoryCache != null) {
			memoryCache
					.put(cornerConfig != null ? cornerConfig.buildKey(url)
							: url, entry);
		}
	}

	public Bitmap getMemoryBitmap(String url, CornerConfig cornerConfig) {
		return memoryCache != null ? memoryCache.get(cornerConfig != null ? cornerConfig.buildKey(url)
				: url) : null;
	}

	public void removeMemoryBitmap(String url, CornerConfig cornerConfig) {
		if (!TextUtils.isEmpty(url) && memoryCache != null) {
			memoryCache
					.remove(cornerConfig != null ? cornerConfig.buildKey(url)
							: url);
		}
	}

	public void clearMemory() {
		if (memoryCache != null) {
			memoryCache.clear();
		}
	}

	/**
	 * An empty URL returns null without touching disc.
	 */
	public Bitmap loadThumbnail(String url, Size size) {
		return discCache != null && !TextUtils.isEmpty(url) ? discCache
				.getThumbnailBitmap(url, size) : null;
	}

	public Bitmap loadFromDisc(String url, Size size) {
		return discCache != null && !TextUtils.isEmpty(url) ? discCache
				.loadFromDisc(url, size) : null;
	}

	public Bitmap updateCache(String url, Size size) {
		return discCache != null && !TextUtils.isEmpty(url) ? discCache
				.updateCache(url, size) : null;
	}

	public DiscCache getDiscCache() {
		return discCache;
	}

}
