/*
 * Hosts a voice-search microphone button inside a toolbar RelativeLayout and serves as the
 * callback for the voice controller. createContent reads the style and parent layout id from
 * arguments, then places the mic view. The divider style gets a full-width row with a 1 px top
 * line; the default style gets a centered button with computed side margins. The mic view comes
 * from a MicrophoneController wrapped around a small up-screen controller from VoiceSearchManager;
 * both are created once and kept. Start and finish callbacks drive the mic animation, and
 * permission results and back presses are forwarded to the mic view and controller.
 */
package com.baidu.ks.videosearch.page.search.voice;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import butterknife.BindView;

import com.baidu.ks.base.activity.fragment.BaseTitleFragment;
import com.baidu.ks.util.ScreenUtils;
import com.baidu.ks.util.StatusBarUtils;
import com.baidu.ks.videosearch.R;
import com.baidu.ks.videosearch.page.statistics.KSStat;
import com.baidu.ks.voice.api.ISmallUpScreenFragmentController;
import com.baidu.ks.voice.api.IVoiceSearchFragmentControllerCallback;
import com.baidu.ks.voice.api.VoiceSearchManager;
import com.baidu.ks.voice.wrap.controller.MicrophoneController;
import com.baidu.ks.voice.wrap.view.VoiceSearchMicView;

import org.json.JSONObject;

public class VoiceBarFragment extends BaseTitleFragment implements IVoiceSearchFragmentControllerCallback {
    /**
     * Only STYLE_DIVIDER is tested; any other value, including 0 when no arguments were set, gets
     * the default layout.
     */
    public static final int STYLE_DEFAULT = 1;
    public static final int STYLE_DIVIDER = 2;
    private static final String STYLE_KEY_ARG = "style_key";
    /**
     * Id of the layout the voice UI is placed in, returned by getFragmentParentLayoutId.
     */
    private static final String PARENT_LAYOUT_ID_KEY = "parent_layout_id";
    @BindView(R.id.toolbar_root_view) RelativeLayout mToolbarRootView;
    private int style;
    private int parentLayoutId;

    private VoiceSearchMicView micView;
    private MicrophoneController microphoneController;
    private ISmallUpScreenFragmentController smallScreenController;

    /**
     * Instance helper whose bundle is read back by readArguments.
     */
    public Bundle buildArguments(int style, int parentLayoutId) {
        Bundle bundle = new Bundle();
        bundle.putInt(STYLE_KEY_ARG, style);
        bundle.putInt(PARENT_LAYOUT_ID_KEY, parentLayoutId);
        return bundle;

    }

    @Override
    protected void createContent(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        readArguments();
    }

    private void readArguments() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Missing keys make getInt return 0, so style falls to the default branch.
            style = arguments.getInt(STYLE_KEY_ARG);
            parentLayoutId = arguments.getInt(PARENT_LAYOUT_ID_KEY);
        }
        // Layout runs after reading arguments because both the branch and mic creation depend on
        // style.
        layoutMicView();
    }

    private void layoutMicView() {
        LayoutParams params;
        View voiceSearchDividerView = null;
        if (style == STYLE_DIVIDER) {
            int voiceButtonWidth = (int) getResources().getDimension(R.dimen.voicesearch_middleware_voice_button_height);
            params = new LayoutParams(LayoutParams.MATCH_PARENT, voiceButtonWidth);
            //顶部添加分割线
            LayoutParams dividerParams = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
            dividerParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            voiceSearchDividerView = new View(getContext());
            voiceSearchDividerView.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.common_color_E5E5E5));
            voiceSearchDividerView.setLayoutParams(dividerParams);

        } else {
            int voiceButtonHeight = (int) getResources().getDimension(R.dimen.voicesearch_middleware_voice_button_height);
            params = new LayoutParams(LayoutParams.MATCH_PARENT, voiceButtonHeight);
            params.setMargins((int) getResources().getDimension(R.dimen.microphone_btn_margin_left_homepage)
                    , 0, (int) getResources().getDimension(R.dimen.microphone_btn_margin_right_homepage), 0);
            // Side margins that center a button as wide as it is tall. Example: screen 1080 px,
            // button 150 px gives (1080 - 150) / 2 = 465 px per side, leaving 150 px for the
            // button.
            int margin = (ScreenUtils.getScreenWidth(getContext()) - voiceButtonHeight) / 2;
            params.setMargins(margin, 0, margin, 0);
        }
        // Centered both ways inside the toolbar root.
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        // The mic is added first and the divider after, so the divider is drawn above it.
        mToolbarRootView.addView(getMicView(), params);
        if (voiceSearchDividerView != null) {
            mToolbarRootView.addView(voiceSearchDividerView);
        }
        // Tells the mic view which layout the voice fragment should go into.
        micView.setFragmentParentLayoutId(getFragmentParentLayoutId());
    }

    private View getMicView() {
        // Reuse path: update the style, then detach the view from its old parent, because
        // Android's addView throws when a child already has a parent.
        if (micView != null) {
            micView.setVoiceFrom(style);
            if (micView.getParent() instanceof ViewGroup) {
                ((ViewGroup) micView.getParent()).removeView(micView);
            }
            return micView;
        }
        // The small-screen controller gets this fragment as its callback and is created only once.
        if (smallScreenController == null) {
            smallScreenController = VoiceSearchManager.getInstance().createSmallUpScreenFragmentController(getContext(),
                    null, this);
        }
        if (microphoneController == null) {
            microphoneController = new MicrophoneController(getContext(), smallScreenController, style);
        }
        if (microphoneController.getMicrophoneView() != null) {
            micView = (VoiceSearchMicView)microphoneController.getMicrophoneView();
        }
        if (microphoneController != null && microphoneController.getMicrophoneView() instanceof VoiceSearchMicView) {
            micView = (VoiceSearchMicView)microphoneController.getMicrophoneView();
        }

        // Stays null if the controller supplies no microphone view.
        return micView;
    }


    @Override
    public FragmentActivity getParentActivity() {
        return getActivity();
    }

    @Override
    public int getFragmentParentLayoutId() {
        return parentLayoutId;
    }

    @Override
    public String getDynamicParams() {
        // Sends an empty JSON object, "{}".
        return new JSONObject().toString();
    }

    @Override
    public void voiceStartAnimationDidBegin() {
    }

    @Override
    public void finishVoiceSearchFragment(Fragment fragment, boolean animate) {
        // When the voice UI closes, the status bar is reset to white and the mic animation plays
        // with false.
        StatusBarUtils.setStatusBarColor(getActivity(), Color.WHITE, 0);
        micView.startVoiceStartAnimation(false, style);
    }

    @Override
    public void startVoiceSearchFragment(Fragment fragment) {
        KSStat.onVoiceBarClick("search");
        // Logs the click, then plays the start animation with true.
        micView.startVoiceStartAnimation(true, style);

    }

    /**
     * Public so the host can forward permission results; onRequestPermissionsResult also routes
     * through it.
     */
    public void forwardPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        micView.onToRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        forwardPermissionResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onMicViewShortPress(boolean isInHomePage) {
    }

    @Override
    public boolean isAtHomePage() {
        // Fixed answers to the controller: never at the home page, and the mic always counts as
        // showing.
        return false;
    }

    @Override
    public boolean isMicShowing() {
        return true;
    }

    /**
     * Returns true only if the controller handled the back press; returns false before the
     * controller exists.
     */
    public boolean handleBackPress() {
        if (smallScreenController != null) {
            return smallScreenController.onBackPressed();
        }
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_toolbar;
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

}
