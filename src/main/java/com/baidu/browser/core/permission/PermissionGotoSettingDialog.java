/*
 * Shows a message with cancel and confirm buttons. Confirm either opens the system app-details
 * settings page for this package or, in cycle mode, dismisses the dialog and forwards the click to
 * the caller's listener. display stores the message, listeners and mode in fields and then calls
 * show(), and onCreate reads those fields to build the content view. Dialog runs onCreate only on
 * the first show, so the message and confirm label come from the values stored before that first
 * show.
 */
package com.baidu.browser.core.permission;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.baidu.browser.core.util.ImmersiveUtils;
import com.baidu.browser.core.R;
import com.baidu.xray.agent.instrument.Instrumented;
import com.baidu.xray.agent.instrument.XrayTraceInstrument;

/**
 * 去设置页修改权限的对话框
 *
 */
@Instrumented
public class PermissionGotoSettingDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private View.OnClickListener clickListener;
    private TextView messageView; // 用于显示具体说明的文本框
    private TextView confirmButton;// 确认去设置页设置按钮
    private TextView cancelButton;//取消设置按钮
    private String message; // 具体说明文本
    /**
     * Read once in the constructor and used as the scheme-specific part of the settings URI.
     */
    private String packageName;
    private OnCancelListener cancelListener;// dialog撤销监听
    private static String SCHEME = "package";
    /**
     * Selects the confirm label in onCreate and the confirm action in onClick.
     */
    private boolean showCycle;

    public PermissionGotoSettingDialog(Context context) {
        super(context, R.style.BdPermissionGotoSettingDialog);
        this.context = context;
        this.packageName = this.context.getPackageName();
    }

    @Override
    protected void onCreate(Bundle s) {
        super.onCreate(s);
        // The requestWindowFeature call inside must come before setContentView below, because
        // Android rejects window feature requests once content has been added.
        if (ImmersiveUtils.isImmersiveEnabled()) {
            // 设置Dialog充满状态栏(去掉状态栏)
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            ImmersiveUtils.applyImmersive(getWindow().getDecorView());
        }
        
        View contentView = LayoutInflater.from(context).inflate(R.layout.core_permission_go_setting, null);
        messageView = (TextView) contentView.findViewById(R.id.core_permission_go_setting_message);
        messageView.setText(message);
        cancelButton = (TextView) contentView.findViewById(R.id.core_permission_go_setting_cancel_button);
        cancelButton.setOnClickListener(this);

        confirmButton = (TextView) contentView.findViewById(R.id.core_permission_go_setting_button);
        confirmButton.setOnClickListener(this);
        
        if (showCycle) {
            confirmButton.setText(context.getResources().getString(R.string.core_permission_show_permission_cycle));
        } else {
            confirmButton.setText(context.getResources().getString(R.string.core_permission_go_setting));
        }
        
        // 设置宽度
        int width = (int) context.getResources().getDimension(R.dimen.core_permission_dialog_width);
        
        // The fixed width from the dimension resource is what the WRAP_CONTENT window below sizes
        // itself to.
        setContentView(contentView, new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
        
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
    * 注销
    */ 
    public void release() {
        // After this, confirm clicks do nothing because onClick checks context. cancelListener is
        // null too, so the cancel button has no listener left to call.
        messageView = null;
        cancelButton = null;
        context = null;
        clickListener = null;
        cancelListener = null;
    }
    
    /**
     * Plain mode: confirm opens the settings page and no click listener is kept.
     */
    public void display(Context context, String msg, boolean cancelable, OnCancelListener cancelListener) {
        display(context, msg, cancelable, cancelListener, false, null);
    }

    public void display(Context context, String msg, boolean cancelable, OnCancelListener cancelListener,
            boolean showCycle, View.OnClickListener listener) {
        // The context argument is only null-checked and used for the title string. Inflation and
        // startActivity use the context given to the constructor.
        if (context == null) {
            return;
        }
        setCancelable(cancelable);
        // Both calls are needed. The Dialog's listener fires on a back-key or outside-touch
        // cancel, while the field is what the cancel button calls, and that button does not
        // dismiss the dialog itself.
        setOnCancelListener(cancelListener);
        setCancelListener(cancelListener);
        setClickListener(listener);
        setMessage(msg);
        setShowCycle(showCycle);
        setTitle(context.getResources().getString(R.string.core_permission_go_setting_title));
        show();
    }

    /**
    *@param listener
    *设置撤销监听
    */ 
    private void setCancelListener(OnCancelListener listener) {
        this.cancelListener = listener;
    }
    
    /**
    *@param listener
    *设置点击监听
    */ 
    private void setClickListener(View.OnClickListener listener) {
        this.clickListener = listener;
    }
    
    /**
    *@param msg
    *设置显示信息
    */ 
    private void setMessage(String msg) {
        message = msg;
    }
    
    private void setShowCycle(boolean showCycle) {
        this.showCycle = showCycle;
    }
    
    @Override
    public void onClick(View v) {
        XrayTraceInstrument.enterViewOnClick(this, v);
        if (v == cancelButton) {
            cancelListener.onCancel(this);
        } else if (v == confirmButton && context != null) {
            if (showCycle) {
                // 点击只用于获取一次权限时的循环提示框，需要触发相关动作
                dismiss();
                if (clickListener != null) {
                    clickListener.onClick(v);
                }
            } else {
                // 跳转到应用详情设置页面
                Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                // Builds a package: URI naming this app, which is the form the app-details
                // settings action expects.
                Uri uri = Uri.fromParts(SCHEME, packageName, null);
                intent.setData(uri);
                // NEW_TASK lets the start succeed from a non-Activity context. The other two flags
                // keep the settings screen out of recents and off the back stack once the user
                // leaves it.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                context.startActivity(intent);
                dismiss();
            }
        }
        XrayTraceInstrument.exitViewOnClick();
    }
    
    
}
