/*
 * Reads a request code and a permission list from the launching intent and asks the system for
 * those permissions when the activity resumes. The outcome goes to the callback registered in
 * PermissionCallbackRegistry under that code, and then the activity finishes.
 * PermissionHelper.isFirstRequest lets each request code show the system dialog only once when no
 * rationale applies. Later launches with the same code skip the dialog and report an empty grant
 * array instead.
 */
package com.baidu.browser.core.permission;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.baidu.f.permission.ActivityCompat2;
import com.baidu.support.PermissionChecker;
import com.baidu.xray.agent.instrument.Instrumented;
import com.baidu.xray.agent.instrument.XrayTraceInstrument;

/**
 * 用于申请权限的页面
 *
 */
@Instrumented
public class BdPermissionActivity extends Activity {
    
    /**
     * Defaults to 0 when the intent carries no code. It is also the key used to find the callback
     * in onRequestPermissionsResult.
     */
    private int requestCode;
    private String[] permissions;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        XrayTraceInstrument.enterActivityLifecycleMethod(this, "onCreate");
        super.onCreate(savedInstanceState);
        readRequestIntent();
        XrayTraceInstrument.exitActivityLifecycleMethod(this, "onCreate");
    }

    private void readRequestIntent() {
        Intent intent = getIntent();
        requestCode = intent.getIntExtra(PermissionHelper.EXTRA_REQUEST_CODE, 0);
        permissions = intent.getStringArrayExtra(PermissionHelper.EXTRA_PERMISSIONS);
    }
    
    @Override
    protected void onResume() {
        XrayTraceInstrument.enterActivityLifecycleMethod(this, "onResume");
        super.onResume();
        // Runs on every resume, not only the first, so each return to this activity repeats the
        // decision below.
        requestMissingPermissions();
        XrayTraceInstrument.exitActivityLifecycleMethod(this, "onResume");
    }
    
    /**
     * 去获取需要的权限
     */
    private void requestMissingPermissions() {
        // A missing or empty list returns without requesting anything, calling back or finishing.
        if (permissions == null || permissions.length == 0) {
            return;
        }
        
        // 任一权限曾被拒绝(未勾选不再询问)时直接再次申请授权
        boolean has = false;
        // Once has is true it stays true, and it only becomes true when PermissionChecker reports
        // support and some permission would show a rationale.
        for (String p : permissions) {
            has = has || (PermissionChecker.isSupported() && shouldShowRequestPermissionRationale(p));
        }
        
        if (has) {
            ActivityCompat2.requestPermissions(this, permissions, requestCode);
        } else if (PermissionHelper.isFirstRequest(this, requestCode)) {
            ActivityCompat2.requestPermissions(this, permissions, requestCode);
        } else {
            // 如果之前已经请求过权限，则直接回调给请求方
            onRequestPermissionsResult(requestCode, permissions, new int[0]);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Looks up the callback by the field read from the intent, not by the parameter, and
        // finishes even when no callback is registered.
        ActivityCompat2.OnRequestPermissionsResultCallback callback = 
                PermissionCallbackRegistry.getInstance().getCallback(this.requestCode);
        if (callback != null) {
            callback.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
        finish();
    }
    
    
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        XrayTraceInstrument.enterOnWindowFocusChanged(this, hasFocus);
        super.onWindowFocusChanged(hasFocus);
        XrayTraceInstrument.exitOnWindowFocusChanged(this);
    }
    
    

}
