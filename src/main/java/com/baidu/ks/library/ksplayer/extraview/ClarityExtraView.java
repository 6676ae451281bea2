/*
 * Side menu 278dp wide and as tall as its parent that lists clarity modes as rows of equal height,
 * with the selected one in red. setClarityItems stores the listener and selected value and
 * rebuilds the rows. Tapping a row reports its value unless that value is already selected.
 * showClarity makes the menu visible and recolours the rows for a new selection.
 */
package com.baidu.ks.library.ksplayer.extraview;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.ks.util.DensityUtils;
import com.baidu.ks.library.ksplayer.KsPlayerResources;
import com.baidu.ks.library.ksplayer.b.PlayerModes;

import java.util.List;

/**
 * 清晰度菜单view
 */

public class ClarityExtraView extends FrameLayout {

    private Context context;
    private LinearLayout rootLayout;
    private ClarityListener selectListener;
    private int selectedClarity;

    public ClarityExtraView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public ClarityExtraView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ClarityExtraView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setId(KsPlayerResources.Id.player_extra_clarity_view);
        this.context = context;
        LayoutInflater.from(context).inflate(KsPlayerResources.Layout.layout_ks_player_extra_clarity_view, this);
        // Fixed width of 278dp converted to pixels, with height matching the parent.
        setLayoutParams(new LayoutParams(DensityUtils.dipToPx(this.context, 278.0F), ViewGroup.LayoutParams.MATCH_PARENT));
        rootLayout = (LinearLayout) findViewById(KsPlayerResources.Id.root_view);
        // The no-op listener makes the container clickable, so taps on empty space are consumed
        // here instead of reaching views beneath.
        setOnClickListener(v -> {});
    }

    public void setClarityItems(List<PlayerModes.ClarityMode> modes, int selectedIndex, ClarityListener listener) {
        this.selectListener = listener;
        // Despite the parameter name, this is compared with each mode's value, not its list
        // position.
        this.selectedClarity = selectedIndex;
        // Old rows are cleared first, so repeated calls do not add duplicates.
        rootLayout.removeAllViews();
        for (int i = 0; i < modes.size(); i++) {
            addClarityItem(modes.get(i));
        }
    }

    private void addClarityItem(PlayerModes.ClarityMode mode) {
        TextView textView = new TextView(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        int textColorId = mode.value == selectedClarity ? KsPlayerResources.Color2.red : android.R.color.white;
        textView.setTextColor(ContextCompat.getColor(context, textColorId));
        textView.setText(mode.label);
        // The tag holds the mode value; updateSelectedClarity casts it back to int, so every child
        // of rootLayout must be a TextView tagged this way.
        textView.setTag(mode.value);
        textView.setGravity(Gravity.CENTER);
        textView.setOnClickListener(view -> onClarityItemTapped(mode, view));
        // Zero height with weight 1 splits the height equally, for example a quarter each for four
        // modes.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0);
        params.weight = 1;
        textView.setLayoutParams(params);
        rootLayout.addView(textView);
    }

    private void onClarityItemTapped(PlayerModes.ClarityMode clarityMode, View view) {
        // Selection is not changed here; the new value shows only after showClarity or
        // setClarityItems is called.
        if (selectedClarity == clarityMode.value) {
            return;
        }
        if (selectListener != null) {
            selectListener.onClarityItemClicked(clarityMode.value);
        }
    }

    public void showClarity(int videoClarity) {
        setVisibility(View.VISIBLE);
        updateSelectedClarity(videoClarity);
    }

    public void hide() {
        setVisibility(View.GONE);
    }

    /**
     * 默认切换字体颜色
     */
    private void updateSelectedClarity(int selectedClarity) {
        // A negative value is ignored, keeping the previous selection and colours.
        if (selectedClarity < 0) return;
        this.selectedClarity = selectedClarity;

        for (int i = 0; i < rootLayout.getChildCount(); i++) {
            TextView textView = (TextView) rootLayout.getChildAt(i);
            int clarity = (int) textView.getTag();
            textView.setTextColor(getResources().getColor(clarity == selectedClarity ?
                    KsPlayerResources.Color2.red : KsPlayerResources.Color2.white));
        }
    }

    /**
     * 清晰度选择事件监听
     */
    public interface ClarityListener {
        void onClarityItemClicked(int value);
    }
}
