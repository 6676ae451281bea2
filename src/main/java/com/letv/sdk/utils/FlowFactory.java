package com.letv.sdk.utils;

import android.content.Context;
import android.os.Bundle;

import com.letv.sdk.callbacks.LetvPlayer;
import com.letv.sdk.flow.AlbumPlayFlow;

/**
 * Makes the play flow for a request: type 1 plays the local file of the bundle's "uri", type 2
 * the video of its "vid" (and "aid"); "seek" is the start position in ms. Other types get none.
 */
public class FlowFactory {
    public static AlbumPlayFlow createFlow(Context context, int type, Bundle bundle, LetvPlayer player) {
        if (type == 1 || type == 2) {
            return new AlbumPlayFlow(context, type, bundle, player);
        }
        return null;
    }
}
