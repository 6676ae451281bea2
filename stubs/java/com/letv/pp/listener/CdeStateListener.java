package com.letv.pp.listener;

/**
 * Stand-in for the CDE library's state listener: told how many seconds of a stream are
 * downloaded.
 */
public interface CdeStateListener {
    void onDownloadDurationChange(int duration);
}
