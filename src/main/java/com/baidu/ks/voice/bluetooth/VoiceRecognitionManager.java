/*
 * Wraps the speech SDK's "asr" event manager behind one app-wide instance that opens the
 * microphone, starts and stops recognition, and turns SDK events into listener callbacks and host
 * searches. Callers start a session with startRequest or startVoiceRecognition on the main thread.
 * Microphone setup and the SDK start and config messages run on a background work thread, and
 * every SDK event is moved back to the main thread before dispatchEvent handles it by name. The
 * session moves through RecognitionState as ready, begin and end events arrive. A final result, or
 * a server command gathered from third-party result packets, is then handed to the host's
 * VoiceSearchManager callback. The fields for the microphone stream, result buffers, timers and
 * current request id are shared across these steps, so stop, cancel and callback switching are
 * meant to be called from the main thread.
 */
package com.baidu.ks.voice.bluetooth;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;

import com.baidu.ks.log.AppLogger;
import com.baidu.ks.config.ConfigManager;
import com.baidu.ks.voice.api.VoiceSearchManager;
import com.baidu.ks.voice.manager.voice.callback.IMMSVoiceRecognitionCallback;
import com.baidu.ks.voice.device.VoiceDeviceInfo;
import com.baidu.ks.voice.engine.VoiceEngine;
import com.baidu.ks.voice.engine.VoiceSearchRequest;
import com.baidu.ks.voice.error.VoiceErrorMapper;
import com.baidu.ks.voice.callback.VoiceEventListener;
import com.baidu.ks.voice.utils.async.AsyncWorkThread;
import com.baidu.ks.voice.utils.async.TaskDispatcher;
import com.baidu.ks.voice.utils.async.VoiceTask;
import com.baidu.speech.EventListener;
import com.baidu.speech.EventManager;
import com.baidu.speech.EventManagerFactory;
import com.baidu.speech.MicrophoneInputStream;
import com.baidu.speech.utils.Base64;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 语音sdk封装
 */
public class VoiceRecognitionManager implements EventListener {

    public static final int STATUS_OK = 0;

    public static final int ERROR_EXCEPTION = -1;

    public static final int ERROR_NO_PERMISSION = -2;

    public static final int ERROR_UNINITIALIZED = -3;

    public static final int ERROR_CODE_1 = 1;

    public static final int ERROR_CODE_2 = 2;

    public static final int ERROR_CODE_3 = 3;

    public static final int ERROR_CODE_4 = 4;

    public static final int ERROR_CODE_5 = 5;

    public static final int ERROR_CODE_6 = 6;

    public static final int ERROR_CODE_7 = 7;

    public static final int ERROR_CODE_8 = 8;

    public static final int ERROR_CODE_9 = 9;

    public static final int ERROR_CODE_11 = 11;

    /**
     * Reported by the timeout watch when no final result arrives within VOICE_TIMEOUT_MS after the
     * end of speech.
     */
    public static final int ERROR_CODE_12 = 12;

    public static final int ERROR_CODE_14 = 14;

    public static final int ERROR_CODE_15 = 15;

    /**
     * Reported when a final result has no error but its first word is empty, or when the final
     * result JSON cannot be parsed.
     */
    public static final int ERROR_CODE_16 = 16;

    /**
     * 麦克风输入文件路径
     */
    public static final String PCM_FILE_PATH = "mms/micro_phone_infile.pcm";
    /**
     * Key name for the pre-search switch; its value is not read by the methods below.
     */
    public static final String PRE_SEARCH_ENABLE_KEY = "pre_search_enable";
    /**
     * 识别结果中不确定项的分隔符
     */
    public static final String UNCERTAIN_SEPARATOR = "SEPARATOR_UNCERTAIN_ITEM";

    private static final String KEY_JSON_RES = "json_res";

    private static final String KEY_ITEM = "item";

    //最终结果识别的超时时间
    private static final int VOICE_TIMEOUT_MS = 8500;
    //自动听音未上屏的超时时间
    private static final int RESTART_DELAY_MS = 5000;
    private static final int SEARCH_TIMEOUT_RETRY_COUNT = 2;
    private static final int MAX_RESULT_WORDS = 50;
    private static final int VAD_OFF = 0;
    /**
     * Compared with the "int_start_with_vad" extra parameter; a value equal to VAD_ON turns off
     * long-press VAD at start and selects voice source 1.
     */
    private static final int VAD_ON = 1;
    private static VoiceRecognitionManager instance;
    private final String logTag = "VoiceRecognitionManager";
    private final String SIDS_KEY = "sids";
    /**
     * Default values for the request; buildVoiceIntent overwrites both before they are put into
     * the start intent, so these initial values never reach the SDK.
     */
    private int pid = 797;
    private String voiceUrl = "https://voice.example/echo.fcgi";
    /**
     * 百度语音需要
     */
    private MicrophoneInputStream microphoneStream;
    /**
     * Changed only through setRecognitionState, which also forwards the READY, SPEAKING and
     * RECOGNITION states to the current callback.
     */
    private RecognitionState recognitionState = RecognitionState.IDLE;
    /**
     * Held weakly, so the caller must keep its own strong reference; once it is collected,
     * getCallback falls back to a logging stub.
     */
    private WeakReference<VoiceEventListener> callbackRef;
    private JSONObject voiceIntent;
    /**
     * Background queue for creating the event manager, opening and closing the microphone, and the
     * delayed start and VAD switch tasks.
     */
    private AsyncWorkThread workThread = new AsyncWorkThread("语音sdk异步工作线程");
    private EventManager eventManager;
    /**
     * Both are created on asr.ready and dropped when the microphone is closed; pendingWords holds
     * the word array of the last final_result, and resultBuffer holds the text of the last
     * accepted third_result packet.
     */
    private ResultBuffer resultBuffer;
    private JSONArray pendingWords;
    private String lastResult = "";
    private boolean searchPending = false;

    /**
     * Pending task handles kept so that a later stop, cancel or new session can remove them from
     * their queue before they run.
     */
    private VoiceTask startTask;
    private VoiceTask stopTask;
    private VoiceTask stopFinishTask;
    private MicrophoneInitTask micInitTask;
    private VoiceTask autoListenTimeoutTask;
    private VoiceTask vadSwitchTask;
    private VoiceTask timeoutTask;
    private VoiceTask unheardTimeoutTask;
    /**
     * Set once the timeout watch has fired, so that the next asr.finish is dropped instead of
     * being reported a second time; cleared by that drop, by a new watch and by the stop task.
     */
    private boolean timedOut = false;
    /**
     * When true, handleFinalResult drops one final result and clears the flag; startRecognition
     * resets it for each session.
     */
    private boolean cancelOnFinish = false;
    /**
     * Map passed to startVoiceRecognition and read by getExtraParam; it is replaced on every
     * start, so its flags apply to the current session only.
     */
    private Map<String, Object> extraParams;
    /**
     * Set by the VAD switch of startAutoListen and cleared on each start; scheduleUnheardTimeout
     * arms its five second timer only while it is true.
     */
    private boolean autoListening = false;
    private Context context;
    /**
     * Volume sample from the previous asr.volume event and its wall-clock time; a time of zero
     * means no sample has arrived yet in this session.
     */
    private long lastVolumeTime = 0;
    private double lastVolume = 0.0;

    /**
     * Listeners and queued start tasks keyed by request id; currentRequestId picks the live entry,
     * and an empty id means no request is active.
     */
    private HashMap<String, IMMSVoiceRecognitionCallback> resultListeners = new HashMap<>();
    private HashMap<String, VoiceTask> pendingTasks = new HashMap<>();
    private String currentRequestId = "";
    private VoiceRecognitionManager() {
        context = VoiceSearchManager.getApplicationContext();
        // The event manager is created on the work thread when the instance is built;
        // startVoiceRecognition calls initEventManager again on the main thread in case it is
        // still null.
        workThread.postTask(new VoiceTask() {
            @Override
            public void doTask() {
                initEventManager();
            }
        });
    }

    /**
     * 获取上层使用的回调方法
     *
     * @return 我们会在客户端开始请求语音识别的时候，想全局管理器设置当前的相关回调，如果客户端没有主动设置，那么就返回一个进行空逻辑的回调
     */
    VoiceEventListener getCallback() {
        // Returns the listener set by switchCallback while it is still reachable. Otherwise it
        // returns a new stub that only logs, so callers never get null, but the stub is a
        // different object on every call.
        if (callbackRef != null) {
            VoiceEventListener callback = callbackRef.get();
            if (callback != null) {
                return callback;
            }
        }
        return new VoiceEventListener() {
            private void logMissingCallback() {
                AppLogger.error(logTag, "没有设置回调代理");
            }

            @Override
            public void onStart() {
                logMissingCallback();
            }

            @Override
            public void onAudioData(byte[] audioData, int length) {
            }

            @Override
            public void setStatus(int state) {
                logMissingCallback();
            }

            @Override
            public void onStop() {
                logMissingCallback();
            }

            @Override
            public void setResult(RecognitionState result) {
                logMissingCallback();
            }

            @Override
            public void showText(String text) {
                logMissingCallback();
            }

            @Override
            public void showSuggestions(JSONArray text) {
                logMissingCallback();
            }

            @Override
            public void onPartialResult(String text) {
                logMissingCallback();

            }

            @Override
            public void onPause() {
                logMissingCallback();
            }

            @Override
            public void onResume() {
                logMissingCallback();

            }

            @Override
            public void onProgress(double volume, long duration) {
                logMissingCallback();

            }

            @Override
            public void setListening(boolean isListening) {
                logMissingCallback();

            }

            // Left silent, unlike most stub methods, so a VAD switch or a cancel with no listener
            // attached adds no log noise.
            @Override
            public void setFinished(boolean isFinished) {

            }

            @Override
            public HashMap<String, String> getLogParams() {
                logMissingCallback();

                return new HashMap<String, String>();
            }

            @Override
            public int getState() {
                return 0;
            }

            @Override
            public Context getContext() {
                return VoiceSearchManager.getApplicationContext();
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onError(String error) {

            }
        };
    }

    /**
     * Synchronized because the stream is written on the work thread and read from the main thread
     * by startRecognition and the mic-init callback.
     */
    public synchronized MicrophoneInputStream getMicrophoneStream() {
        return microphoneStream;
    }

    public synchronized void setMicrophoneStream(MicrophoneInputStream stream) {
        this.microphoneStream = stream;
    }

    public synchronized boolean isMicrophoneOpen() {
        return getMicrophoneStream() != null;
    }

    /**
     * 获取单例
     *
     * @return 单例
     */
    public static VoiceRecognitionManager getInstance() {
        // Lazy singleton with a second null check inside the class lock, so two threads racing on
        // the first call create only one manager.
        if (instance == null) {
            synchronized (VoiceRecognitionManager.class) {
                if (instance == null) {
                    instance = new VoiceRecognitionManager();
                }
            }
        }
        return instance;
    }

    private void initEventManager() {
        // Creates the SDK manager for "asr" only once and registers this object as its event
        // listener; when no application context is available the manager stays null and
        // startRecognition later skips the start.
        context = VoiceSearchManager.getApplicationContext();
        if (eventManager == null) {
            if (context != null) {
                eventManager = EventManagerFactory.create(context, "asr");
                if (eventManager != null) {
                    eventManager.registerListener(this);
                }
            } else {
                assert false : "断言失败，mContext 这么能为空呢？";
            }
        }
    }

    private void releaseEventManager() {
        // Unregisters before dropping the reference so that the SDK stops delivering events to
        // this object.
        if (eventManager != null) {
            eventManager.unregisterListener(this);
            eventManager = null;
        }
    }

    private void closeMicrophone() {
        // Closes the current stream and clears it. onCancel runs in the finally block whenever a
        // stream existed, even when close throws, so listeners still learn that the session ended.
        if (getMicrophoneStream() != null) {
            try {
                getMicrophoneStream().close();
                setMicrophoneStream(null);
                MicrophoneManager.INSTANCE.onMicrophoneClosed();
                AppLogger.info(logTag, "关闭了麦克风资源,线程:" + Thread.currentThread().getName());
            } catch (IOException e) {
                e.printStackTrace();
                AppLogger.info(logTag, "关闭麦克风资源过程异常,线程:" + Thread.currentThread().getName());
            } finally {
                getCallback().onCancel();
            }
        }
    }

    private void closeMicrophoneAsync() {
        // Buffers are cleared at once on the calling thread so that late partial or third-party
        // results find nothing to write into, while the stream itself is closed later on the work
        // thread.
        releaseResultBuffers();
        workThread.postTask(new VoiceTask() {
            @Override
            public void doTask() {
                closeMicrophone();
            }
        });
    }

    /**
     * 初始化用来语音识别的音频输入对象
     * <p>
     * 该方法会立即返回，识别音频输入对象初始化是在异步线程
     *
     * @param callback 初始化完成的回调
     */
    public void initMicrophoneAsync(final VoiceEventListener callback) {
        // Runs only on the main thread and only with a non-null callback. The micInitTask field
        // blocks a second request until the finish notification on the main thread clears it, and
        // onStart is sent right after the task is queued, before the microphone is open.
        AppLogger.info(logTag, "调用了一次：" + "asyncInitMicrophoneInputStream");
        if (Looper.myLooper() != Looper.getMainLooper()) {
            assert false : "断言失败，请在主线程里面执行";
            AppLogger.debug(logTag, "应该在主线程发起asyncInitMicrophoneInputStream");
            return;
        }
        if (callback == null) {
            AppLogger.debug(logTag, "异步初始化开始前需要一个有效的回调代理");
            return;
        }
        switchCallback(callback);
        if (micInitTask != null) {
            AppLogger.info(logTag, "上层频繁的发起了麦克风初始化工作");
            return;
        }
        micInitTask = new MicrophoneInitTask();
        workThread.postTask(micInitTask);
        AppLogger.info(logTag, "话筒初始化任务请求发起成功了");
        getCallback().onStart();
    }

    /**
     * 开始语音识别的接口
     *
     * @param callback   识别的回调
     * @param extraParam 携带的额外的参数
     */
    public void startVoiceRecognition(final VoiceEventListener callback,
                                      Map<String, Object> extraParam) {
        // State is reset to IDLE before any check, so even a rejected call with a null callback
        // leaves the manager idle.
        setRecognitionState(RecognitionState.IDLE);

        AppLogger.info(logTag, "上层调用了一次：" + "startVoiceRecognition");

        // Unlike initMicrophoneAsync, a call from another thread is only logged and still goes on.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            assert false : "断言失败，请在主线程里面执行";
            AppLogger.debug(logTag, "应该在主线程发起startVoiceRecognition");
        }

        if (callback == null) {
            return;
        }

        switchCallback(callback);
        initEventManager();
        extraParams = extraParam;

        // When the caller feeds audio through its own stream, no microphone is opened here and
        // startRecognition accepts the missing stream.
        if (!getExtraParam("is_recognition_from_mic_input_stream", false)) {
            initMicrophoneAsync(callback);
        }

        // The start runs on the work thread after the optional "start_recognition_delay_time" in
        // milliseconds, and then clears startTask on the main thread so that
        // stopInputRecognition(true) only cancels a start that has not run yet.
        startTask = new VoiceTask() {
            @Override
            public void doTask() {
                startRecognition();

                VoiceTask resetTask = new VoiceTask() {
                    @Override
                    public void doTask() {
                        startTask = null;
                    }
                };
                TaskDispatcher.getInstance().postMainTask(resetTask);
            }
        };

        int startRecognitionDelayTime = getExtraParam("start_recognition_delay_time", 0);
        workThread.postTaskDelayed(startTask, startRecognitionDelayTime);
        AppLogger.info(logTag,
                "startVoiceRecognition加入到异步任务队列,delayTime =" + startRecognitionDelayTime);
    }

    /**
     * 开始百度语音
     */
    private void startRecognition() {
        // Starts only when a microphone stream exists or external audio is flagged, and the event
        // manager and context are present; otherwise it logs and leaves the SDK untouched.
        AppLogger.debug(logTag, " startRecognition !");

        if ((getMicrophoneStream() != null
                || getExtraParam("is_recognition_from_mic_input_stream", false))
                && eventManager != null && context != null) {
            buildVoiceIntent();

            // Per-session values are reset before the start so that volume timing and auto-listen
            // state from the previous session do not carry over.
            lastVolume = 0.0;
            lastVolumeTime = 0;
            cancelOnFinish = false;
            autoListening = false;
            // asr.cancel is sent before asr.start so that any session still running in the SDK
            // ends before the new one begins.
            eventManager.send("asr.cancel", null, null, 0, 0);
            eventManager.send("asr.start", voiceIntent.toString(), null, 0, 0);
            AppLogger.info(logTag, "顺利的向语音sdk 方发送了 asr.start 消息");
            if (eventManager != null) {
                JSONObject configParams = null;
                // An "int_start_with_vad" value of 1 counts as a short press and sends
                // vad_enable_long_press false; any other value, including the default 0, sends
                // true.
                int startWithVad = getExtraParam("int_start_with_vad", 0);
                boolean isShortPress = startWithVad == VAD_ON;
                configParams = new JSONObject();
                try {
                    if (isShortPress) {
                        configParams.put("vad_enable_long_press.bool", false);
                    } else {
                        configParams.put("vad_enable_long_press.bool", true);
                    }
                    AppLogger.verbose(logTag, "asr.start 时 isShortPress = " + isShortPress);
                } catch (JSONException e) {
                    e.printStackTrace();
                    configParams = null;
                }

                if (configParams != null) {
                    eventManager.send("asr.config", configParams.toString(), null, 0, 0);
                    AppLogger.info(logTag, "asr.start 时 执行了切换为长按的task");
                }
            } else {
                AppLogger.warn(logTag, "asr.start 时 切换长按vad时,检测到麦克风未初始化");
            }

        } else {
            AppLogger.info(logTag,"启动开始听音任务失败了，参数没正常初始化");
        }
    }

    /**
     * The external microphone flag is first cleared and then set only when MicrophoneManager
     * reports a connected device whose microphone is active.
     */
    private MicInitResult initMicrophone() {
        VoiceEngine.getInstance().setExternalMicEnabled(false);
        if (MicrophoneManager.INSTANCE.isConnected()) {
            if (MicrophoneManager.INSTANCE.isMicActive()) {
                VoiceEngine.getInstance().setExternalMicEnabled(true);
            } else {
                VoiceEngine.getInstance().setExternalMicEnabled(false);
            }
        }
        MicrophoneInputStream inputStream = null;
        int errorCode = STATUS_OK;
        MicInitResult result = new MicInitResult();
        try {
            // On failure the stream stays null and the error code explains why; the caller decides
            // what to report.
            inputStream = new MicrophoneInputStream(7, 16000);
        } catch (IOException e) {
            e.printStackTrace();
            String errLog = e.toString();
            // An IOException whose text contains "permission" maps to ERROR_NO_PERMISSION without
            // closing anything, while every other failure goes through handleMicError.
            if (!TextUtils.isEmpty(errLog) && errLog.contains("permission")) {
                errorCode = ERROR_NO_PERMISSION;
                AppLogger.info(logTag, "麦克风初始化失败的原因：用户没有打开麦克风权限");
            } else {
                errorCode = handleMicError();
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
            errorCode = handleMicError();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            errorCode = handleMicError();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            errorCode = handleMicError();
        } catch (Exception e) {
            e.printStackTrace();
            errorCode = handleMicError();
        }
        result.setErrorCode(errorCode);
        result.setStream(inputStream);
        return result;
    }

    /**
     * Closes any stream still open, marks the session EXCEPTION and returns ERROR_EXCEPTION as the
     * code for the failed open.
     */
    private int handleMicError() {
        closeMicrophone();
        setRecognitionState(RecognitionState.EXCEPTION);
        return ERROR_EXCEPTION;
    }

    /**
     * 构画语音请求意图
     */
    private void buildVoiceIntent() {
        // The intent is rebuilt on every start, and the pid and voiceUrl fields are overwritten
        // here before they are used in it. A JSON error is only printed, and the intent keeps
        // whatever keys were put before it.
        try {
            voiceIntent = new JSONObject();
            pid = 1110;
            voiceIntent.put("language", "cmn-Hans-CN");
            voiceIntent.put("key", "com.baidu.searchbox");
            // 语音服务 appid
            voiceIntent.put("appid", 0);
            voiceIntent.put("pid", pid);
            voiceIntent.put("decoder", 0);
            voiceIntent.put("audio.mills-end-delay", 0);
            voiceIntent.put("auth", false);
            voiceIntent.put("feedback-log", true);
            voiceUrl = "https://voice.example/v2";
            voiceIntent.put("decoder-server.pdt", pid);
            voiceIntent.put("url", voiceUrl);
            voiceIntent.put("dec-type", 1);

            AppLogger.verbose(logTag,
                    "voiceUrl: " + voiceUrl + "---voicePid : " + pid + "---type: "
                            + 0 + " mVoiceIntent = " + voiceIntent.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 往请求参数里面塞入额外的参数
     *
     * @param jsonObject 约定的参数字段
     */
    private void attachExtra(JSONObject jsonObject) {
        // Copies the type, btn and qid entries of the callback's log parameters into a nested
        // "extra" object; getCallbackParams never returns null, so the copy always runs.
        if (jsonObject == null) {
            return;
        }
        try {
            JSONObject extraJsonObject = new JSONObject();
            HashMap<String, String> params = getCallbackParams();
            if (params != null) {
                String businessType = params.get("type");
                String bottomName = params.get("btn");
                String businessId = params.get("qid");
                extraJsonObject.put("ty", businessType);
                extraJsonObject.put("btn", bottomName);
                extraJsonObject.put("qid", businessId);

                AppLogger.error(logTag, "extraJsonObject:" + extraJsonObject.toString());
            }

            jsonObject.putOpt("extra", extraJsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 切换当前的回调代理（语音状态的UI跟各个上层有关，所以这里也需要切换）
     *
     * @param callback 之后要使用的回调代理
     */
    public void switchCallback(VoiceEventListener callback) {
        // A different listener cancels the pending final-result timeout, so the old listener's
        // watch cannot report an error to the new one. Because the fallback stub is a new object
        // on every call, any non-null callback differs from it and gets stored.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            assert false : "断言失败，请在主线程里面执行";
        }
        if (callback != getCallback()) {
            // 回调切换时，取消之前的超时监控任务
            if (timeoutTask != null) {
                TaskDispatcher.getInstance().cancelTask(timeoutTask);
                timeoutTask = null;
            }
            // 如果之前已经设置过回调代理了
            if (callbackRef != null) {
                AppLogger.debug(logTag, "切换了一次回掉");
            }
            callbackRef = new WeakReference<>(callback);
        }
    }

    /**
     * 移除回调代理
     */
    public void removeCallback(VoiceEventListener callback) {
        // Only the listener that is currently registered can remove itself, so a stale listener
        // cannot detach its replacement.
        if (getCallback() == callback) {
            callbackRef = null;
        }
    }

    /**
     * 停止录制并且开始分析
     *
     * @param cancel 如果为true，则不会分析上传语音，也不会拿到语音识别数据处理，直接释放相关资源
     */
    public void stopInputRecognition(boolean cancel) {
        // Any pending microphone open is dropped first. With cancel set, a start that has not run
        // yet is also dropped, and the END notice goes out at once instead of waiting for the SDK.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            assert false : "断言失败，请在主线程里面执行";
            AppLogger.debug(logTag, "应该在主线程发起stopInputRecognition");
        }

        AppLogger.info(logTag, "stopInputRecognition:" + cancel);
        workThread.cancelTask(micInitTask);
        micInitTask = null;

        if (cancel) {
            workThread.cancelTask(startTask);
            startTask = null;
        }

        cancelAutoListenTasks();
        cancelVadSwitch();

        if (cancel) {
            notifyVoiceInput(VoiceInputEvent.END, "");
            filterSuggestion(null, "cancel");
        }

        // With cancel the SDK gets asr.cancel with the cancel log and the microphone is closed;
        // without it the SDK gets asr.stop, keeps the audio it has and later answers with
        // asr.finish.
        stopTask = new VoiceTask() {
            @Override
            public void doTask() {
                stopTask = null;
                if (eventManager != null) {
                    if (cancel) {
                        setRecognitionState(RecognitionState.IDLE);
                        String realtimeLog = buildRealtimeLogString(2);
                        eventManager.send("asr.cancel", realtimeLog, null, 0, 0);
                        AppLogger.info(logTag, "发送了 asr.cancel");
                        closeMicrophoneAsync();
                    } else {
                        String realtimeLog = buildRealtimeLogString(1);
                        eventManager.send("asr.stop", realtimeLog, null, 0, 0);
                        AppLogger.info(logTag, "发送了 asr.stop");
                    }
                }

                timedOut = false;
            }
        };

        // The stop task is passed to the work thread first and only then posted to the main
        // thread, so it runs after the work thread reaches it in its queue.
        final VoiceTask pendingStopTask = stopTask;
        stopFinishTask = new VoiceTask() {
            @Override
            public void doTask() {
                stopFinishTask = null;
                TaskDispatcher.getInstance().postMainTask(pendingStopTask);
            }
        };
        workThread.postTask(stopFinishTask);
    }

    /**
     * Cancels the session as stopInputRecognition(true) does, with reason in its cancel log.
     */
    public void cancel(int reason) {
        // The reason is stored as text in the engine's cancel log; buildRealtimeLog(2) reads it
        // into the asr.cancel message and then clears it, so cancel(3) sends "cancel=3&" once.
        VoiceEngine.getInstance().setCancelLog(String.valueOf(reason));
        stopInputRecognition(true);
    }

    private void cancelVadSwitch() {
        // Removes a queued auto-listen VAD switch that has not run yet and forgets its handle.
        if (vadSwitchTask != null) {
            workThread.cancelTask(vadSwitchTask);
            vadSwitchTask = null;
        }
    }

    /**
     * 自动听说逻辑
     */
    public void startAutoListen() {
        // Marks the engine's voice source as 1 before switching, and sets it back to 0 inside the
        // task if the switch fails.
        VoiceEngine.getInstance().setVoiceSource(1);
        cancelAutoListenTasks();
        cancelVadSwitch();
        // On the work thread this sends vad_enable_long_press false so that the SDK ends speech on
        // silence, then reports the outcome to the listener through setFinished on the main
        // thread.
        vadSwitchTask = new VoiceTask() {
            @Override
            public void doTask() {
                JSONObject configParams = null;
                boolean success = false;

                if (eventManager != null) {
                    configParams = new JSONObject();
                    try {
                        configParams.put("vad_enable_long_press.bool", false);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        configParams = null;
                    }
                    if (configParams != null) {
                        eventManager
                                .send("asr.config", configParams.toString(), null, 0, 0);
                        autoListening = true;
                        AppLogger.info(logTag, "执行了切换为自动听音的task");
                        success = true;
                    }
                } else {
                    AppLogger.warn(logTag, "切换vad时,检测到麦克风未初始化");
                }

                if (!success) {
                    VoiceEngine.getInstance().setVoiceSource(0);
                }
                final boolean finalSuccess = success;
                VoiceTask switchFinishTask = new VoiceTask() {
                    @Override
                    public void doTask() {
                        getCallback().setFinished(finalSuccess);
                    }
                };
                TaskDispatcher.getInstance().postMainTask(switchFinishTask);

                // Outside long-speech mode, a successful switch arms a stop after VOICE_TIMEOUT_MS
                // - 500, that is 8500 - 500 = 8000 ms, in case the user never speaks.
                boolean isLongSpeech = getExtraParam("boolean_is_long_speech", false);
                if (success && !isLongSpeech) {
                    autoListenTimeoutTask = new VoiceTask() {
                        @Override
                        public void doTask() {
                            AppLogger.error(logTag, "执行了自动听音8s没说话的逻辑");
                            stopInputRecognition(false);
                        }
                    };
                    TaskDispatcher.getInstance()
                            .postMainTaskDelayed(autoListenTimeoutTask, VOICE_TIMEOUT_MS - 500);
                }
            }
        };

        // Uses the same start delay as startVoiceRecognition, so the switch is queued after a
        // start that has the same delay.
        int startRecognitionDelayTime = getExtraParam("start_recognition_delay_time", 0);
        workThread.postTaskDelayed(vadSwitchTask, startRecognitionDelayTime);
    }

    private void cancelAutoListenTasks() {
        // Cancels both auto-listen timers, the silence stop from startAutoListen and the unheard
        // stop from scheduleUnheardTimeout, and clears their handles.
        TaskDispatcher.getInstance().cancelTask(autoListenTimeoutTask);
        autoListenTimeoutTask = null;
        TaskDispatcher.getInstance().cancelTask(unheardTimeoutTask);
        unheardTimeoutTask = null;
    }

    public RecognitionState getRecognitionState() {
        return recognitionState;
    }

    /**
     * IDLE and EXCEPTION are stored without notifying the listener; error paths tell the listener
     * through onPartialResult instead.
     */
    private void setRecognitionState(RecognitionState state) {
        recognitionState = state;
        switch (state) {
            case READY:
            case SPEAKING:
            case RECOGNITION:
                getCallback().setResult(recognitionState);
                break;
            default:
                break;
        }
    }

    /**
     * 语音sdk的回调可能不在主线程，这里切换到主线程处理
     */
    @Override
    public void onEvent(final String name, final String params, final byte[] data, final int offset,
                        final int length) {
        // SDK events may arrive on any thread; all event handling, and with it every state change
        // and callback, runs on the main thread.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            VoiceTask dispatchTask = new VoiceTask() {
                @Override
                public void doTask() {
                    dispatchEvent(name, params, data, offset, length);
                }
            };
            TaskDispatcher.getInstance().postMainTask(dispatchTask);
        } else {
            dispatchEvent(name, params, data, offset, length);
        }
    }

    /**
     * 分发百度语音sdk的回调
     */
    private void dispatchEvent(String name, String params, byte[] data, int offset, int length) {
        // SDK event order within a session is sn, ready, begin, partial and volume updates, end
        // and finish; each branch below updates state, timers and buffers for one of these.
        AppLogger.info(logTag, "onEvent-->name:" + name + ",params:" + params);
        if ("asr.sn".equals(name)) {// sn
            saveSessionNumber(params);
        } else if ("asr.log".equals(name)) {// 日志事件不处理
        } else if ("asr.ready".equals(name)) {// 识别开始事件
            notifyVoiceInput(VoiceInputEvent.START, "");
            AppLogger.info(logTag, "start");
            // A ready event creates fresh result buffers so that words and packets from a previous
            // session cannot mix into this one.
            initResultBuffers();
            setRecognitionState(RecognitionState.READY);
        } else if ("asr.begin".equals(name)) {// 用户说话开始
            AppLogger.info(logTag, "speaking");

            setRecognitionState(RecognitionState.SPEAKING);
        } else if ("asr.end".equals(name)) {
            // In long-speech mode the end of one utterance cancels the auto-listen timers, because
            // the session keeps running for more speech.
            if (getExtraParam("boolean_is_long_speech", false)) {
                cancelAutoListenTasks();
                cancelVadSwitch();
            }
            VoiceEngine.getInstance().setResultCode(3);
            setRecognitionState(RecognitionState.RECOGNITION);
            // 开始识别的时候，就需要启动超时监控
            startTimeoutWatch();
        } else if ("asr.finish".equals(name)) {// 识别结束，最终识别结果或异常
            cancelAutoListenTasks();
            cancelVadSwitch();
            AppLogger.debug(logTag, "返回了asr.finish");

            // The final result has arrived, so the timeout watch for it is cancelled before the
            // result is checked.
            if (timeoutTask != null) {
                TaskDispatcher.getInstance().cancelTask(timeoutTask);
                timeoutTask = null;
                AppLogger.debug(logTag, "取消了超时任务");
            }
            // 如果已经超时了但是还是获得了消息。
            if (timedOut) {
                timedOut = false;
                AppLogger.debug(logTag, "返回的搜索结果因超时而被过滤掉了");
                return;
            }

            handleFinalResult(params);
            VoiceEngine.getInstance().setSn("");

            // A normal session closes the microphone after its final result; long-speech mode only
            // renews the buffers for the next utterance and keeps listening.
            if (!getExtraParam("boolean_is_long_speech", false)) {
                closeMicrophoneAsync();
            } else {
                initResultBuffers();
            }
        } else if ("asr.partial".equals(name)) {// 临时识别结果
            // A partial result whose JSON cannot be parsed goes on as null, which
            // handleRecognitionResult ignores; the catch below stops parsing errors from reaching
            // the SDK thread.
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(params);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // In long-speech mode each partial result restarts the five second timer, so the
            // session stops only after no new text has shown up for that long.
            if (getExtraParam("boolean_is_long_speech", false)) {
                scheduleUnheardTimeout();
            }
            filterSuggestion(jsonObject, "partial");
            try {
                handleRecognitionResult(jsonObject, data);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if ("asr.volume".equals(name)) {// 音量变化
            handleVolume(params);
        } else if ("asr.cancel".equals(name)) {//语音sdk已经取消
            AppLogger.info(logTag, "asr.cancel");

        } else if (name.equals("asr.audio")) {
            getCallback().onAudioData(data, length);
        } else if (name.equals("asr.long-speech.finish")) {
            // This event is ignored outside long-speech mode; inside it the listener is resumed
            // and the microphone is closed.
            if (!getExtraParam("boolean_is_long_speech", false)) {
                return;
            }
            getCallback().onResume();
            closeMicrophoneAsync();
        }
    }

    /**
     * 通知上层语音输入状态
     *
     * @param event   事件
     * @param payload 携带的数据
     */
    private void notifyVoiceInput(VoiceInputEvent event, String payload) {
        // Every notice carries the word, and carries "voiceSourceData" when the callback's log
        // parameters have it; the event picks which host callback receives the bundle.
        Bundle bundle = new Bundle();
        if (getCallbackParams().get("voiceSourceData") != null) {
            bundle.putString("voiceSourceData", getCallbackParams().get("voiceSourceData"));
        }
        bundle.putString("word", payload);
        if (event == VoiceInputEvent.INPUTTING) {
            VoiceSearchManager.getInstance().getVoiceSearchCallback().voiceInputting(bundle);
        }else if (event == VoiceInputEvent.END) {
            VoiceSearchManager.getInstance().getVoiceSearchCallback().voiceInputEnd(bundle);
        }else if (event == VoiceInputEvent.START) {
            VoiceSearchManager.getInstance().getVoiceSearchCallback().voiceInputStart(bundle);
        }

    }

    /**
     * 处理最终识别结果
     *
     * @param params 百度sdk回调过来的数据, 是一个json格式字段
     */
    private void handleFinalResult(String params) {
        // A session flagged to cancel on finish swallows exactly one final result.
        if (cancelOnFinish) {
            cancelOnFinish = false;
            AppLogger.info(logTag, "cancel when finished");
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(params);
            saveSnFromResult(jsonObject);
            int error = jsonObject.optInt("error", 0);
            // An error of 0 still fails with ERROR_CODE_16 when the final_result step stored no
            // word array or its first word is empty.
            if (error == 0) {
                if (pendingWords == null || TextUtils.isEmpty(pendingWords.optString(0))) {
                    reportError(ERROR_CODE_16, null);
                    return;
                }
                AppLogger.info(logTag, "call isThirdPluginCallBackNull Chunk:"
                        + (VoiceEngine.getInstance().getThirdPluginCallback() == null));
                // Suggestions go to the listener first; then handleBufferedResult decides between
                // a plain search and a server command.
                getCallback().showSuggestions(pendingWords);
                handleBufferedResult();
            } else {
                reportError(error, params);
                filterSuggestion(null, "cancel");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            reportError(ERROR_CODE_16, null);
        }
    }

    private void applyMainboxCommand(JSONObject command) {
        if (getCallbackParams() != null) {
            VoiceEngine.replaceCsrc(command, "app_mainbox_voice");
        }

        AppLogger.debug(logTag, "VoiceRecognitionManager replaceCsrcInCommandByEntry  command:" + command);
    }

    /**
     * 向上层分发错误信息
     */
    public void reportError(int error) {
        reportError(error, null);
    }

    /**
     * The error is logged in hex, so ERROR_CODE_16 shows as 10. The listener gets an END notice,
     * the EXCEPTION state and then the mapped code through onPartialResult, and a sub_error in the
     * SDK's JSON takes priority over the numeric code when mapping.
     */
    private void reportError(int error, String params) {
        AppLogger.debug(logTag,
                " VoiceRecognition Exception !  " + String.format("onError [code: %x]", error));
        notifyVoiceInput(VoiceInputEvent.END, "");
        filterSuggestion(null, "cancel");
        setRecognitionState(RecognitionState.EXCEPTION);

        String subError = parseSubError(params);
        String errorCode;
        if (!TextUtils.isEmpty(subError)) {
            errorCode = VoiceErrorMapper.getInstance(context).mapError(subError);
            String errorCodeString = errorCode + "&reasonCode=" + subError;
        } else {
            errorCode = VoiceErrorMapper.getInstance(context).mapError(String.valueOf(error));
        }
        getCallback().onPartialResult(errorCode);
        VoiceEngine.getInstance().setResultCode(1);
    }

    /**
     * 进一步解析错误返回信息
     *
     * @param error 错误信息
     * @return 解析到的错误原因码
     */
    private String parseSubError(String error) {
        // Returns the "sub_error" text from the SDK's error JSON, or an empty string when the
        // input is empty, cannot be parsed or has no such field.
        if (TextUtils.isEmpty(error)) {
            return "";
        }
        try {
            JSONObject errorObject = new JSONObject(error);
            String subError = errorObject.optString("sub_error");
            if (!TextUtils.isEmpty(subError)) {
                return subError;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 取出最佳识别结果
     */
    private String extractBestResult(JSONObject recognition) {
        // Returns the "best_result" text, or an empty string for a null object or a missing key.
        if (recognition == null) {
            return "";
        }
        String text = recognition.optString("best_result");
        return text;
    }

    /**
     * 对识别结果进行检查
     *
     * @param words 请求词
     */
    private void validateResult(String words) {
        //SEPARATOR_UNCERTAIN_ITEM 语音识别词分隔符
        if (TextUtils.isEmpty(words)) {
            return;
        }
        String preSearchText = words;
        if (preSearchText.contains(UNCERTAIN_SEPARATOR)) {
            preSearchText = preSearchText.replaceAll(UNCERTAIN_SEPARATOR, "");
        }
        if (TextUtils.isEmpty(preSearchText)) {
            return;
        }
    }

    /**
     * 处理音量回调
     *
     * @param params 百度sdk回调过来的数据
     */
    private void handleVolume(String params) {
        // Each volume event reports the previous sample together with the time since it arrived;
        // the first event of a session is only stored. For example, 30 at time 1000 and then 50 at
        // 1100 give onProgress(30, 100).
        try {
            JSONObject jsonObject = new JSONObject(params);
            double volume = jsonObject.optDouble("volume-percent", 0);
            long nowTime = System.currentTimeMillis();
            if (lastVolumeTime > 0) {
                long duration = nowTime - lastVolumeTime;
                getCallback().onProgress(lastVolume, duration);
            }
            lastVolume = volume;
            lastVolumeTime = nowTime;
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 处理语音返回的识别结果。
     */
    private void handleSearchResult(List<String> words, JSONObject jsonObject, String corpusNo) {
        // Reads the words of the "item" array, then decodes the Base64 "data" field inside the
        // "json_res" text as JSON. Status 0 hands its "command" on, while any other status or any
        // exception falls back to a type 2 item search.
        List<String> items = new ArrayList<String>();
        try {
            if (words == null || jsonObject == null) {
                getCallback().showSuggestions(null);
                return;
            }
            JSONArray jsonArr = jsonObject.optJSONArray(KEY_ITEM);
            if (jsonArr != null) {
                for (int i = 0; i < jsonArr.length(); i++) {
                    items.add(jsonArr.optString(i));
                }
            }
            String jsonRes = jsonObject.optString(KEY_JSON_RES);
            jsonObject = new JSONObject(jsonRes);
            String data = jsonObject.optString("data");
            if (data != null && data != null) {
                data = new String(Base64.decode(data.getBytes()));
                jsonObject = new JSONObject(data);
                AppLogger.info(logTag, "String decodedData:" + data);
            } else {
                jsonObject = null;
            }
            int status = -1;
            if (jsonObject != null) {
                status = jsonObject.optInt("status");
            }
            if (status == 0 && jsonObject != null) {
                JSONObject cmd = jsonObject.optJSONObject("command");
                String sids = jsonObject.optString(SIDS_KEY);
                int intent = cmd.optInt("mode");
                String newurl = cmd.optString("url");
                String type = cmd.optString("intent");
                if (!TextUtils.isEmpty(sids)) {
                    ConfigManager.getInstance().put(SIDS_KEY, sids);
                }
                if (2 == intent) {
                    if (newurl.startsWith("search://")) {
                        // 拼接ts
                        cmd.put("url", newurl + "&ts=" + System.currentTimeMillis() % 10000000);
                        newurl = Uri.decode(newurl);
                        int end = newurl.indexOf("?");
                        AppLogger.error(logTag, "VoiceRecognitionManager end = " + end + " newurl = " + newurl);
                        if (newurl.length() > end) {
                            newurl = newurl.substring(9, end);
                            if (!TextUtils.isEmpty(newurl) && newurl.equals(items.get(0))) {
                                VoiceSearchRequest request =
                                        new VoiceSearchRequest(2, items, words, corpusNo);
                                request.command = cmd;
                                dispatchSearch(request);
                                return;
                            }
                        }
                    }
                }
                VoiceSearchRequest request = new VoiceSearchRequest(0);
                request.words = words;
                request.corpusNo = corpusNo;
                request.command = cmd;
                invokeCommand(request);
            } else {
                AppLogger.debug(logTag, "VoiceRecognitionManager doSearch itemSearch items=" + items);
                dispatchSearch(new VoiceSearchRequest(2, items, words, corpusNo));
            }
        } catch (Exception e) {
            e.printStackTrace();
            AppLogger.debug(logTag, "VoiceRecognitionManager doSearch exception items=" + items);
            dispatchSearch(new VoiceSearchRequest(2, items, words, corpusNo));
        }
    }

    /**
     * 提交语音请求
     *
     * @param request deliver a search request
     */
    private void dispatchSearch(VoiceSearchRequest request) {
        if (request.type == 2) {
            JSONObject json = request.command;
            if (json != null) {
                AppLogger.debug(logTag, "VoiceRecognitionManager itemSearch json !null new command:" + json.toString());
            }
            try {
                if (json == null) {
                    json = new JSONObject(String.format("{\"mode\": \"2\",\"url\": \"search" +
                                    "://%s?csrc=app_mainbox_voice&ts=%d&mmsuse=apoff@%s\",\"append\": \"0\"}", request.items.get(0),
                            System.currentTimeMillis() % 10000000, "0"));
                }

                VoiceEngine.putCommandParam(json, "word_state", "final");
                invokeHostSearch(request.words, request.items, request.corpusNo, json);
                searchPending = false;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 请求语音命令
     */
    private void invokeCommand(VoiceSearchRequest request) {
        // Ends the input notice, then hands items and command to the host's executeWiseSearch with
        // the application context; onResume is skipped in long-speech mode because the session
        // keeps running.
        AppLogger.debug(logTag, "VoiceRecognitionManager doSearch invokeCommand command=" + request.command);
        notifyVoiceInput(VoiceInputEvent.END, "");
        filterSuggestion(null, "cancel");
        Bundle bundle = new Bundle();
        bundle.putString("voiceSourceData", getCallbackParams().get("voiceSourceData"));
        if (!getExtraParam("boolean_is_long_speech", false)) {
            getCallback().onResume();
        }
        AppLogger.debug(logTag, "begin invokeHostCommand");
        VoiceSearchManager.getInstance().getVoiceSearchCallback().executeWiseSearch(context,
                request.items, request.command,
                bundle);
        AppLogger.debug(logTag, "end invokeHostCommand");
    }

    /**
     * 提交已识别语音词去搜索
     *
     * @param voice 识别词
     */
    private void invokeHostSearch(List<String> voice, List<String> item, String corpusNo,
                                  JSONObject jsonCommand) {
        // The command's csrc is rewritten for the main-box entry before use, and the END notice
        // carries the first item as the recognized word; the host search uses the listener's
        // context.
        AppLogger.debug(logTag, "VoiceRecognitionManager itemSearch invokeHost :" + jsonCommand);
        Bundle bundle = new Bundle();
        bundle.putString("extra_corpus_no", corpusNo);
        bundle.putString("voiceSourceData", getCallbackParams().get("voiceSourceData"));
        applyMainboxCommand(jsonCommand);
        AppLogger.debug(logTag, "itemSearchInvokeHost voice--->" + item.get(0) + "   jsonCommand--->"
                + jsonCommand.toString());
        notifyVoiceInput(VoiceInputEvent.END, item.get(0));
        if (!getExtraParam("boolean_is_long_speech", false)) {
            getCallback().onResume();
        }
        VoiceSearchManager.getInstance().getVoiceSearchCallback().executeWiseSearch(getCallback().getContext(),
                item, jsonCommand,
                bundle);
    }

    /**
     * Stores the session number from an asr.sn event; a missing "sn" key or bad JSON stores an
     * empty string instead.
     */
    private void saveSessionNumber(String params) {
        try {
            JSONObject json = new JSONObject(params);

            String sn = json.getString("sn");
            VoiceEngine.getInstance().setSn(sn);
        } catch (JSONException e) {
            e.printStackTrace();
            VoiceEngine.getInstance().setSn("");
        }
    }

    /**
     * 获取请求搜索的参数
     */
    private HashMap<String, String> getCallbackParams() {
        // Falls back to an empty map, so callers can read keys from it without a null check.
        HashMap<String, String> callbackParams = getCallback().getLogParams();
        if (callbackParams == null) {
            callbackParams = new HashMap<String, String>();
        }
        return callbackParams;
    }

    /**
     * Builds the value of "duomo-realtime-log". Event 0 holds the launch parameters, event 1
     * (stop) gives "stop=none&", event 2 (cancel) gives "cancel=<reason>&" and clears the stored
     * reason, and any other event gives an empty string.
     */
    private HashMap buildRealtimeLog(int event) {
        // 构建实时日志参数
        HashMap dataBundle = new HashMap();
        String realtimeLog = "";

        switch (event) {
            case 0: {
                // 启动参数
                HashMap<String, String> params = getCallbackParams();
                realtimeLog = "ty=" + params.get("type") + "&btn=" + params.get("btn") + "&qid=" + params.get("qid") +
                        "&cuid=" + VoiceDeviceInfo.cuid + "&av=9.3.5&plv=3.3.5.0&";
            }
            break;
            case 1:
                // 手动停止识别
                realtimeLog = "stop=none&";
                break;
            case 2:
                // 取消
                String cancel = VoiceEngine.getInstance().getCancelLog();
                VoiceEngine.getInstance().setCancelLog("");
                realtimeLog = "cancel=" + cancel + "&";
                break;
            default:
                break;
        }

        AppLogger.info(logTag, "deliverlog:" + realtimeLog);
        dataBundle.put("duomo-realtime-log", realtimeLog);
        return dataBundle;
    }

    /**
     * Wraps the log map as JSON under "realtime-data" and returns the outer map's toString, for
     * example {realtime-data={"duomo-realtime-log":"stop=none&"}}, which is sent as the params of
     * asr.stop or asr.cancel.
     */
    private String buildRealtimeLogString(int event) {
        String resolvedLog;
        Map params = new HashMap();
        HashMap realtimeLog = buildRealtimeLog(event);
        params.put("realtime-data", new JSONObject(realtimeLog).toString());
        resolvedLog = params.toString();
        return resolvedLog;
    }

    private void initResultBuffers() {
        resultBuffer = new ResultBuffer();
        pendingWords = new JSONArray();
    }

    private void releaseResultBuffers() {
        resultBuffer = null;
        pendingWords = null;
    }

    /**
     * A partial result shows text and sends an INPUTTING notice, a final result also stores the
     * word array for handleFinalResult, and a third_result packet feeds resultBuffer.
     */
    private void handleRecognitionResult(JSONObject jsonObject, byte[] data) throws NullPointerException {
        if (jsonObject != null) {
            String resultType = jsonObject.optString("result_type");
            if ("partial_result".equals(resultType)) {
                String words = extractWords(jsonObject, false);
                // Text with exactly one separator splits into two parts, and the INPUTTING notice
                // carries only the part before it; the listener's showText still gets the whole
                // string.
                String[] after = words.split(UNCERTAIN_SEPARATOR);
                if (2 == after.length) {
                    notifyVoiceInput(VoiceInputEvent.INPUTTING, after[0]);
                } else {
                    notifyVoiceInput(VoiceInputEvent.INPUTTING, words);
                }
                getCallback().showText(words);
                validateResult(words);
                saveSnFromResult(jsonObject);
            } else if ("final_result".equals(resultType)) {
                String words = extractWords(jsonObject, true);
                getCallback().showText(words);
                validateResult(words);
                saveSnFromResult(jsonObject);
            } else if ("third_result".equals(resultType)) {
                // A packet counts only when it is longer than the 12-byte header, bytes 4 to 11
                // read as text contain "ae", and buffers exist. Each accepted packet replaces the
                // buffer, so only the latest one is kept.
                int dataLen = data != null ? data.length - 12 : 0;
                String protocol = new String(data, 4, 8);
                if (dataLen != 0 && protocol.contains("ae") && resultBuffer != null) {
                    resultBuffer = new ResultBuffer();
                    resultBuffer.appendBytes(data);
                }
            }
        }
    }

    /**
     * Parses the "origin_result" text and takes the first "word" entry, adding the first
     * "uncertain_word" entry after UNCERTAIN_SEPARATOR. For example, word ["weather"] and
     * uncertain ["weather today"] give "weatherSEPARATOR_UNCERTAIN_ITEMweather today". A JSON
     * error returns what was built so far, and other exceptions reach the caller's catch.
     */
    private String extractWords(JSONObject jsonObject, boolean finalWords) {
        String words = "";
        try {
            String originResult = jsonObject.optString("origin_result");
            JSONObject jorigin = new JSONObject(originResult);
            JSONObject result = jorigin.optJSONObject("result");

            JSONArray jarray = result.optJSONArray("word");
            JSONArray uncertainWord = result.optJSONArray("uncertain_word");
            // Only final results overwrite pendingWords, so handleFinalResult sees the word array
            // from the last final_result packet.
            if (finalWords) {
                pendingWords = jarray;
            }
            if (!jarray.isNull(0) && !TextUtils.isEmpty(jarray.get(0).toString())) {
                words = jarray.get(0).toString();
            }
            if (uncertainWord != null && !uncertainWord.isNull(0)) {
                String combinedUncertain = uncertainWord.get(0).toString();
                if (!TextUtils.isEmpty(combinedUncertain)) {
                    words += UNCERTAIN_SEPARATOR + combinedUncertain;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return words;
    }

    /**
     * 识别引擎返回结果结束，开始向服务端请求去搜索
     */
    private void handleBufferedResult() {
        // Builds the item list from pendingWords and parses the buffered packet text as JSON with
        // a Base64 "data" field. An empty buffer fails to parse and falls back to an item search,
        // just as any other exception or a non-zero status does.
        List<String> items = new ArrayList<String>();
        try {
            if (pendingWords != null) {
                for (int i = 0; i < pendingWords.length(); i++) {
                    items.add(pendingWords.optString(i));
                }
            }
            JSONObject jsonObject = null;
            if (resultBuffer != null) {
                jsonObject = new JSONObject(resultBuffer.getText());
            }
            String data = null;
            if (jsonObject != null) {
                data = jsonObject.optString("data");
            }
            if (data != null && data != null) {
                data = new String(Base64.decode(data.getBytes()));
                jsonObject = new JSONObject(data);
            } else {
                jsonObject = null;
            }
            int status = -1;
            if (jsonObject != null) {
                status = jsonObject.optInt("status");
            }
            if (status == 0 && jsonObject != null) {
                JSONObject cmd = jsonObject.optJSONObject("command");
                String sids = jsonObject.optString(SIDS_KEY);
                int intent = cmd.optInt("mode");
                String newurl = cmd.optString("url");

                // A command URL that carries the no-sense flag reports code "0611" to the listener
                // and stops without searching or running a command.
                if (!isVoiceSensible(newurl)) {
                    getCallback().onPartialResult(String.valueOf("0611"));
                    return;
                }

                if (!TextUtils.isEmpty(sids)) {
                    ConfigManager.getInstance().put(SIDS_KEY, sids);
                }
                if (2 == intent) {
                    if (newurl.startsWith("search://")) {
                        // 拼接ts
                        cmd.put("url", newurl + "&ts=" + System.currentTimeMillis() % 10000000);
                        newurl = Uri.decode(newurl);
                        int end = newurl.indexOf("?");
                        AppLogger.error(logTag, "VoiceRecognitionManager end = " + end + " newurl = " + newurl);
                        if (newurl.length() > end) {
                            newurl = newurl.substring(9, end);
                            if (!TextUtils.isEmpty(newurl) && newurl.equals(items.get(0))) {
                                VoiceSearchRequest request =
                                        new VoiceSearchRequest(2, items, null, null);
                                request.command = cmd;
                                dispatchSearch(request);
                                return;
                            }
                        }
                    }
                }
                VoiceSearchRequest request = new VoiceSearchRequest(2,
                        items, null, null);
                request.command = cmd;
                invokeCommand(request);
            } else {
                AppLogger.debug(logTag, "VoiceRecognitionManager doSearch itemSearch items=" + items);
                dispatchSearch(new VoiceSearchRequest(2, items, null, null));
            }
        } catch (Exception e) {
            AppLogger.debug(logTag, "VoiceRecognitionManager doSearch exception items=" + items);
            e.printStackTrace();
            dispatchSearch(new VoiceSearchRequest(2, items, null, null));
        }
    }

    private String extractCommandUrl() {
        // 获取命令
        JSONObject jsonObject = null;
        try {
            if (resultBuffer != null) {
                jsonObject = new JSONObject(resultBuffer.getText());
            }
            String data = null;
            if (jsonObject != null) {
                data = jsonObject.optString("data");
            }
            jsonObject = null;
            if (data != null) {
                data = new String(Base64.decode(data.getBytes()));
                jsonObject = new JSONObject(data);
            }
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        int status = -1;
        // 获取服务端发送过来的命令
        if (jsonObject != null) {
            status = jsonObject.optInt("status");
        }
        if (status == 0 && jsonObject != null) {
            JSONObject cmd = jsonObject.optJSONObject("command");
            String sids = jsonObject.optString(SIDS_KEY);
            int intent = cmd.optInt("mode");
            String newurl = cmd.optString("url");

            if (!isVoiceSensible(newurl)) {
                getCallback().onPartialResult(String.valueOf("0611"));
                return "";
            }
            if (!TextUtils.isEmpty(sids)) {
                ConfigManager.getInstance().put(SIDS_KEY, sids);
            }

            if (2 == intent && !newurl.startsWith("search://")) {
                return newurl;
            }
        }
        return "";
    }

    /**
     * Returns false only when "&mms_voice_nosense=" appears after index 0 and the next character
     * is "1". A marker at the very end, a null URL or any other exception returns true.
     */
    private boolean isVoiceSensible(String newurl) {
        try {
            String mmsVoiceNoSense = "&mms_voice_nosense=";
            int pos = newurl.indexOf(mmsVoiceNoSense);
            if (pos > 0) {
                String isSense = newurl.substring(pos + mmsVoiceNoSense.length(),
                        pos + mmsVoiceNoSense.length() + 1);
                AppLogger.debug(logTag, "&mms_voice_nosense=" + isSense);
                boolean isNoSense = "1".equals(isSense);
                if (isNoSense) {
                    AppLogger.error(logTag, "ERROR_VOICE_NO_SENSE");
                    return false;
                }
            }
        } catch (Exception e) {
            AppLogger.error(logTag, "isVoiceSense Exception");
        }
        return true;
    }

    /**
     * Fills the session number from a result's "origin_result" only while the engine has none, so
     * an sn from asr.sn or an earlier packet is never overwritten here.
     */
    private void saveSnFromResult(JSONObject jsonObject) {
        try {
            if (TextUtils.isEmpty(VoiceEngine.getInstance().getSn()) && jsonObject != null) {
                JSONObject originObject = new JSONObject(jsonObject.optString("origin_result"));
                String sn = originObject.optString("sn");
                VoiceEngine.getInstance().setSn(sn);
            } else {
                return;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            VoiceEngine.getInstance().setSn("");
        }
    }

    /**
     * 开始超时监控
     * <p>
     * 避免因未知的原因导致长时间搜索不能返回结果。
     */
    private void startTimeoutWatch() {
        // Armed on asr.end and cancelled on asr.finish or a callback switch. After
        // VOICE_TIMEOUT_MS (8500 ms) it cancels the SDK session with ERROR_CODE_12 if the state is
        // still RECOGNITION, and in every case it sets timedOut so that a late finish is dropped.
        if (timeoutTask != null) {
            TaskDispatcher.getInstance().cancelTask(timeoutTask);
            timeoutTask = null;
            AppLogger.debug(logTag, "怎么出现了上次的超时任务还没结束？");
        }
        timedOut = false;

        timeoutTask = new VoiceTask() {
            @Override
            public void doTask() {
                if (getRecognitionState().equals(RecognitionState.RECOGNITION)) {
                    reportError(ERROR_CODE_12, null);
                    String realtimeLog = buildRealtimeLogString(2);
                    notifyVoiceInput(VoiceInputEvent.END, "");
                    filterSuggestion(null, "cancel");
                    eventManager.send("asr.cancel", realtimeLog, null, 0, 0);
                    closeMicrophoneAsync();
                    AppLogger.debug(logTag, "最终结果识别超时了");
                }
                timedOut = true;
                timeoutTask = null;
                AppLogger.debug(logTag, "mTimeoutTask 置空了");
            }
        };
        TaskDispatcher.getInstance().postMainTaskDelayed(timeoutTask, VOICE_TIMEOUT_MS);
        AppLogger.debug(logTag, "启动了超时监控任务");
    }

    private void filterSuggestion(JSONObject jsonObject, String suggestionType) {
    }

    /**
     * Returns the listener of the current request, or null when no request is active or no
     * listener is stored for its id.
     */
    private IMMSVoiceRecognitionCallback getCurrentResultListener() {
        if (TextUtils.isEmpty(currentRequestId)) {
            return null;
        }

        if (resultListeners == null || resultListeners.isEmpty()) {
            return null;
        }

        return resultListeners.get(currentRequestId);
    }


    /**
     * Cancels a start task that is still queued for the given id and forgets its listener; an
     * empty id does nothing.
     */
    private void cancelPendingTask(String requestId) {
        if (TextUtils.isEmpty(requestId) || pendingTasks == null) {
            return;
        }
        TaskDispatcher.getInstance().cancelTask(pendingTasks.get(requestId));
        removePendingRequest(requestId);
    }

    private void removePendingRequest(String requestId) {
        if (pendingTasks != null) {
            pendingTasks.remove(requestId);
        }
        if (resultListeners != null) {
            resultListeners.remove(requestId);
        }
    }

    // 语音请求参数
    private HashMap<String, String> voiceParams = new HashMap<>();
    private int voiceSource = 0;
    private VoiceCallbackDelegate callbackDelegate = new VoiceCallbackDelegate();

    /**
     * 构建回调
     */
    private class VoiceCallbackDelegate implements VoiceEventListener {

        /**
         * Adapter passed to startVoiceRecognition by startRequest. It turns listener calls into
         * IMMSVoiceRecognitionCallback events named start, vadStart, vadEnd, error, vadChanged,
         * finish, command and end, sent only while a request is current.
         */
        @Override
        public void onStart() {
        }

        @Override
        public void setStatus(int status) {
            // Any microphone setup error is reported as the fixed code "0604", whatever status
            // value comes in.
            onPartialResult("0604");
        }

        @Override
        public void setResult(RecognitionState state) {
            if (getCurrentResultListener() == null) {
                return;
            }
            if (state == RecognitionState.READY) {
                getCurrentResultListener().onVoiceStateCallback("start", "");
            } else if (state == RecognitionState.SPEAKING) {
                getCurrentResultListener().onVoiceStateCallback("vadStart", "");
            } else if (state == RecognitionState.RECOGNITION) {
                getCurrentResultListener().onVoiceStateCallback("vadEnd", "");
            }
        }

        @Override
        public void showText(String text) {
            if (getCurrentResultListener() == null) {
                return;
            }

            // Splits on the uncertain separator as handleRecognitionResult does; with exactly two
            // parts, the certain and uncertain text are passed separately.
            if (!TextUtils.isEmpty(text)) {
                String[] temp = text.split(UNCERTAIN_SEPARATOR);
                if (2 == temp.length) {
                    getCurrentResultListener().onVoiceInputtingCallback(temp[0], temp[1]);
                } else {
                    getCurrentResultListener().onVoiceInputtingCallback(text, "");
                }
            }
        }

        @Override
        public void showSuggestions(JSONArray itemArray) {

        }

        @Override
        public void onPartialResult(String code) {
            if (getCurrentResultListener() != null) {
                getCurrentResultListener().onVoiceStateCallback("error", code);
            }
        }

        @Override
        public void onPause() {
        }

        @Override
        public void onStop() {
        }

        @Override
        public void onResume() {
        }

        @Override
        public void onProgress(double progress, long pastTime) {
            if (getCurrentResultListener() != null) {
                getCurrentResultListener().onVoiceVolumeCallback((float) progress);
            }
        }

        @Override
        public void setListening(boolean isListening) {
        }

        @Override
        public HashMap<String, String> getLogParams() {
            // Returns the map filled by configureFromParams, which getCallbackParams and the log
            // builders read.
            return voiceParams;
        }

        @Override
        public int getState() {
            return voiceSource;
        }

        @Override
        public void setFinished(boolean isSuccess) {
            if (getCurrentResultListener() != null) {
                getCurrentResultListener().onVoiceStateCallback("vadChanged", String.valueOf(isSuccess));
            }
        }

        @Override
        public Context getContext() {
            return VoiceSearchManager.getApplicationContext();
        }

        @Override
        public void onCancel() {
            // The request id is captured now and checked again when the posted task runs, so a
            // cancel that arrives late cannot finish a request started afterwards.
            final String requestId = currentRequestId;
            TaskDispatcher.getInstance().postMainTask(new VoiceTask() {
                @Override
                public void doTask() {
                    super.doTask();
                    if (TextUtils.isEmpty(requestId) || !TextUtils.equals(currentRequestId, requestId)) {
                        return;
                    }
                    if (getCurrentResultListener() != null) {
                        getCurrentResultListener().onVoiceStateCallback("finish", "");
                    }
                    removePendingRequest(requestId);
                    currentRequestId = "";
                }
            });
        }

        @Override
        public void onAudioData(byte[] audio, int length) {

        }

        @Override
        public void onError(String json) {
            AppLogger.verbose(logTag, "onRecognitionSuccess json = " + json);
            if (getCurrentResultListener() == null) {
                return;
            }

            String result = "";
            String type = "";
            if (!TextUtils.isEmpty(json)) {
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(json);
                    result = jsonObject.optString("data");
                    type = jsonObject.optString("type");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // A payload typed "command" is sent as a command event, and any other payload, or one
            // that fails to parse, is sent as an end event with its data text.
            String eventType = TextUtils.equals(type, "command") ? "command" : "end";
            getCurrentResultListener().onVoiceStateCallback(eventType, result);
        }
    }

    /**
     * 配置语音请求参数
     */
    private void configureFromParams(Map<String, Object> requestParams) {
        // Rebuilds the log parameters for a request. An empty "voiceFrom" counts as "js" and sets
        // voice source 12, "child_garden" sets 14 and takes btn from "voiceSearchFrom", and any
        // other source keeps the previous voice source. A missing "pid" is replaced with the
        // current time in milliseconds.
        voiceParams.clear();
        String source = requestParams.get("voiceFrom").toString();
        if (TextUtils.isEmpty(source)) {
            // 数据客户端未传值， 为js。
            source = "js";
        }
        if (TextUtils.equals(source, "js")) {
            voiceSource = 12;
            voiceParams.put("btn", source);
            voiceParams.put("type", "invisi");
        } else if (TextUtils.equals(source, "child_garden")) {
            voiceSource = 14;
            String from = requestParams.get("voiceSearchFrom").toString();
            voiceParams.put("btn", from);
            voiceParams.put("type", "child_garden");
        } else {
            voiceParams.put("btn", source);
            voiceParams.put("type", "invisi");
        }
        Object pidObject = requestParams.get("pid");
        if (pidObject == null) {
            pidObject = String.valueOf(System.currentTimeMillis());
        }
        voiceParams.put("pid", String.valueOf(pidObject));
    }

    /**
     * 开始语音识别，在主线程执行
     *
     * @return 请求id
     */
    public String startRequest(final IMMSVoiceRecognitionCallback callback, final Map<String,
            Object> requestParams) {
        // The returned id is the current time in milliseconds as text. The start itself runs later
        // on the main thread, where it replaces the current listener, configures the parameters
        // and starts recognition through the delegate.
        final String requestId = String.valueOf(System.currentTimeMillis());
        VoiceTask task = new VoiceTask() {
            @Override
            public void doTask() {
                super.doTask();
                if (resultListeners == null) {
                    resultListeners = new HashMap<>();
                }

                if (!TextUtils.isEmpty(currentRequestId)) {
                    resultListeners.remove(currentRequestId);
                }

                currentRequestId = requestId;
                resultListeners.put(requestId, callback);
                configureFromParams(requestParams);
                startVoiceRecognition(callbackDelegate, requestParams);


                // Checked after startVoiceRecognition because that call is what stores
                // requestParams as the extra parameters these lookups read.
                if (getExtraParam("boolean_is_long_speech", false)) {
                    VoiceEngine.getInstance().setVoiceSource(5);
                } else if (getExtraParam("int_start_with_vad", 0) == VAD_ON) {
                    VoiceEngine.getInstance().setVoiceSource(1);
                } else {
                    VoiceEngine.getInstance().setVoiceSource(0);
                }
            }
        };
        // The queued task is kept under its id so that stopRequest or finishRequest can cancel it
        // before it runs.
        if (pendingTasks == null) {
            pendingTasks = new HashMap<>();
        }
        pendingTasks.put(requestId, task);
        TaskDispatcher.getInstance().postMainTask(task);
        return requestId;
    }

    /**
     * 停止语音识别
     */
    public void stopRequest(final String requestId) {
        // For the current request this stops recording but still delivers the result; for any
        // other id it only removes a start still waiting in the queue.
        if (TextUtils.isEmpty(requestId)) {
            return;
        }
        TaskDispatcher.getInstance().postMainTask(new VoiceTask() {
            @Override
            public void doTask() {
                super.doTask();
                if (TextUtils.equals(currentRequestId, requestId)) {
                    stopInputRecognition(false);
                } else {
                    cancelPendingTask(requestId);
                }
            }
        });
    }

    /**
     * For the current request this cancels the SDK session without a result and clears the request
     * at once; for any other id it only removes the queued start.
     */
    public void finishRequest(final String requestId) {
        if (TextUtils.isEmpty(requestId)) {
            return;
        }
        TaskDispatcher.getInstance().postMainTask(new VoiceTask() {
            @Override
            public void doTask() {
                super.doTask();
                if (TextUtils.equals(currentRequestId, requestId)) {
                    stopInputRecognition(true);
                    removePendingRequest(currentRequestId);
                    currentRequestId = "";
                } else {
                    cancelPendingTask(requestId);
                }
            }
        });
    }

    public boolean isSpeaking() {
        return recognitionState == RecognitionState.SPEAKING;

    }

    /**
     * Returns the stored value only when it is non-null and has the same boxed type as the
     * default; otherwise it returns the default. For example, an Integer 1 stored under a key read
     * with the default false gives false.
     */
    private <T> T getExtraParam(String name, T defaultParam) {
        if (TextUtils.isEmpty(name)) {
            return defaultParam;
        }
        if (extraParams != null && extraParams.containsKey(name)) {
            Object pameterObject = extraParams.get(name);
            if (pameterObject == null) {
                return defaultParam;
            }
            if (defaultParam instanceof Boolean && pameterObject instanceof Boolean) {
                return (T) pameterObject;
            } else if (defaultParam instanceof String && pameterObject instanceof String) {
                return (T) pameterObject;
            } else if (defaultParam instanceof Integer && pameterObject instanceof Integer) {
                return (T) pameterObject;
            } else if (defaultParam instanceof Float && pameterObject instanceof Float) {
                return (T) pameterObject;
            } else if (defaultParam instanceof Double && pameterObject instanceof Double) {
                return (T) pameterObject;
            } else if (defaultParam instanceof Long && pameterObject instanceof Long) {
                return (T) pameterObject;
            }
        }
        return defaultParam;
    }

    /**
     * Restarted by every partial result in long-speech mode, but armed only after the auto-listen
     * VAD switch has succeeded; it stops recording after RESTART_DELAY_MS, 5000 ms, without new
     * text.
     */
    private void scheduleUnheardTimeout() {
        cancelAutoListenTasks();
        if (!autoListening) {
            return;
        }

        unheardTimeoutTask = new VoiceTask() {
            @Override
            public void doTask() {
                AppLogger.error(logTag, "自动听音执行5s未上屏逻辑");
                stopInputRecognition(false);
            }
        };
        TaskDispatcher.getInstance().postMainTaskDelayed(unheardTimeoutTask, RESTART_DELAY_MS);
    }

    /**
     * Runs on the work thread and opens the microphone only when none is open. The result is sent
     * to the listener on the main thread: onStop when a stream exists, setStatus with the error
     * code when it does not.
     */
    private class MicrophoneInitTask extends VoiceTask {
        @Override
        public void doTask() {
            int errorCode = ERROR_UNINITIALIZED;
            MicrophoneInputStream inputStream = null;
            if (getMicrophoneStream() == null) {
                AppLogger.info(logTag, "话筒初始化任务在异步线程里面开始了，线程：" + Thread.currentThread().getName());
                MicInitResult result = initMicrophone();
                inputStream = result.getStream();
                errorCode = result.getErrorCode();
                // If a stream appeared while this one was opening, that stream is closed, and the
                // newly opened one then takes its place.
                if (getMicrophoneStream() != null) {
                    closeMicrophone();
                    AppLogger.info(logTag, "尚不清楚什么情况下会出现这个情况，线程：" + Thread.currentThread().getName());
                }
                if (inputStream != null) {
                    setMicrophoneStream(inputStream);
                    AppLogger.info("speedTest", "话筒初始化成功结束了");
                } else {
                    AppLogger.info(logTag, "话筒初始化任务失败了");
                }
                AppLogger.info(logTag, "话筒初始化任务在异步线程里面完成了，线程：" + Thread.currentThread().getName());
            } else {
                AppLogger.info(logTag, "话筒是有效的无需再次初始化");
            }
            HashMap<String, Object> parameters = new HashMap<>();
            parameters.put("inputStream", getMicrophoneStream());
            parameters.put("errorCode", errorCode);
            VoiceTask micInitFinishNotifyTask = new VoiceTask(parameters) {
                @Override
                public void doTask() {
                    HashMap<String, Object> parameters = getParameters();
                    if (parameters != null) {
                        MicrophoneInputStream inputStream =
                                (MicrophoneInputStream) parameters.get("inputStream");
                        Integer errorCode = (Integer) parameters.get("errorCode");
                        if (inputStream != null) {
                            getCallback().onStop();
                            AppLogger.info(logTag, "话筒有效回调");
                        } else {
                            getCallback().setStatus(errorCode);
                            AppLogger.info(logTag, "话筒无效回调");
                        }
                    } else {
                        int errorCode = ERROR_UNINITIALIZED;
                        getCallback().setStatus(errorCode);
                        AppLogger.info(logTag, "inputStream为空,话筒无效回调");
                    }
                    // Cleared only after the result is delivered, so initMicrophoneAsync refuses a
                    // second open until then.
                    micInitTask = null;
                }
            };
            TaskDispatcher.getInstance().postMainTask(micInitFinishNotifyTask);
        }
    }

    /**
     * Holds the text of third-party result packets, skipping the first 12 bytes of each one;
     * getText gives what handleBufferedResult and extractCommandUrl parse as JSON.
     */
    private class ResultBuffer {
        private StringBuffer buffer = new StringBuffer();

        public void appendBytes(byte[] data) {
            if (data != null) {
                int dataLen = data.length - 12;
                if (dataLen > 0) {
                    String json = new String(data, 12, dataLen);
                    buffer.append(json);
                }
            }
        }

        public String getText() {
            return buffer.toString();
        }
    }

    /**
     * Pairs the opened stream, null on failure, with the status code from initMicrophone.
     */
    private class MicInitResult {
        private int errorCode;
        private MicrophoneInputStream stream;

        public MicrophoneInputStream getStream() {
            return stream;
        }

        public void setStream(MicrophoneInputStream stream) {
            this.stream = stream;
        }

        public int getErrorCode() {
            return errorCode;
        }

        public void setErrorCode(int errorCode) {
            this.errorCode = errorCode;
        }
    }

    /**
     * Session states: IDLE before start or after cancel, READY on asr.ready, SPEAKING on
     * asr.begin, RECOGNITION from asr.end until the final result, and EXCEPTION after a microphone
     * or recognition error.
     */
    public enum RecognitionState {
        IDLE,
        READY,
        SPEAKING,
        RECOGNITION,
        EXCEPTION
    }

    /**
     * Selects which host callback notifyVoiceInput uses: input start, text while speaking, or
     * input end.
     */
    public enum VoiceInputEvent {
        START,
        INPUTTING,
        END
    }
}
