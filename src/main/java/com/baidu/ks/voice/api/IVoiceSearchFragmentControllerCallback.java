package com.baidu.ks.voice.api;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

/**
 * 语音搜索面板和宿主Activity交互接口层
 *
 */
public interface IVoiceSearchFragmentControllerCallback {

    /**
     * 启动语音Fragment
     */
    void startVoiceSearchFragment(Fragment fragment);

    /**
     * 关闭Fragment
     */
    void finishVoiceSearchFragment(Fragment fragment, boolean needAnim);

    /**
     * 麦克风点击启动事件
     */
    void onMicViewShortPress(boolean hasLongPress);

    /**
     * 获得Fragment容器的布局，需要Activity提供
     */
    int getFragmentParentLayoutId();

    /**
     * 获得Activity实例，部分使用到外部Activity的功能可以使用
     */
    FragmentActivity getParentActivity();

    /**
     * 收集给到语音搜索的自定义业务field字段信息
     */
    String getDynamicParams();

    /**
     * 是否在首页
     */
    boolean isAtHomePage();

    /**
     * 判断语音视图是否可见
     */
    boolean isMicShowing();
    
    /**
     * 语音启动动画已开始
     */
    void voiceStartAnimationDidBegin();
}
