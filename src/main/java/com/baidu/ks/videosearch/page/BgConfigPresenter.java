/*
 * Fetches the background configuration from the network API and reports either result to the
 * listener given at construction, through its single callback method.
 */
package com.baidu.ks.videosearch.page;

import com.baidu.ks.base.activity.BaseRequestHelper;
import com.baidu.ks.network.ApiException;
import com.baidu.ks.network.BgConfigV1;
import com.baidu.ks.network.ErrorCode;
import com.baidu.ks.network.HttpHelper;

public class BgConfigPresenter extends BaseRequestHelper {

  private BgConfigListener listener;

  public BgConfigPresenter(BgConfigListener listener) {
    this.listener = listener;
  }

  public void loadBgConfig(boolean app, boolean ad, boolean player, boolean optimized) {
    // Each flag becomes 1 or 0, so (true, false, true, false) sends 1, 0, 1, 0.
    request(HttpHelper.api().bgConfigV1(app ? 1 : 0, ad ? 1 : 0, player ? 1 : 0, optimized ? 1 : 0),
        config -> {
          onLoaded(config);
        }, e -> {
          onError(e);
        });
  }

  private void onLoaded(BgConfigV1 bgConfig) throws Exception {
    listener.onBgConfigLoaded(bgConfig, ErrorCode.SUCCESS);
  }

  private void onError(ApiException e) throws Exception {
    // No config exists on failure, hence null.
    listener.onBgConfigLoaded(null, e.getLocalErrorCode());
  }
}
