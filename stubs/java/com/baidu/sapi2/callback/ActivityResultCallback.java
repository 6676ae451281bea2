package com.baidu.sapi2.callback;

import android.content.Intent;

/** Stand-in for the passport SDK's hook that hands its screens' activity results to the app. */
public interface ActivityResultCallback {
    void onActivityResult(int requestCode, int resultCode, Intent data);
}
