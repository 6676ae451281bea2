/*
 * FrameLayout that stores a display type for each child id in a SparseIntArray and uses it to
 * drive child visibility. Every add path ends in addViewWithType, which requires an id, replaces
 * an existing child with the same id and records the type; removals drop the entry. The visibility
 * methods walk the map and look each child up by id. Showing a TYPE_HIDE_ON_CLICK child through
 * setViewVisibility registers the container as its own click listener, and a click on the
 * container then hides all such children.
 */
package com.baidu.ks.library.ksplayer.extraview;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.baidu.ks.library.videoview.Logger;
import com.baidu.xray.agent.instrument.Instrumented;
import com.baidu.xray.agent.instrument.XrayTraceInstrument;

import java.util.ArrayList;
import java.util.List;

/**
 * Extra view container that keeps a display type for each child view.
 */

/*package*/
@Instrumented
  class BaseExtraView extends FrameLayout implements View.OnClickListener {
    public static final int TYPE_NONE = -1;
    public static final int TYPE_ALWAYS_VISIBLE = 0;
    public static final int TYPE_HIDE_WITH_PLAYER = 1;
    public static final int TYPE_HIDE_ON_CLICK = 2;
    public static final int TYPE_DEFAULT = 3;
    /**
     * Key is the child's view id, value one of the TYPE_* constants; lookups resolve the id
     * through findViewById.
     */
    private SparseIntArray viewTypes = new SparseIntArray();

    public BaseExtraView(@NonNull Context context) {
        this(context, null);
    }

    public BaseExtraView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseExtraView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
    }

    public void addViewWithType(View child, ViewGroup.LayoutParams params, int type) throws RuntimeException {
        // A child with no id is refused, because the type map is keyed by id.
        if (child == null || child.getId() == View.NO_ID) {
            throw new RuntimeException("view or id is null, can't add...");
        }
        // Adding a second view under a known id removes the old one first, so each id maps to one
        // child.
        if (viewTypes.indexOfKey(child.getId()) >= 0) {//remove if exists
            View oldView = findViewById(child.getId());
            if (oldView != null) {
                super.removeView(oldView);
            }
        }
        // Layout params are taken, in order, from the argument, then the child's own params, then
        // wrap_content on both axes.
        if (params == null) {
            params = child.getLayoutParams();
        }
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams
                    .WRAP_CONTENT);
        }
        // super.addView skips the overridden addView, which would otherwise loop back here.
        super.addView(child, params);
        viewTypes.put(child.getId(), type);
    }

    @Override
    public void addView(View child) {
        // The child's own params are kept when present; this call then ends in addViewWithType
        // with TYPE_DEFAULT.
        ViewGroup.LayoutParams params = child.getLayoutParams();
        if (null == params) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams
                    .WRAP_CONTENT);
        }
        addView(child, params);
    }

    @Override
    public void addView(View child, ViewGroup.LayoutParams params) {
        // TYPE_DEFAULT children are left alone by all the visibility methods below.
        addViewWithType(child, params, TYPE_DEFAULT);
    }

    @Override
    public void removeView(View view) {
        // Like adding, removal requires an id so that the type entry can be dropped.
        if (view == null || view.getId() == View.NO_ID) {
            throw new RuntimeException("view or id is null, can't rm...");
        }
        log("removeView() -> viewId = " + view.getId());
        super.removeView(view);
        viewTypes.delete(view.getId());
    }

    @Override
    public void removeAllViews() {
        super.removeAllViews();
        viewTypes.clear();
    }

    public boolean hasView(View v) {
        if (v != null) {
            // Matches by id only, so any descendant with the same id counts as present.
            View child = findViewById(v.getId());
            return child != null;
        }
        return false;
    }

    public View findViewByType(int type) {
        View view = null;
        // indexOfValue finds the first match in ascending id order; null is returned when no child
        // has the type.
        int index = viewTypes.indexOfValue(type);
        if (index > -1) {
            view = findViewById(viewTypes.keyAt(index));
        }
        return view;
    }

    public List<View> findViewsByType(int type) {
        List<View> views = new ArrayList<View>();
        for (int i = 0; i < viewTypes.size(); i++) {
            if (type == viewTypes.valueAt(i)) {
                View v = findViewById(viewTypes.keyAt(i));
                if (v != null) {
                    views.add(v);
                }
            }
        }
        return views;
    }

    public void setChildVisibilityWhenPlayerUI(int visibility) {
        log("setChildVisibilityWhenPlayerUI...");
        for (int i = 0; i < viewTypes.size(); i++) {
            View v = findViewById(viewTypes.keyAt(i));
            if (v != null) {
                // Example: when the player UI goes GONE or INVISIBLE, HIDE_WITH_PLAYER children
                // become VISIBLE, and for any other value they become GONE.
                switch (viewTypes.valueAt(i)) {
                    case TYPE_HIDE_WITH_PLAYER: {
                        if (View.GONE == visibility || View.INVISIBLE == visibility) {
                            v.setVisibility(View.VISIBLE);
                        } else {
                            v.setVisibility(View.GONE);
                        }
                    }
                    break;
                    case TYPE_ALWAYS_VISIBLE: {
                        v.setVisibility(visibility);
                    }
                    break;
                    case TYPE_HIDE_ON_CLICK: {//updated in onClick
                    }
                    break;
                    default: {}
                    break;
                }
            }
        }
    }

    public void hideOnClickViews() {
        // Makes the container stop consuming clicks; setViewVisibility re-registers the listener,
        // which makes it clickable again.
        setClickable(false);
        for (int i = 0; i < viewTypes.size(); i++) {
            View v = findViewById(viewTypes.keyAt(i));
            if (v != null) {
                if (viewTypes.valueAt(i) == TYPE_HIDE_ON_CLICK) {
                    v.setVisibility(View.GONE);
                }
            }
        }
    }

    public void setViewVisibility(View view, int visibility) {
        if (view == null || view.getId() == View.NO_ID) {
            throw new RuntimeException("view or id is null, can't add...");
        }
        View child = findViewById(view.getId());
        if (child != null) {
            child.setVisibility(visibility);
            // Ids that are not in the map read as TYPE_NONE, so only hide-on-click children toggle
            // the container's clickability.
            if (viewTypes.get(view.getId(), TYPE_NONE) == TYPE_HIDE_ON_CLICK) {
                if (visibility == View.VISIBLE) {
                    setOnClickListener(this);
                } else {
                    setClickable(false);
                }
            }
        }
    }

    private void log(String text) {
        Logger.log("KsExtraView", text);
    }

    @Override
    public void onClick(View v) {
        XrayTraceInstrument.enterViewOnClick(this, v);
        // Only clicks on the container itself hide the views, not clicks forwarded from children.
        if (v == this) {
            hideOnClickViews();
        }
        XrayTraceInstrument.exitViewOnClick();
    }
}
