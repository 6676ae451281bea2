package com.zalnera.feedback;

/**
 * Result of a feedback upload: the feedback id, or why it failed.
 */
public interface FeedBackListener {
    void onFail(String message);

    void onSuccess(int feedbackId);
}
