/*
 * Single-method callback interface for an immediate autoplay signal.
 */
package com.baidu.ks.library.ksplayer.a;

public interface AutoPlayListener {
    void onAutoPlayRightNow();
}
