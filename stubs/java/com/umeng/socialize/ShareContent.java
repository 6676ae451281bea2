/*
 * Stand-in for the vendor share SDK: the content of one share (text and media), filled by
 * ShareAction.
 */
package com.umeng.socialize;

import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class ShareContent {
    public String mText;
    public UMWeb mWeb;
    public UMImage mImage;
}
