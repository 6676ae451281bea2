/*
 * Drives a small voice-input panel that slides in over the host screen. It reads the entry
 * arguments into shared request fields, then registers itself as the recognition manager's
 * listener, as a message handler and as a connectivity receiver. It plays enter and exit
 * animations on the root view. Press, release, slide and focus events from the panel, from outside
 * buttons (through the public press and release methods or handler messages) and from recognition
 * callbacks all update the shared flags working, finished and uiState, and call
 * VoiceRecognitionManager to start, stop or cancel input. Every call to the host's finishFragment
 * goes through finishFragment here, which the finished flag limits to one run. Listening requests
 * that arrive before onResume are recorded in pending flags and replayed there.
 */
package com.baidu.ks.voice.controller;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.baidu.ks.config.GlobalConfig;
import com.baidu.ks.log.AppLogger;
import com.baidu.ks.rxbus.RxBus;
import com.baidu.ks.config.ConfigManager;
import com.baidu.ks.voice.R;
import com.baidu.ks.voice.api.IVoiceSearchCallback;
import com.baidu.ks.voice.api.VoiceSearchManager;
import com.baidu.ks.voice.error.ErrorHintHelper;
import com.baidu.ks.voice.error.VoiceErrorUtil;
import com.baidu.ks.voice.bluetooth.VoiceRecognitionManager;
import com.baidu.ks.voice.callback.VoiceEventListener;
import com.baidu.ks.voice.listener.RecognitionEventAdapter;
import com.baidu.ks.voice.listener.VoiceRecognitionListener;
import com.baidu.ks.voice.recog.VoiceSdkInitializer;
import com.baidu.ks.voice.recog.WakeUpManager;
import com.baidu.ks.voice.request.RequestUtil;
import com.baidu.ks.voice.request.VoiceConfigRequester;
import com.baidu.ks.voice.stat.VoiceStatReporter;
import com.baidu.ks.voice.uikit.AdImageClickListener;
import com.baidu.ks.voice.uikit.MicDialogListener;
import com.baidu.ks.voice.uikit.MicPermissionDialog;
import com.baidu.ks.voice.uikit.SmallUpScreenRootView;
import com.baidu.ks.voice.uikit.SmallUpScreenView;
import com.baidu.ks.voice.uikit.UpScreenPanelCallback;
import com.baidu.ks.voice.utils.AudioFocusController;
import com.baidu.ks.voice.utils.BundleUtils;
import com.baidu.ks.voice.utils.DeviceUtils;
import com.baidu.ks.voice.utils.ElapsedTimer;
import com.baidu.ks.voice.utils.HandlerRegistry;
import com.baidu.ks.voice.utils.HttpConstants;
import com.baidu.ks.voice.utils.MicStatusEvent;
import com.baidu.ks.voice.utils.NetWorkBroadcastReceiver;
import com.baidu.ks.voice.utils.PermissionUtils;
import com.baidu.ks.voice.utils.async.TaskDispatcher;
import com.baidu.ks.voice.utils.async.VoiceTask;
import com.baidu.ks.toast.ToastUtils;
import com.baidu.xray.agent.instrument.Instrumented;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import org.json.JSONArray;

/**
 * 用户看到的语音外压录入UI
 */
@Instrumented
public class SmallUpScreenFragment extends BaseVoiceFragment implements VoiceRecognitionListener,
        SmallUpScreenRootView.FocusCallback, AdImageClickListener, MicDialogListener,
        UpScreenPanelCallback, NetWorkBroadcastReceiver.NetworkChangeListener {

    private static final String TAG = "SmallUpScreenFragment";

    /**
     * Bundle key under which onSaveInstanceState stores the reachable host callback and onCreate
     * reads it back.
     */
    private static final String SAVE_CALLBACK_KEY = "save_smallupfragment_callback";

    /**
     * Bundle key for the fragment arguments saved in onSaveInstanceState; when restoring, onCreate
     * passes them to setExtras.
     */
    private static final String SAVE_BUNDLES_KEY = "save_bundles";

    /**
     * Root view built in onCreateView; it supplies contentView and the views that the enter and
     * hide animators move.
     */
    private SmallUpScreenRootView rootView;

    /**
     * Panel inside rootView whose pressed, cancel, mic-error and recognized-text states are driven
     * here; onDestroy releases it and sets it to null, so most users check it for null first.
     */
    private SmallUpScreenView contentView;

    /**
     * The recognition manager's listener for this page; held here because the manager keeps it
     * weakly.
     */
    private final VoiceEventListener recognitionCallback = new RecognitionEventAdapter(this);

    /**
     * Set when mic initialization fails and cleared on success; while it is set, the press-up,
     * finger-move, outer release and outer dismiss handlers return early.
     */
    private boolean micNoPermission = false;

    private boolean firstShow = true;

    /**
     * Weak link to the host callback given to setCallback; getCallback falls back to an empty
     * implementation when this is unset or its referent is collected.
     */
    private WeakReference<SmallUpScreenFragmentCallback> callbackRef;

    /**
     * Keeps a callback restored from saved state reachable, since nothing else owns it.
     */
    private SmallUpScreenFragmentCallback restoredCallback;

    // 0:默认 1:听音中 4:识别中 7:网络异常 9:识别完成 10:自动听音
    private int uiState = 0;

    /**
     * True from startListening until input is stopped or cancelled, or until the recognizer
     * reports recognition or a stopped recorder; release handlers read it to decide whether their
     * cancel or query step is still due.
     */
    private boolean working = false;

    /**
     * Latched by finishFragment and never cleared; it blocks new listening, repeat finishes and
     * every UI event except 1793.
     */
    private boolean finished = false;

    /**
     * While true, onBestResult drops updates and onVoiceSearchFinished swallows one result and
     * clears the flag; startListening resets it to false.
     */
    private boolean ignoreResult = false;

    /**
     * Set false when an enter or hide animation starts, and true when it ends or is cancelled, or
     * on a press-up that hands over to recognition.
     */
    private boolean animationFinished = false;

    /**
     * Set by releaseRecognition when a running round is cancelled by sliding; new listening,
     * onStop and interruption reset it.
     */
    private boolean slideCancelled = false;

    /**
     * Set by dismissFromOuter when the outer page itself goes away; onDestroy then skips the
     * onDismissed callback.
     */
    private boolean outPageDismissed = false;

    /**
     * Unlike isResumed(), this stays true after onPause, so releaseFromOuter treats a page that
     * was resumed once as ready.
     */
    private boolean resumed = false; // 调用onResume过后为true

    /**
     * True between onStop and onStart; it blocks pressUpQuery and the self-finish after a
     * recognition error, and on reconnect it lets onNetworkChanged reset state.
     */
    private boolean stopped = false;

    private long pressDownTime = 0; // 外部按钮按下的时间

    /**
     * Holds whichever animator is running, enter or hide; cancelPendingAnimations cancels it, and
     * the listeners set it to null once it stops.
     */
    private AnimatorSet enterAnimator;

    /**
     * Delayed task that starts the enter animation; it is set to null when it runs or is
     * cancelled, so cancelPendingAnimations only cancels a task that is still queued.
     */
    private VoiceTask enterAnimTask;

    /**
     * Source code from the voiceSearchFrom argument; it selects the entry strength label, wake-up
     * parameters, shadow colour, and whether focus loss or interruption stops input.
     */
    private int entryType;

    /**
     * The type argument; it is used as the entry strength label for entry types 7 and 13.
     */
    private String entryTypeName;

    /**
     * Replaced in readArguments by the commonParams argument; the three common-params getters
     * return this same map.
     */
    private HashMap<String, String> commonParams = new HashMap<>();

    /**
     * Created on the first mic error and reused afterwards; its button callbacks all finish the
     * fragment.
     */
    private MicPermissionDialog errorDialog;

    private View.OnClickListener clickListener;

    private boolean firstListen = true;

    /**
     * Set when releaseFromOuter arrives before the first onResume; onResume replays it as
     * pressUpQuery(true).
     */
    private boolean pendingPressUp = false;

    /**
     * Set by dismissFromOuter; together with outPageDismissed it decides whether onDestroy
     * notifies onDismissed.
     */
    private boolean dismissedFromOuter = false;

    /**
     * Registered in onCreate and unregistered in onDestroy; it reports connectivity to
     * onNetworkChanged.
     */
    private NetWorkBroadcastReceiver netReceiver;

    /**
     * Set when pressDownFromOut arrives before the page is resumed; onResume starts listening and
     * clears it, and pressUpFromOut or message 1544 clear it before then.
     */
    private boolean pendingPressDown = false;

    /**
     * True once the mic view has been put into the pressed state; onMicInitializeFailed shows the
     * mic error only when this is set.
     */
    private boolean micViewReady = false;

    /**
     * Keeps startVoiceRecognition to one call per page, since repeated startListening calls only
     * update state and events; it is cleared at the end of finishFragment.
     */
    private boolean recognitionStarted = false;

    /**
     * Reported by isSessionActive; it starts true, and the stop, cancel, error and mic-failure
     * paths clear it, with nothing setting it back.
     */
    private boolean sessionActive = true;

    /**
     * When true, onCreateView does not flag auto listening for reporting.
     */
    private boolean restoredFromState = false; // 是否从被销毁的状态恢复

    /**
     * Hint loaded by loadHint for an error key; it is empty when hints are off or the key has no
     * hint.
     */
    private String hint = "";

    /**
     * Returns the live host callback, or otherwise a fresh no-op implementation, so callers never
     * need a null check.
     */
    private SmallUpScreenFragmentCallback getCallback() {
        if (callbackRef != null && callbackRef.get() != null) {
            return callbackRef.get();
        }

        // Built anew on each call; it writes nothing to a Parcel and ignores every event.
        return new SmallUpScreenFragmentCallback() {
            @Override
            public void writeToParcel(Parcel dest, int flags) {

            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void finishFragment(Fragment fragment, boolean animation) {

            }

            @Override
            public void onAnimationStart() {

            }

            @Override
            public void onAnimationEnd() {

            }

            @Override
            public void onFragmentReady() {

            }

            @Override
            public void onMicViewShortPress2() {

            }

            @Override
            public void onExitAnimationStart() {

            }

            @Override
            public void onDismissed() {

            }
        };
    }

    /**
     * Initializes the SDK and registers the recognition listener and handlers, then restores the
     * callback and arguments after the activity was recreated. It then fills the shared request
     * fields and the entry strength from the arguments. arguments must be non-null here, because
     * kPressDownFromOuterTime is read from it without a check.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        VoiceSdkInitializer.INSTANCE.init();
        AppLogger.i("SmallUpScreenFragment", "onCreate");
        AppLogger.d("speedtest", "onCreate begin:" + ElapsedTimer.getElapsedTime() + " ms");

        registerVoiceListener();
        VoiceSearchManager.setContext(GlobalConfig.application);

        registerMessageHandler();

        // 当前Activity被系统销毁后，重新拉起该Activity, 重新赋值该Activity绑定的成员变量
        if (savedInstanceState != null) {
            AppLogger.e(TAG, "savedInstanceState");
            restoredFromState = true;

            Parcelable savedCallback = savedInstanceState.getParcelable(SAVE_CALLBACK_KEY);
            if (savedCallback != null && savedCallback instanceof SmallUpScreenFragmentCallback) {
                AppLogger.e(TAG, "重新赋值callback:" + savedCallback.hashCode());
                restoredCallback = (SmallUpScreenFragmentCallback) savedCallback;
                callbackRef = new WeakReference<>(restoredCallback);
            }

            Parcelable savedExtras = savedInstanceState.getParcelable(SAVE_BUNDLES_KEY);
            if (savedExtras != null && savedExtras instanceof Bundle) {
                AppLogger.e(TAG, "重新赋值bundles");
                // Restored arguments are applied before readArguments below, so the entry type and
                // common params come from the saved state.
                setExtras((Bundle) savedExtras);
            }
        }

        pressDownTime = arguments.getLong("kPressDownFromOuterTime");
        VoiceStatReporter.getInstance().setAutoListening(0);

        // readArguments must run before the entry-strength choice below, which reads the entryType
        // it sets.
        readArguments();
        initRequestParams(VoiceSearchManager.getApplicationContext(), arguments);
        // 注册网络监听
        netReceiver = new NetWorkBroadcastReceiver(GlobalConfig.application, this);
        IntentFilter filter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
        // Registered through the same application context that onDestroy uses to unregister it.
        VoiceSearchManager.getApplicationContext().registerReceiver(netReceiver, filter);

        // 根据入口类型设置搜索来源
        if (5 == entryType || 8 == entryType || 9 == entryType || 10 == entryType) {
            // Entry types 5, 8, 9 and 10 give weak, 7 and 13 pass the type argument through, and
            // all others give strong; for example entryType 13 with type set to some name sends
            // that name as the strength.
            RequestUtil.entryStrength = "weak";
        } else if ((7 == entryType) || (13 == entryType)) {
            RequestUtil.entryStrength = entryTypeName;
        } else {
            RequestUtil.entryStrength = "strong";
        }

        AppLogger.d("speedtest", "onCreate end:" + ElapsedTimer.getElapsedTime() + " ms");
    }

    /**
     * Copies request fields from the bundle into static RequestUtil fields, then fills defaults.
     * The referer falls back to the capitalised Referer key and then to empty, the source app to a
     * fixed name, the cookie to empty, and the cuid to the value computed from the context. A null
     * bundle is treated as empty, so these defaults apply.
     */
    private void initRequestParams(Context context, Bundle bundle) {
        if (null == bundle) {
            bundle = new Bundle();
        }

        String referer = bundle.getString("referer");
        RequestUtil.referer = TextUtils.isEmpty(referer) ? "" : referer;
        RequestUtil.sourceApp = bundle.getString("source_app");
        RequestUtil.userAgent = bundle.getString("User-Agent");
        RequestUtil.cookie = bundle.getString("COOKIE");
        RequestUtil.cuid = bundle.getString("CUID");
        RequestUtil.startTime = 0;
        RequestUtil.serverParams = bundle.getString("serverParams");

        if (TextUtils.isEmpty(RequestUtil.referer)) {
            String tempRefer = bundle.getString("Referer");
            RequestUtil.referer = TextUtils.isEmpty(tempRefer) ?
                    "" : bundle.getString("Referer");
        }
        AppLogger.e(TAG, "SmallUpScreenFragment RequestUtil.referer = " + RequestUtil.referer + " RequestUtil.srcid = " + RequestUtil.serverParams);

        if (TextUtils.isEmpty(RequestUtil.sourceApp)) {
            RequestUtil.sourceApp = "baiduboxapp";
        }

        if (TextUtils.isEmpty(RequestUtil.cookie)) {
            RequestUtil.cookie = "";
        }

        if (TextUtils.isEmpty(RequestUtil.cuid)) {
            RequestUtil.cuid = com.baidu.android.common.d.a_2.a(context);
        }

        AppLogger.i(TAG, "Voice onCreate->NetConfig.HOST_RES_SYNC.... : " + HttpConstants.RESSYNC_URL);
        AppLogger.i(TAG, "Voice onCreate->sourceApp....      : " + RequestUtil.sourceApp);
        AppLogger.i(TAG, "Voice onCreate->userAagent....     : " + RequestUtil.userAgent);
        AppLogger.i(TAG, "Voice onCreate->referer....        : " + RequestUtil.referer);
        // The cookie value itself is masked in the log; only whether it is empty shows.
        AppLogger.i(TAG, "Voice onCreate->cookies....        : "
                + (TextUtils.isEmpty(RequestUtil.cookie) ? "" : "******"));
        AppLogger.i(TAG, "Voice onCreate->cuid....           : " + RequestUtil.cuid);
        AppLogger.i(TAG, "Voice onCreate->CommonParam.getCUID(mContext)....    : " + com.baidu.android.common.d.a_2.a(context));
    }

    private void registerVoiceListener() {
        // On special ROMs this is skipped, so there the only hand-over of recognitionCallback is
        // the startVoiceRecognition call in startListening.
        if (!DeviceUtils.isSpecialRom()) {
            VoiceRecognitionManager.getInstance().switchCallback(recognitionCallback);
        }
    }

    /**
     * Cancels animations, releases audio focus, resets reporting, unregisters the network
     * receiver, stops the config request, and removes the recognition callback and the handlers.
     * The host gets onDismissed only after an outer dismissal that was not an out-page one.
     * contentView is released and set to null, so later callbacks see null.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        AppLogger.i(TAG, "onDestroy");
        cancelPendingAnimations();

        VoiceStatReporter.getInstance().setThirdPartSearchCallback(null);
        AudioFocusController.getInstance(GlobalConfig.application).abandonFocus();
        VoiceStatReporter.getInstance().setPressState(1);
        VoiceStatReporter.getInstance().setAutoListening(0);
        VoiceSearchManager.getApplicationContext().unregisterReceiver(netReceiver);

        VoiceConfigRequester.getInstance().cancel();
        VoiceRecognitionManager.getInstance().removeCallback(recognitionCallback);
        HandlerRegistry.getInstance().removeHandler(this);

        if (dismissedFromOuter && !outPageDismissed) {
            getCallback().onDismissed();
        }

        if (contentView != null) {
            contentView.release();
            contentView = null;
        }

        if (rootView != null) {
            rootView.clearShadow();
        }
    }

    /**
     * Replays outer requests that arrived early. A pending press-down starts listening first and a
     * pending press-up then sends the query, so a quick press and release still runs both steps.
     * resumed is set only afterwards, and each resume sends a config request.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (pendingPressDown) {
            AppLogger.e(TAG, "外部按钮在我自己还没Resumed就发起了听音请求 =  status = " + uiState);
            startListening(true);
            pendingPressDown = false;
        }

        if (pendingPressUp) {
            pendingPressUp = false;
            pressUpQuery(true);
        }

        if (rootView != null) {
            rootView.bringToFront();
        }

        resumed = true;
        VoiceConfigRequester.getInstance().request(GlobalConfig.application, null);
    }

    /**
     * Builds the root view in code and keeps it invisible until the enter animation starts. That
     * animation is queued on the main thread with a 1 ms delay instead of being played inline.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AppLogger.d("speedtest", "onCreateView begin:" + ElapsedTimer.getElapsedTime() + " ms");
        rootView = new SmallUpScreenRootView(VoiceSearchManager.getApplicationContext());
        rootView.bindContent(this, this);
        rootView.setRootViewCallback(this);

        clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the top mask cancels only in auto listening (uiState 10), or when idle
                // and not finished; while holding to talk it is ignored.
                if (v.getId() == R.id.upscreen_top_mask) { // 点击到顶上mask时
                    AppLogger.e(TAG, "click status:" + uiState);
                    if (10 == uiState ||
                            !working && !finished) {
                        VoiceStatReporter.getInstance().setCancelType("inner_slide_cancel");
                        interruptWorkingStatus(true);
                    }
                }
            }
        };

        contentView = rootView.getContentView();
        contentView.setOnClickListener(clickListener);
        rootView.setOnClickListener(clickListener);

        // Shows the pressed state once, unless mic initialization already failed.
        if (!micViewReady && !micNoPermission) {
            contentView.showPressedState();
            micViewReady = true;
        }

        entryType = arguments.getInt("voiceSearchFrom");
        AppLogger.i(TAG, "mEntryType:" + entryType);

        rootView.setVisibility(View.INVISIBLE);

        if (arguments.getBoolean("isStar")) {
            this.rootView.applyTopPadding();
        }

        if (entryType == 15) {
            this.rootView.getTopShadowView().setBackgroundColor(Color.parseColor("#1A000000"));
        }

        // Cancels any earlier enter task or animator, for example when the view is recreated,
        // before a new one is queued.
        cancelPendingAnimations();

        //自动听音
        if (arguments.getBoolean("isAutoListing")) {
            // An auto-listening entry starts in state 10, which changes how taps, slides and
            // press-ups behave.
            uiState = 10;
        }

        enterAnimTask = new VoiceTask() {
            @Override
            public void doTask() {
                playEnterAnimation(entryType);
                // Set to null after running, so cancelPendingAnimations does not cancel a task
                // that already ran.
                enterAnimTask = null;
            }
        };

        TaskDispatcher.getInstance().postMainTaskDelayed(enterAnimTask, 1L);

        // Auto listening is flagged for reporting only for a voice entry on a fresh start, with
        // record permission granted, an attached activity, and a window mode other than 0.
        if (BundleUtils.isVoiceEntry(entryType) && !restoredFromState && PermissionUtils.getRecordAudioPermissionState(
            VoiceSearchManager.getApplicationContext()) == PermissionUtils.PERMISSION_GRANTED && getActivity() != null &&
                DeviceUtils.getWindowMode(this.getActivity()) != 0) {
            VoiceStatReporter.getInstance().setAutoListening(1);
        }

        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        stopped = false;
    }

    /**
     * Marks the page stopped, which blocks pressUpQuery and the self-finish on recognition errors
     * until onStart, and clears working and slideCancelled.
     */
    @Override
    public void onStop() {
        super.onStop();
        AppLogger.d("SmallUpScreenFragment", "onStop执行了");
        stopped = true;
        working = false;
        slideCancelled = false;
    }

    /**
     * Clears keep-screen-on, which startShortListening sets.
     */
    @Override
    public void onPause() {
        super.onPause();
        AppLogger.i(TAG, "onPause");
        if (getActivity() != null) {
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    /**
     * Drops the strong reference to any restored callback; the caller must keep its callback
     * alive, because only a weak reference is held here.
     */
    public void setCallback(SmallUpScreenFragmentCallback callback) {
        restoredCallback = null;
        callbackRef = new WeakReference<>(callback);
    }

    public Boolean isSessionActive() {
        return sessionActive;
    }

    /**
     * Creates a handler bound to the calling thread's looper and registers it under this fragment
     * for seven message codes; onDestroy removes them by passing this. Codes 1539 and 1568 are
     * registered but reach the default branch. Message 1553 finishes without animation only when
     * its obj is the Integer 6.
     */
    private void registerMessageHandler() {
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message message) {
                switch (message.what) {
                    case 1537:
                        onFingerMoveOut();
                        break;
                    case 1538:
                        onFingerMoveIn();
                        break;
                    case 1540:
                        AppLogger.i(TAG, "  外部按钮抬起取消 " + entryType);
                        pressUpCancel(true);
                        break;
                    case 1544:
                        AppLogger.i(TAG, "接收到外部按钮长按的消息");
                        // A long press from outside drops any pending press-down before the query
                        // is sent.
                        pendingPressDown = false;
                        pressUpQuery(true);
                        break;
                    case 1553:
                        if (message.obj instanceof Integer && 6 == ((Integer) message.obj).intValue()) {
                            finishFragment(false);
                            AppLogger.i(TAG, "强制关闭当前小上屏页面,入口类型：" + entryType);
                        }
                        break;
                    default:
                        break;
                }
            }
        };

        HandlerRegistry.getInstance().addHandler(this, handler, 1538);
        HandlerRegistry.getInstance().addHandler(this, handler, 1537);
        HandlerRegistry.getInstance().addHandler(this, handler, 1540);
        HandlerRegistry.getInstance().addHandler(this, handler, 1553);
        HandlerRegistry.getInstance().addHandler(this, handler, 1544);
        HandlerRegistry.getInstance().addHandler(this, handler, 1539);
        HandlerRegistry.getInstance().addHandler(this, handler, 1568);
        AppLogger.d(TAG, "注册了接收消息中心的通知");
    }

    /**
     * Starts listening at once when resumed; otherwise onResume starts it through
     * pendingPressDown.
     */
    public void pressDownFromOut() {
        AppLogger.e(TAG, "pressDownFromOut ");
        if (isResumed()) {
            startListening(true);
        } else {
            AppLogger.i(TAG, "外部按钮按下的时候自身还没有 Resumed ，所以先记录下来");
            pendingPressDown = true;
        }
    }

    /**
     * Only clears a press-down that has not been replayed yet; listening that has already started
     * keeps running.
     */
    public void pressUpFromOut() {
        AppLogger.e(TAG, "pressUpFromOut");
        pendingPressDown = false;
    }

    /**
     * Starts a listening round. It resets the query, press state and flags, takes audio focus, and
     * builds wake-up parameters for entry type 10. It starts the manager only if this has not
     * happened yet in this page. State 10 is kept as it is, other states become 1, and no 1794
     * event is posted in state 10. A page opened for auto listening then switches to short
     * listening.
     */
    private void startListening(boolean fromOuter) {
        if (finished) {
            return;
        }

        VoiceStatReporter.getInstance().setQuery("");
        if (firstListen) {
            firstListen = false;
        }

        VoiceStatReporter.getInstance().setPressState(1);
        working = true;
        ignoreResult = false;
        if (uiState != 10) {
            uiState = 1;
        }

        slideCancelled = false;
        AudioFocusController.getInstance(GlobalConfig.application).requestFocus();

        HashMap<String, Object> params = new HashMap<>();
        if (entryType == 10) {
            AppLogger.i(TAG, "唤醒成功");
            if (WakeUpManager.getInstance().isOneShot()) {
                int frameLen = WakeUpManager.getInstance().getFrameLength();
                long wakeUpTime = WakeUpManager.getInstance().getWakeUpTime();
                // Audio start offset: the wake-up time minus the frame length times 10; for
                // example a wake-up time of 5000 and 30 frames gives 5000 - 300 = 4700.
                long audioMills = wakeUpTime - frameLen * 10;
                AppLogger.i(TAG, "唤醒成功为oneshot: wakeUpSuccTime" + wakeUpTime + "  frameLen = " + frameLen
                        + " audioMills = " + audioMills);
                params.put("int_wake_up_frame_len", WakeUpManager.getInstance().getFrameLength());
                params.put("string_wake_up_word", WakeUpManager.getInstance().getWakeUpWord());
                params.put("boolean_wake_up_oneshot", true);
                params.put("long_audio_mills", audioMills);
            } else {
                AppLogger.i(TAG, "唤醒成功不为oneshot");
                // Without one-shot, the recognizer gets a fixed filter word, no early decode time,
                // and a start-from-wake-up marker.
                params.put("filter_word", "小度小度");
                params.put("early_decode_time", 0);
                params.put("start_from_wake_up", 1);
            }
        }

        if (!recognitionStarted) {
            VoiceRecognitionManager.getInstance().startVoiceRecognition(recognitionCallback, params);
            recognitionStarted = true;
        }

        if (10 != uiState) {
            postUiEvent(1794);
        }

        if (arguments.getBoolean("isAutoListing")) {
            startShortListening();
        }
    }

    @Override
    public void onLongPress() {
        startListening(false);
    }

    /**
     * Toggles auto listening. In state 10 a short press stops it; otherwise state 10 is set before
     * startListening, so that call keeps state 10 and posts no 1794 event.
     */
    @Override
    public void onShortPress() {
        AppLogger.i(TAG, "shortPress:");

        if (10 == uiState) { // 自动听音状态短按调用停止
            stopShortListening();
            return;
        }

        uiState = 10;
        if (contentView != null) {
            contentView.showPressedState();
        }

        startListening(false);
    }

    /**
     * Ignored without mic permission, in auto listening, or once the view is released; otherwise
     * it shows the cancel state and posts 1797, which onFingerMoveIn reverses with 1794.
     */
    @Override
    public void onFingerMoveOut() {
        if (micNoPermission || 10 == uiState || contentView == null) {
            return;
        }

        contentView.showCancelState();
        postUiEvent(1797);
    }

    @Override
    public void onFingerMoveIn() {
        if (micNoPermission || 10 == uiState || contentView == null) {
            return;
        }

        contentView.showPressedState();
        postUiEvent(1794);
    }

    @Override
    public void onPressUpCancel() {
        pressUpCancel(false);
    }

    @Override
    public void onPressUpQuery() {
        pressUpQuery(false);
    }

    /**
     * In auto listening a slide stops input and waits for the result; otherwise releaseRecognition
     * cancels the round.
     */
    @Override
    public void onSlideCancel() {
        if (10 == uiState) {
            stopShortListening();
        } else {
            releaseRecognition();
        }
    }

    @Override
    public int getEntryType() {
        return entryType;
    }

    @Override
    public void onRecognitionStarted(boolean startSelf) {
    }

    @Override
    public void onVolumeChanged(double rms_db, long time) {
        if (contentView != null) {
            // The decibel value is narrowed to float for the wave view.
            contentView.setWaveVolume((float) rms_db);
        }
    }

    /**
     * 松开之后的取消操作
     */
    private void releaseRecognition() {
        // Input is always stopped and the session marked inactive, but the cancel with code 11 and
        // slideCancelled apply only if a round was working; working is read before it is cleared.
        VoiceStatReporter.getInstance().setCancelType("inner_slide_cancel");
        boolean isWorking = working;
        working = false;

        VoiceRecognitionManager.getInstance().stopInputRecognition(true);
        sessionActive = false;

        if (!isWorking) {
            return;
        }

        slideCancelled = true;
        VoiceRecognitionManager.getInstance().cancel(11);
    }

    /**
     * 松开动作, 强制取消操作
     */
    private void pressUpCancel(boolean isOutter) {
        // Without mic permission this does nothing. In auto listening it only stops input;
        // otherwise it stops input with cancel, posts 1793, and finishes with the hide animation.
        if (micNoPermission) {
            return;
        }

        AppLogger.i(TAG, "pressUpToCancel:" + isOutter + " mIsWorking = " + working);

        if (10 == uiState) {
            stopShortListening();
            return;
        }

        boolean currWorking = working;
        working = false;

        VoiceRecognitionManager.getInstance().stopInputRecognition(true);
        sessionActive = false;

        animationFinished = true;

        postUiEvent(1793);
        finishFragment(true);
    }

    /**
     * 松开动作, 不取消操作
     */
    private void pressUpQuery(boolean isOutter) {
        // A release that keeps the query is ignored without mic permission or while stopped.
        if (micNoPermission) {
            return;
        }

        if (stopped) {
            return;
        }

        AppLogger.i(TAG, "pressUpToQuery:" + isOutter + " mIsOnStop = " + stopped);

        // In auto listening this defers to stopShortListening; otherwise input stops without
        // cancel, and only a working round moves to state 4 to wait for the result.
        if (uiState == 10) {
            stopShortListening();
            return;
        }

        boolean isWorking = working;
        working = false;

        VoiceRecognitionManager.getInstance().stopInputRecognition(false);

        if (!isWorking) {
            return;
        }

        animationFinished = true;
        uiState = 4;
    }

    /**
     * Deferred only when the page has never been resumed; after one onResume the query runs
     * directly even while paused, though pressUpQuery still drops it while stopped.
     */
    public void releaseFromOuter() {
        if (micNoPermission) {
            return;
        }

        if (!isResumed() && !resumed) {
            AppLogger.d(TAG, "外部按钮在我自己还没Resumed就松开了");
            pendingPressUp = true;
        } else {
            pressUpQuery(true);
        }
    }

    /**
     * 外部调用录入界面消失
     */
    public void dismissFromOuter(boolean isOutPage) {
        // Marks an outer dismissal without finishing here; onDestroy later reports onDismissed
        // unless isOutPage was true. It also cancels animations and stores an empty sids list in
        // the config.
        if (micNoPermission) {
            return;
        }

        working = false;
        dismissedFromOuter = true;

        if (isOutPage) {
            outPageDismissed = true; // 外部页面直接消失，不用再调用finish了
        }

        cancelPendingAnimations();
        ConfigManager.getInstance().putString("sids", "[]");
    }

    /**
     * 外部按钮点击,短按展示的内容
     */
    public void startShortListening() {
        // Switches to auto listening: reports it, asks the manager to auto-listen, posts 1798,
        // sets state 10, keeps the screen on, and shows the pressed mic. Once finished it does
        // nothing.
        if (finished) {
            return;
        }

        AppLogger.d(TAG, "SmallUpScreenFragment shortListeningFromOut ");
        VoiceStatReporter.getInstance().setAutoListening(1);
        stopVoiceRecognition();

        postUiEvent(1798);
        uiState = 10;

        if (getActivity() != null) {
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

        if (contentView != null) {
            contentView.showPressedState();
        }
    }

    /**
     * 调用后,使之停止识别
     */
    public void stopListening() {
        stopShortListening();
    }

    /**
     * Ends auto listening by clearing keep-screen-on and stopping input without cancel, then moves
     * to state 4 to wait for the result. contentView is taken again from rootView if it was set to
     * null, and stays null when there is no root view.
     */
    private void stopShortListening() {
        AppLogger.i(TAG, "stopShortClickListening");

        if (getActivity() != null) {
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

        VoiceRecognitionManager.getInstance().stopInputRecognition(false);
        working = false;
        uiState = 4;

        if (contentView == null) {
            if (rootView == null) {
                return;
            }

            contentView = rootView.getContentView();
        }

        AppLogger.d(TAG, "SmallUpScreenFragment isRecognitioning mCurrentUiState = " + uiState);

    }

    public HashMap<String, String> getCommonParams() {
        return commonParams;
    }

    @Override
    public void onMicInitializeFailed(int recorderCode) {
        // Blocks further press handling, shows the mic error only if the view was ready, and
        // resets working with event 1793; codes -1 and -2 also open the permission dialog.
        micNoPermission = true;
        if (micViewReady && contentView != null) {
            contentView.showMicErrorState();
        }

        resetWorkingState();
        AppLogger.e(TAG, "onMicInitializeFailed:" + recorderCode);

        if (-2 == recorderCode || -1 == recorderCode) {
            micNoPermission = true;
            showMicErrorDialog();
        }

        sessionActive = false;
    }

    /**
     * The dialog needs an activity that is not finishing; without one it is neither created nor
     * shown, and the next failure tries again.
     */
    private void showMicErrorDialog() {
        if (errorDialog == null && getActivity() != null) {
            errorDialog = new MicPermissionDialog(getActivity());
            errorDialog.setListener(this);
            errorDialog.setCancelable(false);
        }

        if (getActivity() != null && !getActivity().isFinishing() && errorDialog != null) {
            errorDialog.show();
        }
    }

    @Override
    public void onMicInitializeSuccess() {
        // Clears the permission block; the mic view is marked ready only when the view exists.
        micNoPermission = false;
        AppLogger.e(TAG, "onMicInitializeSuccess = " + micNoPermission);
        if (contentView != null) {
            micViewReady = true;
            contentView.showPressedState();
        }
    }

    @Override
    public void onRecognitionStatusChanged(VoiceRecognitionManager.RecognitionState status) {
        AppLogger.e(TAG, "onRecognationStatusChanged:" + status);
        switch (status) {
            case READY:
                String defaultGuide = VoiceSearchManager.getApplicationContext().getResources()
                        .getString(R.string.voicesearch_pressed_micphone_button_text);
                AppLogger.d("SmallUpScreenFragment", " upScreenTitle---> " + defaultGuide);
                if (contentView != null) {
                    contentView.setTitleText(defaultGuide);
                }

                break;
            case RECOGNITION:
                if (contentView != null) {
                    contentView.stopWaveView();
                }

                postUiEvent(1796);
                uiState = 4;

                working = false;
                break;
            default:
                break;
        }
    }

    @Override
    public void onPartialResult(String partialResult) {
    }

    @Override
    public void onBestResult(String bestResult) {
        // Ignored when results are suppressed, or in states 0, 5, 6, 7 or 8.
        if (ignoreResult || 0 == uiState
                || 5 == uiState
                || 7 == uiState
                || 6 == uiState
                || 8 == uiState) {
            return;
        }
        if (!TextUtils.isEmpty(bestResult)) {
            // A single separator with text after it splits the result into title and underline
            // text; for example "abSEPARATOR_UNCERTAIN_ITEMcd" gives "ab" and "cd", and any other
            // shape shows the whole string with no underline.
            String[] titleAndUnderline = bestResult.split("SEPARATOR_UNCERTAIN_ITEM");
            if (2 == titleAndUnderline.length) {
                contentView.setRecognizedText(titleAndUnderline[0], titleAndUnderline[1]);
            } else {
                contentView.setRecognizedText(bestResult, "");
            }
        }

    }

    @Override
    public void onVoiceSearchFinished(JSONArray results) {
        AppLogger.w(TAG, "onVoiceSearchFinished");
        // A suppressed result is dropped once and the flag cleared; otherwise the state becomes 9,
        // and the first entry of the results, when non-empty, replaces the shown text.
        if (ignoreResult) {
            ignoreResult = false;
            return;
        }
        uiState = 9;

        if (results != null && results.length() > 0) {
            String bestTitle = results.optString(0, "");
            if (!TextUtils.isEmpty(bestTitle) && contentView != null) {
                contentView.setRecognizedText(bestTitle, "");
            }
        }
    }

    @Override
    public void onVoiceRecogError(String errorTips) {
        // Shows the mapped error as a toast, ends the session, and finishes without animation,
        // unless the page is stopped, in which case it stays open.
        AppLogger.e(TAG, "onVoiceRecogError:" + errorTips + " mIsOnStop = " + stopped);
        sendError(VoiceErrorUtil.getErrorMessage(errorTips));
        sessionActive = false;

        if (!stopped) {
            onFinishSelf();
        }
    }

    @Override
    public void onFinishSelf() {
        AppLogger.e(TAG, "onFinishSelf");
        finishFragment(false);
    }

    @Override
    public void onAudioData(byte[] data, int size) {
    }

    @Override
    public void onEndOfSpeech() {
    }

    @Override
    public void onBeginningOfSpeech() {
    }

    @Override
    public void onRecognitionStopped(boolean stopped) {
    }

    @Override
    public void onRecognitionCancelled() {
    }

    @Override
    public void onRecorderStateChanged(boolean recording) {
        // When the recorder stops, working is cleared except in states 5, 6, 7 or 8, which keep
        // it.
        if (!recording) {
            if (6 == uiState
                    || 7 == uiState
                    || 8 == uiState
                    || 5 == uiState) {
                return;
            }
            working = false;
        }
    }

    @Override
    public HashMap<String, String> getRecogCommonParams() {
        return commonParams;
    }

    @Override
    public int getRecogEntryType() {
        return entryType;
    }

    @Override
    public Context getActivityContextForRecogManager() {
        // Prefers the activity and falls back to the application context when the fragment is
        // detached.
        if (getActivity() != null) {
            AppLogger.i(TAG, "getActivityContextForRecogManager activity");
            return getActivity();
        } else {
            AppLogger.i(TAG, "getActivityContextForRecogManager application");
            return VoiceSearchManager.getApplicationContext();
        }
    }

    @Override
    public void openMicPermissionSettings() {
        // From API 23 on, this opens this app's details page in system settings as a new task;
        // earlier versions call jumpToMicAuthorityGuideUrl, which here just finishes the fragment.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String packName = VoiceSearchManager.getApplicationContext().getPackageName();
            Intent settingIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            settingIntent.setData(Uri.fromParts("package", packName, null));
            settingIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            VoiceSearchManager.getApplicationContext().startActivity(settingIntent);
        } else {
            jumpToMicAuthorityGuideUrl();
        }
    }

    @Override
    public void pressBtnIKnown() {
        // This and the following dialog handlers all close the panel with the hide animation.
        finishFragment(true);
    }

    @Override
    public void pressBtnCancel() {
        finishFragment(true);
    }

    @Override
    public void pressBtnMicSetting() {
        finishFragment(true);
    }

    @Override
    public void micDialogDismiss() {
        finishFragment(true);
    }

    @Override
    public void jumpToMicAuthorityGuideUrl() {
        finishFragment(true);
    }

    @Override
    public void onCloseClick() {
        // The close button ends with animation in any state, unlike a tap on the mask.
        interruptWorkingStatus(true);
    }

    @Override
    public void onMicComponentClick() {
        handleMicComponentClick();
    }

    @Override
    public HashMap<String, String> getPanelCommonParams() {
        return commonParams;
    }

    @Override
    public int getPanelEntryType() {
        return entryType;
    }

    @Override
    public void onNetworkChanged(boolean networkStatus) {
        // On reconnect only a stopped, idle page is reset. When the connection is lost, input
        // stops with cancel, the state becomes 7, the hint for key 0603 is loaded, and that error
        // is shown with or without the hint before 1795 is posted. loadHint must run before
        // showError, because hasHint reads the field it sets.
        AppLogger.i(TAG, "网络监听回调:" + networkStatus);

        if (networkStatus) {
            if (stopped && !working) {
                resetWorkingState();
            }
        } else { // 网络中断
            VoiceRecognitionManager.getInstance().stopInputRecognition(true);
            sessionActive = false;
            working = false;
            uiState = 7;
            loadHint("0603");
            contentView.showError("0603", hasHint());
            postUiEvent(1795);
        }
    }

    /**
     * 手动修改取消
     */
    public void cancelByUser() {
        // Does nothing after finishing; otherwise it stops input with cancel and finishes with
        // animation.
        if (finished) {
            return;
        }

        VoiceRecognitionManager.getInstance().stopInputRecognition(true);
        finishFragment(true);
    }

    private void resetWorkingState() {
        // Event 1793 is the one postUiEvent still lets through after finishing, so this reset
        // reaches listeners even when called from finishFragment.
        working = false;
        postUiEvent(1793);
    }

    private void cancelPendingAnimations() {
        // Covers both stages: a queued task that has not run yet, and an animator already started,
        // whose listener then gets its cancel callback.
        if (enterAnimTask != null) {
            TaskDispatcher.getInstance().cancelTask(enterAnimTask);
            enterAnimTask = null;

            AppLogger.d(TAG, "取消了一次还没启动的入口动画");
        }

        if (enterAnimator != null) {
            enterAnimator.cancel();
            enterAnimator = null;
            AppLogger.d(TAG, "取消了一次正在执行的入口动画");
        }
    }

    private void playEnterAnimation(final int entryType) {
        // Visibility and the host's onAnimationStart come from the listener, so both wait until
        // the animator starts; a null animator from the helper skips them.
        cancelPendingAnimations();
        enterAnimator = VoiceSearchAnimationHelper.createShowAnimator(getActivity(), entryType, rootView.getTopView(),
                rootView.getTopShadowView(), rootView.getAnimationStartColor(), rootView.getAnimationEndColor());
        if (enterAnimator == null) {
            return;
        }

        enterAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                rootView.setVisibility(View.VISIBLE);
                animationFinished = false;
                getCallback().onAnimationStart();
                AppLogger.i(TAG, "动画开始执行" + ElapsedTimer.getElapsedTime() + " ms");
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Setting the field to null on end lets cancelPendingAnimations tell a running
                // animator from a finished one.
                animationFinished = true;
                enterAnimator = null;
                getCallback().onAnimationEnd();
                AppLogger.i(TAG, "动画执行完成" + ElapsedTimer.getElapsedTime() + " ms");
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                animationFinished = true;
                enterAnimator = null;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                enterAnimator = null;
            }
        });
        enterAnimator.start();
    }

    private void finishFragment(boolean animation) {
        // Runs once per page. It cancels the enter animation and resets working with event 1793.
        // The host is notified at once when no animation is requested, there is no root view, or
        // the helper returns no hide animator; otherwise the hide animator plays and the host is
        // notified when it ends.
        AppLogger.d(TAG, "SmallUpScreenFragment finishFragment ");

        if (finished) {
            return;
        }

        finished = true;

        cancelPendingAnimations();
        resetWorkingState();

        if (!animation || null == rootView) {
            getCallback().finishFragment(this, animation);
        } else {
            // The hide animator is kept in enterAnimator, so cancelPendingAnimations, from
            // onDestroy or dismissFromOuter, can stop it too.
            enterAnimator = VoiceSearchAnimationHelper.createHideAnimator(getActivity(), entryType, rootView.getTopView(),
                    rootView.getTopShadowView());
            if (enterAnimator == null) {
                getCallback().finishFragment(this, true);
                return;
            }

            enterAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    animationFinished = false;
                    getCallback().onExitAnimationStart();
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    animationFinished = true;
                    enterAnimator = null;
                    getCallback().finishFragment(SmallUpScreenFragment.this, true);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    animationFinished = true;
                    enterAnimator = null;
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                    enterAnimator = null;
                }
            });

            enterAnimator.start();
        }

        recognitionStarted = false;
    }

    private void readArguments() {
        //设置入口类型
        entryType = arguments.getInt("voiceSearchFrom");
        entryTypeName = arguments.getString("type");
        //传入外部的参数,Activity的参数
        commonParams = (HashMap<String, String>) arguments.getSerializable("commonParams");

        VoiceStatReporter.getInstance().setQuery("");
    }

    private void loadHint(String key) {
        // The enabled check gets true for non-voice entries. When hints are off or the key has
        // none, hint becomes empty and hasHint reports false. The page must be attached, because
        // the context comes from the activity.
        boolean flag = !BundleUtils.isVoiceEntry(entryType);

        if (!ErrorHintHelper.isHintEnabled(getActivity().getApplicationContext(), flag)) {
            hint = "";
        } else {
            String hintContent = ErrorHintHelper.getHint(getActivity().getApplicationContext(), key);

            if (TextUtils.isEmpty(hintContent)) {
                hint = "";
            } else {
                hint = hintContent;
            }
        }
    }

    private boolean hasHint() {
        return !TextUtils.isEmpty(hint);
    }

    @Override
    public void onMultiWindowModeChanged (boolean isInMultiWindowMode) {
        AppLogger.v(TAG, "onMultiWindowModeChanged isInMultiWindowMode = " + isInMultiWindowMode);
        super.onMultiWindowModeChanged(isInMultiWindowMode);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        AppLogger.e(TAG, "onSaveInstanceState " + stopped);
        if (getCallback() == null) {
            AppLogger.e(TAG, "onSaveInstanceState callback为空");
        } else {
            AppLogger.e(TAG, "onSaveInstanceState:" + getCallback().hashCode());
        }

        // Only a registered callback that is still reachable is saved; the empty implementation
        // cannot be restored. onCreate reads it back under the same key.
        SmallUpScreenFragmentCallback savedCallback = callbackRef != null ? callbackRef.get() : null;
        if (savedCallback != null) {
            outState.putParcelable(SAVE_CALLBACK_KEY, savedCallback);
        }
        outState.putParcelable(SAVE_BUNDLES_KEY, arguments);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onFocusChanged(boolean hasFocus) {
        AppLogger.e(TAG, "rootViewWindowFocusChanged:" + hasFocus +
                " isMicNoPermission = " + micNoPermission);

        // 失去焦点时中断，麦克风没有权限的情况下不处理
        if (!hasFocus &&
                (DeviceUtils.isSpecialRom() || !micNoPermission) && entryType != 15) {
            interruptWorkingStatus(false);
        }
    }

    /**
     * 中断工作状态
     */
    public void interruptWorkingStatus(boolean animation) {
        // Posts 1793 before finished is set, resets to state 0, and reports auto listening off.
        // Except for entry type 13 it stops input with cancel. It then ends the session and
        // finishes.
        AppLogger.d(TAG, "SmallUpScreenFragment interruptWorkingStatus mIsWorking = " + working);
        AppLogger.e(TAG, "interruptWorkingStatus");

        postUiEvent(1793);
        uiState = 0;

        working = false;
        slideCancelled = false;

        VoiceStatReporter.getInstance().setAutoListening(0);

        if (entryType != 13) {
            VoiceRecognitionManager.getInstance().stopInputRecognition(true);
        }
        sessionActive = false;
        finishFragment(animation);
    }

    private void stopVoiceRecognition() {
        // Asks the manager to start auto listening; startShortListening is its only caller.
        VoiceRecognitionManager.getInstance().startAutoListen();
    }

    private void triggerShortPress() {
        if (10 != uiState) {
            onLongPress();
            onShortPress();
        }
    }

    private void postUiEvent(int eventCode) {
        // Posts a MicStatusEvent on the shared bus. After finishing only 1793 still goes out; for
        // example a 1794 from a late finger move is dropped.
        if (finished && eventCode != 1793) {
            return;
        }

        RxBus.getInstance().post(new MicStatusEvent(eventCode));
    }

    private void sendError(String errorMsg) {
        ToastUtils.show(GlobalConfig.application, errorMsg);
    }

    private boolean isRecognizing() {
        AppLogger.d(TAG, "SmallUpScreenFragment isRecognitioning mCurrentUiState = " + uiState);
        if (4 == uiState) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 收到外部按下事件
     */
    public void onOuterPressDownEvent() {
        // Acts as a toggle: in state 10 a press stops listening, in any state other than 4 it
        // starts short listening, and in state 4 it only logs.
        if (uiState == 10) { // 原来就是自动听音状态
            if (isRecognizing()) { // 当前是识别态
                AppLogger.i(TAG, "接收到了外部按钮按下事件: 已经是自动听音了且是识别状态，直接cancel掉 ");
            } else { // 不是识别态
                AppLogger.i(TAG, "接收到了外部按钮按下事件: 已经是自动听音了，就停止掉 = ");
                stopListening(); // 再次点击就停止
            }
        } else { // 原来不是自动听音状态
            if (isRecognizing()) { // 当前是识别态
                AppLogger.i(TAG, "接收到了外部按钮按下事件: 识别状态再次接收到外部按下事件，直接cancel掉 ");
            } else { // 不是识别态
                AppLogger.i(TAG, "接收到了外部按钮按下事件: 被处理成了短按 ");

                // 直接进入自动听音状态
                startShortListening();
            }
        }
    }

    private void handleMicComponentClick() {
    }
}
