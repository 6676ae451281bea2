package com.baidu.ks.voice.controller;

import android.os.Parcelable;
import android.support.v4.app.Fragment;

/**
 * Extends Parcelable so an implementing controller can be written to a Parcel and rebuilt through
 * its CREATOR.
 */
public interface SmallUpScreenFragmentCallback extends Parcelable {

    /**
     * 动画开始了
     */
    void onAnimationStart();

    /**
     * 动画结束了
     */
    void onAnimationEnd();
    /**
     * fragment准备好了
     */
    void onFragmentReady();

    /**
     * 自动听噶点击了
     */
    void onMicViewShortPress2();


    /**
     * 关闭fragment
     *
     */
    void finishFragment(Fragment fragment, boolean animate);

    /**
     * The exit animation started.
     */
    void onExitAnimationStart();

    /**
     * The page was closed from outside (dismissFromOuter) and is gone.
     */
    void onDismissed();
}
