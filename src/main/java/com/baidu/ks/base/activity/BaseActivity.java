package com.baidu.ks.base.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * The app's activities: each holds a presenter for its requests, released when it is destroyed.
 */
public class BaseActivity extends AppCompatActivity {

    protected BasePresenter helper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        helper = createHelper();
        if (helper == null) {
            helper = new BasePresenter();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        helper.destroy();
    }

    /** The presenter of this screen; a plain one unless the screen makes its own. */
    protected BasePresenter createHelper() {
        return null;
    }
}
