/*
 * Builds the film library's empty-state screen. Every constructor hands off to init, which
 * inflates the empty-state layout, sets up its search bar and then attaches the inflated tree to
 * this FrameLayout. The search bar is fitted to the status bar, given the no-shadow style and
 * filled with the shared search hint, so the context passed in must be an Activity.
 */
package com.baidu.ks.videosearch.page.filmlib;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.baidu.ks.util.StatusBarUtils;
import com.baidu.ks.videosearch.R;
import com.baidu.ks.videosearch.page.common.searchview.SearchLayout;

public class FilmLibEmptyView extends FrameLayout {
    private Context context;
    private SearchLayout searchLayout;

    public FilmLibEmptyView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public FilmLibEmptyView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public FilmLibEmptyView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public FilmLibEmptyView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        // The layout is inflated with this view as parent but attachToRoot false, so its root gets
        // FrameLayout layout params; the explicit addView afterwards attaches it.
        View rootView = inflater.inflate(R.layout.layout_film_lib_empty_view, this, false);
        initView(rootView);
        addView(rootView);
    }


    private void initView(View rootView) {
        searchLayout = (SearchLayout) rootView.findViewById(R.id.empty_search_layout);
        // The context is cast to Activity here, so building this view from any other kind of
        // Context throws ClassCastException during construction.
        StatusBarUtils.fitStatusBar((Activity) context, searchLayout);
        searchLayout.applyNoShadowStyle();
        SearchHintHelper.setSearchHint(getContext(), searchLayout);
    }
}
