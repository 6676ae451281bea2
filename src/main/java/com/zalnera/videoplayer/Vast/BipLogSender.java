/*
 * Runnable that builds a log URL from a BaseBipLog and sends it by HTTP GET, retrying until a 2xx
 * code comes back or three attempts are used.
 */
package com.zalnera.videoplayer.Vast;

import android.content.Context;

import com.zalnera.videoplayer.model.BaseModel;
import com.zalnera.videoplayer.utils.HttpUtils;
import com.zalnera.videoplayer.utils.LogUtils;

final class BipLogSender implements Runnable {
  final BaseBipLog bipLog;
  final Context context;

  BipLogSender(BaseBipLog bipLog, Context context) {
    this.bipLog = bipLog;
    this.context = context;
  }

  public final void run() {
    String str = this.bipLog.buildBipLogUrl();
    // Each failed try (a null result or a code outside 200..299) is logged and retried. For
    // example, codes 500, 500, 204 stop on the third try.
    for (int index = 0; ; ++index) {
      if (index >= 3)
        return;
      BaseModel result = HttpUtils.httpGet2(this.context, str, null, 0, false, null, true, null, null, 0, false, false);
      if ((result != null) && (result.getErrorCode() >= 200) && (result.getErrorCode() < 300))
        return;
      LogUtils.error("adlog: send ad bip load fails, bip log url : " + str);
    }
  }
}
