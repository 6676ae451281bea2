/*
 * Drives the small up-screen voice fragment. Outside presses and registered messages arrive here,
 * showFragment builds the fragment's argument bundle and adds it to the parent activity, and
 * finishFragment removes it. The host supplies the activity, container id, mic state and
 * parameters through an IVoiceSearchFragmentControllerCallback, and the controller serves as the
 * fragment's own callback in return. The fragment is held weakly in fragmentRef, and the
 * transitioning flag blocks a second show until finishFragment clears it. Message handlers are
 * added to HandlerRegistry when the mic view attaches and removed through onDestroy when it
 * detaches.
 */
package com.baidu.ks.voice.controller;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;

import com.baidu.ks.log.AppLogger;
import com.baidu.ks.voice.api.ISmallUpScreenFragmentController;
import com.baidu.ks.voice.api.IVoiceSearchFragmentControllerCallback;
import com.baidu.ks.voice.api.VoiceSearchManager;
import com.baidu.ks.voice.bluetooth.VoiceRecognitionManager;
import com.baidu.ks.voice.engine.VoiceEngine;
import com.baidu.ks.voice.resource.VoiceResourceLoader;
import com.baidu.ks.voice.uikit.SmallUpScreenRootView;
import com.baidu.ks.voice.uikit.SmallUpScreenView;
import com.baidu.ks.voice.utils.ElapsedTimer;
import com.baidu.ks.voice.utils.HandlerRegistry;
import com.baidu.ks.voice.utils.NetUtils;
import com.baidu.ks.voice.utils.async.TaskDispatcher;
import com.baidu.ks.voice.utils.async.VoiceTask;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public class SmallUpScreenFragmentController
    implements ISmallUpScreenFragmentController, SmallUpScreenFragmentCallback {

  public static final String FRAGMENT_TAG = "SmallUpScreenFragmentTagName";

  private static final String LOG_TAG = "SmallUpScreenFragmentController";

  private static final String IN_STACK_TAG = "SmallUpScreenFragmentInStackName";

  /**
   * Show modes passed to showFragment; they pick the start type, whether listening starts
   * automatically and the voiceSearchFrom value.
   */
  private static final int MODE_WAKE = 1;

  private static final int MODE_WEBVIEW = 2;

  private static final int MODE_PRESS_OUT = 3;

  /**
   * Unparcelling creates a new controller through the private Parcel constructor, which reads
   * nothing, so its context, callback and fragment reference start null and getCallback falls back
   * to the no-op callback.
   */
  public static final Parcelable.Creator<SmallUpScreenFragmentCallback> CREATOR =
      new Parcelable.Creator<SmallUpScreenFragmentCallback>() {
        @Override
        public SmallUpScreenFragmentCallback createFromParcel(Parcel source) {
          return new SmallUpScreenFragmentController(source);
        }

        @Override
        public SmallUpScreenFragmentCallback[] newArray(int size) {
          return new SmallUpScreenFragmentCallback[size];
        }
      };

  /**
   * Set by pressDownActionFromOut and sent to the fragment as kPressDownFromOuterTime.
   */
  private long pressDownTime;

  private HashMap<String, String> commonParams;

  /**
   * Held weakly so the controller does not keep a removed fragment alive; getFragment returns null
   * once it is cleared or collected.
   */
  private WeakReference<SmallUpScreenFragment> fragmentRef;

  private IVoiceSearchFragmentControllerCallback callback;

  private Context context;

  /**
   * True from the start of showFragment until finishFragment runs or no activity is found; while
   * it is true, further show requests are dropped.
   */
  private boolean transitioning = false;

  public SmallUpScreenFragmentController(
      Context context, String name, IVoiceSearchFragmentControllerCallback callback) {
    this.context = context;

    this.callback = callback;

    // When the activity already holds a SmallUpScreenFragment under FRAGMENT_TAG, as after it is
    // recreated, that fragment is rebound to this controller as its callback.
    if (null != getCallback()) {
      FragmentActivity parentActivity = getCallback().getParentActivity();
      if (null != parentActivity) {
        Fragment fragment =
            parentActivity.getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG);

        if (null != fragment && fragment instanceof SmallUpScreenFragment) {
          AppLogger.e(LOG_TAG, "系统重启,重新设置fragment的callback");
          ((SmallUpScreenFragment) fragment).setCallback(this);
        }
      }
    }

    // Measures how long initialize takes on the calling thread and logs it.
    long start = System.currentTimeMillis();

    initialize(context);

    AppLogger.i(LOG_TAG, "为了异步初始化消耗主线程时间：" + (System.currentTimeMillis() - start));
  }

  private SmallUpScreenFragmentController(Parcel parcelIn) {
    AppLogger.e(LOG_TAG, "重新创建controller :" + hashCode());
  }

  /**
   * Never returns null: without a host callback it returns a fresh no-op callback whose
   * getParentActivity is null and whose queries answer false, 0 or null. The null checks on
   * getCallback therefore always pass, and showFragment takes its no-activity branch.
   */
  private IVoiceSearchFragmentControllerCallback getCallback() {
    return null != callback ? callback : new IVoiceSearchFragmentControllerCallback() {
      @Override
      public void onMicViewShortPress(boolean modal) {

      }

      @Override
      public int getFragmentParentLayoutId() {
        return 0;
      }

      @Override
      public String getDynamicParams() {
        return null;
      }

      @Override
      public boolean isMicShowing() {
        return false;
      }

      @Override
      public boolean isAtHomePage() {
        return false;
      }

      @Override
      public void voiceStartAnimationDidBegin() {

      }

      @Override
      public FragmentActivity getParentActivity() {
        return null;
      }

      @Override
      public void startVoiceSearchFragment(Fragment fragment) {

      }

      @Override
      public void finishVoiceSearchFragment(Fragment fragment, boolean needRestore) {

      }
    };
  }

  private SmallUpScreenFragment getFragment() {
    return null != fragmentRef ? fragmentRef.get() : null;
  }

  private void registerMessageHandler() {

    AppLogger.i(LOG_TAG, "SmallUpScreenFragmentController registerMicrophoneActionNotification 中间层注册消息 = ");
    Handler handler = new Handler() {
      @Override
      public void handleMessage(Message msg) {

        // A message whose obj has a different hash code from this controller is dropped, so only
        // the controller it targets reacts; a message with no obj passes this filter.
        if (null != msg.obj) {
          AppLogger.e(LOG_TAG, "收到了消息 " + msg.what + " " + msg.obj.hashCode());

          // 如果不是同一个 表示 当前的fragment不需要处理该事件
          if (msg.obj.hashCode() != SmallUpScreenFragmentController.this.hashCode()) {
            AppLogger.e(LOG_TAG, "当前controller没有显示，过滤消息 " + msg.what);
            return;
          }
        } else {
          AppLogger.e(LOG_TAG, "收到了唤醒的消息 " + msg.what);
        }

        switch (msg.what) {
          // 快速上滑
          case 1542:
            // Tells any showing fragment that the slide was cancelled, then removes it without
            // animation; finishFragment returns at once if no fragment is held.
            if (null != getFragment()) {
              getFragment().onSlideCancel();
            }

            AppLogger.e(LOG_TAG, "执行了一次快速上滑");
            finishFragment(getFragment(), false);
            break;

          // 松手发起搜索
          case 1541:

            AppLogger.e(LOG_TAG, "收到了松手发起搜索事件");
            // The release is forwarded only when a fragment is showing; otherwise it is ignored.
            if (null != getFragment()) {
              AppLogger.e(LOG_TAG, "转发了松手发起搜索事件");
              getFragment().releaseFromOuter();
            }

            break;

          // doPressDownFromOut
          case 1557:

            AppLogger.i(LOG_TAG, "SmallUpScreenFragmentController 中间层接受到自动听音消息 doPressDownFromOut");

            // 当外部在显示 语音网页的时候 我们的语音按钮还在显示的时候 才去响应该消息
            if (getCallback().isMicShowing()) {
              // Defaults to web-view mode; a data bundle with wakeup true switches to wake mode,
              // so showFragment uses start type wake and voiceSearchFrom 10.
              int newMode = MODE_WEBVIEW;
              Bundle ext = msg.getData();
              if (null != ext) {
                boolean isAutoListenFromWakeup = ext.getBoolean("wakeup");

                newMode =
                    isAutoListenFromWakeup
                        ? SmallUpScreenFragmentController.MODE_WAKE
                        : SmallUpScreenFragmentController.MODE_WEBVIEW;
              }

              // Dropped by showFragment while another show is still in progress.
              showFragment(newMode);

              AppLogger.v(LOG_TAG, "语音按钮显示了，执行自动听音消息"
                  + SmallUpScreenFragmentController.this.hashCode());
            } else {
              AppLogger.v(LOG_TAG, "语音按钮没显示，自动听音调起消息被过滤"
                  + SmallUpScreenFragmentController.this.hashCode());
            }
            break;

          // 外部短按
          case 1539:
            // 接收到了 外部自动听音事件
            AppLogger.v(LOG_TAG, "外部短按触发了自动听音");

            // Starts listening in a showing fragment, and also reports a non-modal short press to
            // the host even when no fragment is held.
            if (null != getFragment()) {
              getFragment().startShortListening();
            }

            if (null != getCallback()) {
              getCallback().onMicViewShortPress(false);
            }

            break;
          default:
            break;
        }
      }
    };
    // One handler is registered for all four codes it switches on, keyed by this controller, which
    // is the key onDestroy later passes to removeHandler.
    HandlerRegistry.getInstance().addHandler(this, handler, 1539);

    HandlerRegistry.getInstance().addHandler(this, handler, 1542);

    HandlerRegistry.getInstance().addHandler(this, handler, 1541);

    // 增加 doPressDownFromOut 事件的注册
    HandlerRegistry.getInstance()
        .addHandler(this, handler, 1557);
  }

  private void triggerMicShortPress() {
    if (null != getCallback()) {
      getCallback().onMicViewShortPress(true);
    }
  }

  /**
   * Builds the argument bundle from the common and dynamic parameters, creates a new
   * SmallUpScreenFragment bound to this controller, tells the host, and posts the add commit and
   * pressDownFromOut to the main thread 10 ms later.
   */
  private void showFragment(int mode) {
    if (transitioning) {
      return;
    }

    // Set before the activity check, so it stays set until finishFragment runs, unless the
    // no-activity branch below releases it.
    transitioning = true;

    if (null == getCallback()) {
      return;
    }

    final FragmentActivity parentActivity = getCallback().getParentActivity();

    if (null != parentActivity) {
      Fragment fragment =
          parentActivity.getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG);

      // A fragment still registered under the tag but no longer added is removed in its own
      // transaction before the new one is added.
      if (null != fragment) {
        FragmentTransaction transaction = parentActivity.getSupportFragmentManager().beginTransaction();

        if (!fragment.isAdded()) {
          transaction.remove(fragment);
          transaction.commitAllowingStateLoss();
        }
      }

      boolean isAutoListen;
      // Common parameters come from the global search callback; the host's dynamic parameters are
      // then merged into the same bundle and also handed to the voice engine.
      Bundle commonBundle = NetUtils.jsonToBundle(new Bundle(),
          VoiceSearchManager.getInstance().getVoiceSearchCallback().getCommonParams());

      if (null != getCallback()) {
        String dynamicParam = getCallback().getDynamicParams();
        AppLogger.v(LOG_TAG, "dynamic params：" + dynamicParam);
        VoiceEngine.getInstance().setDynamicParams(dynamicParam);
        commonBundle = NetUtils.jsonToBundle(commonBundle, dynamicParam);
      }

      commonBundle.putLong("kPressDownFromOuterTime", pressDownTime);

      // voiceFrom maps to a numeric source type, e.g. "feed" gives 2 and an empty or unknown value
      // gives 1. Only press mode stores that type, since wake mode forces 10 and web-view mode
      // sets none.
      String voiceFrom = commonBundle.getString("voiceFrom", "");
      int voiceFromType = getVoiceFromType(voiceFrom);

      String startType = "foot";
      if (mode == MODE_WAKE) {
        startType = "wake";
        isAutoListen = true;

        /**
         * 不管是什么入口 启动语音 都把来源标注为唤醒
         */
        commonBundle.putInt("voiceSearchFrom", 10);
      } else if (mode == MODE_WEBVIEW) {
        startType = "webview";
        isAutoListen = true;
      } else {
        isAutoListen = false;
        commonBundle.putInt("voiceSearchFrom", voiceFromType);
      }

      // A fresh map is built on each show, and its qid is the current time in milliseconds. The
      // same map goes into the bundle and to the engine.
      commonParams = new HashMap<>();
      commonParams.put("type", startType);
      commonParams.put("btn", voiceFrom);
      commonParams.put("qid", Long.toString(System.currentTimeMillis()));
      commonParams.put("voiceSourceData", commonBundle.getString("voiceSourceData"));

      commonBundle.putBoolean("isAutoListing", isAutoListen);
      commonBundle.putBoolean("isStar", getCallback().isAtHomePage());

      commonBundle.putSerializable("commonParams", commonParams);

      // 把 回调的 commonParams 设置给引擎
      VoiceEngine.getInstance().setCommonParams(commonParams);

      final SmallUpScreenFragment frag = new SmallUpScreenFragment();

      // fragmentRef is set before startVoiceSearchFragment so that the host receives the new
      // fragment rather than null.
      fragmentRef = new WeakReference<>(frag);
      frag.setCallback(this);
      frag.setExtras(commonBundle);

      int viewId = getCallback().getFragmentParentLayoutId();
      // The transaction is built now but committed 10 ms later in the posted task, allowing state
      // loss, and pressDownFromOut runs only after that commit.
      final FragmentTransaction transaction =
          parentActivity.getSupportFragmentManager().beginTransaction();
      getCallback().startVoiceSearchFragment(getFragment());
      transaction.add(viewId, frag, FRAGMENT_TAG);

      // 延时提交 fragment 事务并启动语音搜索
      TaskDispatcher.getInstance().postMainTaskDelayed(new VoiceTask() {
        @Override
        public void doTask() {
          transaction.commitAllowingStateLoss();
          frag.pressDownFromOut();
        }
      }, 10L);
    } else {
      // No activity means nothing was shown, so the flag is released here; finishFragment will not
      // run for this attempt.
      transitioning = false;
      AppLogger.e(LOG_TAG, "按时下获取的activity为Null");
    }
  }

  /**
   * 外部长按按下
   */
  @Override
  public void pressDownActionFromOut(long pressTime) {
    AppLogger.i(LOG_TAG, "SmallUpScreenFragmentController 接收到了外部按钮按下事件 " + hashCode());
    // A press is ignored while a fragment is held; otherwise the elapsed timer restarts and the
    // press time is kept for the bundle.
    if (null == getFragment()) {
      ElapsedTimer.markStart();
      pressDownTime = pressTime;
      showFromOuterPress();
    }
  }

  /**
   * 外部长按结束
   */
  @Override
  public void pressUpActionFromOut() {
    // Without a held fragment, the release is dropped.
    if (null != getFragment()) {
      getFragment().pressUpFromOut();
    }
  }

  /**
   * 外部短按事件
   */
  @Override
  public void shortPressUpActionFromOut() {

    AppLogger.i(LOG_TAG, "SmallUpScreenFragmentController 外部短按 ");

    if (null != getFragment()) {
      getFragment().startShortListening();
    }
  }

  private void showFromOuterPress() {
    if (null != getCallback()) {
      showFragment(MODE_PRESS_OUT);
    }
  }

  // ----------------- 工具方法 ----------------------

  private boolean isFragmentAdded(Fragment fragment) {
    // Returns false for null, so callers need no separate null check.
    return !(null == fragment) && fragment.isAdded();
  }

  @Override
  public void onAnimationStart() {

    // Logs the time since the last ElapsedTimer.markStart, which pressDownActionFromOut sets, then
    // tells the host that the start animation began.
    AppLogger.i("speedtest", "小上屏页面启动动画开始了:" + ElapsedTimer.getElapsedTime() + " ms");

    getCallback().voiceStartAnimationDidBegin();
  }

  @Override
  public void onAnimationEnd() {

    AppLogger.i(
        "speedtest",
        "\u5C0F\u4E0A\u5C4F\u9875\u9762\u542F\u52A8\u52A8\u753B\u7ED3\u675F\u4E86:" + ElapsedTimer.getElapsedTime() + " ms");
  }

  @Override
  public void onFragmentReady() {
  }

  @Override
  public void onExitAnimationStart() {
  }

  @Override
  public void onDismissed() {
  }

  @Override
  public void onMicViewShortPress2() {
    triggerMicShortPress();
  }

  @Override
  public void finishFragment(Fragment fragment, boolean animate) {
    AppLogger.e(LOG_TAG, "finishFragment");
    // A null fragment returns before anything else, leaving transitioning as it was.
    if (null == fragment) {
      return;
    }

    FragmentActivity activity = fragment.getActivity();

    if (null != activity) {
      AppLogger.e(LOG_TAG, "关闭的时候小半屏activity的id" + activity.hashCode());

      try {
        FragmentTransaction transaction =
            activity.getSupportFragmentManager().beginTransaction();
        transaction.remove(fragment);
        transaction.commitAllowingStateLoss();
        // Cleared only after the commit call returns; if the remove throws, the reference stays.
        fragmentRef = null;

        AppLogger.e(LOG_TAG, "关闭了小半屏幕");
      } catch (Exception e) {
        e.printStackTrace();

        AppLogger.e(LOG_TAG, "关闭小半屏幕失败：关闭过程异常 = " + e.getMessage());
      }
    } else {
      AppLogger.e(LOG_TAG, "关闭小半屏幕失败：activity 为空");
    }

    // Reached after a successful remove, a failed remove or a missing activity, so in each of
    // these cases the host is told and a later show is unblocked.
    if (null != getCallback()) {
      getCallback().finishVoiceSearchFragment(fragment, animate);
    }

    transitioning = false;
  }

  @Override
  public boolean isMicShowing() {
    return getCallback().isMicShowing();
  }

  @Override
  public boolean onBackPressed() {

    // Back is consumed only while a fragment is added; the fragment then handles it as a user
    // cancel.
    boolean eventHandled = false;

    if (isFragmentAdded(getFragment())) {
      eventHandled = true;

      if (null != getFragment()) {
        getFragment().cancelByUser();
      }
    }

    return eventHandled;
  }

  @Override
  public void onMicViewAttachFromWindow() {

    AppLogger.v(LOG_TAG, "SmallUpScreenFragmentController onMicViewAttachFromWindow 注册消息 ");

    // Pairs with onMicViewDetachedFromWindow, which removes the handlers through onDestroy.
    registerMessageHandler();
  }

  @Override
  public void onMicViewDetachedFromWindow() {

    AppLogger.v(LOG_TAG, "SmallUpScreenFragmentController onMicViewDetachedFromWindow 反注册消息");
    onDestroy();
  }

  @Override
  public void onMicViewVisibilityChanged(int visibility) {
  }

  @Override
  public void addLog(String prefix, String type, HashMap<String, String> commonParams) {
  }

  public void initialize(Context context) {
  }

  @Override
  public int describeContents() {
    return 0;
  }

  /**
   * Maps the voiceFrom string to a source type: feed 2, searchResult 3, land 4, lock 15,
   * lock_result 16, and anything else, including empty or null, 1.
   */
  private int getVoiceFromType(String voiceFrom) {
    int fromType = 1;

    if ("feed".equals(voiceFrom)) {
      fromType = 2;
    } else if ("searchResult".equals(voiceFrom)) {
      fromType = 3;
    } else if ("land".equals(voiceFrom)) {
      fromType = 4;
    } else if ("lock".equals(voiceFrom)) {
      fromType = 15;
    } else if ("lock_result".equals(voiceFrom)) {
      fromType = 16;
    }

    return fromType;
  }

  /**
   * Gets the recognition manager, calls VoiceResourceLoader.preload and builds a root view bound
   * to null content, then releases the content view and clears the shadow. The logged time covers
   * only the steps before getContentView.
   */
  private void preloadVoiceView() {
    long start = System.currentTimeMillis();
    VoiceRecognitionManager.getInstance();

    VoiceResourceLoader.preload();

    SmallUpScreenRootView rootView = new SmallUpScreenRootView(context);
    rootView.bindContent(null, null);

    long end = System.currentTimeMillis() - start;
    SmallUpScreenView contentView = rootView.getContentView();
    if (null != contentView) {
      contentView.release();
    }
    rootView.clearShadow();

    AppLogger.i(LOG_TAG, "预加载耗时线程名称：" + Thread.currentThread().getName());
    AppLogger.i(LOG_TAG, "预加载耗时：speedtest VoiceRecognitionManager：" + end);
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    AppLogger.e(LOG_TAG, "writeToParcel:" + hashCode());
  }

  @Override
  public void onDestroy() {

    AppLogger.i(LOG_TAG, "SmallUpScreenFragmentController onDestroy ");

    // Passes this controller, the key used when registering, to removeHandler.
    HandlerRegistry.getInstance().removeHandler(this);
  }
}
