/*
 * Sets a flag when the system broadcasts that its dialogs are closing because Home was pressed;
 * callers poll isHomeClicked and clear the flag with setHomeClicked(false).
 */
package com.letv.sdk.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Notes a press of the Home key (the system dialogs closing for the reason "homekey").
 */
public class HomeKeyEventReceiver extends BroadcastReceiver {
    private static final String REASON = "reason";
    private static final String REASON_HOME_KEY = "homekey";
    /**
     * Stays true once set; only setHomeClicked clears it.
     */
    private boolean homeClicked;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Broadcasts with any other close reason leave the flag as it was.
        if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(intent.getAction())
                && REASON_HOME_KEY.equals(intent.getStringExtra(REASON))) {
            homeClicked = true;
        }
    }

    public boolean isHomeClicked() {
        return homeClicked;
    }

    public void setHomeClicked(boolean homeClicked) {
        this.homeClicked = homeClicked;
    }
}
