/*
 * Click listener that passes the AdWebView's parent to an AdWebView step when that parent is a
 * ViewGroup. With no parent, or any other parent type, the click does nothing.
 */
package com.zalnera.videoplayer.Vast;

import android.view.View;
import android.view.ViewGroup;

final class ParentRemovingClickListener implements View.OnClickListener
{
    final AdWebView webView;
    
    ParentRemovingClickListener(AdWebView adwebview)
    {
        webView = adwebview;
    }

    public final void onClick(View view)
    {
        if(webView.getParent() != null && (webView.getParent() instanceof ViewGroup))
        {
            ViewGroup viewgroup = (ViewGroup)webView.getParent();
            AdWebView.access$3800(webView, viewgroup);
        }
    }
}
