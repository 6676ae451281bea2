/*
 * Public entry point for loading images into views or listeners, kept as one process-wide instance
 * with a static dispatcher. A load first checks the memory cache; on a miss it shows a placeholder
 * and submits a LoadTask. The dispatcher later calls back into the static notify and applyBitmap
 * helpers on the main thread. Each target view is tagged with its current URL so that a late
 * result for an older URL is not applied. Nested types carry the task, size, corner and cache
 * settings. Listener state codes are 0 for start, 1 for success and any other value for failure.
 */
package com.letv.sdk.image;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;

import com.baidu.xray.agent.instrument.Instrumented;
import com.baidu.xray.agent.instrument.XrayBitmapInstrument;
import com.letv.sdk.LetvPlayerSDK;
import com.letv.sdk.R;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

@Instrumented
public class ImageLoader2 {
	private static ImageLoader2 instance;
	/**
	 * Static, so after release getInstance can see that the dispatcher is stopped and rebuild it.
	 */
	private static ImageDispatcher dispatcher;

	public static final int CLEAR_RESOURCE = -2;

	/**
	 * Holds corner-transformed placeholder bitmaps, keyed by CornerConfig.buildKey of the resource
	 * id. The garbage collector may reclaim the soft references, so every read rechecks the
	 * referent.
	 */
	private Map<String, SoftReference<Bitmap>> softCache = new HashMap<String, SoftReference<Bitmap>>();

	private Context context;
	private ImageLoader cache;
	private ImageTransformer transformer;

	private ImageLoader2() {
		// cache is still null at this point, so this resume call does nothing.
		resume();
		setContext(LetvPlayerSDK.getInstance().getmContext());
		initLoader();
	}

	/**
	 * 每次调用图片加载，都要保证Context存在
	 */
	public static synchronized ImageLoader2 getInstance() {
		// The context is refreshed on every call. If release stopped the dispatcher, initLoader
		// builds a new cache, transformer and dispatcher. A brand-new instance has already done
		// this in its constructor, so the running check passes.
		if (instance == null) {
			instance = new ImageLoader2();
		}

		instance.setContext(LetvPlayerSDK.getInstance().getmContext());

		if (dispatcher == null || !dispatcher.isRunning()) {
			instance.initLoader();
		}
		return instance;
	}

	private void setContext(Context context) {
		this.context = context;
	}

	/**
	 * Each call builds a new loader, transformer and dispatcher and starts the worker threads.
	 */
	private void initLoader() {
		cache = new ImageLoader(context);
		transformer = new ImageTransformer();
		dispatcher = new ImageDispatcher(cache, transformer);
		dispatcher.startThreads();
	}

	/**
	 * The next getInstance creates a new instance. Tasks still queued in the stopped dispatcher
	 * are not taken.
	 */
	public void release() {
		dispatcher.stopThreads();
		cache.clearMemory();
		instance = null;
	}

	public void pause() {
		if (cache != null && cache.getDiscCache() != null) {
			cache.getDiscCache().clear();
		}
	}

	public void resume() {
		if (cache != null && cache.getDiscCache() != null) {
			cache.getDiscCache().close();
		}
	}

	/**
	 * These overloads fill in defaults: no listener, default resource -1 (the view is left
	 * unchanged on a miss), CENTER placeholder scale, network allowed, no size and noCache false.
	 */
	public void load(String url) {
		load(null, url, null, -1, ScaleType.CENTER, true, null,
				false, (CornerConfig) null);
	}

	public void load(View view, String url) {
		load(view, url, null, -1, ScaleType.CENTER, true, null,
				false, (CornerConfig) null);
	}

	public void load(View view, String url, CornerConfig config) {
		load(view, url, null, -1, ScaleType.CENTER, true, null,
				false, config);
	}

	public void load(String url, ImageListener listener) {
		load(null, url, listener, -1, ScaleType.CENTER, true, null, false,
				(CornerConfig) null);
	}

	public void load(String url, ImageListener listener, CornerConfig config) {
		load(null, url, listener, -1, ScaleType.CENTER, true, null, false,
				config);
	}

	public void load(String url, ImageListener listener, String viewTag) {
		load(null, url, listener, -1, ScaleType.CENTER, true, null, false,
				viewTag);
	}

	public void load(View view, String url, int defaultResId) {
		load(view, url, null, defaultResId, ScaleType.CENTER,
				true, null, false, (CornerConfig) null);
	}

	public void load(View view, String url, int defaultResId,
			CornerConfig config) {
		load(view, url, null, defaultResId, ScaleType.CENTER,
				true, null, false, config);
	}

	public void load(View view, String url, int defaultResId,
			ScaleType placholerScale, CornerConfig config) {
		load(view, url, null, defaultResId, placholerScale,
				true, null, false, config);
	}

	public void load(View view, String url, ImageListener listener,
			CornerConfig config) {
		load(view, url, listener, -1, ScaleType.CENTER, true, null, false,
				config);
	}

	public void load(View view, String url, int defaultResId, boolean netable) {
		load(view, url, null, defaultResId, ScaleType.CENTER,
				netable, null, false, (CornerConfig) null);
	}

	public void load(View view, String url, int defaultResId, boolean netable,
			boolean noCache) {
		load(view, url, null, defaultResId, ScaleType.CENTER,
				netable, null, noCache, (CornerConfig) null);
	}

	public void load(View view, String url, int defaultResId,
			ScaleType placholerScale, boolean netable, boolean noCache) {
		load(view, url, null, defaultResId, placholerScale,
				netable, null, noCache, (CornerConfig) null);
	}

	public void load(View view, String url, int defaultResId, Size size) {
		load(view, url, null, defaultResId, ScaleType.CENTER,
				true, size, false, (CornerConfig) null);
	}

	@SuppressLint("InlinedApi")
	private void load(View view, String url, ImageListener listener,
			int defaultResId, ScaleType placholerScale, boolean netable,
			Size size, boolean noCache, CornerConfig config) {
		// A CornerConfig stored in the view's custom_image tag overrides the argument.
		if (view != null) {
			view.setTag(R.id.view_tag, url);
			if (view.getTag(R.id.custom_image) instanceof ImageLoader2.CornerConfig) {
				config = (CornerConfig) view.getTag(R.id.custom_image);
			}
		}
		// A null or empty url gets the placeholder and a failure callback, with no start callback.
		if (TextUtils.isEmpty(url)) {
			applyPlaceholder(view, defaultResId, placholerScale, config);
			notifyListener(listener, null, 2);
			return;
		}

		url = url.trim();
		// applyBitmap later compares this tag with the url. If the view is reused for url B before
		// url A arrives, A's result is dropped.
		if (view != null) {
			view.setTag(R.id.view_tag, url);
		}
		notifyListener(listener, null, 0);
		Bitmap bitmap = null;
		if (cache != null) {
			bitmap = cache.getMemoryBitmap(url, config);
		}

		// A memory hit is applied synchronously and never reaches the dispatcher. imageKey is
		// passed as the tag argument.
		if (bitmap != null) {

			applyBitmap(view, bitmap, url, false);
			notifyListener(listener, bitmap, 1);
			if (view != null) {
				notifyListenerView(view, listener, bitmap, 1, imageKey);
			}
		} else {

			// On a miss the placeholder stays until deliver applies the result. With netable false
			// nothing more happens, and the listener only ever sees onStart.
			applyPlaceholder(view, defaultResId, placholerScale, config);
			if (netable) {
				dispatcher.submit(new LoadTask(url, view, listener, size,
						noCache, config));
			}
		}
	}

	/**
	 * This variant reports through the viewTag callbacks, uses no corner config and does not trim
	 * the url, so the cache lookup and view tag use the url exactly as given.
	 */
	@SuppressLint("InlinedApi")
	public void load(View view, String url, ImageListener listener,
			int defaultResId, ScaleType placholerScale, boolean netable,
			Size size, boolean noCache, String viewTag) {

		if (TextUtils.isEmpty(url)) {
			applyPlaceholder(view, defaultResId, placholerScale, null);
			notifyListener(listener, null, 2, viewTag);
			return;
		}
		if (view != null) {
			view.setTag(R.id.view_tag, url);
		}

		notifyListener(listener, null, 0, viewTag);
		final Bitmap bitmap = cache != null ? cache.getMemoryBitmap(url, null)
				: null;

		if (bitmap != null) {
			applyBitmap(view, bitmap, url, false);
			notifyListener(listener, bitmap, 1, viewTag);
		} else {
			applyPlaceholder(view, defaultResId, placholerScale, null);
			if (netable) {
				dispatcher.submit(new LoadTask(url, view, listener, size,
						noCache, null, viewTag));
			}
		}
	}

	private void applyPlaceholder(View view, int resId,
			ScaleType placholerScale, CornerConfig config) {
		if (view == null) {
			return;
		}
		// A resId above zero sets a placeholder, CLEAR_RESOURCE empties the view, and any other
		// value, such as the default -1, leaves the view as it is.
		if (resId > 0) {
			// A non-inverse corner config needs a transformed bitmap, so the result is cached.
			// Example: resource 42 with ROUND radius 10 gives key 42_ROUND_10.
			if (config != null && !config.inverse) {
				// create bitmap
				String key = config.buildKey(resId + "");
				SoftReference<Bitmap> refer = softCache.get(key);
				if (refer != null) {
					if (refer.get() != null && !refer.get().isRecycled()) {
						// set bitmap
						if (view instanceof ImageView) {
							ImageView imageView = (ImageView) view;
							imageView.setScaleType(ScaleType.FIT_XY);
							imageView.setImageBitmap(refer.get());
						} else {
							view.setBackgroundDrawable(new BitmapDrawable(refer
									.get()));
						}
						return;
					} else {
						// The referent was collected or recycled, so the entry is dropped and
						// rebuilt below.
						softCache.remove(key);
					}
				}

				Bitmap newBitmap = XrayBitmapInstrument.decodeResource(
						context.getResources(), resId);
				// A resource that cannot be decoded leaves the view untouched.
				if (newBitmap == null) {
					return;
				}
				newBitmap = transformer.transform(newBitmap, config);
				softCache.put(key, new SoftReference<Bitmap>(newBitmap));
				if (view instanceof ImageView) {
					ImageView imageView = (ImageView) view;
					imageView.setScaleType(ScaleType.FIT_XY);
					imageView.setImageBitmap(newBitmap);
				} else {
					view.setBackgroundDrawable(new BitmapDrawable(newBitmap));
				}
			} else {
				if (view instanceof ImageView) {
					ImageView imageView = (ImageView) view;
					imageView.setScaleType(placholerScale);
					imageView.setImageResource(resId);
				} else {
					view.setBackgroundResource(resId);
				}
			}

		} else if (resId == CLEAR_RESOURCE) {
			if (view instanceof ImageView) {
				ImageView imageView = (ImageView) view;
				imageView.setImageBitmap(null);
			} else {
				view.setBackgroundDrawable(null);
			}
		}

	}

	/**
	 * State 0 calls onStart; state 1 calls onSuccess, turning a recycled bitmap into null; any
	 * other value calls onFailure. A null listener is ignored.
	 */
	static void notifyListener(ImageListener listener, Bitmap bitmap, int state) {
		if (listener == null) {
			return;
		}
		if (state == 0) {
			listener.onStart();
		} else if (state == 1) {
			if (bitmap != null && bitmap.isRecycled()) {
				bitmap = null;
			}
			listener.onSuccess(bitmap);
		} else {
			listener.onFailure();
		}

	}

	/**
	 * Uses the same state mapping, but success goes to the onSuccess overload that takes the tag.
	 */
	static void notifyListener(ImageListener listener, Bitmap bitmap,
			int state, String viewTag) {
		if (listener == null) {
			return;
		}
		if (state == 0) {
			listener.onStart();
		} else if (state == 1) {
			if (bitmap != null && bitmap.isRecycled()) {
				bitmap = null;
			}
			listener.onSuccess(bitmap, viewTag);
		} else {
			listener.onFailure();
		}
	}

	/**
	 * Uses the same state mapping, but success also receives the view.
	 */
	static void notifyListenerView(View view, ImageListener listener,
			Bitmap bitmap, int state, String viewTag) {
		if (listener == null) {
			return;
		}
		if (state == 0) {
			listener.onStart();
		} else if (state == 1) {
			if (bitmap != null && bitmap.isRecycled()) {
				bitmap = null;
			}
			listener.onSuccess(view, bitmap, viewTag);

		} else {
			listener.onFailure();
		}
	}

	/**
	 * The bitmap is set only when the view's view_tag still equals url, so stale results for a
	 * reused view are dropped.
	 */
	static void applyBitmap(View view, Bitmap bitmap, String url,
			boolean noCache) {
		if (view == null || bitmap == null || TextUtils.isEmpty(url)
				|| bitmap.isRecycled()) {
			return;
		}

		Object tag = view.getTag(R.id.view_tag);
		if (tag == null || !tag.toString().equals(url)) {
			return;
		}
		// 硬设置image的时候控制
		view.setTag(R.id.view_result, true);
		if (view instanceof ImageView) {
			ImageView imageView = (ImageView) view;
			// An imageview_atts tag containing background sends the bitmap to the background.
			// Otherwise a ScaleType in the scale_type tag is used, with FIT_XY as the fallback.
			if (imageView.getTag(R.id.imageview_atts) != null
					&& imageView.getTag(R.id.imageview_atts).toString()
							.contains("background")) {
				view.setBackgroundDrawable(new BitmapDrawable(bitmap));
			} else {

				if (imageView.getTag(R.id.scale_type) instanceof ScaleType) {
					imageView.setScaleType((ScaleType) imageView
							.getTag(R.id.scale_type));
				} else {
					imageView.setScaleType(ScaleType.FIT_XY);
				}
				imageView.setImageBitmap(bitmap);
			}
		} else {
			view.setBackgroundDrawable(new BitmapDrawable(bitmap));
		}
	}

	public static class Size {
		public final int width, height;

		public Size(int width, int height) {
			this.width = width;
			this.height = height;
		}
	}

	/**
	 * Ordered by priority, so the dispatcher's queues hand out lower sequence numbers first.
	 * setPriority must run before any comparison or getPriority call, because the boxed priority
	 * starts null.
	 */
	public static class LoadTask implements Comparable {

		public final String url;
		/**
		 * view and listener are not final because finish clears them after delivery.
		 */
		public View view;
		public ImageListener listener;
		public final Size size;
		public final boolean skipCache;
		public final CornerConfig config;
		private boolean cancelled = false;

		private ImageDispatcher dispatcher;
		private Integer priority;
		private Bitmap result;

		public String viewTag;

		public LoadTask(String url, View view, ImageListener listener,
				Size size, boolean skipCache, CornerConfig config, String viewTag) {
			this.url = url;
			this.view = view;
			this.listener = listener;
			this.size = size;
			this.skipCache = skipCache;
			this.config = config;
			this.viewTag = viewTag;
		}

		public LoadTask(String url, View view, ImageListener listener,
				Size size, boolean skipCache, CornerConfig config) {
			this(url, view, listener, size, skipCache, config, null);
		}

		public void setPriority(int priority) {
			this.priority = priority;
		}

		public int getPriority() {
			return priority;
		}

		public void setDispatcher(ImageDispatcher dispatcher) {
			this.dispatcher = dispatcher;
		}

		public void setResult(Bitmap result) {
			this.result = result;
		}

		public Bitmap getResult() {
			return result;
		}

		public void cancel() {
			cancelled = true;
		}

		public boolean isCancelled() {
			return cancelled;
		}

		/**
		 * complete runs first so that duplicates receive the result, then view and listener are
		 * cleared. The dispatcher calls this from its main-thread post after deliver.
		 */
		public void finish() {
			if (dispatcher != null) {
				dispatcher.complete(this);
			}
			view = null;
			listener = null;
		}

		@Override
		public int compareTo(Object another) {
			return comparePriority((LoadTask) another);
		}

		public int comparePriority(LoadTask task) {
			// Negative when this task was submitted earlier. Example: priorities 3 and 7 give -4,
			// so the task with 3 is taken first.
			return priority - task.priority;
		}
	}

	public enum CornerType {
		/**
		 * 圆角
		 */
		ROUND,
		/*
		 * 倒角
		 */
		CORNER,
		/*
		 * 上方倒角
		 */
		UPPERCORNER,
	};

	public static class CornerConfig {
		public final CornerType type;
		public final int radius;
		/**
		 * When inverse is true, applyPlaceholder takes the plain resource path and skips the
		 * corner transform.
		 */
		public final boolean inverse;

		public CornerConfig(CornerType type, int radius) {
			this(type, radius, false);
		}

		public CornerConfig(CornerType type, int radius, boolean inverse) {
			this.type = type;
			this.radius = radius;
			this.inverse = inverse;
		}

		/**
		 * Example: a.png with ROUND and radius 10 gives a.png_ROUND_10. The dispatcher and the
		 * placeholder cache both use this key, so the same url with different corners is loaded
		 * and cached separately.
		 */
		public String buildKey(String url) {
			if (TextUtils.isEmpty(url)) {
				return "";
			}
			return url + "_" + type + "_" + radius;
		}
	}

	public static class CacheConfig {

		public final ImageLoader.CacheType storage;
		public final int size;
		public final int threadCount;

		public CacheConfig(int memMaxSizeInMb) {
			this(ImageLoader.CacheType.SOFT, memMaxSizeInMb);
		}

		/**
		 * size is in megabytes, and threadCount is always 3.
		 */
		public CacheConfig(ImageLoader.CacheType type, int memMaxSizeInMb) {
			storage = type;
			size = memMaxSizeInMb;
			threadCount = 3;
		}
	}

	public interface LoadCallback {

		public void onStart();

		public void onSuccess();

		public void onFailure();

		public void onComplete();
	}

	/**
	 * Checks the disc cache, not memory, with no target size. Returns false when no loader has
	 * been built.
	 */
	public boolean isCached(String url) {
		if (cache != null
				&& cache.loadFromDisc(url, null) != null) {
			return true;
		} else {
			return false;
		}
	}

	public void cancel(String url) {
		if (null != dispatcher) {
			dispatcher.cancelTag(url);
		}
	}

	public String imageKey;

}
