/*
 * Hosts the voice search screen that can show over the lock screen, wrapping a
 * SmallUpScreenFragment and a VoiceSearchMicView. onCreate reads the launch intent, and
 * initFragment turns its "bundle" extra into the fragment's extras, picks a voiceSearchFrom code
 * and sets the lock-entry flags. initMicView and initBackgroundImage then read those flags, so
 * they must run after initFragment. The activity serves as callback for both the fragment and the
 * mic view, forwarding mic presses to the fragment. It posts "start" and "finish" VoiceStateEvents
 * on RxBus, both carrying the shared voiceSourceData JSON that getDynamicParams fills.
 */
package com.baidu.ks.voice.controller

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcel
import android.support.v4.app.FragmentActivity
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import com.baidu.ks.config.GlobalConfig
import com.baidu.ks.log.AppLogger
import com.baidu.ks.rxbus.RxBus
import com.baidu.ks.util.StatusBarUtils
import com.baidu.ks.voice.VoiceResources
import com.baidu.ks.voice.api.VoiceSearchManager
import com.baidu.ks.voice.event.data.VoiceStateEvent
import com.baidu.ks.voice.utils.NetUtils
import com.baidu.ks.voice.wrap.api.IVoiceSearchMicView
import com.baidu.ks.voice.wrap.view.VoiceSearchMicView
import org.jetbrains.anko.backgroundColor
import org.json.JSONException
import org.json.JSONObject
import java.lang.ref.WeakReference
import java.util.HashMap

/**
 * @description  小上屏页面接入
 */
@SuppressLint("ParcelCreator")
class VoiceShellActivity : FragmentActivity(), SmallUpScreenFragmentCallback, IVoiceSearchMicView {
    companion object {
        /**
         * Boolean intent extra read in onCreate; when it is absent the page is shown over the lock
         * screen by default.
         */
        const val needShowOnLockKey = "need_show_on_lock"
    }

    private var micView: VoiceSearchMicView? = null
    /**
     * Built fresh in initFragment with "type", "btn", "qid" and "voiceSourceData", then stored in
     * the fragment extras under "commonParams".
     */
    private var commonParams: HashMap<String, String?>? = null

    /**
     * A weak reference, so this holder does not keep the fragment alive; getSmallUpScreenFragment
     * returns null once it has been collected.
     */
    private var smallUpScreenFragmentRef: WeakReference<SmallUpScreenFragment>? = null
    private fun getSmallUpScreenFragment() = smallUpScreenFragmentRef?.get()

    /**
     * Both flags are set only in initFragment; at most one is true, and they decide the mic
     * margins, start animation and lock background.
     */
    private var isLockEntry = false
    private var isLockResultEntry = false

    private var shellVoiceLayout: RelativeLayout? = null
    private var imageView: ImageView? = null

    private val tag = "VoiceShellActivity"

    /**
     * Starts null; onCreate copies getIntent() into it before initFragment reads the "bundle" and
     * "btn" extras from it.
     */
    private var intent: Intent? = null

    private val smallUpScreenFragmentTagName = "SmallUpScreenFragmentTagName"

    /**
     * Shared between getDynamicParams, which writes "entry" and sometimes "voiceFromId", and the
     * start and finish events, which send it as is.
     */
    private val voiceSourceData = JSONObject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The safe call plus elvis means a missing intent or extra both resolve to true.
        val showLock = getIntent()?.getBooleanExtra(needShowOnLockKey, true) ?: true
        if (showLock) {
            //增加该flag后，页面可以显示在锁屏上面
            window.addFlags(android.view.WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED)
        }
        setContentView(VoiceResources.layout.mms_voice_activity_voice_search)
        shellVoiceLayout = findViewById(VoiceResources.id.shell_voice_layout)
        if (intent == null) {
            intent = getIntent()
        }
        // initFragment runs first because it sets isLockEntry and isLockResultEntry, which the
        // next two calls read.
        initFragment()
        initMicView()
        initBackgroundImage()
        setStatusBarColor(resources.getColor(android.R.color.transparent), true)
    }

    override fun onResume() {
        super.onResume()
        // Applied on every resume, so the content background is reset whenever the page returns to
        // the front.
        shellVoiceLayout?.backgroundColor = GlobalConfig.application.resources.getColor(VoiceResources.color.sc_voice_small_up_screen_content_view_bg_color)
    }

    override fun onNewIntent(newIntent: Intent?) {
        super.onNewIntent(newIntent)
        // Only replaces the stored field; initFragment reads this field and runs from onCreate.
        intent = newIntent
    }

    /**
     * Builds the JSON handed to the fragment, holding "voiceFrom", "voiceSourceData" as a string,
     * and an empty "referer". It also records the entry in voiceSourceData. The webview branch
     * comes first, so type "webview" wins over any voiceEntry. For example, type "webview",
     * hashCode 42 and voiceEntry "x" give voiceFrom "x", entry "x" and voiceFromId 42. Any
     * voiceEntry other than lock, floatballvoice or lock_result, including null, becomes
     * "global_wakeup".
     */
    private fun getDynamicParams(type: String?, hashCode: Int?, voiceEntry: String?): String {
        val jsonObject = JSONObject()
        try {
            when {
                type == "webview" -> {
                    jsonObject.put("voiceFrom", voiceEntry)
                    voiceSourceData.put("entry", voiceEntry)
                    voiceSourceData.put("voiceFromId", hashCode)
                }
                voiceEntry == "lock" -> {
                    jsonObject.put("voiceFrom", voiceEntry)
                    voiceSourceData.put("entry", voiceEntry)
                }
                voiceEntry == "floatballvoice" -> {
                    jsonObject.put("voiceFrom", voiceEntry)
                    voiceSourceData.put("entry", voiceEntry)
                }
                voiceEntry =="lock_result"->{
                    jsonObject.put("voiceFrom", voiceEntry)
                    voiceSourceData.put("entry", voiceEntry)
                }
                else -> {
                    jsonObject.put("voiceFrom", "global_wakeup")
                    voiceSourceData.put("entry", "global_wakeup")
                }
            }
            // Put after the when, so the string includes the entry written just above.
            jsonObject.put("voiceSourceData", voiceSourceData.toString())
            jsonObject.put("referer", "")
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        return jsonObject.toString()
    }

    private fun initMicView() {
        micView = findViewById(VoiceResources.id.mic_view)
        micView?.setVoiceSearchMicViewCallBack(this, true)
        micView?.refreshUI()
        // For lock entries the mic gets the shorter side margin and starts its start animation at
        // once.
        if (isLockEntry || isLockResultEntry) {
            val margin = resources.getDimension(VoiceResources.dimen.mms_voice_mic_button_short_margin).toInt()
            (micView?.layoutParams as? RelativeLayout.LayoutParams)?.leftMargin = margin
            (micView?.layoutParams as? RelativeLayout.LayoutParams)?.rightMargin = margin

            micView?.startVoiceStartAnimation(true, 1)
        }
    }

    private fun initBackgroundImage() {
        // Only the plain lock entry adds the app icon strip and the lock background, not
        // lock_result.
        if (isLockEntry) {
            // 锁屏入口时在根布局中添加应用图标，并设置锁屏背景色
            imageView = ImageView(this@VoiceShellActivity)
            imageView?.setImageResource(VoiceResources.drawable.mms_voice_smallup_screen_app_icon)
            val height = resources.getDimension(VoiceResources.dimen.mms_voice_app_icon_height).toInt()
            val layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, height)
            val rootContainer = findViewById<FrameLayout>(VoiceResources.id.root_container)!!
            rootContainer.addView(imageView, layoutParams)
            rootContainer.backgroundColor = resources.getColor(VoiceResources.color.mms_voice_lock_screen_bg)
        }
    }

    private fun initFragment() {
        // After recreation the fragment manager may already hold the tagged fragment; it is reused
        // and only gets new extras and callback instead of a second add.
        val restoredFragment = supportFragmentManager.findFragmentByTag(smallUpScreenFragmentTagName) as? SmallUpScreenFragment
        val smallUpScreenFragment = restoredFragment ?: SmallUpScreenFragment()
        smallUpScreenFragment.setCallback(this)

        // A missing "bundle" extra gives an empty Bundle, so the getString calls return null and
        // getInt("hashCode") returns 0.
        val bundle = intent?.getBundleExtra("bundle") ?: Bundle()
        var voiceType: String? = bundle.getString("btn")
        val dynamicBundle = NetUtils.jsonToBundle(bundle,
                getDynamicParams(
                        bundle.getString("type"),
                        bundle.getInt("hashCode"),
                        bundle.getString("voiceEntry")
                )
        )
        // The result is read for "type", "voiceEntry" and "voiceSourceData" below and becomes the
        // fragment's extras.
        val commonParamsBundle = NetUtils.jsonToBundle(dynamicBundle, VoiceSearchManager.getInstance().voiceSearchCallback.commonParams)
        commonParamsBundle?.let {
            smallUpScreenFragment.setExtras(it)
        }
        // Set after the first setExtras; the second setExtras call below passes this same bundle
        // again with the flag included.
        commonParamsBundle.putBoolean("isAutoListing", true)
        smallUpScreenFragmentRef = WeakReference(smallUpScreenFragment)
        commonParams = HashMap()
        commonParams?.let {
            // Uses the bundle's "btn" only, before the intent fallback below, so a btn found only
            // in the intent still gives type "wake".
            it["type"] = voiceType ?: "wake"
        }
        if (voiceType == null) {
            voiceType = intent?.getStringExtra("btn")
        }
        commonParams?.let {
            it["btn"] = voiceType
        }
        commonParams?.let {
            // The current time in milliseconds serves as the query id.
            it["qid"] = "${System.currentTimeMillis()}"
        }
        commonParams?.let {
            it["voiceSourceData"] = commonParamsBundle.getString("voiceSourceData")
        }
        when {
            // Codes passed as voiceSearchFrom: 13 webview, 15 lock, 16 lock_result, 10 otherwise.
            // For example, voiceEntry "lock" gives 15 and isLockEntry true.
            commonParamsBundle.getString("type") == "webview" -> commonParamsBundle.putInt("voiceSearchFrom", 13)
            commonParamsBundle.getString("voiceEntry")?.let { "lock" == it } == true -> {
                commonParamsBundle.putInt("voiceSearchFrom", 15)
                isLockEntry = true
                isLockResultEntry = false
            }
            commonParamsBundle.getString("voiceEntry")?.let { "lock_result" == it } == true ->{
                commonParamsBundle.putInt("voiceSearchFrom", 16)
                isLockEntry = false
                isLockResultEntry = true
            }
            else -> {
                commonParamsBundle.putInt("voiceSearchFrom", 10)
                isLockEntry = false
                isLockResultEntry = false
            }
        }
        commonParamsBundle.putSerializable("commonParams", commonParams)
        AppLogger.warn(tag, "${tag}initFragment bundle = $commonParamsBundle mCommonParams == $commonParams")
        smallUpScreenFragment.setExtras(commonParamsBundle)
        if (restoredFragment == null) {
            val transaction = supportFragmentManager.beginTransaction()
            transaction.add(
                    VoiceResources.id.fragment_container,
                    smallUpScreenFragment,
                    smallUpScreenFragmentTagName
            )
            // Allows state loss, so the add also goes through if state has already been saved.
            transaction.commitAllowingStateLoss()
        }
        //模拟点击按钮
        smallUpScreenFragment.pressDownFromOut()
    }

    override fun onBackPressed() {
        // While the fragment is reachable, back is left to its cancelByUser instead of closing the
        // activity directly.
        if (getSmallUpScreenFragment() != null) {
            getSmallUpScreenFragment()?.cancelByUser()
        } else {
            super.onBackPressed()
        }
    }

    override fun onPause() {
        AppLogger.info(tag, "onPause:${hashCode()}")
        // Passing zero for both animations turns off the transition when the page leaves.
        overridePendingTransition(0, 0)
        super.onPause()
    }

    override fun onMicViewShortPress2() {
        if (isLockEntry) {
            // Only for the lock entry does a short press run the start animation again, with false
            // as the first argument.
            micView?.startVoiceStartAnimation(false, 1)
        }
    }

    override fun onAnimationStart() {
        val voiceStateEvent = VoiceStateEvent("start", voiceSourceData)
        RxBus.getInstance().post(voiceStateEvent)
    }

    override fun onAnimationEnd() {
        AppLogger.debug(tag, "小上屏页面启动动画结束了")
    }

    override fun finishFragment(fragment: android.support.v4.app.Fragment?, isShowAnimation: Boolean) {
        // The finish event is posted before finishing, using the same voiceSourceData as the start
        // event.
        val voiceStateEvent = VoiceStateEvent("finish", voiceSourceData)
        RxBus.getInstance().post(voiceStateEvent)
        // Finishes the fragment's host activity when there is one, otherwise this activity.
        if (fragment == null || fragment.activity == null) {
            finish()
        } else {
            fragment.activity!!.finish()
        }
    }

    override fun onExitAnimationStart() {
    }

    override fun onFragmentReady() {
    }

    override fun onDismissed() {
    }

    override fun pressDown() {
        AppLogger.debug(tag, "$tag pressDown")
        // Forwards the mic view's press to the fragment; nothing happens if the weak reference is
        // empty.
        getSmallUpScreenFragment()?.onOuterPressDownEvent()
    }

    override fun shortPress() {
        AppLogger.debug(tag, "$tag shortPress")
    }

    override fun pressMoveToHideCancelView() {

    }

    override fun pressMoveToShowCancelView() {

    }

    override fun longPress() {
        AppLogger.debug(tag, "$tag longPress")
    }

    override fun quickSlide() {

    }

    override fun pressUpToCancel() {
    }

    override fun pressUpToQuery() {
    }

    override fun isMicShowing(): Boolean {
        // Always reports the mic as showing.
        return true
    }

    override fun onVisibilityChange(visibility: Int) {

    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
    }

    /**
     * 设置沉浸式状态栏
     */
    private fun setStatusBarColor(color: Int, isLight: Boolean) {
        // 6.0及以上
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Runs only on API 23 and above, where statusBarColor and
            // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR are available.
            val window = window
            window.clearFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = color
            // 设置状态栏字体黑色
            if (isLight) {
                // The light flag gives dark status bar icons, and LAYOUT_FULLSCREEN lets the
                // content draw under the transparent bar.
                val option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                window.decorView.systemUiVisibility = option
            } else {
                window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            }
            // Vendor-specific helpers in StatusBarUtils apply the same light or dark icon setting.
            StatusBarUtils.setMiuiLightStatusBar(this, isLight)
            StatusBarUtils.setFlymeLightStatusBar(this, isLight)
        }
    }
}
