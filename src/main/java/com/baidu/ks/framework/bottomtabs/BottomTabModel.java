/*
 * Serializable data for one bottom tab: string and drawable resource ids, position, a Fragment, a
 * click listener and a special-view flag that MainBottomView reads when it builds the tab.
 */
package com.baidu.ks.framework.bottomtabs;

import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.view.View;

import java.io.Serializable;

public class BottomTabModel implements Serializable {

    private static final long serialVersionUID = 5176799669664026495L;

    @StringRes
    public Integer name;

    @DrawableRes
    public Integer icon;

    /**
     * MainBottomTabs.updateTabIndexes sets this to the tab's child position after each change to
     * the row.
     */
    public int index;

    public Fragment fragment;

    public View.OnClickListener clickListener;

    public boolean isSpecialView;

    @Override
    public String toString() {
        return "name = [" + name + "]"
                + ", index = [" + index + "]"
                + ", fragment = [" + fragment + "]"
                + ", isSpecialView = [" + isSpecialView + "]";
    }
}
