/*
 * Callback contract a microphone dialog uses to report navigation to the permission guide, its
 * button presses and its dismissal.
 */
package com.baidu.ks.voice.uikit;

public interface MicDialogCallback {
    /**
     * 跳转到权限申请页面
     */
    void jumpToMicAuthorityGuideUrl();

    /**
     *
     * 点击麦克风设置按钮
     */
    void pressBtnMicSetting();

    /**
     * 点击我知道了按钮
     */
    void pressBtnIKnown();

    /**
     * Dialog消失
     */
    void micDialogDismiss();

    /**
     * 点击取消
     */
    void pressBtnCancel();
}
