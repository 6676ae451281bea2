/*
 * Holds the fixed parameters of one upload request together with a volatile cancel flag. That flag
 * may be set from one thread and read from another.
 */
package com.letv.pp.log;

import com.lecloud.uploadservice.j;

public class UploadRequest {
    public final boolean internal;
    public final String contact;
    public final String remarks;
    public final String uploadId;
    public final j listener;

    /**
     * Volatile so that a cancel() on one thread is seen by isCanceled() on another. Once set, it
     * is never cleared.
     */
    private volatile boolean mCanceled = false;

    public UploadRequest(boolean internal, String userContact, String userRemarks, String uploadId, j listener) {
        this.internal = internal;
        // Null contact or remarks become "", so these fields are never null.
        contact = (userContact == null ? "" : userContact);
        remarks = (userRemarks == null ? "" : userRemarks);
        this.uploadId = uploadId;
        this.listener = listener;
    } // end UploadRequest()

    public final void cancel() {
        mCanceled = true;
    }

    public boolean isCanceled() {
        return mCanceled;
    }
}
