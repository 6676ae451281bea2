/*
 * Runs image load tasks on two pools of background threads and hands the results back to the main
 * thread. submit merges tasks that share a key (URL plus corner config), so only the first one is
 * queued and later ones wait in pending. Local threads try a disc or thumbnail load first and pass
 * misses on to the network threads. Either pool posts its task to the main thread, where deliver
 * caches and applies the bitmap and finish calls complete, which gives the result to each waiting
 * duplicate. startThreads must run before submit, or queued tasks are never taken.
 */
package com.letv.sdk.image;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.Executor;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;

public class ImageDispatcher {

	private static final int MAX_NET_THREADS = 5;

	private static final int MAX_LOCAL_THREADS = 2;

	/**
	 * Each submit takes the next value as the task priority, and the priority queues hand out
	 * lower values first, so tasks run in submission order.
	 */
	private AtomicInteger sequence = new AtomicInteger();
	private final PriorityBlockingQueue<ImageLoader2.LoadTask> networkQueue = new PriorityBlockingQueue<ImageLoader2.LoadTask>();
	private final PriorityBlockingQueue<ImageLoader2.LoadTask> localQueue = new PriorityBlockingQueue<ImageLoader2.LoadTask>();
	/**
	 * Maps a key to its waiting duplicates. A null value means a load for that key is in flight
	 * with no duplicates yet. Every access synchronizes on the map itself.
	 */
	private final Map<String, Queue<ImageLoader2.LoadTask>> pending = new HashMap<String, Queue<ImageLoader2.LoadTask>>();
	private NetworkThread[] netThreads;
	private LocalThread[] localThreads;

	private final ImageLoader cache;
	private final ImageTransformer transformer;
	private final MainThreadPoster poster;
	private boolean running = false;

	public ImageDispatcher(ImageLoader cache, ImageTransformer transformer) {
		this.cache = cache;
		this.transformer = transformer;
		this.poster = new MainThreadPoster(new Handler(Looper.getMainLooper()));
		netThreads = new NetworkThread[MAX_NET_THREADS];
		localThreads = new LocalThread[MAX_LOCAL_THREADS];
	}

	public ImageDispatcher(ImageLoader cache, ImageTransformer transformer,
			String viewTag) {
		this.cache = cache;
		this.transformer = transformer;
		this.poster = new MainThreadPoster(new Handler(Looper.getMainLooper()));
		netThreads = new NetworkThread[MAX_NET_THREADS];
		localThreads = new LocalThread[MAX_LOCAL_THREADS];
	}

	/**
	 * Quits any earlier threads first, so repeated calls replace the workers in the arrays instead
	 * of adding more.
	 */
	void startThreads() {
		stopThreads();
		for (int i = 0; i < netThreads.length; i++) {
			NetworkThread t = new NetworkThread();
			netThreads[i] = t;
			t.start();
		}

		for (int i = 0; i < localThreads.length; i++) {
			LocalThread t = new LocalThread();
			localThreads[i] = t;
			t.start();
		}
		running = true;
	}

	/**
	 * Each thread blocked in take is interrupted and returns once it sees its stopped flag. Tasks
	 * still in the queues stay there.
	 */
	void stopThreads() {

		for (int i = 0; i < netThreads.length; i++) {
			if (netThreads[i] != null) {
				netThreads[i].quit();
			}
		}

		for (int i = 0; i < localThreads.length; i++) {
			if (localThreads[i] != null) {
				localThreads[i].quit();
			}
		}

		running = false;
	}

	public boolean isRunning() {
		return running;
	}

	public void submit(ImageLoader2.LoadTask task) {
		task.setDispatcher(this);
		task.setPriority(nextSequence());
		// The key must match the one complete rebuilds from the same url and config, or duplicates
		// would never be released.
		String key = null;
		if (task.config != null) {
			key = task.config.buildKey(task.url);
		} else {
			key = task.url;
		}

		// Example: two submits for the same url. The first stores the key with null and enters
		// localQueue. The second finds the key, creates a list and waits in it without loading.
		synchronized (pending) {
			if (pending.containsKey(key)) {
				Queue<ImageLoader2.LoadTask> queue = pending.get(key);
				if (queue == null) {
					queue = new LinkedList<ImageLoader2.LoadTask>();
				}
				queue.add(task);
				pending.put(key, queue);
			} else {
				pending.put(key, null);
				localQueue.add(task);
			}
		}
	}

	private int nextSequence() {
		return sequence.incrementAndGet();
	}

	/**
	 * Reached from LoadTask.finish on the main thread. Removing the key lets a later submit start
	 * a fresh load. Each waiting duplicate gets the shared bitmap and goes through deliver, but
	 * not finish.
	 */
	public void complete(ImageLoader2.LoadTask task) {
		synchronized (pending) {

			String key = task.config != null ? task.config.buildKey(task.url)
					: task.url;
			Queue<ImageLoader2.LoadTask> queue = pending.remove(key);

			if (queue != null) {
				Iterator<ImageLoader2.LoadTask> iterator = queue.iterator();
				while (iterator.hasNext()) {
					ImageLoader2.LoadTask t = iterator.next();
					t.setResult(task.getResult());
					deliver(t);
				}
			}

		}
	}

	void cancelTag(String tag) {
		// TODO cancel task not complete yet.
	}

	/**
	 * A null result reports failure (state 2) and skips caching. Otherwise the bitmap is stored in
	 * the memory cache under url and config, the listeners are told of success, and applyBitmap
	 * sets it only if the view still carries this url.
	 */
	private void deliver(ImageLoader2.LoadTask task) {
		if (task == null) {
			return;
		}

		if (task.getResult() == null) {
			ImageLoader2.notifyListener(task.listener, task.getResult(), 2);
			return;
		}

		Bitmap bitmap = task.getResult();

		cache.putBitmap(task.url, bitmap, task.config);

		ImageLoader2.notifyListener(task.listener, task.getResult(), bitmap == null ? 2 : 1);
		if (!TextUtils.isEmpty(task.viewTag) && task.view == null) {
			ImageLoader2.notifyListener(task.listener, task.getResult(),
					bitmap != null ? 1 : 2, task.viewTag);
		} else if (task.view != null) {
			ImageLoader2.notifyListenerView(task.view, task.listener, task.getResult(),
					bitmap != null ? 1 : 2, task.viewTag);

		}
		ImageLoader2.applyBitmap(task.view, bitmap, task.url, task.skipCache);
	}

	private class MainThreadPoster {
		private final Executor executor;

		/**
		 * Wraps the main-looper handler, so posted runnables run on the UI thread in the order
		 * they were posted.
		 */
		public MainThreadPoster(final Handler handler) {
			executor = new Executor() {
				@Override
				public void execute(Runnable command) {
					handler.post(command);
				}
			};
		}

		public void post(ImageLoader2.LoadTask task) {
			executor.execute(new PostRunnable(task));
		}

		private class PostRunnable implements Runnable {
			private final ImageLoader2.LoadTask task;

			public PostRunnable(ImageLoader2.LoadTask task) {
				this.task = task;
			}

			@Override
			public void run() {
				if (task == null) {
					return;
				}

				// deliver must come before finish, because finish clears view and listener and
				// releases the waiting duplicates.
				deliver(task);
				task.finish();
			}

		}
	}

	private class NetworkThread extends Thread {

		private volatile boolean stopped = false;

		public void quit() {
			stopped = true;
			interrupt();
		}

		@Override
		public void run() {
			Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
			while (true) {
				try {
					ImageLoader2.LoadTask t = networkQueue.take();
					// A cancelled task is dropped here without any listener call.
					if (t.isCancelled()) {
						continue;
					}
					// The listener already received onStart from ImageLoader2.load, so it sees a
					// second start here.
					ImageLoader2.notifyListener(t.listener, null, 0);
					if (!TextUtils.isEmpty(t.viewTag) && t.view == null) {
						ImageLoader2.notifyListener(t.listener, null, 0, t.viewTag);
					} else if (t.view != null) {
						ImageLoader2.notifyListenerView(t.view, t.listener, null, 0, t.viewTag);
					}
					Bitmap bitmap = null;
					// http URLs are refreshed through updateCache; any other path is read as a
					// thumbnail.
					if (t.url.trim().startsWith("http")) {
						bitmap = cache.updateCache(t.url, t.size);
					} else {
						bitmap = cache.loadThumbnail(t.url, t.size);
					}
					if (t.config != null) {
						bitmap = transformer.transform(bitmap, t.config);
					}

					t.setResult(bitmap);
					// Posted whatever the result, so deliver reports a null bitmap as a failure
					// and finish still runs.
					poster.post(t);
				} catch (InterruptedException e) {
					if (stopped) {
						return;
					}
				}
			}
		}
	}

	private class LocalThread extends Thread {

		private volatile boolean stopped = false;

		public void quit() {
			stopped = true;
			interrupt();
		}

		@Override
		public void run() {
			Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
			while (true) {
				try {
					ImageLoader2.LoadTask t = localQueue.take();
					if (t.isCancelled()) {
						continue;
					}

					ImageLoader2.notifyListener(t.listener, null, 0);
					if (!TextUtils.isEmpty(t.viewTag) && t.view == null) {
						ImageLoader2.notifyListener(t.listener, null, 0, t.viewTag);
					} else if (t.view != null) {
						ImageLoader2.notifyListenerView(t.view, t.listener, null, 0, t.viewTag);
					}

					Bitmap bitmap = null;
					if (t.url.trim().startsWith("http")) {
						// http URLs are read only from disc here; the network is left to
						// NetworkThread.
						bitmap = cache.loadFromDisc(t.url, t.size);
					} else {
						bitmap = cache.loadThumbnail(t.url, t.size);
					}
					// Only a hit is transformed and posted. A miss moves the same task, keeping
					// its priority, to the network queue.
					if (bitmap != null) {
						if (t.config != null) {
							bitmap = transformer.transform(bitmap, t.config);
						}

						t.setResult(bitmap);
						poster.post(t);
					} else {
						// not on disc yet, hand over to the network threads
						networkQueue.add(t);
					}
				} catch (InterruptedException e) {
					if (stopped) {
						return;
					}
				}
			}
		}
	}
}
