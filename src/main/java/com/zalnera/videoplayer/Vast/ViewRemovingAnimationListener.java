/*
 * Animation listener that removes the AdWebView from the given parent when the animation ends. It
 * then tells the web view's listener that the ad is hidden, unless silent is set.
 */
package com.zalnera.videoplayer.Vast;

import android.view.ViewGroup;
import android.view.animation.Animation;

import com.zalnera.videoplayer.utils.LogUtils;

final class ViewRemovingAnimationListener
    implements android.view.animation.Animation.AnimationListener
{
  final boolean silent;

  ViewRemovingAnimationListener(AdWebView adWebView, ViewGroup viewgroup, boolean silent)
  {
    this.webView = adWebView;
    this.parent = viewgroup;
    this.silent = silent;
  }

  public final void onAnimationEnd(Animation animation)
  {
    try
    {
      parent.removeView(webView);
    }
    catch (Exception e)
    {
      e.printStackTrace();
      LogUtils.error("attachToView.removeView error");
    }
    finally
    {
      // Because this is in finally, the hidden callback fires even when removeView throws.
      if(webView.adWebViewListener != null && !silent)
        webView.adWebViewListener.onAdWebViewHidden();
    }
  }

  public final void onAnimationRepeat(Animation animation)
  {
  }

  public final void onAnimationStart(Animation animation)
  {
  }

  final AdWebView webView;
  final ViewGroup parent;
}
