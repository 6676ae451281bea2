/*
 * Bridges the voice search microphone view and an ISmallUpScreenFragmentController. The
 * constructor builds a VoiceSearchMicView and registers this object as its callback, so view
 * events arrive through the IVoiceSearchMicView methods here. Window, visibility, press-down and
 * short-press events call the fragment controller directly. Long press, quick slide, cancel-view
 * moves and release events are sent as numbered messages through HandlerRegistry, each carrying
 * the fragment controller's hash code as its object. When no fragment controller was given, calls
 * fall back to an object that does nothing.
 */
package com.baidu.ks.voice.wrap.controller;

import android.content.Context;
import android.os.Message;
import android.widget.FrameLayout;

import com.baidu.ks.log.AppLogger;
import com.baidu.ks.voice.api.ISmallUpScreenFragmentController;
import com.baidu.ks.voice.utils.HandlerRegistry;
import com.baidu.ks.voice.wrap.api.IMicrophoneController;
import com.baidu.ks.voice.wrap.api.IVoiceSearchMicView;
import com.baidu.ks.voice.wrap.view.VoiceSearchMicView;

import java.util.HashMap;

public class MicrophoneController implements IMicrophoneController, IVoiceSearchMicView {

    private static final String TAG = "MicrophoneController";

    private VoiceSearchMicView mVoiceSearchMicView;
    private ISmallUpScreenFragmentController mSmallUpScreenFragmentController;

    /**
     * Returns the stored controller, or a fresh no-op one on every call when none was set. Because
     * each fallback is a new object, the hash code placed in messages differs from call to call in
     * that case. The fallback's isMicShowing and onBackPressed return false.
     */
    ISmallUpScreenFragmentController getSmallUpScreenFragmentController() {
        if (mSmallUpScreenFragmentController != null) {
            return mSmallUpScreenFragmentController;
        }

        // 未设置时返回空实现
        return new ISmallUpScreenFragmentController() {
            @Override
            public void addLog(String event, String value, HashMap<String, String> params) {
            }

            @Override
            public boolean isMicShowing() {
                return false;
            }

            @Override
            public boolean onBackPressed() {
                return false;
            }

            @Override
            public void onDestroy() {
            }

            @Override
            public void onMicViewAttachFromWindow() {
            }

            @Override
            public void onMicViewDetachedFromWindow() {
            }

            @Override
            public void onMicViewVisibilityChanged(int visibility) {
            }

            @Override
            public void pressDownActionFromOut(long downTime) {
            }

            @Override
            public void pressUpActionFromOut() {
            }

            @Override
            public void shortPressUpActionFromOut() {
            }
        };
    }


    /**
     * A null controller leaves the field null, which makes the getter use the no-op fallback.
     */
    public MicrophoneController(Context context, ISmallUpScreenFragmentController smallUpScreenFragmentController,
                                int micMode) {
        if (smallUpScreenFragmentController != null) {
            mSmallUpScreenFragmentController = smallUpScreenFragmentController;
        }
        mVoiceSearchMicView = new VoiceSearchMicView(context, micMode);
        mVoiceSearchMicView.setVoiceSearchMicViewCallBack(this, false);
        AppLogger.debug(TAG, "MicrophoneController");
    }

    public VoiceSearchMicView getVoiceSearchMicView() {
        return mVoiceSearchMicView;
    }

    @Override
    public FrameLayout getMicrophoneView() {
        return getVoiceSearchMicView();
    }

    @Override
    public void pressDown() {
        AppLogger.info(TAG, "MicrophoneController 外部按下 pressDown ");
        // The press time is wall-clock milliseconds taken here, when the external press is
        // reported.
        long downTime = System.currentTimeMillis();
        getSmallUpScreenFragmentController().pressDownActionFromOut(downTime);
    }

    @Override
    public void shortPress() {
        AppLogger.info(TAG, "外部短按 shortPress");
        getSmallUpScreenFragmentController().shortPressUpActionFromOut();
    }

    /**
     * The press-up call runs before the message is dispatched, so the fragment controller sees the
     * release first.
     */
    @Override
    public void longPress() {
        AppLogger.info(TAG, "外部长按 longPress");

        getSmallUpScreenFragmentController().pressUpActionFromOut();
        Message msg = Message.obtain();
        msg.what = 1544;
        // Every HandlerRegistry message from this class carries the fragment controller's hash
        // code as obj, with a fixed what that differs per gesture.
        msg.obj = getSmallUpScreenFragmentController().hashCode();
        HandlerRegistry.getInstance().dispatchMessage(msg);
    }

    @Override
    public void quickSlide() {
        Message msg = Message.obtain();
        msg.what = 1542;
        msg.obj = getSmallUpScreenFragmentController().hashCode();
        HandlerRegistry.getInstance().dispatchMessage(msg);
    }

    @Override
    public void pressMoveToShowCancelView() {
        // 移动事件直接走Event分发

        Message msg = Message.obtain();
        msg.what = 1537;
        msg.obj = getSmallUpScreenFragmentController().hashCode();
        HandlerRegistry.getInstance().dispatchMessage(msg);
    }

    @Override
    public void pressMoveToHideCancelView() {
        // 与上面相对，方向相反
        Message msg = Message.obtain();
        msg.what = 1538;
        msg.obj = getSmallUpScreenFragmentController().hashCode();
        HandlerRegistry.getInstance().dispatchMessage(msg);
    }

    @Override
    public void pressUpToCancel() {
        AppLogger.info(TAG, "外部取消 pressUpToCancel");
        Message msg = Message.obtain();
        msg.what = 1540;
        msg.obj = getSmallUpScreenFragmentController().hashCode();
        HandlerRegistry.getInstance().dispatchMessage(msg);
    }

    @Override
    public void pressUpToQuery() {
        AppLogger.info(TAG, "外部长按 pressUpToQuery");
        Message msg = Message.obtain();
        msg.what = 1541;
        msg.obj = getSmallUpScreenFragmentController().hashCode();
        HandlerRegistry.getInstance().dispatchMessage(msg);
    }

    @Override
    public void onVisibilityChange(int visibility) {
        if (getSmallUpScreenFragmentController() != null) {
            getSmallUpScreenFragmentController().onMicViewVisibilityChanged(visibility);
        }
    }

    /**
     * Reports false whenever no fragment controller was supplied, because the fallback always
     * answers false.
     */
    @Override
    public boolean isMicShowing() {
        return getSmallUpScreenFragmentController().isMicShowing();
    }

    /**
     * Not part of either interface; it forwards destruction to the fragment controller.
     */
    public void onDestroy() {
        getSmallUpScreenFragmentController().onDestroy();
    }

    @Override
    public void onAttachedToWindow() {
        getSmallUpScreenFragmentController().onMicViewAttachFromWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        getSmallUpScreenFragmentController().onMicViewDetachedFromWindow();
    }

    @Override
    public void destroy() {

    }
}
