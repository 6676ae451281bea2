/*
 * Builds a new ExtendedThreadPoolExecutor for a business type and tag, sized by type, and hands
 * out the factory through a lazily created singleton. Each call returns a fresh pool; reuse by
 * type and tag is left to the manager's list. Every pool gets a PriorityBlockingQueue so waiting
 * tasks run in PriorityRunnable order.
 */
package com.baidu.extended;

import com.baidu.extended.AsyncUtils.Business;

import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadPoolFactory {

	 /**
	  * Core count from the last getInstance call; 2 only until the first one.
	  */
	 private static int sCpuNum = 2;
	    /**
	     * 获取工厂单例，同时刷新CPU核数
	     *
	     * @return
	     */
	    public static ThreadPoolFactory getInstance() {
	        sCpuNum = Runtime.getRuntime().availableProcessors();
	        return ThreadPoolFactoryHolder.FACTORY;
	    }
	    /**
	     * 静态内部类，用来做单例
	     *
	     */
	    private static class ThreadPoolFactoryHolder {
	        /**
	         * The JVM initializes the holder class on first access, so the factory is created
	         * once, lazily, without explicit locking.
	         */
	        private final static ThreadPoolFactory FACTORY = new ThreadPoolFactory();
	    }
	    /**
	     * 根据业务，获得对应的线程池
	     *
	     * @param poolType 业务类型
	     * @param tag 业务标签
	     * @return
	     */
	    public ExtendedThreadPoolExecutor createThreadPollInstance(Business poolType, String tag) {
	        if (poolType == null) {
	            poolType = Business.HIGH_IO;
	        }
	        // Only null is replaced here; an empty tag is kept as given.
	        if (tag == null) {
	            tag = AsyncUtils.AsyncTag.DEFALUT_THREADPOOL_TAG;
	        }
	        ExtendedThreadPoolExecutor threadpool = null;
	        switch (poolType) {
	            case CPU:
	                // Core and maximum are core count plus one, e.g. 4 processors give 5 threads;
	                // with the unbounded queue the pool never grows past its core size.
	                threadpool = new ExtendedThreadPoolExecutor(sCpuNum + 1, sCpuNum + 1, 0L,
	                        TimeUnit.MILLISECONDS, new PriorityBlockingQueue<Runnable>(), poolType,
	                        tag);
	                break;
	            case HIGH_IO:
	                // Five fixed threads; with no core timeout these workers stay alive once
	                // started, so the zero keep-alive has no effect.
	                threadpool = new ExtendedThreadPoolExecutor(5, 5, 0L, TimeUnit.MILLISECONDS,
	                        new PriorityBlockingQueue<Runnable>(), poolType, tag);
	                break;
	            case LOW_IO:
	                // The priority queue is unbounded, so threads grow only up to the core size;
	                // core == max with core timeout lets the pool grow to 150 and shrink when idle.
	                threadpool = new ExtendedThreadPoolExecutor(150, 150, 60L, TimeUnit.SECONDS,
	                        new PriorityBlockingQueue<Runnable>(10), poolType, tag);
	                threadpool.allowCoreThreadTimeOut(true);
	                // 任务被拒绝时，丢弃队列中最老的任务后重试
	                threadpool.setRejectedExecutionHandler(new ThreadPoolExecutor.DiscardOldestPolicy());
	                break;
	            default:
	                threadpool = new ExtendedThreadPoolExecutor(5, 5, 0L, TimeUnit.MILLISECONDS,
	                        new PriorityBlockingQueue<Runnable>(), poolType, tag);
	                break;
	        }
	        return threadpool;
	    }


	   
}
