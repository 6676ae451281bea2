/*
 * Lays out bottom tabs as a horizontal row of equal-width children, each usually a MainBottomView
 * built from a BottomTabModel. Each add, remove, swap or move changes the child list and then
 * calls updateTabIndexes, which writes each model's current child position into its index field.
 * Swaps and moves build new views from the existing models instead of moving the old views.
 * Selection works by position: selectTab marks the child at one index as selected and clears the
 * others.
 */
package com.baidu.ks.framework.bottomtabs;

import android.content.Context;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import java.util.List;

public class MainBottomTabs extends LinearLayout {

    public MainBottomTabs(Context context) {
        super(context);
        initView(context);
    }

    public MainBottomTabs(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public MainBottomTabs(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @RequiresApi(api = 21)
    public MainBottomTabs(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    /**
     * Clipping is turned off for the row and its padding, so children may draw outside their own
     * bounds.
     */
    private void initView(Context context) {
        setBackgroundColor(ContextCompat.getColor(context, android.R.color.white));
        setOrientation(LinearLayout.HORIZONTAL);
        setClipChildren(false);
        setClipToPadding(false);
    }

    public void setTabs(List<BottomTabModel> tabList) {
        // A null or empty list returns early and keeps the tabs already shown.
        if (tabList == null || tabList.size() == 0) {
            return;
        }
        removeAllViews();
        for (int i = 0; i < tabList.size(); i++) {
            final BottomTabModel tabModel = tabList.get(i);
            MainBottomView bottomView = new MainBottomView(getContext(), tabModel);
            // Width 0 with weight 1 splits the row's width equally, so with three tabs each gets a
            // third.
            LayoutParams params = new LayoutParams(0, LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER;
            params.weight = 1.0F;
            addView(bottomView, params);
        }
        requestLayout();
        updateTabIndexes();
    }

    /**
     * Removes by child position, so every later tab moves down one place, and its index is
     * rewritten.
     */
    public void removeTab(int tabIndex) {
        removeViewAt(tabIndex);
        requestLayout();
        updateTabIndexes();
    }

    public void addTab(int tabIndex, BottomTabModel bottomTabModel) {
        MainBottomView bottomView = new MainBottomView(getContext(), bottomTabModel);
        LayoutParams params = new LayoutParams(0, LayoutParams.WRAP_CONTENT);
        params.weight = 1.0F;
        params.gravity = Gravity.CENTER;
        bottomView.setLayoutParams(params);
        // Inserting at tabIndex moves the child already there, and every child after it, one place
        // to the right.
        addView(bottomView, tabIndex);
        requestLayout();
        updateTabIndexes();
    }

    public void addTabView(int tabIndex, View bottomView) {
        LayoutParams params = new LayoutParams(0, LayoutParams.WRAP_CONTENT);
        params.weight = 1.0F;
        // Unlike the model-based addTab, this takes any View and centers it only horizontally.
        // updateTabIndexes skips a view that is not a MainBottomView, but it still takes up a
        // position.
        params.gravity = Gravity.CENTER_HORIZONTAL;
        bottomView.setLayoutParams(params);
        addView(bottomView, tabIndex);
        requestLayout();
        updateTabIndexes();
    }

    public void addTab(BottomTabModel tabModel) {
        // Appends with no explicit params, so the LinearLayout's default layout params apply
        // instead of the equal-weight ones.
        addView(new MainBottomView(getContext(), tabModel));
        requestLayout();
        updateTabIndexes();
    }

    public void swapTabs(int indexTabA, int indexTabB) {
        if (indexTabA == indexTabB) {
            return;
        }

        int org = indexTabA;
        int dest = indexTabB;

        // Orders the pair so org is the smaller index, so swapTabs(2, 0) acts like swapTabs(0, 2).
        if (indexTabA >= indexTabB) {
            org = indexTabB;
            dest = indexTabA;
        }

        // Keeps the view at the smaller index before the list changes, because the next steps
        // replace it.
        MainBottomView destTabView = (MainBottomView) getChildAt(org);

        BottomTabModel bottomModelToSwap = ((MainBottomView) getChildAt(dest)).getBottomViewModel();
        // With tabs [A, B, C] and swapTabs(0, 2), this inserts a new view for C's model at 0,
        // giving [C', A, B, C]. The removal then drops A's old view at 1, giving [C', B, C].
        addTab(org, bottomModelToSwap);
        removeTab(org + 1);

        BottomTabModel bottomModelToKeep = destTabView.getBottomViewModel();
        // Next it inserts a new view for A's model at 2, giving [C', B, A', C], and removes the
        // old C view at 3, giving [C', B, A']. The model objects are reused and only the views are
        // new.
        addTab(dest, bottomModelToKeep);
        removeTab(dest + 1);
        updateTabIndexes();
    }

    public void moveTab(int orgIndex, int destIndex) {
        if (orgIndex == destIndex) {
            return;
        }

        // remove and add org index
        MainBottomView preTabView = (MainBottomView) getChildAt(orgIndex);

        // The insert uses the position after removal. With [A, B, C], moveTab(0, 2) removes A to
        // give [B, C], then adds A at 2 to give [B, C, A]. moveTab(2, 0) gives [C, A, B].
        removeTab(orgIndex);
        addTab(destIndex, preTabView.getBottomViewModel());
    }

    public void updateTabIndexes() {
        for (int k = 0; k < getChildCount(); k++) {
            View tabView = getChildAt(k);
            // Children that are not MainBottomView are skipped but still counted, so a model's
            // index is its position among all children.
            if (tabView instanceof MainBottomView) {
                ((MainBottomView) tabView).getBottomViewModel().index = k;
            }
        }
    }

    public void selectTab(int index) {
        for (int j = 0; j < getChildCount(); j++) {
            if (getChildAt(j) instanceof MainBottomView) {
                MainBottomView bottomView = (MainBottomView) getChildAt(j);
                // Compares against the raw child position, the same value updateTabIndexes stores
                // in each model's index.
                bottomView.setViewSelect(index == j);
            }
        }
    }
}
