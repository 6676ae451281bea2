package com.letv.sdk.request;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.letv.sdk.request.network.Network;
import com.letv.sdk.request.network.ResponseDelivery;
import com.letv.sdk.request.retry.DefaultRetryPolicy;
import com.letv.sdk.utils.Logger;
import com.letv.sdk.utils.StringUtils2;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Routes each added request to one of four queues and tracks it in currentRequests until finish, a
 * cancel or clearCurrentRequests removes it.
 */
public class RequestQueue {

	/** Number of network request dispatcher threads to start. */
	private static final int DEFAULT_NETWORK_THREAD_POOL_SIZE = 4;

	/** Number of cache dispatcher threads to start. */
	private static final int DEFAULT_CACHE_DISPATCHER_COUNT = 1;

	/** Used for generating monotonically-increasing sequence numbers for requests. */
	private AtomicInteger sequenceGenerator = new AtomicInteger();

	/**
	 * The set of all requests currently being processed by this RequestQueue. A Request will be in
	 * this set if it is waiting in any queue or currently being processed by any dispatcher.
	 */
	private final Set<Request<?>> currentRequests = new HashSet<Request<?>>();

	/** The cache triage queue. */
	private final PriorityBlockingQueue<Request<?>> cacheQueue = new PriorityBlockingQueue<Request<?>>();

	/** The queue of requests that are actually going out to the network. */
	private final PriorityBlockingQueue<Request<?>> networkQueue = new PriorityBlockingQueue<Request<?>>();

	/**
	 * The queue of requests that are actually going out to the network immediately.
	 */
	private final PriorityBlockingQueue<Request<?>> immediateQueue = new PriorityBlockingQueue<Request<?>>();

	/** 非缓存模式下的请求队列 */
	private final PriorityBlockingQueue<Request<?>> noCacheQueue = new PriorityBlockingQueue<Request<?>>();

	/** The network dispatchers. */
	private NetworkDispatcher[] networkDispatchers;
	/**
	 * Array lengths are fixed by the constructor; start fills every slot, and stop quits only the
	 * slots that are non-null.
	 */
	private CacheDispatcher[] cacheDispatchers;

	/**
	 * Single dispatchers that start creates in addition to the two pools.
	 */
	private NetworkDispatcher immediateDispatcher;
	private NetworkDispatcher noCacheDispatcher;

	/** Response delivery mechanism. */
	private final ResponseDelivery delivery;

	/**
	 * Creates the worker pool. Processing will not begin until {@link #start()} is called.
	 * 
	 * @param threadPoolSize
	 *            Number of network dispatcher threads to create
	 * @param cacheDispatchers
	 *            Number of cache dispatcher threads to create
	 * @param delivery
	 *            A ResponseDelivery interface for posting responses and errors
	 */
	public RequestQueue(Network cache, Network network, int threadPoolSize, int cacheDispatchers,
			ResponseDelivery delivery) {
		// The length sets how many dispatchers start creates: zero gives none of that kind, and a
		// negative value throws NegativeArraySizeException.
		this.networkDispatchers = new NetworkDispatcher[threadPoolSize];
		this.cacheDispatchers = new CacheDispatcher[cacheDispatchers];
		this.delivery = delivery;
	}

	/**
	 * Creates the worker pool. Processing will not begin until {@link #start()} is called.
	 * 
	 * @param threadPoolSize
	 *            Number of network dispatcher threads to create
	 * @param cacheDispatchers
	 *            Number of cache dispatcher threads to create
	 */
	public RequestQueue(Network cache, Network network, int threadPoolSize, int cacheDispatchers) {
		this(cache, network, threadPoolSize, cacheDispatchers, new HandlerDelivery(new Handler(
				Looper.getMainLooper())));
	}

	/**
	 * Creates the worker pool. Processing will not begin until {@link #start()} is called.
	 */
	public RequestQueue(Network cache, Network network) {
		this(cache, network, DEFAULT_NETWORK_THREAD_POOL_SIZE, DEFAULT_CACHE_DISPATCHER_COUNT);
	}

	/**
	 * Starts the dispatchers in this queue.
	 */
	public void start() {
		// Quitting the old dispatchers first means a second start does not leave the earlier
		// threads running beside the new ones.
		stop(); // Make sure any currently running dispatchers are stopped.
		CacheDispatcher cacheDispatcher;
		for (int i = 0; i < cacheDispatchers.length; i++) {
			cacheDispatcher = new CacheDispatcher(cacheQueue, networkQueue, delivery);
			cacheDispatchers[i] = cacheDispatcher;
			cacheDispatcher.start();
		}

		// Create network dispatchers (and corresponding threads) up to the
		// pool size.
		NetworkDispatcher networkDispatcher;
		for (int i = 0; i < networkDispatchers.length; i++) {
			networkDispatcher = new NetworkDispatcher(networkQueue, cacheQueue, false, delivery);
			networkDispatchers[i] = networkDispatcher;
			networkDispatcher.start();
		}


		immediateDispatcher = new NetworkDispatcher(immediateQueue, cacheQueue, false, delivery, true);
		immediateDispatcher.start();

		noCacheDispatcher = new NetworkDispatcher(noCacheQueue, cacheQueue, true, delivery);
		noCacheDispatcher.start();
	}

	/**
	 * Stops the cache and network dispatchers.
	 */
	public void stop() {
		for (int i = 0; i < cacheDispatchers.length; i++) {
			if (cacheDispatchers[i] != null) {
				cacheDispatchers[i].quit();
			}
		}
		for (int i = 0; i < networkDispatchers.length; i++) {
			if (networkDispatchers[i] != null) {
				networkDispatchers[i].quit();
			}
		}

		if (immediateDispatcher != null) {
			immediateDispatcher.quit();
		}

		if (noCacheDispatcher != null) {
			noCacheDispatcher.quit();
		}
	}

	/**
	 * Adds a Request to the dispatch queue.
	 * 
	 * @param request
	 *            The request to service
	 * @return The passed-in request
	 */
	public Request<?> add(Request<?> request) {
		request.startTime = System.currentTimeMillis();
		
		// Runs before the routing below, which checks whether a cache key is present.
		if (!request.isCacheable()) {
			request.generateCacheKey();
		}
		
		// Tag the request as belonging to this queue and add it to the set of
		// current requests.
		request.setRequestQueue(this);

		// The set is shared across threads, so every access locks on the set itself.
		synchronized (currentRequests) {
			currentRequests.add(request);
		}

		// Process requests in the order they are added.
		request.setSequence(nextSequenceNumber());

		// Requests with a cache key go out to the network only, through the no-cache queue
		if (hasCacheKey(request)) {
			// A cache key overrides the request's own cache mode and retry policy, and the request
			// always goes to the no-cache dispatcher whatever its priority.
			request.setCacheMode(Request.CacheMode.NETWORK_ONLY);
			request.setRetryPolicy(new DefaultRetryPolicy());
			noCacheQueue.add(request);
		} else {
			// Only these two modes skip the cache triage queue; every other mode goes through
			// cacheQueue first.
			if (request.cacheMode == Request.CacheMode.NETWORK_ONLY
					|| request.cacheMode == Request.CacheMode.NETWORK_THEN_CACHE) {
				// High and immediate priority requests get their own dispatcher
				if (request.getPriority() == Request.Priority.HIGH || request.getPriority() == Request.Priority.IMMEDIATE) {
					// HIGH and IMMEDIATE requests are served by the single immediate dispatcher,
					// not the pool.
					immediateQueue.add(request);
				} else {
					networkQueue.add(request);
				}
			} else {
				cacheQueue.add(request);
			}
		}

		if (request.shouldLog()) {
			Logger.debug("request_time", request.getTag() + " 添加进队列!");
		}
		return request;
	}
	
	/**
	 * 同步执行
	 */
	public <T> Response<T> executeSync(Request<T> request) {
		// Runs on the caller's thread and never enters a queue; the request stays in
		// currentRequests until finish or a cancel removes it.
		synchronized (currentRequests) {
			currentRequests.add(request);
		}
		
		request.startTime = System.currentTimeMillis();
		Response<T> response;
		
		if (!request.isCacheable()) {
			request.generateCacheKey();
		}
		
		// Same routing as add, but without the priority split.
		if (hasCacheKey(request)) {
			request.setCacheMode(Request.CacheMode.NETWORK_ONLY);
			request.setRetryPolicy(new DefaultRetryPolicy());
			response = new RequestProcessor<T>(delivery, new BasicNetwork(new NoCache()), true).process(request);
		} else if (request.cacheMode == Request.CacheMode.NETWORK_ONLY
				|| request.cacheMode == Request.CacheMode.NETWORK_THEN_CACHE) {
			response = new RequestProcessor<T>(delivery, new BasicNetwork(new DiskCache()), true).process(request);
		} else {
			response = new CacheOnlyProcessor<T>(delivery, true).process(request);
		}
		finish(request);
		
		// A null or canceled result becomes an empty Response with a null result and IGNORE
		// behaviors, so this method never returns null.
		if (response != null && !request.isCanceled()) {
			// Measured from startTime, so a start at 1000 ms and a finish at 1350 ms records 350.
			request.setNetworkTime(System.currentTimeMillis() - request.startTime);
			return response;
		}
		
		return new Response<T>(null, request.streamInfo, NetworkResponse.CacheBehavior.IGNORE, NetworkResponse.NetworkBehavior.IGNORE, "");
	}

	private boolean hasCacheKey(Request<?> request) {
		return !StringUtils2.isEmpty(request.getCacheKey());
	}

	/**
	 * Gets a sequence number.
	 */
	private int nextSequenceNumber() {
		// The first number is 1, and the value wraps to negative after Integer.MAX_VALUE.
		return sequenceGenerator.incrementAndGet();
	}

	/**
	 * A simple predicate or filter interface for Requests, for use by
	 * {@link RequestQueue#cancelAllMatching(RequestFilter)}.
	 */
	public interface RequestFilter {
		public boolean matches(Request<?> request);
	}

	/**
	 * Cancels all requests in this queue for which the given filter applies.
	 * A null filter cancels all requests.
	 * 
	 * @param filter
	 *            The filtering function to use
	 */
	public void cancelAllMatching(RequestFilter filter) {
		// Removal goes through the iterator while the lock is held, which avoids
		// ConcurrentModificationException; a later finish on a canceled request finds nothing to
		// remove.
		synchronized (currentRequests) {
			Iterator<Request<?>> iter = currentRequests.iterator();
			Request<?> request;
			while (iter.hasNext()) {
				request = iter.next();
				// cancel
				if (filter == null) {
					request.cancel();
					iter.remove();
				} else if (filter.matches(request)) {
					request.cancel();
					iter.remove();
				}
			}
		}
	}

	/**
	 * Cancels all requests in this queue with the given tag. Does nothing for an empty tag.
	 */
	public void cancelAll(final String tag) {
		if (TextUtils.isEmpty(tag)) {
			return;
		}

		cancelAllMatching(new RequestFilter() {
			@Override
			public boolean matches(Request<?> request) {
				// The tag is non-empty at this point, so requests with a null tag never match.
				return TextUtils.equals(request.getTag(), tag);
			}
		});
	}

	/**
	 * Removes the given request from the set of current requests.
	 */
	public void finish(Request<?> request) {
		synchronized (currentRequests) {
			currentRequests.remove(request);
		}
	}

	/**
	 * clear current requests
	 */
	public void clearCurrentRequests() {
		synchronized (currentRequests) {
			currentRequests.clear();
		}
	}

	/**
	 * cancel all request and stop queue thread.
	 */
	public void shutdown() {
		// Cancel comes first so that every tracked request is marked canceled before the set is
		// cleared and the threads are stopped.
		this.cancelAllMatching((RequestFilter) null);
		this.clearCurrentRequests();
		this.stop();
	}
}
