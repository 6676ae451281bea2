/*
 * Builds its screen in code and picks the login or account-centre flow from the EXTRA_MODE extra.
 * In login mode it takes the WebAuthListener from PassportSDK and signs in the typed name through
 * SapiAccountManager; if that gives no account the screen stays open, and otherwise it finishes,
 * then calls beforeSuccess and onSuccess. In account-centre mode it hands a picked image to the
 * ImageCropCallback and saves the returned Base64 as the portrait; onDestroy reports a cancelled
 * login or finishes the account-centre callback.
 */
package com.baidu.sapi2.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.sapi2.PassportSDK;
import com.baidu.sapi2.SapiAccount;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.sapi2.callback.AccountCenterCallback;
import com.baidu.sapi2.callback.ActivityResultCallback;
import com.baidu.sapi2.callback.ImageCropCallback;
import com.baidu.sapi2.result.AccountCenterResult;
import com.baidu.sapi2.result.SapiResult;
import com.baidu.sapi2.shell.listener.WebAuthListener;
import com.baidu.sapi2.shell.result.WebAuthResult;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Stand-in for the passport SDK's screens. Login: a user name field and a button that signs that
 * user in; leaving without it reports the login cancelled. Account centre: the user's name and a
 * button that picks a new avatar, handed to the app's ImageCropCallback to crop.
 */
public class PassportActivity extends Activity {
    public static final String EXTRA_MODE = "sapi_mode";
    public static final int MODE_LOGIN = 0;
    public static final int MODE_ACCOUNT_CENTER = 1;
    private static final int REQUEST_PICK_IMAGE = 0x5A01;

    private WebAuthListener authListener;
    private boolean answered;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        Button button = new Button(this);
        root.addView(button);
        if (getIntent().getIntExtra(EXTRA_MODE, MODE_LOGIN) == MODE_LOGIN) {
            authListener = PassportSDK.getInstance().takeAuthListener();
            EditText name = new EditText(this);
            name.setHint("user name");
            root.addView(name, 0);
            button.setText("Log in");
            button.setOnClickListener(v -> login(name.getText().toString()));
        } else {
            SapiAccount account = SapiAccountManager.getInstance().getSession();
            TextView name = new TextView(this);
            name.setText(account == null ? "" : account.displayname);
            root.addView(name, 0);
            button.setText("Change avatar");
            button.setOnClickListener(v -> startActivityForResult(
                    new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_PICK_IMAGE));
        }
        setContentView(root);
    }

    private void login(String name) {
        SapiAccount account = SapiAccountManager.getInstance().login(name);
        if (account == null) {
            return;
        }
        answered = true;
        finish();
        if (authListener != null) {
            authListener.beforeSuccess(account);
            authListener.onSuccess(new WebAuthResult());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ImageCropCallback crop = PassportSDK.getInstance().getImageCropCallback();
        if (requestCode == REQUEST_PICK_IMAGE) {
            if (resultCode == RESULT_OK && data != null && data.getData() != null && crop != null) {
                crop.onImageCrop(this, data.getData(), this::savePortrait);
            }
            return;
        }
        ActivityResultCallback callback = PassportSDK.getInstance().getActivityResultCallback();
        if (callback != null) {
            callback.onActivityResult(requestCode, resultCode, data);
        }
    }

    /** Keeps the cropped avatar as the user's portrait. */
    private void savePortrait(String base64Image) {
        if (base64Image == null) {
            return;
        }
        File file = new File(getFilesDir(), "sapi_portrait.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(android.util.Base64.decode(base64Image, android.util.Base64.NO_WRAP));
        } catch (IOException e) {
            return;
        }
        SapiAccountManager.getInstance().setPortrait(android.net.Uri.fromFile(file).toString());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (authListener != null && !answered) {
            WebAuthResult result = new WebAuthResult();
            result.setResultCode(SapiResult.ERROR_CODE_CANCELLED);
            result.setResultMsg("login cancelled");
            authListener.onFailure(result);
        }
        if (getIntent().getIntExtra(EXTRA_MODE, MODE_LOGIN) == MODE_ACCOUNT_CENTER) {
            AccountCenterCallback callback = PassportSDK.getInstance().takeAccountCenterCallback();
            if (callback != null) {
                callback.onFinish(new AccountCenterResult());
            }
        }
    }
}
