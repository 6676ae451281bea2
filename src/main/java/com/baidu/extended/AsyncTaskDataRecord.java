/*
 * Holds one pool's running timing statistics in milliseconds, which the executor's
 * configAfterRunnable updates through the setters and printState reads back. The start time and
 * minimum begin at Long.MAX_VALUE and the maximum at -1, so the first task's values replace them
 * under the less-than and greater-than tests. Equality and hashing use only the per-task, elapsed,
 * maximum and minimum fields, not the start time or the running sum.
 */
package com.baidu.extended;

import java.io.Serializable;

public class AsyncTaskDataRecord implements Serializable {
    private static final long serialVersionUID = 1L;
    private long threadPoolStartTime = Long.MAX_VALUE;//线程池开始时间
    private long taskExecuteTime = -1; //当前任务的执行时间
    private long totalResumeTime = -1;//当前线程池到现在为止所用时间
    private long maxExecuteTime = -1;//一个任务最长执行时间
    private long minExecuteTime = Long.MAX_VALUE;//一个任务最小时间
    /**
     * Running sum of task durations; printState divides it by the completed task count plus one to
     * log an average.
     */
    private long totalExecuteTime = -1;// 所有任务到现在为止的执行时间，用来算平均值
    public long getThreadPoolStartTime() {
        return threadPoolStartTime;
    }
    public void setThreadPoolStartTime(long threadPoolStartTime) {
        this.threadPoolStartTime = threadPoolStartTime;
    }
    public long getTaskExecuteTime() {
        return taskExecuteTime;
    }
    public void setTaskExecuteTime(long taskExecuteTime) {
        this.taskExecuteTime = taskExecuteTime;
    }

    public long getTotalResumeTime() {
        return totalResumeTime;
    }

    public void setTotalResumeTime(long totalResumeTime) {
        this.totalResumeTime = totalResumeTime;
    }

    public long getMaxExecuteTime() {
        return maxExecuteTime;
    }

    public void setMaxExecuteTime(long maxExecuteTime) {
        this.maxExecuteTime = maxExecuteTime;
    }


    public long getMinExecuteTime() {
        return minExecuteTime;
    }

    public void setMinExecuteTime(long minExecuteTime) {
        this.minExecuteTime = minExecuteTime;
    }
    public long getTotalExecuteTime() {
        return totalExecuteTime;
    }

    public void setTotalExecuteTime(long totalExecuteTime) {
        this.totalExecuteTime = totalExecuteTime;
    }
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        AsyncTaskDataRecord other = (AsyncTaskDataRecord) obj;
        // Only four of the six fields are compared, so two records with different start times or
        // sums can still be equal.
        if (taskExecuteTime != other.taskExecuteTime)
            return false;
        if (totalResumeTime != other.totalResumeTime)
            return false;
        if (maxExecuteTime != other.maxExecuteTime)
            return false;
        if (minExecuteTime != other.minExecuteTime)
            return false;
        return true;
    }
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Each long is cast to int, which keeps its low 32 bits, so values that differ only above
        // bit 31 hash alike; equal records still hash equally because equals compares the same
        // four fields.
        result = prime * result + (int) (taskExecuteTime);
        result = prime * result + (int) (totalResumeTime);
        result = prime * result + (int) (maxExecuteTime);
        result = prime * result + (int) (minExecuteTime);
        return result;
    }

    @Override
    public String toString() {
        // Prints the same four fields that equals compares, in the same order, all but the last
        // with a ms suffix.
        return "AsynTaskRecord Information [MaxThreadNum=" + taskExecuteTime + "ms" + ", TotalExecuteTime=" + totalResumeTime + "ms"
                + ", MaxExecuteTime=" + maxExecuteTime + "ms" + ", MinExecuteTime=" + minExecuteTime + "]";
    }

}
