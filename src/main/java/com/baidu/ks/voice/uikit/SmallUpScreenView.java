/*
 * Content area of the small voice overlay, which shows the wave animation, the recognized text or
 * title, a cancel hint and a close button. bindCallback must run first: it stores the panel
 * callback, looks up every child and wires the close button, and until then the child fields are
 * null. Callers then drive it through states. The pressed state shows the wave and the close
 * button, the cancel state hides them and shows the hint, and errors stop the wave and show a
 * message. Recognized text is cached in currentText so it can be restored when the pressed state
 * returns.
 */
package com.baidu.ks.voice.uikit;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.baidu.ks.log.AppLogger;
import com.baidu.ks.voice.R;
import com.baidu.ks.voice.engine.VoiceEngine;
import com.baidu.ks.voice.error.ErrorHintHelper;
import com.baidu.ks.voice.error.VoiceErrorMapper;
import com.baidu.ks.voice.error.VoiceErrorUtil;
import com.baidu.ks.voice.view.SSVoiceWaveAnimationView;
import com.baidu.xray.agent.instrument.XrayTraceInstrument;

import java.util.HashMap;

/**
 * 语音小浮窗内容页
 * 主要包括
 * 波动球(SSVoiceWaveAnimationView)
 * 文案(RecognitionResultDisplayView)
 */
public class SmallUpScreenView extends RelativeLayout {
  private static final String TAG = "SmallUpScreenView";
  private RelativeLayout closeLayout;
  private SSVoiceWaveAnimationView waveView;
  private RecognitionResultDisplayView resultDisplay;
  private LinearLayout cancelVoiceInput;
  private ImageView closeIcon;
  private UpScreenPanelCallback callback;
  /**
   * Last certain text received. showPressedState restores it and resetText checks whether it is
   * empty.
   */
  private String currentText;

  public SmallUpScreenView(Context context) {
    super(context);
  }

  public SmallUpScreenView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public SmallUpScreenView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  public void bindCallback(UpScreenPanelCallback contentCallback) {
    callback = contentCallback;

    waveView = (SSVoiceWaveAnimationView) findViewById(R.id.voicewaveView);
    cancelVoiceInput = (LinearLayout) findViewById(R.id.cancel_voice_input);
    resultDisplay = (RecognitionResultDisplayView) findViewById(R.id.upscreen_title_tv);
    closeLayout = (RelativeLayout) findViewById(R.id.upscreen_rl_close);
    closeIcon = (ImageView) findViewById(R.id.upscreen_close_icon);

    // Clicks go to the callback stored above; the Xray calls before and after only bracket it for
    // tracing.
    closeLayout.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        XrayTraceInstrument.enterViewOnClick(this, view);
        callback.onCloseClick();
        XrayTraceInstrument.exitViewOnClick();
      }
    });
  }

  /**
   * 对外暴露设置波动大小接口
   *
   * @param volume 波动大小
   */
  public void setWaveVolume(float volume) {
    // Safe to call before bindCallback; the volume is dropped until waveView is found.
    if (waveView != null) {
      waveView.setVolume(volume);
    }
  }

  /**
   * 识别回调：中间识别结果
   *
   * @param certainText    定确字符串
   * @param notCertainText 定不确字符串
   */
  public void setRecognizedText(String certainText, String notCertainText) {
    // 取消手势
    if (cancelVoiceInput != null &&
        cancelVoiceInput.getVisibility() == VISIBLE) {
      // 直接缓存，松手也需要
      currentText = certainText;
      // Returns early so the new text is not drawn over the cancel message. The cached value, even
      // an empty one, is what showPressedState later restores.
      return;
    }
    // 显示当前识别文字
    if (!TextUtils.isEmpty(certainText)) {
      // Empty certain text is ignored, so the cache and the display keep the previous result.
      currentText = certainText;
      resultDisplay.setContentText(certainText, notCertainText);
    }
  }

  public void startWave() {
    startVoiceWave();
  }

  /**
   * 设置标题文案
   *
   * @param title 标题文案
   */
  public void setTitleText(String title) {
    // An empty title leaves the current text unchanged.
    if (resultDisplay != null && !TextUtils.isEmpty(title)) {
      resultDisplay.setContentText(title, "");
    }
  }
  /**
   * 显示取消时交互
   */
  public void showCancelState() {
    // Unlike the null-checked setters, this assumes bindCallback has run; waveView, closeLayout
    // and resultDisplay are dereferenced directly.
    waveView.setVisibility(GONE);
    closeLayout.setVisibility(GONE);
    setCancelVoiceViewVisible(VISIBLE);
    resultDisplay.setContentText(getResources().getString(R.string.mms_voice_upscreen_title_show_cancel), "");
  }

  /**
   * 手指长按已触摸说话按钮状态
   */
  public void showPressedState() {
    // Shows the cached recognition if there is one, otherwise the pressed-button prompt. It then
    // swaps the cancel hint back for the wave and the close button.
    if (!TextUtils.isEmpty(currentText)) {
      resultDisplay.setContentText(currentText, "");
    } else {
      // 初始化识别文案
      resultDisplay.setContentText(getResources().getString(R.string.voicesearch_pressed_micphone_button_text), "");
    }

    setCancelVoiceViewVisible(GONE);
    waveView.setVisibility(VISIBLE);
    closeLayout.setVisibility(VISIBLE);
  }

  /**
   * 手指滑动取消voice回复原text
   */
  public void resetText() {
    if (waveView != null) {
      // The wave is reset against its parent container from the layout.
      waveView.reset((ViewGroup)findViewById(R.id.voicewaveView_parent));
    }

    // The text is blanked, with a single space for each part, only when nothing has been
    // recognized; otherwise the last text stays.
    if (TextUtils.isEmpty(currentText)) {
      resultDisplay.setContentText(" ", " ");
    }
  }

  /**
   * 语音识别停止最终回调
   */
  public void onRecognitionStopped(String paramString, boolean paramBoolean) {
    // Sets the engine state to 0, then calls onReady, which has an empty body here.
    VoiceEngine.getInstance().setState(0);
    onReady();
  }

  /**
   * 启动波动动画
   */
  private void startVoiceWave() {
    // Both this method and stopVoiceWave only toggle visibility. The net effect here is a visible
    // waveView, and the animation itself is stopped only by stopWaveView.
    stopVoiceWave();
    AppLogger.error("SmallUpScreenView", "voiceWaveTest start voice");
    waveView.setVisibility(VISIBLE);
  }

  /**
   * 停止动画,外部调用
   */
  public void stopVoiceWave() {
    AppLogger.error("SmallUpScreenView", "voiceWaveTest all stop");
    if (waveView != null) {
      waveView.setVisibility(GONE);
    }
  }

  /**
   * 停止波动效果
   */
  public void stopWaveView() {
    // No null check, so bindCallback must have run.
    waveView.stopWave();
  }

  public void onReady() {
  }

  /**
   * The microphone could not be opened: the wave stops and the title says why.
   */
  public void showMicErrorState() {
    // Passes the microphone error code with the hint enabled.
    showError(VoiceErrorMapper.CODE_MICROPHONE, true);
  }

  /**
   * An error ends the session: the wave stops and the title shows the error's message, with its
   * hint as the second part when hasHint.
   */
  public void showError(String code, boolean hasHint) {
    // Hides the wave and the cancel hint first so only the message is shown. The hint is fetched
    // only when hasHint is true; otherwise the second part is empty.
    stopVoiceWave();
    setCancelVoiceViewVisible(GONE);
    String hint = hasHint ? ErrorHintHelper.getHint(getContext(), code) : "";
    resultDisplay.setContentText(VoiceErrorUtil.getErrorMessage(code), hint);
  }

  private void setCancelVoiceViewVisible(int visible) {
    if (cancelVoiceInput != null) {
      cancelVoiceInput.setVisibility(visible);
    }
  }

  private void setRecognitionResultDisplayViewVisible(int visible) {
    if (resultDisplay != null) {
      resultDisplay.setVisibility(visible);
    }
  }

  /**
   * Drops the close icon's drawable, stops the wave and clears this view's background.
   * bindCallback must have run first because stopWaveView dereferences waveView.
   */
  public void release() {
    if (closeIcon != null) {
      closeIcon.setImageDrawable(null);
      AppLogger.debug(TAG, "释放了关闭按钮");
    }
    stopWaveView();
    setBackground(null);
  }

  public interface ContentCallback {
    void onRetry();

    int getEnterType();

    HashMap<String, String> getExtraParams();

    void onCloseClick();

    void onCancel();

    void onCancelVisibility(boolean paramBoolean);
  }

}
