/*
 * Shows one bottom tab as an inflated icon-and-label layout inside a FrameLayout. Only the
 * constructor that takes a BottomTabModel fills the tab from data. It keeps the model, sets the
 * label and icon from the model's resource ids (or hides the label for a special view) and
 * installs the model's click listener. The other constructors leave the model null. MainBottomTabs
 * reads the model back through getBottomViewModel and switches the look with setViewSelect.
 */
package com.baidu.ks.framework.bottomtabs;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.annotation.RequiresApi;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.ks.framework.FrameworkResources;
import com.baidu.ks.imageloader.ImageLoader;

public class MainBottomView extends FrameLayout {

    private ImageView iconView;
    private TextView nameView;
    /**
     * Null unless the view was built with a model; getBottomViewModel returns this field as is.
     */
    private BottomTabModel tabModel;

    public MainBottomView(Context context) {
        super(context);
        initView(context, null);
    }

    public MainBottomView(Context context, BottomTabModel tabModel) {
        super(context);
        initView(context, tabModel);
    }

    public MainBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, null);
    }

    public MainBottomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, null);
    }

    @RequiresApi(api = 21)
    public MainBottomView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context, null);
    }

    private void initView(Context context, BottomTabModel tabModel) {
        // Inflated with attachToRoot false so its child views can be found and set up first. It is
        // added to this view at the end of the method.
        View contentView = LayoutInflater.from(context).inflate(FrameworkResources.layout.layout_main_bottom_view, this, false);
        iconView = (ImageView) contentView.findViewById(FrameworkResources.id.ic_home_tab);
        nameView = (TextView) contentView.findViewById(FrameworkResources.id.ic_home_tab_name);
        if (tabModel != null) {
            this.tabModel = tabModel;
            // A special view hides the label and does not set the icon from the model, so the icon
            // keeps whatever the inflated layout gives it.
            if (this.tabModel.isSpecialView) {
                nameView.setVisibility(View.GONE);
            } else {
                // The Integer fields are unboxed here, which selects the int resource-id
                // overloads.
                setTabName(this.tabModel.name);
                setTabIcon(this.tabModel.icon);
            }
        }
        if (this.tabModel != null) {
            // Sets the model's listener on the whole tab, so a tap anywhere on it reaches that
            // listener.
            setOnClickListener(this.tabModel.clickListener);
        }
        addView(contentView);
    }

    public void setTabIcon(@DrawableRes int resId) {
        iconView.setImageResource(resId);
    }

    public void setTabIcon(String iconUrl) {
        // A null or empty URL leaves the current icon unchanged; otherwise the shared ImageLoader
        // loads the icon into iconView.
        if (!TextUtils.isEmpty(iconUrl)) {
            ImageLoader.getInstance().loadImage(getContext(), iconUrl, iconView);
        }
    }

    public void setTabName(@StringRes int resId) {
        // Makes the label visible again, which reverses the hiding done for a special view.
        nameView.setVisibility(View.VISIBLE);
        nameView.setText(getContext().getString(resId));
    }

    public void setTabName(String tabName) {
        nameView.setVisibility(View.VISIBLE);
        nameView.setText(tabName);
    }

    public BottomTabModel getBottomViewModel() {
        return tabModel;
    }

    public void setViewSelect(boolean isSelected) {
        // The icon only receives the selected state, so it looks different only if its drawable
        // responds to that state. The label switches between two color resources.
        iconView.setSelected(isSelected);
        nameView.setTextColor(isSelected ? getResources().getColor(FrameworkResources.color.main_tab_selected) : getResources().getColor(FrameworkResources.color.common_text_secondary));
    }
}
