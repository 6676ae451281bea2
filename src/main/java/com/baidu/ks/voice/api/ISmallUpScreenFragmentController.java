package com.baidu.ks.voice.api;

import java.util.HashMap;

/**
 * 供外部调用的接口，用于控制SmallUpScreenFragmentController相关的操作
 *
 */

public interface ISmallUpScreenFragmentController {

    /**
     * 还回来的Back事件，可以进行处理
     */
    boolean onBackPressed();

    /**
     * 页面销毁
     */
    void onDestroy();

    /**
     * MicrophoneContainer View被添加
     */
    void onMicViewAttachFromWindow();

    /**
     * MicrophoneContainer View被删除
     */
    void onMicViewDetachedFromWindow();

    /**
     * MicrophoneContainer 可见状态改变
     */
    void onMicViewVisibilityChanged(int visibility);

    /**
     * 外部调用的DownAction
     */
    void pressDownActionFromOut(long duration);

    /**
     * 外部调用的ShortPressUp 操作（一般是点击短按）
     */
    void shortPressUpActionFromOut();

    /**
     * 外部调用的UpAction
     */
    void pressUpActionFromOut();

    /**
     * 添加日志
     */
    public void addLog(String category, String logId,
                    HashMap<String, String> params);
    
    /**
     * 判断语音视图是否可见
     */
    boolean isMicShowing();
}
