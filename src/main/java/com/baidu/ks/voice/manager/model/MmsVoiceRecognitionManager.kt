/*
 * Bridges a speech recognition engine to callers and routes engine events to the callback of the
 * request that is currently active. A start call registers its callback under a new task id and
 * posts a main-thread task that makes that id current, rebuilds the log parameters and starts the
 * engine with this object as listener. Stop and cancel post tasks to the worker thread that either
 * stop the active recognition or drop a request that has not started yet. Engine events arrive
 * through the listener overrides, which find the callback for mCurrentTaskId and turn engine
 * states into short string codes.
 */
package com.baidu.ks.voice.manager.model

import android.content.Context
import android.text.TextUtils
import com.baidu.ks.log.AppLogger
import com.baidu.ks.voice.callback.VoiceEventListener
import com.baidu.ks.voice.api.VoiceSearchManager
import com.baidu.ks.voice.bluetooth.VoiceRecognitionManager
import com.baidu.ks.voice.manager.voice.callback.IMMSVoiceRecognitionCallback
import com.baidu.ks.voice.controller.SmallUpScreenFragment
import com.baidu.ks.voice.utils.async.AsyncWorkThread
import com.baidu.ks.voice.utils.async.TaskDispatcher
import com.baidu.ks.voice.utils.async.VoiceTask
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * 口语化语音提供语音能力的管理类，使用者直接使用此类即可
 */
object MmsVoiceRecognitionManager : VoiceEventListener {

    /**
     * Id of the request that engine events are routed to. It is null before the first start, set
     * by the start task, and reset to an empty string by onCancel cleanup, which leaves no
     * matching callback.
     */
    private var mCurrentTaskId: String? = null
    /**
     * Value returned by getState. It is set to 12 only for the js source; any other source keeps
     * the previous value.
     */
    private var mCurrentEntry: Int = 0

    //保证多吃多次调用语音，消息传递到了正确的地方
    private val callbackMap: HashMap<String, IMMSVoiceRecognitionCallback> = hashMapOf()

    private val TAG: String = "MMSVoiceRecognitionManager"

    /**
     * 开启语音识别后，通知调用方的通知
     */
    private val STATE_START = "start"               //开启成功
    /**
     * Sent by onError when the result type is not command.
     */
    private val STATE_END = "end"                   //结束成功
    private val STATE_ERROR = "error"               //结束失败
    private val STATE_COMMAND = "command"           //语音控制命令
    /**
     * Sent from onCancel, before the request's callback is removed.
     */
    private val STATE_FINISH = "finish"             //识别结束
    /**
     * Sent on the engine SPEAKING state. vadEnd is sent on RECOGNITION.
     */
    private val STATE_VAD_START = "vadStart"        //语音识别开始
    private val STATE_VAD_END = "vadEnd"            //语音识别结束

    /**
     * Runs the stop, cancel and onCancel cleanup tasks. Pending tasks can be removed by their
     * task-id tag.
     */
    private val mAsyncWorkThread: AsyncWorkThread =
        AsyncWorkThread("语音搜索sdk的异步工作线程")

    /**
     * Rebuilt on every start. getLogParams hands out this same map, so its contents change when
     * the next request starts.
     */
    private val mCommonParams = HashMap<String, String>()

    /**
     * 启动语音识别
     */
    fun startVoiceSearch(voiceSearchJsonParams: HashMap<String, Any>,
                         voiceStateCallback: ((String, String) -> Unit)?,
                         voiceInputtingCallback: ((String, String) -> Unit)?,
                         voiceVolumeCallback: ((Float) -> Unit)?): String {

        // Adapts the optional lambdas to the callback interface. A null lambda silently drops that
        // kind of event.
        return startVoiceSearch(voiceSearchJsonParams, object : IMMSVoiceRecognitionCallback {
            override fun onVoiceStateCallback(state: String, content: String) {
                voiceStateCallback?.invoke(state, content)
            }

            override fun onVoiceInputtingCallback(certainContent: String, unCertainContent: String) {
                voiceInputtingCallback?.invoke(certainContent, unCertainContent)
            }

            override fun onVoiceVolumeCallback(volume: Float) {
                voiceVolumeCallback?.invoke(volume)
            }
        })
    }

    /**
     * 启动语音识别
     */
    fun startVoiceSearch(voiceSearchJsonParams: HashMap<String, Any>,
                         immsVoiceRecognitionCallback: IMMSVoiceRecognitionCallback): String {
        // The id is the current time in milliseconds. Two starts in the same millisecond get the
        // same id, and the second callback replaces the first.
        val taskId = System.currentTimeMillis().toString()
        // The callback is registered before the task is posted, so a stop or cancel that arrives
        // first can remove it.
        synchronized(callbackMap) { callbackMap[taskId] = immsVoiceRecognitionCallback }

        val startVoiceSearchTask = object : VoiceTask() {
            override fun doTask() {
                super.doTask()
                // If stop or cancel already removed this id, the request is abandoned before the
                // engine is touched.
                if (!synchronized(callbackMap) { callbackMap.containsKey(taskId) }) {
                    return
                }
                // Made current before the engine starts, so the first events already find this
                // callback.
                mCurrentTaskId = taskId
                initCommonParams(voiceSearchJsonParams)
                VoiceRecognitionManager.getInstance().startVoiceRecognition(this@MmsVoiceRecognitionManager, voiceSearchJsonParams)
            }
        }
        // The tag is what cancelTaskByTag matches on.
        startVoiceSearchTask.setTag(taskId)
        TaskDispatcher.getInstance().postMainTask(startVoiceSearchTask)
        return taskId
    }

    /**
     * 开启语音识别
     * 带界面，提供给老的语音搜索流程
     */
    fun startVoiceSearchWithUI(voiceSearchJsonParams: String,
                               voiceResultCallback: ((String, String, String) -> Unit)?): SmallUpScreenFragment {
        return SmallUpScreenFragment()
    }

    /**
     * 结束语音识别
     */
    fun stopVoiceSearch(taskId: String) {
        val stopVoiceSearchTask = object : VoiceTask() {
            override fun doTask() {
                super.doTask()
                // Only the active request reaches the engine. For any other id, the request is
                // treated as pending and discarded.
                if (mCurrentTaskId == taskId) {
                    VoiceRecognitionManager.getInstance().stopInputRecognition(false)
                } else {
                    //出现这种情况，表示有多次语音请求。
                    mAsyncWorkThread.cancelTaskByTag(taskId)
                    // Removing the callback makes a still-queued start task return at its
                    // containsKey check.
                    synchronized(callbackMap) { callbackMap.remove(taskId) }
                }
            }
        }
        mAsyncWorkThread.postTask(stopVoiceSearchTask)
    }

    /**
     * 取消语音识别
     */
    fun cancelVoiceSearch(taskId: String) {
        val cancelVoiceSearchTask = object : VoiceTask() {
            override fun doTask() {
                super.doTask()
                // Takes the same path as stopVoiceSearch, including the false argument passed to
                // the engine.
                if (mCurrentTaskId == taskId) {
                    VoiceRecognitionManager.getInstance().stopInputRecognition(false)
                } else {
                    //出现这种情况，表示有多次语音请求。
                    mAsyncWorkThread.cancelTaskByTag(taskId)
                    synchronized(callbackMap) { callbackMap.remove(taskId) }
                }
            }
        }
        mAsyncWorkThread.postTask(cancelVoiceSearchTask)
    }

    /**
     * 将统计数据填充
     */
    private fun initCommonParams(params: HashMap<String, Any>) {
        mCommonParams.clear()
        // An empty value defaults to js. For example, voiceFrom "" gives btn "js" and entry 12.
        var voiceFrom = params["voiceFrom"].toString()
        if (TextUtils.isEmpty(voiceFrom)) {
            voiceFrom = "js"
        }
        if (TextUtils.equals(voiceFrom, "js")) {
            mCurrentEntry = 12
        }
        mCommonParams["btn"] = voiceFrom
        mCommonParams["ty"] = "invisi"
    }

    /**
     * 获取当前语音的回调
     */
    private fun getCurrentCallback(): IMMSVoiceRecognitionCallback? {
        // Returns null when no request is current or when its callback was removed, so the event
        // is dropped.
        if (null != mCurrentTaskId) {
            return synchronized(callbackMap) { callbackMap[mCurrentTaskId!!] }
        }
        return null
    }

    override fun onStart() {
    }

    override fun setStatus(status: Int) {
    }

    override fun showSuggestions(array: JSONArray) {
    }

    override fun setResult(stat: VoiceRecognitionManager.RecognitionState) {
        // Only these three engine states are reported. Every other state is ignored.
        when (stat) {
            VoiceRecognitionManager.RecognitionState.READY -> {
                getCurrentCallback()?.onVoiceStateCallback(STATE_START, "")
            }

            VoiceRecognitionManager.RecognitionState.SPEAKING -> {
                getCurrentCallback()?.onVoiceStateCallback(STATE_VAD_START, "")
            }

            VoiceRecognitionManager.RecognitionState.RECOGNITION -> {
                getCurrentCallback()?.onVoiceStateCallback(STATE_VAD_END, "")
            }

            else -> {
            }
        }
    }

    override fun setFinished(isFinished: Boolean) {
    }

    override fun setListening(isSuccess: Boolean) {
    }

    override fun showText(text: String) {
        //1.语音识别中，2.有确定结果  3.有不常确定结果的
        var certainResult = ""
        var unCertainResult = ""
        val sequence: CharSequence = text
        if (!TextUtils.isEmpty(sequence)) {
            // The text is split on the marker and trailing empty pieces are dropped. For example,
            // "abcSEPARATOR_UNCERTAIN_ITEMde" gives certain "abc" and uncertain "de", while
            // "abcSEPARATOR_UNCERTAIN_ITEM" gives only certain "abc".
            val result = text.split("SEPARATOR_UNCERTAIN_ITEM".toRegex())
                .dropLastWhile { it.isEmpty() }.toTypedArray()
            if (result.isNotEmpty() && !TextUtils.isEmpty(result[0])) {
                certainResult = result[0]
            }
            // The uncertain part is used only when there are exactly two pieces. With three or
            // more pieces, everything after the first is ignored.
            if (2 == result.size && !TextUtils.isEmpty(result[1])) {
                unCertainResult = result[1]
            }
            getCurrentCallback()?.onVoiceInputtingCallback(certainResult, unCertainResult)
            AppLogger.log(TAG, "onIntermediateResultChanged certainResult= " + certainResult + " ; unCertainResult = "
                    + unCertainResult)
        }
    }

    /**
     * Whatever string the engine passes is reported to the caller as an error code with state
     * error.
     */
    override fun onPartialResult(errorCode: String) {
        //返回语音识别过程中的错误
        getCurrentCallback()?.onVoiceStateCallback(STATE_ERROR, errorCode)
    }

    override fun onError(json: String) {
        AppLogger.log(TAG, "onRecognitionSuccess " + "json = " + json)
        var data = ""
        var type = ""
        if (!TextUtils.isEmpty(json)) {
            try {
                val obj = JSONObject(json)
                data = obj.optString("data")
                type = obj.optString("type")
            } catch (e: JSONException) {
                e.printStackTrace()
            }

        }
        // Empty or malformed JSON leaves type empty, so the caller gets end with empty data. Only
        // type "command" yields the command state.
        var state = STATE_END
        if (!TextUtils.isEmpty(type) && type == "command") {
            state = STATE_COMMAND
        }
        getCurrentCallback()?.onVoiceStateCallback(state, data)
    }

    override fun onProgress(volume: Double, duration: Long) {
        // The engine's double volume is narrowed to a float, and the duration is not passed on.
        getCurrentCallback()?.onVoiceVolumeCallback(volume.toFloat())
    }

    override fun getLogParams(): HashMap<String, String> {
        return mCommonParams
    }

    /**
     * Reports the entry chosen from voiceFrom in initCommonParams.
     */
    override fun getState(): Int {
        return mCurrentEntry
    }

    override fun getContext(): Context {
        // Context comes from the application context, not from any caller.
        return VoiceSearchManager.getApplicationContext()
    }

    override fun onResume() {
    }

    override fun onPause() {
    }

    override fun onCancel() {
        getCurrentCallback()?.onVoiceStateCallback(STATE_FINISH, "")
        // The id is captured now because cleanup runs later on the worker thread, by which time a
        // new start may have changed mCurrentTaskId.
        val cancelledTaskId = mCurrentTaskId
        mAsyncWorkThread.postTask(object : VoiceTask() {
            override fun doTask() {
                super.doTask()
                if (!TextUtils.isEmpty(cancelledTaskId)) {
                    synchronized(callbackMap) { callbackMap.remove(cancelledTaskId!!) }
                }
                // The current id is cleared only if no newer request has become current in the
                // meantime.
                if (mCurrentTaskId == cancelledTaskId) {
                    mCurrentTaskId = ""
                }
            }
        })
    }

    override fun onStop() {
    }

    override fun onAudioData(data: ByteArray, length: Int) {
    }
}
