package com.baidu.sapi2;

import android.content.Context;
import android.content.Intent;

import com.baidu.sapi2.activity.PassportActivity;
import com.baidu.sapi2.callback.AccountCenterCallback;
import com.baidu.sapi2.callback.ActivityResultCallback;
import com.baidu.sapi2.callback.ImageCropCallback;
import com.baidu.sapi2.callback.WebModifyPwdCallback;
import com.baidu.sapi2.dto.AccountCenterDTO;
import com.baidu.sapi2.dto.WebLoginDTO;
import com.baidu.sapi2.dto.WebRegDTO;
import com.baidu.sapi2.result.SapiResult;
import com.baidu.sapi2.shell.listener.WebAuthListener;
import com.baidu.sapi2.shell.result.WebAuthResult;

/**
 * Stand-in for the passport SDK's screens: login and register open the stand-in's login screen
 * (PassportActivity: a user name and a button), the account centre opens its account screen.
 * The listener of the screen that is open is kept here until the screen answers it.
 */
public class PassportSDK {
    private static final PassportSDK INSTANCE = new PassportSDK();

    private WebLoginDTO webLoginDTO;
    private WebAuthListener authListener;
    private AccountCenterCallback accountCenterCallback;
    private ImageCropCallback imageCropCallback;
    private ActivityResultCallback activityResultCallback;

    public static PassportSDK getInstance() {
        return INSTANCE;
    }

    public void startLogin(WebAuthListener listener, WebLoginDTO dto) {
        webLoginDTO = dto;
        startAuth(listener);
    }

    public void startRegister(WebAuthListener listener, WebRegDTO dto) {
        startAuth(listener);
    }

    /** The request of the last login started, null before any. */
    public WebLoginDTO getWebLoginDTO() {
        return webLoginDTO;
    }

    /** The stand-in keeps no passwords. */
    public void loadModifyPwd(WebModifyPwdCallback callback, String bduss) {
        SapiResult result = new SapiResult();
        result.setResultCode(SapiResult.ERROR_CODE_NOT_SUPPORTED);
        result.setResultMsg("the passport stand-in keeps no passwords");
        callback.onFinish(result);
    }

    public void loadAccountCenter(AccountCenterCallback callback, AccountCenterDTO dto) {
        Context context = SapiAccountManager.getInstance().context();
        if (context == null) {
            return;
        }
        accountCenterCallback = callback;
        context.startActivity(new Intent(context, PassportActivity.class)
                .putExtra(PassportActivity.EXTRA_MODE, PassportActivity.MODE_ACCOUNT_CENTER)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public void setImageCropCallback(ImageCropCallback callback) {
        imageCropCallback = callback;
    }

    public ImageCropCallback getImageCropCallback() {
        return imageCropCallback;
    }

    public void setActivityResultCallback(ActivityResultCallback callback) {
        activityResultCallback = callback;
    }

    public ActivityResultCallback getActivityResultCallback() {
        return activityResultCallback;
    }

    private void startAuth(WebAuthListener listener) {
        Context context = SapiAccountManager.getInstance().context();
        if (context == null) {
            WebAuthResult result = new WebAuthResult();
            result.setResultCode(SapiResult.ERROR_CODE_NOT_INIT);
            result.setResultMsg("passport not initialised");
            listener.onFailure(result);
            return;
        }
        authListener = listener;
        context.startActivity(new Intent(context, PassportActivity.class)
                .putExtra(PassportActivity.EXTRA_MODE, PassportActivity.MODE_LOGIN)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /** Hands the waiting login listener to the login screen that answers it (once). */
    public WebAuthListener takeAuthListener() {
        WebAuthListener listener = authListener;
        authListener = null;
        return listener;
    }

    public AccountCenterCallback takeAccountCenterCallback() {
        AccountCenterCallback callback = accountCenterCallback;
        accountCenterCallback = null;
        return callback;
    }
}
