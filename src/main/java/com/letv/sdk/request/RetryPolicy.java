/*
 * Counts retry attempts against a limit that starts at zero.
 */
package com.letv.sdk.request;

public class RetryPolicy {
    private static final int INITIAL_RETRY_COUNT = 0;

    private int retryCount = INITIAL_RETRY_COUNT;
    private int maxRetries = 0;

    public void setMaxRetries(int maxRetries) {
        this.maxRetries = maxRetries;
    }

    /**
     * Counts before comparing: with maxRetries 2, calls return true, true, false.
     */
    public boolean canRetry() {
        retryCount++;
        return retryCount <= maxRetries;
    }

    public int getRetryCount() {
        return retryCount;
    }
}
