/*
 * Shows a microphone-permission dialog whose buttons depend on the Android version: API 23 and up
 * gets setting and cancel buttons that open the app's system settings, while lower versions get
 * the same two buttons with the setting button labeled as a permission guide. The constructor
 * inflates the layout, binds every view, picks dialogType, fills the title, message and button
 * labels, then styles everything in applyTheme. A click on any of the three buttons dismisses
 * first, may open the app-details screen, then reports the choice to the MicDialogCallback given
 * to setListener. Public color setters restyle one view and remember the color in a field.
 */
package com.baidu.ks.voice.uikit;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.ks.config.GlobalConfig;
import com.baidu.ks.res.AppResources;
import com.baidu.ks.log.AppLogger;
import com.baidu.xray.agent.instrument.Instrumented;
import com.baidu.xray.agent.instrument.XrayTraceInstrument;

@Instrumented
public class MicPermissionDialog extends Dialog implements View.OnClickListener {

    public static final String TITLE_KEY = "mic_permission_dialog_title";

    public static final String SUBTITLE_KEY = "mic_permission_dialog_subtitle";

    public static final String SETTING_BUTTON_KEY = "setting_button_content";

    public static final String CANCEL_BUTTON_KEY = "cancel_button_content";

    public static final String KNOW_BUTTON_KEY = "know_button_content";

    public static final String OPEN_BUTTON_KEY = "open_button_content";

    public static final String AUTHORITY_GUIDE_URL = "https://voice.example/act/authorityguide/commonsimple";

    private static final String LOG_TAG = "MicPermissionDialog";

    private String titleText;
    private String subtitleText;

    /**
     * May be null; every callback in onClick is guarded, so clicks still dismiss without a
     * listener, and clearListener returns it to null.
     */
    private MicDialogCallback listener;

    private TextView titleView;
    private TextView messageView;
    private Button cancelButton;
    private Button settingButton;
    private Button knowButton;
    private int pressedColor;
    private int defaultColor;
    private int focusedColor;
    private int dividerColor;
    /**
     * Seeded in initView and overwritten by the matching setter, so each mirrors the last color
     * requested even when its button is missing.
     */
    private int cancelButtonTextColor;
    private int settingButtonTextColor;
    private int knowButtonTextColor;
    private LinearLayout btnsWrapper;
    /**
     * Line between the message and the buttons; recolored by setDividerColor and by applyTheme.
     */
    private View btnsLine;
    private LinearLayout permissionLayout;

    private final int TYPE_DEFAULT = 0; // 显示“设置”和“取消”
    private final int TYPE_KNOW_ONLY = 1; // 只显示“我知道了”
    private final int TYPE_GUIDE = 2; // 版本小于6.0，使用权限引导，显示“设置”和“取消”
    /**
     * Chosen once during construction; onClick reads it to pick the setting button's action, and
     * updateButtonTexts reads it below API 23.
     */
    private int dialogType = TYPE_DEFAULT;

    public MicPermissionDialog(Context context) {
        super(context, AppResources.style.mms_voice_dialog_style);
        initView(context);
    }

    public TextView getTitleView() {
        return titleView;
    }

    public TextView getMessageView() {
        return messageView;
    }

    public Button getCancelButton() {
        return cancelButton;
    }

    public Button getSettingButton() {
        return settingButton;
    }

    public Button getKnowButton() {
        return knowButton;
    }

    public LinearLayout getBtnsWrapper() {
        return btnsWrapper;
    }

    public void setListener(MicDialogCallback listener) {
        this.listener = listener;
    }

    public LinearLayout getPermissionLayout() {
        return permissionLayout;
    }
    /**
     * 初始化布局文件
     */
    private void initView(Context context) {
        // Must run before any findViewById, since the lookups search the inflated layout.
        setContentView(AppResources.layout.mms_voice_dialog_mic_permission_layout);
        // Several fields share a resource: pressed, focused and default all load the pressed-text
        // color, and the cancel, setting and know text colors all load the cancel-text color.
        pressedColor = ContextCompat.getColor(context,
                AppResources.color.mms_voice_wakeup_microphone_forbidden_button_pressed_text_color);
        cancelButtonTextColor = ContextCompat.getColor(context,
                AppResources.color.mms_voice_inputdialog_microphone_forbidden_cancel_text_color);
        dividerColor = ContextCompat.getColor(context,
                AppResources.color.mms_voice_inputdialog_microphone_forbidden_line_divider_color);
        settingButtonTextColor = ContextCompat.getColor(context,
                AppResources.color.mms_voice_inputdialog_microphone_forbidden_cancel_text_color);
        focusedColor = ContextCompat.getColor(context,
                AppResources.color.mms_voice_wakeup_microphone_forbidden_button_pressed_text_color);
        defaultColor = ContextCompat.getColor(context,
                AppResources.color.mms_voice_wakeup_microphone_forbidden_button_pressed_text_color);
        knowButtonTextColor = ContextCompat.getColor(context,
                AppResources.color.mms_voice_inputdialog_microphone_forbidden_cancel_text_color);

        titleView = (TextView) findViewById(AppResources.id.dialog_title);
        messageView = (TextView) findViewById(AppResources.id.dialog_message);
        cancelButton = (Button) findViewById(AppResources.id.btn_mic_cancel);
        cancelButton.setOnClickListener(this);
        settingButton = (Button) findViewById(AppResources.id.btn_mic_setting);
        settingButton.setOnClickListener(this);
        knowButton = (Button) findViewById(AppResources.id.btn_mic_i_know);
        knowButton.setOnClickListener(this);
        btnsWrapper = (LinearLayout) findViewById(AppResources.id.mms_voice_dialog_mic_permission_btns_wrapper);
        btnsLine = (View) findViewById(AppResources.id.mms_voice_dialog_mic_permission_btns_line);
        permissionLayout = (LinearLayout) findViewById(AppResources.id.dialog_mic_permission);

        // Needs the bound buttons because it sets their visibility, and runs before the null check
        // so visibility is set even when context is null.
        setDialogType();

        // With no context the title, message, button labels and theme are all skipped, leaving
        // whatever the layout defines.
        if (context == null) {
            return;
        }

        titleText = context.getResources().getString(AppResources.string.mic_permission_dialog_title);
        subtitleText = context.getResources().getString(AppResources.string.mic_permission_dialog_subtitle);
        titleView.setText(titleText);
        messageView.setText(subtitleText);

        // Must follow setDialogType: below API 23 it reads dialogType to choose cancel or know
        // text, and its guide text replaces the label that applyDialogType gave the setting
        // button.
        updateButtonTexts();

        // Applied last, after every view it touches has been bound and labeled.
        applyTheme("", "");
    }

    /**
     * The apply*Text helpers read strings through GlobalConfig.appContext with no null check, so it
     * has to be set before the dialog is built. Cancel text is applied for API 23 and up, or for
     * TYPE_GUIDE. Otherwise the know button gets its text.
     */
    private void updateButtonTexts() {
        // Example: on API 21 dialogType is TYPE_GUIDE, so the setting button shows the guide text,
        // the cancel button shows the cancel text, and the hidden know button gets no label here.
        if (Build.VERSION.SDK_INT >= 23) {
            applySettingText();
            applyCancelText();
        } else {
            applyGuideText();

            if (dialogType == TYPE_GUIDE) {
                applyCancelText();
            } else {
                applyKnowText();
            }
        }
    }

    private void setDialogType() {
        AppLogger.log(LOG_TAG, "setDialogType 1");
        if (Build.VERSION.SDK_INT >= 23) {
            dialogType = TYPE_DEFAULT;
        } else if ("common".length() > 0) {
            dialogType = TYPE_GUIDE;
        } else {
            dialogType = TYPE_KNOW_ONLY;
        }

        applyDialogType(dialogType);
    }

    /**
     * Turns a type into button visibility; any unknown value falls back to the know-only layout,
     * the same as TYPE_KNOW_ONLY.
     */
    private void applyDialogType(int dialogType) {
        switch (dialogType) {
            case TYPE_KNOW_ONLY:
                showKnowButtonOnly();
                break;
            case TYPE_GUIDE:
                showSettingButtons();
                if (settingButton != null) {
                    // Below API 23, updateButtonTexts runs afterwards and replaces this label with
                    // the guide text.
                    settingButton.setText(AppResources.string.mms_voice_txt_voice_dialog_btn_mic_settings);
                }
                break;
            case TYPE_DEFAULT:
                showSettingButtons();
                break;
            default:
                showKnowButtonOnly();
                break;

        }
    }

    /**
     * Public so callers can switch layouts after construction; it changes visibility only, leaving
     * dialogType and therefore the click behavior as they were.
     */
    public void showKnowButtonOnly() {
        if (knowButton != null) {
            knowButton.setVisibility(View.VISIBLE);
        }

        if (cancelButton != null) {
            cancelButton.setVisibility(View.GONE);
        }

        if (settingButton != null) {
            settingButton.setVisibility(View.GONE);
        }
    }

    private void showSettingButtons() {
        if (knowButton != null) {
            knowButton.setVisibility(View.GONE);
        }

        if (cancelButton != null) {
            cancelButton.setVisibility(View.VISIBLE);
        }

        if (settingButton != null) {
            settingButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置 dialog 的标题
     */
    public void setTitleText(String title) {
        // Visibility is forced in case the view was hidden, so a title set here always shows.
        titleView.setText(title);
        titleView.setVisibility(View.VISIBLE);
    }

    /**
     * 设置 dialog 的内容
     */
    public void setMessage(String message) {
        messageView.setText(message);
        messageView.setVisibility(View.VISIBLE);
    }

    /**
     * 设置 dialog 的设置按钮文字内容
     */
    public void setSettingButtonText(String text) {
        if (settingButton != null) {
            // A null text becomes an empty label; without a setting button the call does nothing.
            if (text == null) {
                text = "";
            }
            settingButton.setText(text);
        }
    }

    /**
     * 按钮点击事件
     */
    @Override
    public void onClick(View v) {
        // The enter and exit trace calls bracket every branch of the handler.
        XrayTraceInstrument.enterViewOnClick(this, v);
        // Every branch dismisses before notifying, and micDialogDismiss is the last callback of
        // each click.
        if (v.getId() == AppResources.id.btn_mic_cancel) {
            dismiss();
            if (listener != null) {
                listener.pressBtnCancel();
                listener.micDialogDismiss();
            }
        } else if (v.getId() == AppResources.id.btn_mic_setting) {
            dismiss();
            // Example: on API 23+ (TYPE_DEFAULT) a tap opens the app-details screen, then calls
            // pressBtnMicSetting; below 23 (TYPE_GUIDE) it opens the same screen and calls
            // jumpToMicAuthorityGuideUrl. Any other type reaches only micDialogDismiss.
            if (dialogType == TYPE_DEFAULT) {
                openAppSettings();
                if (listener != null) {
                    listener.pressBtnMicSetting();
                }
            } else if (dialogType == TYPE_GUIDE) {
                openAppSettings();
                if (listener != null) {
                    listener.jumpToMicAuthorityGuideUrl();
                }
            }

            if (listener != null) {
                listener.micDialogDismiss();
            }
        } else if (v.getId() == AppResources.id.btn_mic_i_know) {
            dismiss();
            if (listener != null) {
                listener.pressBtnIKnown();
                listener.micDialogDismiss();
            }
        }
        XrayTraceInstrument.exitViewOnClick();
    }

    private void openAppSettings() {
        // Uses the global application context, which is why FLAG_ACTIVITY_NEW_TASK is set:
        // starting an activity from outside an activity needs a new task. If the global context is
        // unset, nothing opens.
        Context context = GlobalConfig.appContext;
        if (null != context) {
            String packageName = context.getPackageName();
            final Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
            // The package: scheme URI names this app, so system settings opens its details page.
            Uri uri = Uri.fromParts("package", packageName, null);
            intent.setData(uri);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * 设置标题字体颜色
     */
    public void setTitleColor(int color) {
        if (titleView != null) {
            titleView.setTextColor(color);
        }
    }

    /**
     * 设置 message 字段文字颜色
     */
    public void setMessageColor(int color) {
        if (messageView != null) {
            messageView.setTextColor(color);
        }
    }

    /**
     * 设置我知道了按钮文字颜色
     */
    public void setKnowButtonColor(int color) {
        if (knowButton != null) {
            knowButton.setTextColor(color);
        }
        // The field is updated even when the button is missing, keeping the last requested color.
        knowButtonTextColor = color;
    }

    /**
     * 设置 dialog 的取消按钮文字颜色
     */
    public void setCancelButtonColor(int color) {
        if (cancelButton != null) {
            cancelButton.setTextColor(color);
        }
        cancelButtonTextColor = color;
    }

    /**
     * 设置 dialog 的设置按钮文字颜色
     */
    public void setSettingButtonColor(int color) {
        if (settingButton != null) {
            settingButton.setTextColor(color);
        }
        settingButtonTextColor = color;
    }

    /**
     * 设置按钮按下颜色
     */
    public void setPressedColor(int color) {
        pressedColor = color;
    }

    /**
     * 设置按钮默认颜色
     */
    public void setDefaultColor(int color) {
        defaultColor = color;
    }

    /**
     * 设置按钮获取焦点颜色
     */
    public void setFocusedColor(int color) {
        focusedColor = color;
    }

    /**
     * 设置按钮分隔线颜色
     */
    public void setDividerColor(int color) {
        // Stored first so the field holds the color even if the divider view is missing.
        dividerColor = color;
        if (btnsLine != null) {
            btnsLine.setBackgroundColor(dividerColor);
        }
    }

    /**
     * 当 Android 版本小于 6.0 时 设置 "我知道了" 文字
     */
    private void applyKnowText() {
        String text = GlobalConfig.appContext.getResources().getString(AppResources.string
                .mms_voice_txt_voice_dialog_btn_mic_i_know);
        knowButton.setText(text);
    }

    /**
     * 当 Android 版本大于等于 6.0 时 设置 "设置" 按钮文字
     */
    private void applySettingText() {
        String text = GlobalConfig.appContext.getResources().getString(AppResources.string
                .mms_voice_txt_voice_dialog_btn_mic_settings);
        settingButton.setText(text);
    }

    /**
     * 当 Android 版本小于 6.0 时 设置 "设置" 按钮文字 打开权限指导页
     */
    private void applyGuideText() {
        String text = GlobalConfig.appContext.getResources().getString(AppResources.string
                .mms_voice_txt_voice_dialog_btn_mic_guide);
        settingButton.setText(text);
    }

    /**
     * 设置 "取消" 按钮文字
     */
    private void applyCancelText() {
        String text = GlobalConfig.appContext.getResources().getString(AppResources.string
                .mms_voice_voice_search_btn_cancel);
        cancelButton.setText(text);
    }

    /**
     * 清除 listeners
     */
    public void clearListener() {
        // Once cleared, clicks still dismiss the dialog but no callback runs.
        if (listener != null) {
            listener = null;
        }
    }

    /**
     * Styles from fixed resources through getContext(). It resets the title, message and button
     * text colors, so calling it after the color setters undoes their effect on the views, while
     * the stored fields keep the setter values. All three buttons get the same selector background
     * and text color, whatever their visibility.
     */
    public void applyTheme(String skin, String mode) {
        permissionLayout.setBackground(ContextCompat.getDrawable(getContext(),
                AppResources.drawable.mms_voice_dialog_mic_permission_round_corner));
        titleView.setTextColor(ContextCompat.getColor(getContext(),
                AppResources.color.mms_voice_text_color_default_cutofftextview));
        messageView.setTextColor(ContextCompat.getColor(getContext(),
                AppResources.color.mms_voice_input_dialog_message_tips_color));
        btnsLine.setBackgroundColor(ContextCompat.getColor(getContext(),
                AppResources.color.sc_menu_div_color));
        // The wrapper draws this drawable between its visible buttons.
        btnsWrapper.setDividerDrawable(ContextCompat.getDrawable(getContext(),
                AppResources.drawable.mms_voice_mic_dialog_btn_div_shape));
        cancelButton.setBackground(ContextCompat.getDrawable(getContext(),
                AppResources.drawable.mms_voice_mic_dialog_button_bg_selector));
        cancelButton.setTextColor(ContextCompat.getColor(getContext(),
                AppResources.color.mms_voice_dialog_btn_color));
        settingButton.setBackground(ContextCompat.getDrawable(getContext(),
                AppResources.drawable.mms_voice_mic_dialog_button_bg_selector));
        settingButton.setTextColor(ContextCompat.getColor(getContext(),
                AppResources.color.mms_voice_dialog_btn_color));
        knowButton.setBackground(ContextCompat.getDrawable(getContext(),
                AppResources.drawable.mms_voice_mic_dialog_button_bg_selector));
        knowButton.setTextColor(ContextCompat.getColor(getContext(),
                AppResources.color.mms_voice_dialog_btn_color));
    }
}
