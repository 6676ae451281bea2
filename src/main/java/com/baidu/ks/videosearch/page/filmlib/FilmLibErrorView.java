/*
 * Builds the film library's error-state screen the same way as the empty-state view, only with a
 * different layout and search bar id. All four constructors funnel into init, which inflates the
 * error layout, prepares its search bar and then adds the inflated tree as a child. The search bar
 * is status-bar fitted, styled without shadow and given the shared hint, so construction needs an
 * Activity context.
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

public class FilmLibErrorView extends FrameLayout {
    private Context context;
    private SearchLayout searchLayout;

    public FilmLibErrorView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public FilmLibErrorView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public FilmLibErrorView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public FilmLibErrorView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        // attachToRoot is false so that initView can finish the search bar before addView places
        // the tree under this FrameLayout with params built for it.
        View rootView = inflater.inflate(R.layout.layout_film_lib_error_view, this, false);
        initView(rootView);
        addView(rootView);
    }

    private void initView(View rootView) {
        searchLayout = (SearchLayout) rootView.findViewById(R.id.error_search_layout);
        // The Activity cast is the precondition for every constructor; a non-Activity context
        // fails here with ClassCastException.
        StatusBarUtils.fitStatusBar((Activity) context, searchLayout);
        searchLayout.applyNoShadowStyle();
        SearchHintHelper.setSearchHint(getContext(), searchLayout);
    }
}
