/*
 * Two-level disk image store keyed by URL. The first level is a size-capped disk LRU cache under
 * the picture cache path. The second is ImageFileStorage, which serves as a fallback and also
 * receives direct network fetches. Reads decode the bytes either in full or downsampled to a
 * requested Size. The LRU cache opens on a background thread, so diskCache is null for a while
 * after construction, and every method checks for that.
 */
package com.letv.sdk.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;

import com.letv.sdk.image.ImageLoader2.Size;
import com.letv.sdk.utils.HashUtils;
import com.letv.sdk.utils.Logger;
import com.letv.sdk.utils.StorageUtils;
import com.letv.sdk.utils.VideoFrameUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;

public class DiscCache {

	/**
	 * Caps the cache at 50 MiB, that is 52,428,800 bytes, passed to DiskLruCache.open.
	 */
	private static final int MAX_CACHE_SIZE = 1024 * 1024 * 50;

	private Context context;
	private DiskLruCache diskCache;

	public DiscCache(Context context) {
		this.context = context;
		String path = StorageUtils.getPicCachePath(this.context);
		final File cacheDir = new File(path);
		Logger.log("janedoe", "pic cache:" + cacheDir.getAbsolutePath());
		if (!cacheDir.exists()) {
			cacheDir.mkdirs();
		}

		// Opening runs off the calling thread. Until it finishes, reads fall back to
		// ImageFileStorage and updates fetch straight from the network.
		com.letv.sdk.request.ThreadUtils.execute(new Runnable() {
			@Override
			public void run() {
				diskCache = DiskLruCache.open(cacheDir, 1, 1, MAX_CACHE_SIZE);
			}
		});
	}

	public Bitmap getThumbnailBitmap(String url, Size size) {
		Bitmap bitmap = loadFromDisc(url, size);
		Logger.log("DiscCache",
				"getThumbnailBitmap local bitmap : " + bitmap);
		try {
			// The returned bitmap is a frame extracted at the URL. When none is found, a system
			// mini video thumbnail is returned without being cached.
			bitmap = VideoFrameUtils.extractFrame(url);

			Logger.log("DiscCache", "url = "+url+"\ngetThumbnailBitmap bitmap : " +
					bitmap);
			if (bitmap == null) {
				return ThumbnailUtils.createVideoThumbnail(url,
						MediaStore.Images.Thumbnails.MINI_KIND);
			} else {
				if (bitmap != null && diskCache != null) {
					// A new frame is stored as a PNG at quality 100 in entry 0 under the hashed
					// URL. A null editor skips the write.
					DiskLruCache.DiskLruCacheEditor editor = diskCache.edit(HashUtils.hash(url));
					if (editor != null) {
						OutputStream outputStream = editor.newOutputStream(0);
						bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
						editor.commit();
					}
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return bitmap;
	}

	public Bitmap updateCache(String url, Size size) {
		try {
			// With no cache or no editor available, the image is downloaded into memory and
			// written to ImageFileStorage instead.
			DiskLruCache.DiskLruCacheEditor editor = diskCache != null ? diskCache
					.edit(HashUtils.hash(url)) : null;
			if (editor == null) {
				return fetchFromNetwork(url, size);
			}

			// The download streams straight into the entry. It is committed on success or aborted
			// on failure, and the result is then decoded back through loadFromDisc.
			if (ImageDownloader.downloadToStream(url, editor.newOutputStream(0))) {
				editor.commit();
			} else {
				editor.abort();
			}
			return loadFromDisc(url, size);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * A missing or empty download gives null without touching storage.
	 */
	private Bitmap fetchFromNetwork(String url, Size size) {
		byte[] data = ImageDownloader.download(url);
		if (data != null && data.length > 0) {
			ImageFileStorage.save(context, url, data);
			return size == null ? BitmapDecoder.decodeBitmap(data, 0, data.length)
					: BitmapDecoder.decodeSampledBitmap(data, 0, data.length,
							size.width, size.height);
		}
		return null;
	}

	public Bitmap loadFromDisc(String url, Size size) {
		DiskLruCache.DiskLruCacheSnapshot value = null;
		try {
			// Keys are the hash of the URL, matching the keys used on write. A missing entry or a
			// lookup error falls through to ImageFileStorage.
			value = diskCache != null ? diskCache
					.get(HashUtils.hash(url)) : null;
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (value == null) {
			return decodeFromStorage(url, size);
		}

		FileInputStream fileInputStream = null;
		ByteArrayOutputStream outputStream = null;
		try {
			fileInputStream = (FileInputStream) value.getInputStream(0);
			if (fileInputStream == null) {
				return decodeFromStorage(url, size);
			}

			outputStream = new ByteArrayOutputStream();
			// Entry 0 is copied into memory in 1 KB chunks because BitmapDecoder works on a byte
			// array.
			byte[] buffer = new byte[1024];
			int len;
			while ((len = fileInputStream.read(buffer)) != -1) {
				outputStream.write(buffer, 0, len);
			}

			byte[] bytes = outputStream.toByteArray();
			if (bytes != null) {
				return size == null ? BitmapDecoder.decodeBitmap(bytes, 0, bytes.length)
						: BitmapDecoder.decodeSampledBitmap(bytes, 0, bytes.length,
								size.width, size.height);
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (outputStream != null) {
				try {
					outputStream.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			if (fileInputStream != null) {
				try {
					fileInputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return null;
	}

	private Bitmap decodeFromStorage(String url, Size size) {
		byte[] data = ImageFileStorage.load(context, url);
		if (data == null)
			return null;
		return size == null ? BitmapDecoder.decodeBitmap(data, 0, data.length)
				: BitmapDecoder.decodeSampledBitmap(data, 0, data.length,
						size.width, size.height);
	}

	public void clear() {
		if (diskCache != null) {
			try {
				diskCache.delete();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	public void close() {
		if (diskCache != null) {
			try {
				diskCache.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
