/*
 * Wraps a Runnable with an integer priority so a PriorityBlockingQueue hands out waiting tasks
 * lowest number first: MAX maps to 1, NORM to 5, MIN to 10, and a null priority counts as NORM.
 */
package com.baidu.extended;

/**
 * 类似一个装饰器类，作用是强行附加优先级，进行任务调度，通过runnable来执行
 */

public class PriorityRunnable implements Comparable<Object>, Runnable {
	/**
	 * Public with default 5; change it only before queuing, since the heap places an element when
	 * it is inserted.
	 */
	public int mPriority = 5;// runnable优先级
	private Runnable mRunnable;

	public PriorityRunnable(Runnable r) {
		mRunnable = r;

	}

	public PriorityRunnable(Runnable r, AsyncUtils.Priority priority) {
		mRunnable = r;

		if (priority == null) {
			priority = AsyncUtils.Priority.NORM_PRIORITY;
		}
		switch (priority) {
		case NORM_PRIORITY:
			mPriority = 5;
			break;
		case MAX_PRIORITY:
			mPriority = 1;// 数字越小，越重要
			break;
		case MIN_PRIORITY:
			mPriority = 10;// 数字越大优先级越小
			break;

		default:
			break;
		}
	}

	public int getPriority() {
		return mPriority;
	}

	public void setPriority(AsyncUtils.Priority priority) {
		if (priority == null) {
			priority = AsyncUtils.Priority.NORM_PRIORITY;
		}
		switch (priority) {
		case NORM_PRIORITY:
			mPriority = 5;
			break;
		case MAX_PRIORITY:
			mPriority = 1; // 1：优先级别最高
			break;
		case MIN_PRIORITY:
			mPriority = 10; // 10：优先级别最低
			break;
		default:
			break;
		}
	}
	@Override
	public void run() {
		if (mRunnable != null) {
			mRunnable.run();
		}
	}

	@Override
	public int compareTo(Object o) {
        // Anything that is not a PriorityRunnable compares equal; among equal priorities the queue
        // keeps no submission order.
        int flag = 0;
		if (o instanceof PriorityRunnable) {
			PriorityRunnable another = (PriorityRunnable) o;
			int val = another.mPriority;
			if (this.mPriority < val) {
				flag = -1;
			} else if (this.mPriority > val) {
				flag = 1;
			}
		}
		return flag;
	}

}
