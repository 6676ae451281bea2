package com.letv.pp.listener;

/**
 * Stand-in for the CDE library's service listener: told when its service connects or drops.
 */
public interface OnServiceConnectionListener {
    void onServiceConnected();

    void onServiceDisconnected(int errorCode);
}
