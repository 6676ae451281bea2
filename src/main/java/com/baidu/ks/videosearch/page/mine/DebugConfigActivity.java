/*
 * Lets a debug user pick the server host, a search URL template and an ORP preview switch, then
 * saves them to ConfigManager and restarts the app. initConfigViews reads the stored preferences
 * into currentHost, searchHost and orpPreviewEnabled and preselects the matching radio buttons.
 * Only then does it attach listeners that update those fields and show or hide the custom input
 * rows. The save button writes the values back, taking the custom text whenever a custom row is
 * visible, then resets anti-spam state and relaunches the process through an alarm.
 */
package com.baidu.ks.videosearch.page.mine;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.baidu.ks.config.GlobalConfig;
import com.baidu.ks.config.PreferenceKey;
import com.baidu.ks.config.ConfigManager;
import com.baidu.ks.network.antispam.AntiSpam;
import com.baidu.ks.videosearch.R;
import com.baidu.ks.videosearch.page.common.base.BaseKsActivity;
import com.baidu.xray.agent.instrument.Instrumented;
import com.baidu.xray.agent.instrument.XrayTraceInstrument;

/**
 * 配置页面，用于配置debug下的一些参数
 */
@Instrumented
public class DebugConfigActivity extends BaseKsActivity {

    /**
     * Fixed test hosts offered as radio choices; initConfigViews matches the current host against
     * them by exact string equality, so any other spelling of the same host lands on the custom
     * choice.
     */
    private static final String HOST_8105 = "http://rdtest.example:8105";
    private static final String HOST_8883 = "http://qatest.example:8883";

    /**
     * Release choice; it ends with a slash, so a stored host without the slash is treated as
     * custom.
     */
    private static final String RELEASE_HOST = "https://search.example/";

    @BindView(R.id.debug_host_current)
    TextView mCurrentHost;

    @BindView(R.id.host_radio_group)
    RadioGroup mHostRadio;

    @BindView(R.id.host_custom)
    LinearLayout mHostCustom;

    @BindView(R.id.host_custom_text)
    TextView mHostText;

    @BindView(R.id.host_edittext)
    EditText mHostEdit;


    @BindView(R.id.debug_search_host_current)
    TextView mCurrentSearchHost;

    @BindView(R.id.search_host_radio_group)
    RadioGroup mSearchHostRadio;

    @BindView(R.id.search_host_custom)
    LinearLayout mSearchHostCustom;

    @BindView(R.id.search_host_custom_text)
    TextView mSearchHostText;

    @BindView(R.id.search_host_edittext)
    EditText mSearchHostEdit;

    @BindView(R.id.debug_orp_current)
    TextView mCurrentOrp;

    @BindView(R.id.orp_radio_group)
    RadioGroup mOrpRadio;

    @BindView(R.id.debug_config_save)
    Button mSaveBtn;

    /**
     * Host the save button writes when the custom row is hidden; read from preferences on open,
     * then replaced by the radio listener, which sets it to an empty string for the custom choice.
     */
    String currentHost;
    /**
     * Stored search URL template; an empty string stands for the release (online) search address.
     */
    String searchHost;
    /**
     * Starts false by field default and becomes true only when debug mode is on and the stored
     * flag is true; afterwards the ORP radio listener tracks the selection.
     */
    boolean orpPreviewEnabled;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Paired with the exit call at the end of the method, bracketing onCreate for lifecycle
        // tracing.
        XrayTraceInstrument.enterActivityLifecycleMethod(this, "onCreate");
        super.onCreate(savedInstanceState);
        // Keeps the keyboard hidden when the page opens, even though it has two text inputs.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_debug_config);
        // Must follow setContentView, since it looks up radio buttons by id in this layout.
        initConfigViews();
        XrayTraceInstrument.exitActivityLifecycleMethod(this, "onCreate");
    }

    private void initConfigViews() {
        setTitle("调试配置");
        // 服务端地址
        if (GlobalConfig.DEBUG && !TextUtils.isEmpty(ConfigManager.getInstance().getString(PreferenceKey.DEBUG_HOST))) {
            // A debug build with a non-empty stored host uses that stored value.
            currentHost = ConfigManager.getInstance().getString(PreferenceKey.DEBUG_HOST);
        } else {
            // Reached in non-debug builds or when no debug host is stored, e.g. an empty
            // preference shows the built-in host.
            currentHost = GlobalConfig.HOST;
        }
        mCurrentHost.setText("当前：" + currentHost);
        // Hidden by default; only the unmatched-host branch below shows it.
        mHostCustom.setVisibility(View.GONE);
        // Preselects the radio whose constant equals currentHost; anything else, including a
        // built-in host that matches none of them, falls to the custom choice.
        if (RELEASE_HOST.equals(currentHost)) {
            ((RadioButton)findViewById(R.id.host_radio_release)).setChecked(true);
        } else if (HOST_8883.equals(currentHost)) {
            ((RadioButton)findViewById(R.id.host_radio_8883)).setChecked(true);
        } else if (HOST_8105.equals(currentHost)) {
            ((RadioButton)findViewById(R.id.host_radio_8105)).setChecked(true);
        } else {
            ((RadioButton)findViewById(R.id.host_radio_custom)).setChecked(true);
            // Fills the edit box from the stored preference, not from currentHost.
            mHostEdit.setText(ConfigManager.getInstance().getString(PreferenceKey.DEBUG_HOST));
            mHostCustom.setVisibility(View.VISIBLE);
        }
        mHostText.setText("格式例如：http://rdtest.example:8105");
        // Attached after the preselection above, so the setChecked calls during setup do not reach
        // this listener and do not overwrite currentHost.
        mHostRadio.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                XrayTraceInstrument.enterRadioGroupOnCheckChanged(this, radioGroup, i);
                switch (mHostRadio.getCheckedRadioButtonId()) {
                    case R.id.host_radio_release:
                        currentHost = RELEASE_HOST;
                        mHostCustom.setVisibility(View.GONE);
                        break;
                    case R.id.host_radio_8883:
                        currentHost = HOST_8883;
                        mHostCustom.setVisibility(View.GONE);
                        break;
                    case R.id.host_radio_8105:
                        currentHost = HOST_8105;
                        mHostCustom.setVisibility(View.GONE);
                        break;
                    case R.id.host_radio_custom:
                        // Emptied because on save the visible custom row makes the edit text the
                        // value written instead.
                        currentHost = "";
                        mHostCustom.setVisibility(View.VISIBLE);
                        break;
                }
                XrayTraceInstrument.exitRadioGroupOnCheckChanged();
            }
        });

        // 搜索接口地址
        if (GlobalConfig.DEBUG && !TextUtils.isEmpty(ConfigManager.getInstance().getString(PreferenceKey.DEBUG_SEARCH_HOST))) {
            // Same rule as the server host: a stored template counts only in debug builds and only
            // when non-empty.
            searchHost = ConfigManager.getInstance().getString(PreferenceKey.DEBUG_SEARCH_HOST);
        } else {
            searchHost = "";
        }
        // An empty template checks release and hides the input; otherwise the custom radio is
        // checked and the template is put in the edit box.
        if (TextUtils.isEmpty(searchHost)) {
            mCurrentSearchHost.setText("当前：线上");
            ((RadioButton) findViewById(R.id.search_host_radio_release)).setChecked(true);
            mSearchHostCustom.setVisibility(View.GONE);
        } else {
            mCurrentSearchHost.setText("当前：" + searchHost);
            ((RadioButton) findViewById(R.id.search_host_radio_custom)).setChecked(true);
            mSearchHostCustom.setVisibility(View.VISIBLE);
            mSearchHostEdit.setText(searchHost);
        }

        // Html.fromHtml renders the {query} placeholder in red; the hint asks for {query} in place
        // of the search keyword.
        mSearchHostText.setText(Html.fromHtml("输入格式为：将搜索链接中的关键词替换为<font color='#FF0000'>{query}</font>字符串，例如：https://video.example/sf/vsearch?vsi=1&pd=video&word=<font color='#FF0000'>{query}</font>&tn=vsearch"));

        // Only toggles the custom row; on save, that row's visibility decides between the edit
        // text and an empty template.
        mSearchHostRadio.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                XrayTraceInstrument.enterRadioGroupOnCheckChanged(this, radioGroup, i);
                switch (mSearchHostRadio.getCheckedRadioButtonId()) {
                    case R.id.search_host_radio_release:
                        mSearchHostCustom.setVisibility(View.GONE);
                        break;
                    case R.id.search_host_radio_custom:
                        mSearchHostCustom.setVisibility(View.VISIBLE);
                        break;
                }
                XrayTraceInstrument.exitRadioGroupOnCheckChanged();
            }
        });

        // ORP预览开关
        if (GlobalConfig.DEBUG && ConfigManager.getInstance().getBoolean(PreferenceKey.DEBUG_ORP_PREVIEW)) {
            orpPreviewEnabled = ConfigManager.getInstance().getBoolean(PreferenceKey.DEBUG_ORP_PREVIEW);
        }
        // Shows and checks open or close according to the value settled above.
        if (orpPreviewEnabled) {
            mCurrentOrp.setText("当前：开");
            ((RadioButton) findViewById(R.id.orp_radio_open)).setChecked(true);
        } else {
            mCurrentOrp.setText("当前：关");
            ((RadioButton) findViewById(R.id.orp_radio_close)).setChecked(true);
        }

        // Attached after the preselection so setup does not fire it; each choice sets
        // orpPreviewEnabled directly.
        mOrpRadio.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                XrayTraceInstrument.enterRadioGroupOnCheckChanged(this, radioGroup, i);
                switch (mOrpRadio.getCheckedRadioButtonId()) {
                    case R.id.orp_radio_open:
                        orpPreviewEnabled = true;
                        break;
                    case R.id.orp_radio_close:
                        orpPreviewEnabled = false;
                        break;
                }
                XrayTraceInstrument.exitRadioGroupOnCheckChanged();
            }
        });

        mSaveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                XrayTraceInstrument.enterViewOnClick(this, view);
                // The custom row's visibility, not the radio id, marks custom mode; e.g. with the
                // custom radio checked, whatever the edit box holds is saved, even an empty
                // string.
                if (mHostCustom.getVisibility() == View.VISIBLE) {
                    // Appending an empty string turns the Editable into a String.
                    ConfigManager.getInstance().putString(PreferenceKey.DEBUG_HOST, mHostEdit.getText() + "");
                } else {
                    ConfigManager.getInstance().putString(PreferenceKey.DEBUG_HOST, currentHost);
                }
                if (mSearchHostCustom.getVisibility() == View.VISIBLE) {
                    ConfigManager.getInstance().putString(PreferenceKey.DEBUG_SEARCH_HOST, mSearchHostEdit.getText() + "");
                } else {
                    // Release search is stored as an empty string, which initConfigViews reads
                    // back as release.
                    ConfigManager.getInstance().putString(PreferenceKey.DEBUG_SEARCH_HOST, "");
                }

                // Writes the ORP flag; the anti-spam reset and restart that follow run on every
                // save, even when nothing changed.
                ConfigManager.getInstance().putBoolean(PreferenceKey.DEBUG_ORP_PREVIEW, orpPreviewEnabled);
                // 重置反作弊状态
                AntiSpam.resetAntispam();

                // 定时重启应用
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Builds the app's own launch intent from the package manager.
                        Intent mStartActivity = getBaseContext().getPackageManager()
                                .getLaunchIntentForPackage(getBaseContext().getPackageName());
                        mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        // Request code 100 with FLAG_CANCEL_CURRENT cancels any earlier matching
                        // pending intent before this one is made, so repeated saves leave only one
                        // live restart.
                        PendingIntent mPendingIntent = PendingIntent.getActivity(DebugConfigActivity.this,
                                100, mStartActivity, PendingIntent.FLAG_CANCEL_CURRENT);
                        AlarmManager mgr = (AlarmManager)getSystemService(Context.ALARM_SERVICE);
                        // The alarm fires 100 ms later by wall clock and starts the launch intent,
                        // and System.exit ends this process, so the app comes back in a fresh
                        // process; the whole block runs 300 ms after the click on the creating
                        // thread's handler.
                        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 100, mPendingIntent);
                        System.exit(0);
                    }
                }, 300);
                XrayTraceInstrument.exitViewOnClick();
            }
        });
    }

    /**
     * Only brackets the super call with trace enter and exit hooks.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        XrayTraceInstrument.enterOnWindowFocusChanged(this, hasFocus);
        super.onWindowFocusChanged(hasFocus);
        XrayTraceInstrument.exitOnWindowFocusChanged(this);
    }

    /**
     * Answers false to the base class hook of this name.
     */
    @Override
    protected boolean shouldTrackStay() {
        return false;
    }
}
