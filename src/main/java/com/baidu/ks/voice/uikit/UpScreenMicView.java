/*
 * Turns the voice-search mic button into the up-screen panel's button, with six display states:
 * normal, pressed, disabled, recognition, show-cancel and touch-listening. Each state maps to an
 * icon, a mask, a label and a text color. Each public setStatus method applies its resources and
 * records the state in currentStatus; restoreStatusAfterAnimation later reads that field to
 * reapply the whole state, and refreshText reads it to reapply only the label. The base
 * constructor inflates the layout and finds micIcon, buttonLayout and micText before init runs,
 * and every setter here relies on that order. While the view is disabled it ignores touches, so
 * the base gesture callbacks reach the listener only in enabled states.
 */
package com.baidu.ks.voice.uikit;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.baidu.ks.log.AppLogger;
import com.baidu.ks.voice.VoiceResources;

public class UpScreenMicView extends VoiceSearchMicView {

    public final String logTag = "SDKUpScreenMicView";
    String skinPath = "SmallUpScreenSkin/SmallUpScreenRootView/UpScreenMicView/";

    /**
     * These are constant variables (final fields with constant initializers), which is what lets
     * them appear as case labels in the switches below.
     */
    private final int statusNormal = 0;
    private final int statusPressed = 1;
    private final int statusDisabled = 2;

    private final int statusRecognition = 3;
    private final int statusShowCancel = 4;
    private final int statusTouchListening = 5;

    /**
     * -1 matches no state, so before any setStatus call restoreStatusAfterAnimation only clears
     * the background and refreshText leaves the label alone.
     */
    private int currentStatus = -1;

    private String showCancelText;
    private String normalText;
    private String pressedText;
    private String touchListeningText;
    private String recognitionText;

    public UpScreenMicView(Context context) {
        super(context);
        // Runs after the superclass constructor, whose private initView has already inflated the
        // layout; the public initView below is a separate method and is not called here.
        init();
    }

    public UpScreenMicView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public UpScreenMicView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        loadTexts();
    }

    /**
     * Caches the labels once so the state setters only concatenate strings; the setters keep using
     * these cached values rather than reading resources again.
     */
    private void loadTexts() {
        normalText = getResources().getString(VoiceResources.StringRes2.mms_voice_upscreen_mic_view_btn_normal);
        pressedText = getResources().getString(VoiceResources.StringRes2.mms_voice_upscreen_mic_view_btn_pressed);
        showCancelText = getResources().getString(VoiceResources.StringRes2.mms_voice_upscreen_title_show_cancel);
        recognitionText =getResources().getString(VoiceResources.StringRes2.mms_voice_upscreen_mic_view_btn_recognition);
        touchListeningText = getResources().getString(VoiceResources.StringRes2.mms_voice_upscreen_mic_view_btn_touch_listening);
    }
    // 目前任何语言类型都不追加文字
    private String getAdditionalLanguageText() {
        // Both branches yield an empty string, so every label built with it equals the cached base
        // text; the entry-type check only reads callBack after guarding against null.
        return callBack != null && 7 == callBack.getEntryType() ? "" : "";
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (isEnabled()) {
            return super.onTouchEvent(event);
        }
        return false;
    }

    /**
     * Puts the button into the disabled state: touches are ignored, the disabled mask and icon are
     * shown, and the disabled label is read fresh from resources. The text color is not changed,
     * so it keeps whatever the previous state set.
     */
    public void initView() {
        setEnabled(false);
        setDisabledMask();
        setDisabledIcon();
        setTextViewText(getTextById(VoiceResources.StringRes2.mms_voice_upscreen_mic_view_btn_disable));
        currentStatus = statusDisabled;
    }

    /**
     * Re-enables touch handling; with animate false the mask keeps its current drawable and only
     * the icon, text color and label change.
     */
    public void setStatusNormal(boolean animate) {
        AppLogger.debug(logTag, "setStatusNormal");
        setEnabled(true);
        setNormalIcon();
        if (animate) {
            setNormalMask();
        }
        setNormalTextColor();
        setTextViewText(normalText + getAdditionalLanguageText());
        currentStatus = statusNormal;
    }

    /**
     * Leaves the enabled flag as it is, so it assumes an earlier normal or touch-listening state
     * already enabled the view.
     */
    public void setStatusPressed(boolean animate) {
        AppLogger.debug(logTag, "setStatusPressed");
        if (animate) {
            setPressedMask();
        }
        setPressedIcon();
        setPressedTextColor();
        setTextViewText(pressedText + getAdditionalLanguageText());
        currentStatus = statusPressed;
    }

    /**
     * Uses the same icon, mask and text color as the pressed state and differs only in the label,
     * which gets no language suffix.
     */
    public void setStatusShowCancel(boolean animate) {
        AppLogger.debug(logTag, "setStatusShowCancel");
        if (animate) {
            setCancelMask();
        }
        setCancelIcon();
        setTextViewText(showCancelText);
        setCancelTextColor();
        currentStatus = statusShowCancel;
    }

    /**
     * Disables touch so the finger can no longer trigger callbacks during recognition; the mask is
     * always applied because there is no animate flag.
     */
    public void setStatusRecognition() {
        setEnabled(false);
        setRecognitionIcon();
        setRecognitionMask();
        setTextViewText(recognitionText);
        setRecognitionTextColor();
        currentStatus = statusRecognition;
    }

    /**
     * Mixes resources: the pressed icon with the normal mask and the normal text color.
     */
    public void setStatusTouchListening(boolean animate) {
        AppLogger.debug(logTag, "setStatusTouchListening");
        setEnabled(true);
        setTextViewText(touchListeningText + getAdditionalLanguageText());
        setTouchListeningIcon();
        setTouchListeningTextColor();
        if (animate) {
            setTouchListeningMask();
        }
        currentStatus = statusTouchListening;
    }

    private String getTextById(int id) {
        return getResources().getString(id);
    }

    @Override
    public void setBackgroundColor(int color) {
        super.setBackgroundColor(color);
    }

    @Override
    public void setBackgroundResource(int resourceID) {
        super.setBackgroundResource(resourceID);
    }

    /**
     * Icon setters replace micIcon's background, not its image, so an image set through
     * setImgViewResource is drawn on top and left untouched.
     */
    private void setNormalIcon() {
        micIcon.setBackground(getResources().getDrawable(VoiceResources.DrawableRes.mms_voice_mic_icon_normal));
    }

    private void setPressedIcon() {
        micIcon.setBackground(getResources().getDrawable(VoiceResources.DrawableRes.mms_voice_mic_icon_pressed));
    }

    private void setCancelIcon() {
        micIcon.setBackground(getResources().getDrawable(VoiceResources.DrawableRes.mms_voice_mic_icon_pressed));
    }

    private void setDisabledIcon() {
        micIcon.setBackground(getResources().getDrawable(VoiceResources.DrawableRes.mms_voice_mic_icon_disabled));
    }

    private void setRecognitionIcon() {
        micIcon.setBackground(getResources().getDrawable(VoiceResources.DrawableRes.mms_voice_mic_icon_recognition));
    }

    private void setTouchListeningIcon() {
        micIcon.setBackground(getResources().getDrawable(VoiceResources.DrawableRes.mms_voice_mic_icon_pressed));
    }

    /**
     * Mask setters replace the background of buttonLayout, the container behind the icon and
     * label.
     */
    private void setNormalMask() {
        buttonLayout.setBackground(getResources().getDrawable(VoiceResources.DrawableRes.mms_voice_mask_shape_voice_button_view_normal));
    }

    private void setPressedMask() {
        buttonLayout.setBackground(getResources().getDrawable(VoiceResources.DrawableRes.mms_voice_mask_shape_voice_button_view_pressed));
    }

    private void setDisabledMask() {
        buttonLayout.setBackground(getResources().getDrawable(VoiceResources.DrawableRes.mms_voice_mask_shape_voice_button_view_disable));
    }

    private void setCancelMask() {
        buttonLayout.setBackground(getResources().getDrawable(VoiceResources.DrawableRes.mms_voice_mask_shape_voice_button_view_pressed));
    }

    private void setRecognitionMask() {
        buttonLayout.setBackground(getResources().getDrawable(VoiceResources.DrawableRes.mms_voice_mask_shape_voice_button_view_recognition));
    }

    private void setTouchListeningMask() {
        buttonLayout.setBackground(getResources().getDrawable(VoiceResources.DrawableRes.mms_voice_mask_shape_voice_button_view_normal));
    }

    /**
     * Each call resolves the text color from its color resource again.
     */
    private void setNormalTextColor() {
        micText.setTextColor(getResources().getColor(VoiceResources.ColorRes2.mms_voice_input_bar_normal_text_color));
    }

    private void setPressedTextColor() {
        micText.setTextColor(getResources().getColor(VoiceResources.ColorRes2.mms_voice_input_bar_pressed_text_color));
    }

    private void setCancelTextColor() {
        micText.setTextColor(getResources().getColor(VoiceResources.ColorRes2.mms_voice_input_bar_pressed_text_color));
    }

    private void setRecognitionTextColor() {
        micText.setTextColor(getResources().getColor(VoiceResources.ColorRes2.mms_voice_half_screen_recognition_text_color));
    }

    private void setTouchListeningTextColor() {
        micText.setTextColor(getResources().getColor(VoiceResources.ColorRes2.mms_voice_input_bar_normal_text_color));
    }

    /**
     * Reloads a single cached label from the same resource that loadTexts uses.
     */
    private void loadNormalText() {
        normalText = getResources().getString(VoiceResources.StringRes2.mms_voice_upscreen_mic_view_btn_normal);
    }

    private void loadPressedText() {
        pressedText = getResources().getString(VoiceResources.StringRes2.mms_voice_upscreen_mic_view_btn_pressed);
    }

    private void loadTouchListeningText() {
        touchListeningText = getResources().getString(VoiceResources.StringRes2.mms_voice_upscreen_mic_view_btn_touch_listening);
    }

    private void loadCancelText() {
        showCancelText = getResources().getString(VoiceResources.StringRes2.mms_voice_upscreen_title_show_cancel);
    }

    private void loadRecognitionText() {
        recognitionText = getResources().getString(VoiceResources.StringRes2.mms_voice_upscreen_mic_view_btn_recognition);
    }

    /**
     * Reapplies the recorded state with animate true, so the mask is set again, then makes the
     * view's own background transparent. The disabled state and the initial -1 reapply nothing;
     * for example, after initView the disabled mask and icon stay as they are.
     */
    public void restoreStatusAfterAnimation() {
        //rendering when animation ends
        AppLogger.debug(logTag, "onAnimationFinish,mCurrentStatus = "+currentStatus);
        switch (currentStatus) {
            case statusNormal:
                setStatusNormal(true);
                break;
            case statusPressed:
                setStatusPressed(true);
                break;
            case statusDisabled:
                break;
            case statusRecognition:
                setStatusRecognition();
                break;
            case statusShowCancel:
                setStatusShowCancel(true);
                break;
            case statusTouchListening:
                setStatusTouchListening(true);
                break;
        }
        setBackgroundColor(Color.TRANSPARENT);
    }

    /**
     * True only from initView until the next call to any setStatus method, since each one
     * overwrites currentStatus.
     */
    public boolean isStatusDisabled() {
        return currentStatus == statusDisabled;
    }

    /**
     * Rebuilds the label only for the normal and pressed states, from the cached text plus the
     * suffix. Any other state returns early, so a show-cancel label, for example, stays as it was
     * set.
     */
    public void refreshText() {
        String addTextStr = getAdditionalLanguageText();
        String btnText = "";
        switch (currentStatus) {
            case statusNormal:
                btnText = normalText;
                break;
            case statusPressed:
                btnText = pressedText;
                break;
            default:
                return;
        }
        setTextViewText(btnText + addTextStr);
    }
}
