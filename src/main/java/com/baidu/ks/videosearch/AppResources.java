package com.baidu.ks.videosearch;

/**
 * The app's resources that its views read through this holder, by kind.
 */
public final class AppResources {

    public static final class styleable {
        public static final int[] HistoryMultipleTexView = R.styleable.HistoryMultipleTexView;
    }
}
