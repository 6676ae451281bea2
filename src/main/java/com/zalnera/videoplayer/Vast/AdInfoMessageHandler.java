/*
 * Handler on a given Looper that forwards only messages whose what is 1000 to the
 * VastAdInfoManager, together with the manager's requestContext. Other messages get base handling
 * only.
 */
package com.zalnera.videoplayer.Vast;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class AdInfoMessageHandler extends Handler
{
  final VastAdInfoManager manager;

  AdInfoMessageHandler(VastAdInfoManager vastadinfomanager, Looper looper)
  {
    super(looper);
    this.manager = vastadinfomanager;
  }

  public final void handleMessage(Message message)
  {
    super.handleMessage(message);
    if (message.what == 1000)
      VastAdInfoManager.access$6600(this.manager, this.manager.requestContext, message);
  }
}
