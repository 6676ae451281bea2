/*
 * Callback through which a background-config request reports its outcome.
 */
package com.baidu.ks.videosearch.page;

import com.baidu.ks.base.activity.Marker;
import com.baidu.ks.network.BgConfigV1;
import com.baidu.ks.network.ErrorCode;

public interface BgConfigListener extends Marker {

  /**
   * Failures arrive with a null config.
   */
  void onBgConfigLoaded(BgConfigV1 config, ErrorCode errorCode);
}
