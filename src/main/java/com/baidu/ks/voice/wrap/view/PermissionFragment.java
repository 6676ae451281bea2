/*
 * Handles the microphone (RECORD_AUDIO) runtime permission for a voice feature from inside a
 * Fragment. Callers set a request code and callback with initElements, then call
 * requestPermissionOnAndroidM; if the fragment is not attached yet, the request is flagged and
 * repeated in onAttach. Results are passed in through onToRequestPermissionsResult, which reports
 * allow or deny to the callback and, on denial, shows a guide dialog. Dismissing that dialog or
 * calling destroy drops the callback and the multi-window listener, whose events are otherwise
 * forwarded from onMultiWindowModeChanged.
 */
package com.baidu.ks.voice.wrap.view;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Fragment;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.baidu.ks.log.AppLogger;
import com.baidu.ks.voice.uikit.MicPermissionDialog;
import com.baidu.ks.voice.uikit.MicDialogCallback;
import com.baidu.xray.agent.instrument.Instrumented;
import com.baidu.xray.agent.instrument.XrayTraceInstrument;

/**
 * 管理语音包的录音权限申请
 */
@Instrumented
public class PermissionFragment extends Fragment implements MicDialogCallback {

    /**
     * Code sent with the system request; incoming results are matched against mRequestCode, not
     * this constant.
     */
    public static final int RECORD_AUDIO_PERMISSION_REQUEST_CODE = 2002;

    /**
     * Set by initElements; results with any other code are ignored, and this value is passed back
     * to the callback.
     */
    private int mRequestCode;
    /**
     * Marks a request made before attach so onAttach repeats it; only initElements clears it.
     */
    private boolean mNeedRequestPermission = false;
    /**
     * True from onAttach until onDetach.
     */
    private boolean mHasAttach = false;

    //监听麦克风授权回调
    private PermissionFragment.OnPermissionCallBack mOnPermissionCallBack;
    //调起麦克风权限引导弹窗
    private MicPermissionDialog mMicPermissionDialog;

    private static final String TAG = "PermissionFragment";
    private PermissionFragment.OnMultiWindowModeChangedListener mOnMultiWindowModeChangedListener;

    public void initElements(int requestCode, OnPermissionCallBack callBack) {
        mRequestCode = requestCode;
        mOnPermissionCallBack = callBack;
        // Clearing the flag keeps an earlier unattached request from being replayed on the next
        // attach.
        mNeedRequestPermission = false;
    }

    // 录音权限回调
    public void onToRequestPermissionsResult(int requestCode, String[] permissions,
        int[] grantResults) {
        AppLogger.log(TAG, "onRequestPermissionsResult-->back = " + mOnPermissionCallBack);
        if (requestCode != mRequestCode) {
            return;
        }
        if (mOnPermissionCallBack == null) {
            return;
        }
        // Only the first entry is checked because only RECORD_AUDIO is requested; a null or empty
        // array counts as denial.
        if (grantResults != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            AppLogger.log(TAG, "onRequestPermissionsResult-->" + "允许");
            mOnPermissionCallBack.onPermissionAllow(mRequestCode);
        } else {
            AppLogger.log(TAG, "onRequestPermissionsResult-->" + "拒绝");
            mOnPermissionCallBack.onPermissionDeny(mRequestCode);
            // The callback hears of the denial before the guide dialog is shown.
            callUpMicPermissionDialog();
        }
    }

    /**
     * 未授予录音权限时发起申请
     *
     * @return 已发起申请时返回 true
     */
    @TargetApi(Build.VERSION_CODES.M)
    public boolean requestPermissionOnAndroidM() {
        // Before attach getActivity() is null, so the check below fails and false is returned;
        // onAttach then calls this again.
        if (!mHasAttach) {
            mNeedRequestPermission = true;
        }

        // Returns false both when the permission is already granted and when there is no activity.
        // The request goes through the activity, so the result reaches the activity's
        // onRequestPermissionsResult rather than this fragment's.
        if (getActivity() != null && getActivity().checkSelfPermission(Manifest.permission.RECORD_AUDIO)
            != PackageManager.PERMISSION_GRANTED) {
            getActivity().requestPermissions(new String[] {Manifest.permission.RECORD_AUDIO},
                RECORD_AUDIO_PERMISSION_REQUEST_CODE);
            return true;
        }
        return false;
    }

    @Override
    public void onAttach(Context activity) {
        XrayTraceInstrument.enterFragmentLifecycleMethod(this,"onAttach");super.onAttach(activity);
        // Set before the replay so requestPermissionOnAndroidM does not flag the request again.
        mHasAttach = true;
        if (mNeedRequestPermission) {
            requestPermissionOnAndroidM();
        }
        XrayTraceInstrument.exitFragmentLifecycleMethod(this,"onAttach");
    }

    @Override
    public void onDetach() {
        XrayTraceInstrument.enterFragmentLifecycleMethod(this,"onDetach");super.onDetach();
        mHasAttach = false;
        XrayTraceInstrument.exitFragmentLifecycleMethod(this,"onDetach");
    }

    @Override
    public void pressBtnCancel() {

    }

    @Override
    public void pressBtnIKnown() {

    }

    @Override
    public void pressBtnMicSetting() {

    }

    @Override
    public void jumpToMicAuthorityGuideUrl() {

    }

    @Override
    public void onMultiWindowModeChanged(boolean isInMultiWindowMode) {
        super.onMultiWindowModeChanged(isInMultiWindowMode);
        AppLogger.log(TAG, "zhangsan--isInMultiWindowMode:" + isInMultiWindowMode);
        if (mOnMultiWindowModeChangedListener != null) {
            // The listener receives the flag as is, so it gets true when the activity enters
            // multi-window mode and false when it leaves it.
            mOnMultiWindowModeChangedListener.onMultiWindowModeChanged(isInMultiWindowMode);
        }
    }

    @Override
    public void micDialogDismiss() {
        // The next denial builds a new dialog; with the callback cleared, later results are
        // ignored until initElements runs again.
        mMicPermissionDialog = null;
        mOnPermissionCallBack = null;
        mOnMultiWindowModeChangedListener = null;
    }

    /**
     * 销毁
     */
    public void destroy() {
        // Unlike micDialogDismiss, this also closes a dialog that is still showing.
        if (mMicPermissionDialog != null) {
            mMicPermissionDialog.dismiss();
            mMicPermissionDialog = null;
        }
        mOnPermissionCallBack = null;
        mOnMultiWindowModeChangedListener = null;
    }

    /**
     * 调起麦克风权限引导弹框
     */
    private void callUpMicPermissionDialog() {
        // Created once and reused; not cancelable, so the back key and outside touches do not
        // close it.
        if (mMicPermissionDialog == null && getActivity() != null) {
            mMicPermissionDialog = new MicPermissionDialog(getActivity());
            mMicPermissionDialog.setListener(this);
            mMicPermissionDialog.setCancelable(false);
        }

        // Showing a dialog on a finishing activity can fail, so it is skipped then.
        if (getActivity() != null && !getActivity().isFinishing() && mMicPermissionDialog != null)
            mMicPermissionDialog.show();
    }

    public void setOnMultiWindowModeChangedListener(OnMultiWindowModeChangedListener listener) {
        mOnMultiWindowModeChangedListener = listener;
    }

    // 权限回调接口
    public interface OnPermissionCallBack {
        /**
         * 权限打开
         */
        void onPermissionAllow(int requestCode);

        /**
         * 权限被拒
         */
        void onPermissionDeny(int requestCode);
    }

    public interface OnMultiWindowModeChangedListener {
        void onMultiWindowModeChanged(boolean isInMultiWindowMode);
    }
}
