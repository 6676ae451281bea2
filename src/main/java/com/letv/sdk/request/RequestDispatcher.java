/*
 * A worker thread that takes requests from a blocking queue one at a time and runs each
 * synchronously through a RequestRunner backed by a NetworkFetcher. The constructor picks one
 * stack for the thread's whole life: MultipartHttpStack when shouldPostToServer is true, otherwise
 * HttpUrlConnectionStack, so that stack's instance fields are only used serially. After a request
 * runs, it is passed to cacheQueue if its cache mode is NETWORK_THEN_CACHE. quit() sets a volatile
 * flag and interrupts the thread, which then exits at its next blocking queue call.
 */
package com.letv.sdk.request;

import android.os.Process;

import com.letv.sdk.request.base.NetworkExecutor;
import com.letv.sdk.request.base.ResponseDelivery;

import java.util.concurrent.BlockingQueue;

/**
 * 从请求队列中取出请求并执行的线程，需要时将请求放入cache队列
 */
public class RequestDispatcher extends Thread {

	private final BlockingQueue<Request<?>> cacheQueue;
	private final BlockingQueue<Request<?>> requestQueue;
	private final NetworkExecutor networkExecutor;
	private final ResponseDelivery responseDelivery;
	private volatile boolean quitRequested = false;
	/**
	 * true:运行在高优先级队列上
	 */
	private final boolean highPriority;

	public RequestDispatcher(BlockingQueue<Request<?>> requestQueue,
			BlockingQueue<Request<?>> cacheQueue, boolean shouldPostToServer,
			ResponseDelivery responseDelivery) {
		// Without the extra flag, the dispatcher runs at background priority.
		this(requestQueue, cacheQueue, shouldPostToServer, responseDelivery, false);
	}
	
	public RequestDispatcher(BlockingQueue<Request<?>> requestQueue,
			BlockingQueue<Request<?>> cacheQueue, boolean shouldPostToServer,
			ResponseDelivery responseDelivery, boolean highPriority) {
		this.requestQueue = requestQueue;
		this.cacheQueue = cacheQueue;
		if (shouldPostToServer) {
			this.networkExecutor = new NetworkFetcher(
					new MultipartHttpStack());
		} else {
			this.networkExecutor = new NetworkFetcher(
					new HttpUrlConnectionStack());
		}
		this.responseDelivery = responseDelivery;
		quitRequested = false;
		this.highPriority = highPriority;
	}

	public void quit() {
		quitRequested = true;
		// The interrupt wakes a blocked take() or put(). If a request is running instead, the
		// still-set interrupt flag makes the next blocking call throw.
		this.interrupt();
	}

	@Override
	public void run() {
		if (highPriority) {
			// The priority applies to the dispatcher thread itself and is set once, before the
			// loop starts.
			Process.setThreadPriority(Process.THREAD_PRIORITY_FOREGROUND);
		} else {
			Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
		}

		while (true) {
			try {
				while (true) {
					Request<?> request = requestQueue.take();
	                if(request.isDebug()){
	                    com.letv.sdk.utils.Logger.log("request_time",request.getTag()+" 网络请求开始!");
	                }
	                if(highPriority){
	                    com.letv.sdk.utils.Logger.log("jdoe","高优先级队列请求:"+request.getUrl());
	                }
					// A new runner is created for each request, but all of them share the
					// dispatcher's executor and delivery.
					RequestRunner requestRunner = new RequestRunner(
							responseDelivery, networkExecutor, false);
					requestRunner.execute(request);
					if (request.cacheMode == Request.CacheMode.NETWORK_THEN_CACHE) {
						// put() can block if cacheQueue is bounded and full, and an interrupt
						// during that wait ends up in the catch below.
						this.cacheQueue.put(request);
					}
				}
			} catch (InterruptedException intex) {
				// 只有调用quit()后才退出，其他中断继续取请求
				if (quitRequested) {
					// An interrupt without quit() is ignored, and the outer loop goes back to
					// take().
					return;
				}
			}
		}
	}

}
