/*
 * Root of the small voice overlay. It inflates its layout into itself and keeps references to the
 * content view, the wave container, the cancel hint, the shadow and the close icon, then styles
 * them. Shortly after construction, a posted task reads the laid-out heights and gives the wave
 * container and the cancel hint the same top margin. bindContent forwards the panel callback to
 * the content view, which then wires its own children. Window focus changes are passed to an
 * optional FocusCallback.
 */
package com.baidu.ks.voice.uikit;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.baidu.ks.voice.R;

/**
 * 语音小浮窗根布局
 * 内部包含顶布局和内容布局
 */
public class SmallUpScreenRootView extends RelativeLayout {
  private final String TAG = "SmallUpScreenRootView";
  private String skinPath = "SmallUpScreenSkin/SmallUpScreenRootView/";
  private SmallUpScreenView contentView;
  private LinearLayout waveContainer;
  private LinearLayout cancelInputView;
  private View shadowView;
  private ImageView closeIcon;
  private RelativeLayout topMaskView;
  /**
   * Optional listener. It is null until setRootViewCallback is called, and focus changes are
   * simply not forwarded while it is null.
   */
  private FocusCallback focusCallback;
  private boolean firstDraw = true;

  public SmallUpScreenRootView(Context context) {
    super(context);
    init(context);
  }

  public SmallUpScreenRootView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context);
  }

  public SmallUpScreenRootView(Context context,
                               AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init(context);
  }

  /**
   * All three constructors call this, so every instance inflates the same layout, looks up its
   * children, schedules the margin task and applies styles.
   */
  private void init(Context context) {
    LayoutInflater.from(context).inflate(R.layout.mms_voice_smallupscreen_root_view, this, true);
    // A ViewGroup skips onDraw by default; clearing this flag makes onDraw run for this view.
    setWillNotDraw(false);
    setId(R.id.upscreen_top_mask);

    // 上布局
    topMaskView = (RelativeLayout) findViewById(R.id.upscreen_top_mask);
    // 下布局
    contentView = (SmallUpScreenView) findViewById(R.id.upscreen_content_view);
    waveContainer = (LinearLayout) findViewById(R.id.voicewaveView_parent);
    cancelInputView = (LinearLayout) findViewById(R.id.cancel_voice_input);

    // Sizes are read after a 50 ms delay because getHeight and getBottom return 0 before layout.
    // If layout is still pending at that point, start comes out at or below zero and is clamped.
    postDelayed(new Runnable() {
      @Override
      public void run() {
        int titleMargin = 0;
        int titleBottom = findViewById(R.id.upscreen_title_tv).getBottom();
        RelativeLayout.LayoutParams layoutParams = (LayoutParams) waveContainer.getLayoutParams();
        float toolBarHeight = getResources().getDimension(R.dimen.toolbar_height);
        float waveAni = getResources().getDimension(R.dimen.sc_voiceWave_defaultViewSize);
        // Centers the wave size within the content plus toolbar height, then subtracts the title's
        // bottom edge. With content 600, toolbar 100, wave 200 and title bottom 150, start is (600
        // + 100 - 200) / 2 - 150 = 100.
        int start = (int) ((contentView.getHeight() + toolBarHeight - waveAni) / 2 - titleBottom);

        if (start <= 0) {
          start = 0;
        }

        // titleMargin stays 0, so only the top margin is set and the bottom margin is cleared.
        layoutParams.setMargins(0, start, 0, titleMargin);
        waveContainer.setLayoutParams(layoutParams);

        // 重置cancel_input_view的间距
        RelativeLayout.LayoutParams cancelLayoutParams = (LayoutParams) cancelInputView.getLayoutParams();
        cancelLayoutParams.setMargins(0, start, 0, 0);
        cancelInputView.setLayoutParams(cancelLayoutParams);
      }
    }, 50);
    shadowView = findViewById(R.id.iv_shadow);
    closeIcon = (ImageView) findViewById(R.id.upscreen_close_icon);

    applyStyles();
  }

  /**
   * Only the callback is passed on. contentView then looks up its children and wires the close
   * button, so this must run before the content view's state methods are used.
   */
  public void bindContent(UpScreenPanelCallback contentCallback, AdImageClickListener listener) {
    if (contentView != null) {
      contentView.bindCallback(contentCallback);
    }
  }

  public SmallUpScreenView getContentView() {
    return contentView;
  }

  /**
   * This is a fresh lookup of the same id that contentView holds.
   */
  public View getTopView() {
    return findViewById(R.id.upscreen_content_view);
  }

  public View getTopShadowView() {
    return findViewById(R.id.top_shadow_view);
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    if (firstDraw) {
      firstDraw = false;
    }
  }

  /**
   * Removes the shadow image's background; it does nothing if the layout has no such view.
   */
  public void clearShadow() {
    if (shadowView != null) {

      shadowView.setBackground(null);
    }
  }

  public int getAnimationStartColor() {
    return getResources().getColor(R.color.mms_voice_call_up_button_color_from);
  }

  public int getAnimationEndColor() {
    return getResources().getColor(R.color.mms_voice_call_up_button_color_to);
  }

  @Override
  public void onWindowFocusChanged(boolean hasWindowFocus) {
    super.onWindowFocusChanged(hasWindowFocus);
    if (focusCallback != null) {
      focusCallback.onFocusChanged(hasWindowFocus);
    }
  }

  public void setRootViewCallback(FocusCallback callback) {
    this.focusCallback = callback;
  }

  /**
   * 给顶部遮罩设置下间距
   */
  public void applyTopPadding() {
    // The dimension is truncated to whole pixels and used as bottom padding; the other sides are
    // reset to 0.
    int toolBarHeight = (int) getResources().getDimension(R.dimen.toolbar_height);
    topMaskView.setPadding(0, 0, 0, toolBarHeight);
  }

  /**
   * Called at the end of init after the lookups, because contentView is dereferenced without a
   * null check; the close icon is optional.
   */
  private void applyStyles() {
    contentView.setBackgroundColor(getResources().getColor(R.color.sc_voice_small_up_screen_content_view_bg_color));

    if (closeIcon != null) {
      closeIcon.setImageDrawable(getResources().getDrawable(R.drawable.mms_voice_voice_cancel_normal));
    }
  }

  public interface FocusCallback {
    void onFocusChanged(boolean hasWindowFocus);
  }
}
