/*
 * Builds a guide dialog that cannot be cancelled: a single-line message, a centered row of
 * icon-and-label items, and a next-step button whose click goes to the caller's listener. display
 * stores the title, items, listener and message and then shows the dialog. onCreate, which Dialog
 * runs only on the first show, passes the stored items to a GuidePanel and sets it as content at a
 * fixed width and height from dimension resources. GuidePanel places its children with
 * RelativeLayout rules that refer to ids it hands out in sequence, and each GuideIcon stacks a
 * label under its image.
 */
package com.baidu.browser.core.permission;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.browser.core.util.ImmersiveUtils;
import com.baidu.browser.core.R;

import java.util.ArrayList;

public class PermissionGuideDialog extends Dialog {
    private Context context;
    /**
     * Shown as the panel's title line; GuidePanel.buildContent reads it from this outer dialog.
     */
    private String message;
    /**
     * Stored by reference and shared with GuidePanel; release clears it.
     */
    private ArrayList<GuideItem> guideItems;
    private View.OnClickListener nextStepListener;

    public PermissionGuideDialog(Context context) {
        super(context, R.style.BdPermissionGuideDialog);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle s) {
        super.onCreate(s);
        // The requestWindowFeature call inside must come before setContentView below.
        if (ImmersiveUtils.isImmersiveEnabled()) {
            // 设置Dialog充满状态栏(去掉状态栏)
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            ImmersiveUtils.applyImmersive(getWindow().getDecorView());
        }
        GuidePanel guidePanel = new GuidePanel(context);
        guidePanel.setItems(guideItems);
        guidePanel.buildContent();

        // 设置宽度
        int width = (int) context.getResources().getDimension(R.dimen.core_permission_dialog_width);
        int height = (int) context.getResources().getDimension(R.dimen.core_permission_guide_dialog_height);
        
        // The content gets a fixed width and height from dimension resources, and the WRAP_CONTENT
        // window then sizes itself to that content.
        setContentView(guidePanel, new ViewGroup.LayoutParams(width, height));
        
        // 窗口宽高随内容自适应
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }
    }
    
    /**
     * 
     *@param title 标题
     *@param message 说明信息
     *@param items 引导图标列表
     *@param nextStepListener 下一步点击监听
     *展示相关对话框
     */
    public void display(String title, String message, ArrayList<GuideItem> items,
            View.OnClickListener nextStepListener) {
        setTitle(title);
        setGuideItems(items);
        setNextStepListener(nextStepListener);
        // Neither the back key nor outside touches close it. The next-step button only calls the
        // given listener, so closing the dialog is left to that listener or the caller.
        setCancelable(false);
        setMessage(message);
        show();
    }
    
    /**
     * @param msg
     * 设置显示信息
     */
    public void setMessage(String msg) {
        message = msg;
    }

    public void setGuideItems(ArrayList<GuideItem> items) {
        guideItems = items;
    }

    public void setNextStepListener(View.OnClickListener listener) {
        this.nextStepListener = listener;
    }

    /**
    * 注销
    */
    public void release() {
        context = null;
        nextStepListener = null;
        if (guideItems != null) {
            // clear() also empties the list the caller passed to display, because it was stored
            // without a copy.
            guideItems.clear();
            guideItems = null;
        }
    }

    private class GuideIcon extends RelativeLayout {
        /**
         * Only has to be unique inside one GuideIcon, where the label's BELOW rule refers to it.
         * It lies outside the 0x1000-based ids the panel hands out.
         */
        private static final int ICON_ID = 0x2000;

        private Context context;
        private ImageView iconView;
        private TextView labelView;

        public GuideIcon(Context context) {
            super(context);
            this.context = context;
            buildViews();
        }

        private void buildViews() {
            iconView = new ImageView(context);
            iconView.setId(ICON_ID);
            int iconWidth = (int) getResources().getDimension(R.dimen.core_permission_guide_icon_size);
            // Square icon: the height reuses the width dimension.
            int iconHeight = iconWidth;

            RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(
                    iconWidth, iconHeight);
            iconParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            addView(iconView, iconParams);

            labelView = new TextView(context);
            labelView.setTextColor(getResources().getColor(R.color.core_permission_guide_icon_text_color));
            labelView.setSingleLine();
            labelView.setGravity(Gravity.CENTER);
            labelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(
                    R.dimen.core_permission_guide_icon_text_size));

            RelativeLayout.LayoutParams labelParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            // The label sits under the image and is centered horizontally within the icon's own
            // width.
            labelParams.addRule(RelativeLayout.BELOW, iconView.getId());
            labelParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            labelParams.topMargin = (int) getResources().getDimension(R.dimen.core_permission_guide_icon_text_margin_top);
            addView(labelView, labelParams);
        }

        public void bind(Drawable drawable, String text) {
            if (iconView != null) {
                iconView.setImageDrawable(drawable);
            }
            if (labelView != null) {
                labelView.setText(text);
            }
        }
    }

    private class GuidePanel extends RelativeLayout {
        /**
         * Ids start here: the title gets 0x1000, the first icon 0x1001, and icon i gets 0x1001 +
         * i.
         */
        private static final int BASE_VIEW_ID = 0x1000;

        private Context context;
        private ArrayList<GuideItem> items;
        private TextView titleView;//如：*********模块权限申请
        private TextView nextButton;//下一步  
        private GuideIcon firstIcon;//第一个图标
        private int nextViewId = BASE_VIEW_ID; // 下一个组件ID

        public GuidePanel(Context context) {
            super(context);
            this.context = context;
            this.items = new ArrayList<GuideItem>();
        }

        public void setItems(ArrayList<GuideItem> items) {
            // Replaces the empty list from the constructor, possibly with null, which buildContent
            // treats as nothing to show.
            this.items = items;
        }

        /**
         * 构建权限申请中的图标展示内容
         */
        private void buildContent() {
            // A null or empty list adds no views at all, not even the next-step button.
            if (items == null || context == null) {
                return;
            }
            int num = items.size();
            if (num == 0) {
                return;
            }
            
            // 构建titleView
            titleView = new TextView(context);
            titleView.setText(message);//设置titleView内容
            titleView.setSingleLine();
            // Taking the first id lets the icons refer to the title in their BELOW rules.
            titleView.setId(nextViewId++);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    getResources().getDimension(R.dimen.core_permission_guide_info_size));
            titleView.setTextColor(getResources().getColor(R.color.core_permission_dialog_info_color));
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);

            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            addView(titleView, params);
            
            
            // 中间提示图形区相关计算
            int dialogWidth = (int) context.getResources().getDimension(
                    R.dimen.core_permission_dialog_width);
            // 图形之间间隔
            int iconMargin = (int) getResources().getDimension(
                    R.dimen.core_permission_guide_icon_margin);
            
            // 图标大小
            int iconWidth = (int) getResources().getDimension(
                    R.dimen.core_permission_guide_icon_size);
            
            // 第一个图标的Margin
            int firstIconMarginLeft = (dialogWidth - (num - 1) * iconMargin - num * iconWidth) / 2;
            
            int iconMarginTop = (int) getResources().getDimension(
                    R.dimen.core_permission_guide_icon_margin_top);
            // The left margin computed above centers the whole row in the dialog width. With width
            // 300, gap 20, icon 60 and three items, (300 - 2*20 - 3*60) / 2 = 40, leaving 40 on
            // each side of a row 220 wide. With enough items the margin turns negative.
            firstIcon = new GuideIcon(context);
            firstIcon.setId(nextViewId++);
            
            firstIcon.bind(items.get(0).icon, items.get(0).text);
            LayoutParams paramsFirst = new LayoutParams(
                    iconWidth, LayoutParams.WRAP_CONTENT);
            paramsFirst.topMargin = iconMarginTop;
            paramsFirst.leftMargin = firstIconMarginLeft;
            
            // Every icon sits below the title. Only the first is placed horizontally by its
            // margin, and the rest chain to its right.
            paramsFirst.addRule(RelativeLayout.BELOW, titleView.getId());
            addView(firstIcon, paramsFirst);
            
            for (int i = 1; i < num; i++) {
                GuideIcon icon = new GuideIcon(context);
                icon.setId(nextViewId++);
                icon.bind(items.get(i).icon, items.get(i).text);
                LayoutParams params2 = new LayoutParams(iconWidth,
                        LayoutParams.WRAP_CONTENT);

                params2.topMargin = iconMarginTop;
                // Later icons use the gap as their left margin, measured from the previous icon's
                // right edge.
                params2.leftMargin = iconMargin ;
                
                // After the increment above, nextViewId - 2 is the previous icon's id. For i = 1
                // this icon gets 0x1002, nextViewId becomes 0x1003, and the rule points at 0x1001,
                // the first icon.
                params2.addRule(RelativeLayout.RIGHT_OF, nextViewId - 2);
                params2.addRule(RelativeLayout.BELOW, titleView.getId());
                addView(icon, params2);
            }
            
            // 构建下一步按钮
            nextButton = new TextView(context);
            nextButton.setOnClickListener(nextStepListener);
            nextButton.setText(getResources().getString(R.string.core_permission_guide_next_step));
            nextButton.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    getResources().getDimension(R.dimen.core_permission_guide_title_size));
            nextButton.setTextColor(Color.WHITE);

            nextButton.setBackgroundResource(R.drawable.core_permission_guide_next_step_button_bg);
            nextButton.setGravity(Gravity.CENTER);
            LayoutParams nextParams = new LayoutParams(
                    (int) getResources().getDimension(
                            R.dimen.core_permission_guide_dialog_button_width),
                    (int) getResources().getDimension(
                            R.dimen.core_permission_guide_dialog_button_height));
            // Anchored below the first icon, which stands in for the whole row because every icon
            // shares the same top margin.
            nextParams.addRule(RelativeLayout.BELOW, firstIcon.getId());
            nextParams.topMargin = (int) getResources().getDimension(
                    R.dimen.core_permission_guide_icon_margin_top);
            nextParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            addView(nextButton, nextParams);
        }
    }
    
    public static class GuideItem {
        /**
         * One entry of the row: GuideIcon.bind draws the icon above the text.
         */
        public Drawable icon;
        public String text;
    }
}
