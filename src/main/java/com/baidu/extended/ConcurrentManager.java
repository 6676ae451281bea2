/*
 * Keeps one process-wide list of thread pools keyed by business type and tag, creating a pool
 * through ThreadPoolFactory the first time a pair is asked for and reusing it afterwards. Every
 * execute and schedule call goes through initThreadPool, which fills in HIGH_IO and the default
 * tag for missing values, so the HIGH_IO pool built by the constructor serves all untyped calls.
 * Pause, resume, remove and clear act only on pools already in the list and never create one.
 * After clearAllThreadPool the list is null, and the next initThreadPool rebuilds it with a fresh
 * pool.
 */
package com.baidu.extended;

import android.text.TextUtils;

import com.baidu.extended.AsyncUtils.Business;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class ConcurrentManager{

	/**
	 * volatile so a thread that reads a non-null reference outside the lock also sees the fully
	 * built manager.
	 */
	private volatile static ConcurrentManager sInstance = null;
	private ArrayList<ExtendedThreadPoolExecutor> mThreadPoolList;
    // 双重检查加锁实现
    public static ConcurrentManager getInstance() {
        if (sInstance == null) {
            synchronized (ConcurrentManager.class) {
                if (sInstance == null) {
                    sInstance = new ConcurrentManager();
                }
            }
        }
        return sInstance;
    }

    private ConcurrentManager(){
		mThreadPoolList = new ArrayList<ExtendedThreadPoolExecutor>();
    	// Building this pool up front means the first untyped execute finds it in the list instead
    	// of creating it.
    	addThreadPool(Business.HIGH_IO, AsyncUtils.AsyncTag.DEFALUT_THREADPOOL_TAG);
	}
    
    public void execute(Runnable task) {
        // Plain runnables are wrapped at default priority 5 because the factory's pools queue work
        // in a PriorityBlockingQueue, which needs Comparable elements whenever a task has to wait.
        PriorityRunnable task1 = new PriorityRunnable(task);
        ExtendedThreadPoolExecutor tempPool = initThreadPool(Business.HIGH_IO,
                AsyncUtils.AsyncTag.DEFALUT_THREADPOOL_TAG);
        tempPool.execute(task1);
    }

    public void execute(Runnable task, Business poolType, String tag) {
        PriorityRunnable task1 = new PriorityRunnable(task);
        ExtendedThreadPoolExecutor tempPool = initThreadPool(poolType, tag);
        tempPool.execute(task1);
    }
    
    /**
     * Java picks this overload over the Runnable one for any PriorityRunnable argument, so a
     * caller's priority is kept and the task is not wrapped twice.
     */
    public void execute(final PriorityRunnable task) {
        ExtendedThreadPoolExecutor tempPool = initThreadPool(Business.HIGH_IO,
                AsyncUtils.AsyncTag.DEFALUT_THREADPOOL_TAG);
        tempPool.execute(task);
    }

    public void execute(final PriorityRunnable task, Business poolType, String tag) {
        ExtendedThreadPoolExecutor tempPool = initThreadPool(poolType, tag);
        tempPool.execute(task);
    }

    public void schedule(final Runnable task, long delayMillis, TimeUnit timeUnit,
                         Business poolType, String tag) {
        PriorityRunnable task1 = new PriorityRunnable(task);
        initThreadPool(poolType, tag).schedule(task1, delayMillis, timeUnit);
    }

    public void schedule(final PriorityRunnable task, long delayMillis, TimeUnit timeUnit,
                         Business poolType, String tag) {
        initThreadPool(poolType, tag).schedule(task, delayMillis, timeUnit);
    }

    public void scheduleAtFixedRate(final Runnable task, long initialDelayMillis,
                                    long delayMillis, TimeUnit timeUnit, Business poolType, String tag) {
        PriorityRunnable task1 = new PriorityRunnable(task);
        initThreadPool(poolType, tag).scheduleAtFixedRate(task1, initialDelayMillis, delayMillis,
                timeUnit);
    }

    public void scheduleAtFixedRate(final PriorityRunnable task, long initialDelayMillis,
                                    long delayMillis, TimeUnit timeUnit, Business poolType, String tag) {
        initThreadPool(poolType, tag).scheduleAtFixedRate(task, initialDelayMillis, delayMillis,
                timeUnit);
    }
    
    /**
     * synchronized so two threads asking for the same new pair cannot both miss the lookup and add
     * two pools. Example: (null, "") is looked up as (HIGH_IO, "default") and returns the pool the
     * constructor made.
     */
    public synchronized ExtendedThreadPoolExecutor initThreadPool(Business poolType, String tag) {
		if (poolType == null) {
			poolType = Business.HIGH_IO;
		}
		if (TextUtils.isEmpty(tag)) {
			tag = AsyncUtils.AsyncTag.DEFALUT_THREADPOOL_TAG;
		}
		if (mThreadPoolList != null) {
			for (ExtendedThreadPoolExecutor thread : mThreadPoolList) {
				if (thread.getmThreadPoolType().equals(poolType)
						&& thread.getmTag().equals(tag)) {
					return thread;
				}
			}
		}
		return addThreadPool(poolType, tag);
	}
    
    /**
     * Reached from the constructor or under initThreadPool's lock; recreates the list when
     * clearAllThreadPool has set it to null.
     */
    private ExtendedThreadPoolExecutor addThreadPool(Business poolType, String tag) {
		ExtendedThreadPoolExecutor threadPool = ThreadPoolFactory.getInstance()
				.createThreadPollInstance(poolType, tag);
		if (mThreadPoolList == null) {
			mThreadPoolList = new ArrayList<ExtendedThreadPoolExecutor>();
		}
		mThreadPoolList.add(threadPool);
		return threadPool;
	}
     /*******************线程暂停和复位所使用的API开始*******************/
     public boolean pauseThreadPool(String tag) {
		 if (TextUtils.isEmpty(tag)) {
			 tag = AsyncUtils.AsyncTag.DEFALUT_THREADPOOL_TAG;
		 }
		 // Matches on tag alone, so every pool with this tag is paused whatever its type; the
		 // result is true if at least one matched.
		 boolean flag = false;
		 if (mThreadPoolList != null) {
			 for (ExtendedThreadPoolExecutor thread : mThreadPoolList) {
				 
				 if (thread.getmTag().equals(tag)) {
					 thread.pauseExecutorService();
					 flag = true;
				 }
			 }
		 }
		 return flag;
	 }

	 public boolean pauseThreadPool(Business poolType, String tag) {
		 if (poolType == null) {
			 poolType = Business.HIGH_IO;
		 }
		 if (TextUtils.isEmpty(tag)) {
			 tag = AsyncUtils.AsyncTag.DEFALUT_THREADPOOL_TAG;
		 }
		 if (mThreadPoolList != null) {
			 for (ExtendedThreadPoolExecutor thread : mThreadPoolList) {
				 if (thread.getmThreadPoolType().equals(poolType)
						 && thread.getmTag().equals(tag)) {
					 thread.pauseExecutorService();
					 // Stops at the first pool matching both type and tag; initThreadPool never
					 // adds a second pool for the same pair.
					 return true;
				 }
			 }
		 }
		 return false;
	 }

	 public boolean resumeThreadPool(String tag) {
		 if (TextUtils.isEmpty(tag)) {
			 tag = AsyncUtils.AsyncTag.DEFALUT_THREADPOOL_TAG;
		 }
		 // Mirror of pause by tag: every pool with the tag is resumed regardless of type.
		 boolean flag = false;
		 if (mThreadPoolList != null) {
			 for (ExtendedThreadPoolExecutor thread : mThreadPoolList) {
				 if (thread.getmTag().equals(tag)) {
					 thread.resumeExecutorService();
					 flag = true;
				 }
			 }
		 }
		 return flag;
	 }

	 public boolean resumeThreadPool(Business poolType, String tag) {
		 if (poolType == null) {
			 poolType = Business.HIGH_IO;
		 }
		 if (TextUtils.isEmpty(tag)) {
			 tag = AsyncUtils.AsyncTag.DEFALUT_THREADPOOL_TAG;
		 }
		 if (mThreadPoolList != null) {
			 for (ExtendedThreadPoolExecutor thread : mThreadPoolList) {
				 if (thread.getmThreadPoolType().equals(poolType)
						 && thread.getmTag().equals(tag)) {
					 thread.resumeExecutorService();
					 return true;
				 }
			 }
		 }
		 return false;
	 }
	/*******************线程暂停和复位所使用的API结束*******************/
        /**
         * 删除一个线程池
         *
         * @param poolType
         * @param tag
         * @return
         */
        public boolean removeThreadPool(Business poolType, String tag) {
            if (poolType == null) {
                poolType = Business.HIGH_IO;
            }
            if (TextUtils.isEmpty(tag)) {
                tag = AsyncUtils.AsyncTag.DEFALUT_THREADPOOL_TAG;
            }
            if (mThreadPoolList != null) {
                for (ExtendedThreadPoolExecutor thread : mThreadPoolList) {
                    if (thread.getmThreadPoolType().equals(poolType)
                            && thread.getmTag().equals(tag)) {
                        // Returning right after remove ends the for-each before its iterator is
                        // used again, which would otherwise throw ConcurrentModificationException.
                        // Removal only drops the list entry without shutting the pool down, and a
                        // later initThreadPool for the pair builds a new one.
                        mThreadPoolList.remove(thread);
                        return true;
                    }
                }
            }
            return false;
        }

        /**
         * 清空现在所有线程池
         */
        public synchronized void clearAllThreadPool() {
            if (mThreadPoolList != null) {
                for (ExtendedThreadPoolExecutor thread : mThreadPoolList) {
                    thread.shutdownNow();// 立即关闭线程池
                }
                // 将所有线程池从列表中移除
                mThreadPoolList.clear();
            }
            // After this, the null checks elsewhere skip their loops until addThreadPool recreates
            // the list.
            mThreadPoolList = null;
        }
    
        public void debugAllThreadInfo() {
            if (mThreadPoolList != null) {
                for (ExtendedThreadPoolExecutor thread : mThreadPoolList) {
                    // Each pool writes its counters and timing record to the log at error level.
                    thread.printState();
                }
            }
        }		
}
