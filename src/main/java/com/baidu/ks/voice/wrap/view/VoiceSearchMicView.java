/*
 * Inflates a microphone button and turns its touch events into pressDown, shortPress, longPress,
 * pressUpToQuery and pressUpToCancel calls on an IVoiceSearchMicView callback. On Android M and
 * later, a touch may first check RECORD_AUDIO. When the permission is missing, it adds a
 * PermissionFragment into the container set by setFragmentParentLayoutId, and the host must pass
 * permission results back through onToRequestPermissionsResult. The label, colors, icon and
 * background follow MicStatusEvent messages delivered over RxBus, with a home look or a search
 * look chosen by voiceFrom. setVoiceSearchMicViewCallBack must be called before the view is
 * attached or touched, because onAttachedToWindow, onTouchEvent and onDetachedFromWindow all read
 * the mIsGlobal value it sets.
 */
package com.baidu.ks.voice.wrap.view;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.ks.log.AppLogger;
import com.baidu.ks.config.GlobalConfig;
import com.baidu.ks.toast.ToastUtils;
import com.baidu.ks.rxbus.RxBus;
import com.baidu.ks.rxbus.Subscribe;
import com.baidu.ks.util.ScreenUtils;
import com.baidu.ks.voice.api.VoiceSearchManager;
import com.baidu.ks.voice.VoiceResources;
import com.baidu.ks.voice.utils.MicStatusEvent;
import com.baidu.ks.voice.utils.HandlerRegistry;
import com.baidu.ks.voice.utils.NetUtils;
import com.baidu.ks.voice.utils.PermissionUtils;
import com.baidu.ks.voice.wrap.api.IVoiceSearchMicView;

/**
 * Extends FrameLayout but overrides only the single-argument addView, so children added that way
 * go into the inner bar rather than directly into this frame.
 */
public class VoiceSearchMicView extends FrameLayout {

    private static final String TAG = "VoiceSearchMicView";

    /**
     * Values for voiceFrom. Only STYLE_SEARCH_PAGE is tested for the search look, so any other
     * value, including the default 0, gets the home look.
     */
    public static final int STYLE_HOME_PAGE = 1;
    public static final int STYLE_SEARCH_PAGE = 2;

    /**
     * Milliseconds since pressedDown below which a release counts as a short press. A release at
     * 300 ms gives shortPress; at 800 ms inside the zone it gives longPress and then
     * pressUpToQuery.
     */
    private static final long SHORT_PRESS_TIME = 500L;
    private static final float QUICK_SLIDE_MAX_SPEED = 2.0f;

    /**
     * Inner bar from the inflated layout; it carries the background drawable and receives children
     * passed to addView(View).
     */
    protected LinearLayout mRelativeLayout;

    protected ImageView mButtonImage;

    protected Context mContext;

    private TextView mMicTextView;


    /**
     * Written only by pressedDown; also used by onTouchEvent to drop a second ACTION_DOWN that
     * comes within 600 ms.
     */
    protected long mTimeActionDown;

    // 判断是否快速滑动，用于判断是否取消语音查询
    private float mLastTouchRawY;
    private long mLastTouchTime;
    private boolean mIsShouldCheckQuickSlide = true; // 限制若一次touch动作触发一次快速滑动判断，则在下次按下前不再重新判断，以避免抖动造成的连续问题

    /**
     * Loaded lazily from a dimension resource the first time isInVoiceButtonViewZone needs it; 0
     * means not loaded yet.
     */
    private int mMoveDistance = 0;

    /**
     * Only stores the style; nothing is redrawn until refreshUI or a setStatus method runs.
     */
    public void setVoiceFrom(int voiceFrom) {
        this.voiceFrom = voiceFrom;
    }

    protected int voiceFrom;


    /**
     * Set by checkAudioPermissionToInit so the check runs once per gesture; while true,
     * handleActionUpEvent ignores the release. It is cleared on ACTION_UP, on a long
     * ACTION_CANCEL, and on ACTION_DOWN when no request was started.
     */
    protected boolean mHasCheckPermissionOnM;

    /**
     * Container id the permission fragment is added into; it keeps the int default unless
     * setFragmentParentLayoutId is called.
     */
    private int mFragmentParentLayoutId;

    /**
     * Cached so repeated checks reuse one fragment until removePermissionFragmentFromWindow clears
     * it.
     */
    private PermissionFragment mPermissionFragment;


    protected IVoiceSearchMicView mVoiceSearchMicViewCallBack;

    /**
     * When true, ACTION_DOWN skips the network and permission checks. RxBus registration then
     * happens only in setVoiceSearchMicViewCallBack, and detaching does not unregister.
     */
    private Boolean mIsGlobal;

    //小动画->左侧间距
    private int leftMargin;
    //小动画->右侧间距
    private int rightMargin;
    //小动画->持续时间
    private final int durationTime = 250;
    //小动画->左侧间距与终止时间的间隔
    private int leftMarginInterval;
    //小动画->右侧间距与终止时间的间隔
    private int rightMarginInterval;


    /**
     * Every constructor stores the context before initView, because initView inflates from
     * mContext.
     */
    public VoiceSearchMicView(Context context) {
        super(context);
        this.mContext = context;
        initView();
    }

    /**
     * voiceFrom is set before initView, so the first status and background already use the
     * requested style.
     */
    public VoiceSearchMicView(Context context, int voiceFrom) {
        super(context);
        this.mContext = context;
        this.voiceFrom = voiceFrom;
        initView();
    }

    public VoiceSearchMicView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initView();
    }

    public VoiceSearchMicView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        initView();
    }

    private void initView() {
        LayoutInflater.from(mContext).inflate(VoiceResources.layout.voicesearch_middleware_voice_button, this, true);
        mMicTextView = findViewById(VoiceResources.id.tv_btn_view);
        mButtonImage = findViewById(VoiceResources.id.iv_btn_view_mic);
        mRelativeLayout = findViewById(VoiceResources.id.upscreen_bottom_view);
        // The image is not clickable, so it does not consume touches and they reach this view's
        // onTouchEvent.
        mButtonImage.setClickable(false);
        setStatusNormal();
        refreshUI();
    }

    public void refreshUI() {
        refreshVoiceBackground();
    }

    /**
     * Picks the icon and text color for the style, then applies the bar background. Unlike
     * setStatusNormal, it leaves the label text and enabled state alone.
     */
    public void refreshVoiceBackground() {
        int icon = VoiceResources.mipmap.home_glass_icon;
        int color = VoiceResources.color.sc_voice_text_color_normal;
        if (voiceFrom == STYLE_SEARCH_PAGE) {
            icon = VoiceResources.mipmap.search_glass_black;
            color = VoiceResources.color.sc_voice_text_color_search_normal;
        }
        mMicTextView.setTextColor(GlobalConfig.application.getResources().getColor(color));
        mButtonImage.setImageDrawable(GlobalConfig.application.getResources().getDrawable(icon));
        setButtonBg();
    }

    /**
     * The search style uses its drawable as is. The home style sets its drawable and may recolor
     * it with a two-stop gradient from color resources.
     */
    public void setButtonBg() {
        if (voiceFrom == STYLE_SEARCH_PAGE) {
            mRelativeLayout.setBackgroundResource(VoiceResources.drawable.mms_voice_microphone_button_bar_normal_search);
        } else {
            mRelativeLayout.setBackgroundResource(VoiceResources.drawable.mms_voice_microphone_button_bar_normal);

            int startColor = getColorValue(VoiceResources.color.sc_voice_bar_background_start_color);
            int endColor = getColorValue(VoiceResources.color.sc_voice_bar_background_end_color);
            final int resID = VoiceResources.drawable.mms_voice_microphone_button_bar_normal;
            // Gradient colors are applied only when the background is a GradientDrawable; any
            // other drawable keeps its own colors.
            if (mRelativeLayout.getBackground() != null && mRelativeLayout.getBackground() instanceof GradientDrawable) {
                mRelativeLayout.setBackgroundResource(resID);
                GradientDrawable gradientDrawable = (GradientDrawable) mRelativeLayout.getBackground();
                if (gradientDrawable == null) {
                    ((GradientDrawable) mRelativeLayout.getBackground()).setColors(new int[]{startColor, endColor});
                } else {
                    gradientDrawable.setColors(new int[]{startColor, endColor});
                }
            }
        }
    }

    /**
     * Parses a color string such as "#FF0000". Empty text, text that fails to parse, or text that
     * parses to 0 (for example "#00000000") falls back to the resource color.
     */
    public int getColorValue(String colorValue, int defaultColorValue) {
        int resultColor = 0;
        if (!TextUtils.isEmpty(colorValue)) {
            try {
                resultColor = Color.parseColor(colorValue);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
        if (resultColor == 0) {
            resultColor = GlobalConfig.application.getResources().getColor(defaultColorValue);
        }
        return resultColor;
    }

    public int getColorValue(int color) {
        return GlobalConfig.application.getResources().getColor(color);
    }

    /**
     * Puts the child into the inner bar with WRAP_CONTENT size and a CENTER_IN_PARENT rule. If the
     * bar has not been found yet, the child is not added.
     */
    @Override
    public void addView(View child) {
        if (mRelativeLayout != null) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            mRelativeLayout.addView(child, -1, params);
        }
    }

    /**
     * Returns true for every event except a filtered rapid ACTION_DOWN. While disabled, for
     * example after setStatusRecognition, all touches are swallowed with no callbacks.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return true;
        }
        long clickTimeInterval = System.currentTimeMillis() - mTimeActionDown;//过滤疯狂点击

        // Example: a press at t and another down at t+400 ms gives an interval of 400, so the
        // second down returns false and the rest of that gesture is not delivered here. A down
        // that fails the network check does not call pressedDown, so it does not start a new
        // window.
        if (event.getAction() == MotionEvent.ACTION_DOWN && clickTimeInterval < 600 && clickTimeInterval > 0) {
            AppLogger.error(TAG, "被过滤一次按下");
            return false;
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Global mode goes straight to pressedDown with no network or permission check.
                if (mIsGlobal) {
                    pressedDown(event);
                    return true;
                }
                // Without a network, the view shows a toast and clears mIsShouldCheckQuickSlide.
                // The matching UP then skips handleActionUpEvent, and pressDown is never sent.
                if (!NetUtils.isNetworkAvailable(VoiceSearchManager.getApplicationContext())) {
                    ToastUtils.show(GlobalConfig.application, VoiceResources.string.mms_voice_toast_error_network_err);
                    mIsShouldCheckQuickSlide = false;
                    return true;
                }
                if (PermissionUtils.isMarshmallowOrLater()) {
                    // A true result means a permission request is now pending, so the press is not
                    // started; the grant callback sends shortPress later.
                    if (checkAudioPermissionToInit()) {
                        return true;
                    }
                    // 选择了“始终允许”时mHasCheckPermissionOnM有可能已为true,在此设置为false方便用户点击说话
                    mHasCheckPermissionOnM = false;

                    pressedDown(event);
                } else {
                    // 其他版本不需要判断录音权限
                    pressedDown(event);
                }
                return true;

            case MotionEvent.ACTION_UP:
                // The release is evaluated only if this gesture was not stopped by the network
                // check.
                if (mIsShouldCheckQuickSlide) {
                    handleActionUpEvent(event);
                }
                // 初始化
                mHasCheckPermissionOnM = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                // Records the latest move time and raw Y, then tells the callback whether the
                // finger is still in the button zone so it can hide or show the cancel hint.
                mLastTouchTime = System.currentTimeMillis();
                mLastTouchRawY = event.getRawY();
                if (mVoiceSearchMicViewCallBack != null) {
                    if (isInVoiceButtonViewZone(event.getX(), event.getY())) {
                        mVoiceSearchMicViewCallBack.pressMoveToHideCancelView();
                    } else {
                        mVoiceSearchMicViewCallBack.pressMoveToShowCancelView();
                    }
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                //这里也加上短按的判断，有些情况会走到这里
                if (System.currentTimeMillis() - mTimeActionDown < SHORT_PRESS_TIME) {
                    // This path returns before mHasCheckPermissionOnM is cleared, and it calls the
                    // callback without a null check.
                    mVoiceSearchMicViewCallBack.shortPress();
                    return true;
                }
                if (mIsShouldCheckQuickSlide) {
                    handleActionUpEvent(event);
                }
                // 初始化
                mHasCheckPermissionOnM = false;
                return true;
            default:
                break;
        }
        return true;
    }

    private void saveTouchDownButtonWidth(Context context) {
        if (context == null) {
            return;
        }
        if (mRelativeLayout.getMeasuredWidth() == 0) {
            mRelativeLayout.getWidth();
        }
    }

    /**
     * 处理 event = ACTION_UP的情况
     */
    private void handleActionUpEvent(MotionEvent event) {

        // 权限检查期间忽略抬起事件
        if (mHasCheckPermissionOnM) {
            return;
        }
        // 滑动到麦克风按钮附近，若松开手则发起语音搜索请求。
        if (mVoiceSearchMicViewCallBack != null) {
            // Inside the zone, a release before SHORT_PRESS_TIME gives only shortPress; a later
            // one gives longPress then pressUpToQuery. Outside the zone, it gives longPress then
            // pressUpToCancel, whatever the duration.
            if (isInVoiceButtonViewZone(event.getX(), event.getY())) {
                if (System.currentTimeMillis() - mTimeActionDown < SHORT_PRESS_TIME) {
                    mVoiceSearchMicViewCallBack.shortPress();
                } else {
                    mVoiceSearchMicViewCallBack.longPress();
                    mVoiceSearchMicViewCallBack.pressUpToQuery();
                }
            } else {
                mVoiceSearchMicViewCallBack.longPress();
                // 离开麦克风按钮附近，松开手取消语音查询。
                mVoiceSearchMicViewCallBack.pressUpToCancel();
            }
        }
    }

    /**
     * touch事件是否作用于话筒按钮上。
     */
    private boolean isInVoiceButtonViewZone(float eventX, float eventY) {
        // Y is measured from this view's top, so any point below the top edge counts as in the
        // zone, even past the bottom. X is never checked.
        if (eventY > 0) {
            return true;
        }
        if (mMoveDistance == 0) {
            mMoveDistance = (int) getResources().getDimension(VoiceResources.dimen.voicesearch_middleware_voice_mic_view_cancel_distance);
        }

        // Above the top edge eventY is negative, so this test only passes when mMoveDistance is
        // greater than the height. With height 120 and distance 150, the limit is -30: -20 is in
        // the zone and -40 is not.
        if (eventY > this.getHeight() - mMoveDistance) {
            return true;
        }
        return false;
    }

    /**
     * 判断是否快速滑过
     */
    @SuppressWarnings("unused")
    private boolean checkIsQuickSlide(float eventX, float eventY) {
        if (mIsShouldCheckQuickSlide) {
            long currentTime = System.currentTimeMillis();
            long moveTime = currentTime - mLastTouchTime;
            float slideDistance = mLastTouchRawY - eventY;
            float speed = slideDistance / moveTime;
            if (moveTime > 0 && currentTime - mTimeActionDown < SHORT_PRESS_TIME && speed >= QUICK_SLIDE_MAX_SPEED) {
                mIsShouldCheckQuickSlide = false;
                return true;
            }
        }
        return false;
    }

    /**
     * Registers on RxBus at once. In global mode this is the only registration, and it stays after
     * detach; in non-global mode onAttachedToWindow registers again.
     */
    public void setVoiceSearchMicViewCallBack(IVoiceSearchMicView callback, Boolean isGlobal) {
        mIsGlobal = isGlobal;
        mVoiceSearchMicViewCallBack = callback;
        registerMicrophoneActionNotification();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        AppLogger.info(TAG, "onAttachedToWindow");
        if (mVoiceSearchMicViewCallBack != null) {
            mVoiceSearchMicViewCallBack.onAttachedToWindow();
        }
        // Non-global views register on attach and unregister on detach, so they get events only
        // while attached.
        if (!mIsGlobal) {
            registerMicrophoneActionNotification();
        }
        if (mButtonImage == null) {
            mButtonImage = (ImageView) findViewById(VoiceResources.id.iv_btn_view_mic);
        }
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (mVoiceSearchMicViewCallBack != null) {
            mVoiceSearchMicViewCallBack.onVisibilityChange(visibility);
        }

    }

    @Override
    protected void onDetachedFromWindow() {
        AppLogger.info(TAG, "onDetachedFromWindow");
        if (mVoiceSearchMicViewCallBack != null) {
            mVoiceSearchMicViewCallBack.onDetachedFromWindow();
        }
        // Removes the permission fragment along with the view; a later check builds a new one.
        removePermissionFragmentFromWindow();
        HandlerRegistry.getInstance().removeHandler(this);
        if (!mIsGlobal) {
            RxBus.getInstance().unregister(this);
        }
        super.onDetachedFromWindow();
    }

    private void registerMicrophoneActionNotification() {
        RxBus.getInstance().register(this);
    }

    @Subscribe
    public void onMessageEvent(MicStatusEvent event) {
        int statusId = event.getStatusId();
        // With a callback present, events are ignored while isMicShowing is false. With no
        // callback, every event applies.
        if (mVoiceSearchMicViewCallBack != null && !mVoiceSearchMicViewCallBack.isMicShowing()) {
            return;
        }
        // Each listed status id calls one setter; any other id changes nothing.
        switch (statusId) {
            case 1793:
                setStatusNormal();
                break;
            case 1794:
                //按下
                setStatusPressed();
                break;
            case 1796:
                //识别
                setStatusRecognition();
                break;
            case 1797:
                //上移取消
                setStatusShowCancel();
                break;
            case 1798:
                //点击,继续说状态
                setStatusTouchListening();
                break;
            default:
                break;
        }
    }

    /**
     * 默认状态，未按下
     */
    public void setStatusNormal() {
        AppLogger.verbose(TAG, "setStatusNormal");
        // Re-enables touches that setStatusRecognition turned off.
        setEnabled(true);
        int drawableId = VoiceResources.mipmap.home_glass_icon;
        int textColorId = VoiceResources.color.sc_voice_text_color_normal;
        // The home style keeps the text empty, so setTextViewText hides the label; the search
        // style shows a label.
        String text = "";
        if (voiceFrom == STYLE_SEARCH_PAGE) {
            textColorId = VoiceResources.color.sc_voice_text_color_normal_search;
            drawableId = VoiceResources.mipmap.search_glass_black;
            text = getResources().getString(VoiceResources.string.mms_voice_upscreen_mic_view_btn_search_normal);
        }

        setTextViewText(text);
        mMicTextView.setTextColor(GlobalConfig.application.getResources().getColor(textColorId));
        mButtonImage.setImageDrawable(GlobalConfig.application.getResources().getDrawable(drawableId));
        setButtonBg();
    }

    /**
     * 按下状态
     */
    public void setStatusPressed() {
        AppLogger.verbose(TAG, "setStatusPressed");
        setTextViewText(getResources().getString(VoiceResources.string.mms_voice_upscreen_mic_view_btn_pressed));
    }

    public void setStatusRecognition() {
        // Disables the view, so onTouchEvent swallows touches until setStatusNormal or
        // setStatusTouchListening enables it again.
        setClickable(false);
        setEnabled(false);
        AppLogger.verbose(TAG, "setStatusRecognition");
        setTextViewText(getResources().getString(VoiceResources.string.mms_voice_upscreen_mic_view_btn_recognition));
    }

    private void setStatusShowCancel() {
        AppLogger.verbose(TAG, "setStatusShowCancel");
        setTextViewText(getResources().getString(VoiceResources.string.mms_voice_upscreen_mic_view_btn_show_cancel));
    }

    /**
     * 点击继续说状态
     */
    public void setStatusTouchListening() {
        AppLogger.verbose(TAG, "setStatusTouchListening");
        // Like setStatusNormal, but it always shows a label, and in the search style it uses the
        // stop color and the red icon.
        setEnabled(true);
        int textColorId = VoiceResources.color.sc_voice_text_color_normal;
        int drawableId = VoiceResources.mipmap.home_glass_icon;
        int textId = VoiceResources.string.mms_voice_upscreen_mic_view_btn_touch_listening;
        if (voiceFrom == STYLE_SEARCH_PAGE) {
            textColorId = VoiceResources.color.sc_voice_text_color_stop_search;
            drawableId = VoiceResources.mipmap.search_glass_red;
            textId = VoiceResources.string.mms_voice_upscreen_mic_view_btn_touch_listening_search;
        }
        setTextViewText(getResources().getString(textId));
        mMicTextView.setTextColor(GlobalConfig.application.getResources().getColor(textColorId));
        mButtonImage.setImageDrawable(GlobalConfig.application.getResources().getDrawable(drawableId));
        setButtonBg();
    }


    /**
     * 设置文案
     */
    public void setTextViewText(String text) {
        // Null or empty text sets the label to GONE so it takes no space; otherwise it sets the
        // text and makes the label visible.
        if (TextUtils.isEmpty(text)) {
            mMicTextView.setVisibility(GONE);
        } else {
            mMicTextView.setText(text);
            mMicTextView.setVisibility(VISIBLE);
        }
    }

    /**
     * 触发录音动作时检测是否具有录音权限
     *
     * @return true 表示需要申请权限
     * false 表示不需要申请权限
     */
    @TargetApi(Build.VERSION_CODES.M)
    public boolean checkAudioPermissionToInit() {
        // A second call before the flag is cleared returns false at once, so onTouchEvent goes on
        // to pressedDown.
        if (mHasCheckPermissionOnM) {
            return false;
        }
        mHasCheckPermissionOnM = true;
        // checkSelfPermission returns 0 (PERMISSION_GRANTED) when granted, so any other value
        // means a request is needed.
        boolean isNeedRequestPermission = GlobalConfig.application.checkSelfPermission(
                "android.permission.RECORD_AUDIO") != 0;

        AppLogger.debug(TAG, "VoiceSearchMicView  请求麦克风权限 = " + isNeedRequestPermission);

        if (isNeedRequestPermission) {
            // If no fragment can be made (the context is not an Activity, or an exception is
            // thrown), this returns false and the touch goes on as if allowed.
            PermissionFragment permissionFragment = createPermissionFragmentAndAddToWindow();
            if (permissionFragment != null) {
                // A grant sends shortPress to the callback. A denial does nothing, and
                // mHasCheckPermissionOnM stays true until the next UP or a long CANCEL.
                permissionFragment.initElements(2002, new PermissionFragment.OnPermissionCallBack() {
                    @Override
                    public void onPermissionAllow(int pmsRequestCode) {
                        mVoiceSearchMicViewCallBack.shortPress();
                    }

                    @Override
                    public void onPermissionDeny(int pmsRequestCode) {

                    }
                });
                permissionFragment.requestPermissionOnAndroidM();
                return true;
            }
        }
        return false;
    }

    /**
     * 在当前view中创建一个fragment用于申请权限
     *
     * @return 返回创建成功的 fragment, null 说明无法创建
     */
    private PermissionFragment createPermissionFragmentAndAddToWindow() {
        // Reuses the cached fragment; a new one is built only after
        // removePermissionFragmentFromWindow clears the field.
        if (mPermissionFragment != null) {
            return mPermissionFragment;
        }
        try {
            if (getContext() instanceof Activity) {
                FragmentManager manager = ((Activity) getContext()).getFragmentManager();
                mPermissionFragment = new PermissionFragment();
                mPermissionFragment.setOnMultiWindowModeChangedListener(new PermissionFragment.OnMultiWindowModeChangedListener() {
                    @Override
                    public void onMultiWindowModeChanged(boolean isInMultiWindowMode) {
                        AppLogger.info(TAG, "onMultiWindowModeChanged:" + isInMultiWindowMode);
                    }
                });
                //  开启一个事务
                FragmentTransaction transaction = manager.beginTransaction();
                // commitAllowingStateLoss lets the add go through even after the activity has
                // saved its state, but the change is then not restored with that state.
                transaction.add(mFragmentParentLayoutId, mPermissionFragment);
                transaction.commitAllowingStateLoss();
                return mPermissionFragment;
            }

        } catch (Exception t) {
            t.printStackTrace();
        }
        return null;
    }

    /**
     * 从窗口中移除权限fragment
     */
    private void removePermissionFragmentFromWindow() {
        try {
            if (mPermissionFragment != null) {
                if (getContext() instanceof Activity) {
                    FragmentManager manager = ((Activity) getContext()).getFragmentManager();
                    FragmentTransaction transaction = manager.beginTransaction();
                    transaction.remove(mPermissionFragment);
                    transaction.commitAllowingStateLoss();
                }
            }
        } catch (Exception t) {
            t.printStackTrace();
        }
        // The field is cleared even when removal throws or the context is not an Activity.
        mPermissionFragment = null;
    }

    /**
     * The host forwards its permission result here. With no fragment, the result goes nowhere.
     */
    public void onToRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (mPermissionFragment != null) {
            mPermissionFragment.onToRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Must be set before the first permission check, because the fragment is added into this
     * container when it is built.
     */
    public void setFragmentParentLayoutId(int mFragmentParentLayoutId) {
        this.mFragmentParentLayoutId = mFragmentParentLayoutId;
    }

    private void pressedDown(MotionEvent event) {
        // Starts a gesture: stamps the down time used by the short-press and rapid-tap checks,
        // resets move tracking, re-arms UP handling, then sends pressDown.
        mTimeActionDown = System.currentTimeMillis();
        mLastTouchTime = mTimeActionDown;
        mLastTouchRawY = event.getRawY();
        mIsShouldCheckQuickSlide = true;
        if (!mIsGlobal) {
            saveTouchDownButtonWidth(getContext());
        }
        if (mVoiceSearchMicViewCallBack != null) {
            mVoiceSearchMicViewCallBack.pressDown();
        }
    }


    //启动动画，仅home页生效
    public void startVoiceStartAnimation(boolean isNormalCase, int type) {
        // Any type other than STYLE_HOME_PAGE returns without animating.
        switch (type) {
            //home页
            case STYLE_HOME_PAGE:
                break;
            default:
                return;
        }
        // Margins are captured only when the layout params are RelativeLayout params; otherwise
        // each frame just requests a layout.
        if (this.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
            leftMargin = ((RelativeLayout.LayoutParams) this.getLayoutParams()).leftMargin;
            rightMargin = ((RelativeLayout.LayoutParams) this.getLayoutParams()).rightMargin;
            // The normal case moves each margin toward the fixed side-margin dimension. The other
            // case moves it toward the margin that centers a box as wide as the button height.
            // With screen width 1080 and height 120, marginValue is 480, and a left margin of 60
            // gives an interval of -420, so the margin grows to 480.
            if (isNormalCase) {
                leftMarginInterval = leftMargin - (int) this.getResources().getDimension(VoiceResources.dimen.microphone_btn_margin_left_right);
                rightMarginInterval = rightMargin - (int) this.getResources().getDimension(VoiceResources.dimen.microphone_btn_margin_left_right);
            } else {
                int voiceMicBtnHeight = (int) this.getResources().getDimension(VoiceResources.dimen.voicesearch_middleware_voice_button_height);
                int marginValue = (ScreenUtils.getScreenWidth(this.getContext()) - voiceMicBtnHeight)/2;
                leftMarginInterval = leftMargin - marginValue;
                rightMarginInterval = rightMargin - marginValue ;
            }
        }
        // The animation applies no transform of its own; each frame only updates the margins
        // through requestVoiceLayout.
        Animation animation = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                super.applyTransformation(interpolatedTime, t);
                requestVoiceLayout(interpolatedTime);
            }
        };
        animation.setDuration(durationTime);
        startAnimation(animation);
    }

    //动画 固定两边
    private void requestVoiceLayout(float interpolatedTime) {
        // Each margin goes from its start value to start minus its interval. At time 0.5, with
        // margin 60 and interval -420, the left margin is 60 - (int)(-210) = 270.
        if (this.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
            ((RelativeLayout.LayoutParams) this.getLayoutParams()).leftMargin = leftMargin - (int) (leftMarginInterval * interpolatedTime);
            ((RelativeLayout.LayoutParams) this.getLayoutParams()).rightMargin = rightMargin - (int) (rightMarginInterval * interpolatedTime);
        }
        // Changing the params in place does not trigger a layout by itself, so each frame requests
        // one.
        this.requestLayout();
    }

}
