/*
 * Adapts an xUtils cache callback to ListenerJson. Errors reach onFailure as the throwable's text
 * and responses reach onSuccess. Cached values are declined, and cancellation and finish are
 * ignored.
 */
package com.zalnera.feedback;

final class JsonResponseCallback implements org.xutils.common.Callback.CacheCallback<String> {
    final SdkHttpUtils.ListenerJson listener;
    private boolean failed;
    private String result;

    JsonResponseCallback(SdkHttpUtils.ListenerJson listener) {
        this.listener = listener;
        failed = false;
        result = null;
    }

    private static boolean shouldRetry() {
        return false;
    }

    @Override
    public boolean onCache(String o) {
        return false;
    }

    @Override
    public void onCancelled(org.xutils.common.Callback.CancelledException cancelledException) {
    }

    @Override
    public void onError(Throwable e, boolean fromCallback) {
        failed = true;
        // Only the throwable's toString is passed on, so the listener gets text rather than the
        // exception.
        listener.onFailure(e.toString());
    }

    @Override
    public void onFinished() {
    }

    @Override
    public void onSuccess(String response) {
        if(response != null){
            result = response;
        }
        // A null response is still forwarded to the listener; result keeps only the last non-null
        // response.
        deliverResult(response);
    }

    private void deliverResult(String results) {
        if (results != null) {
            result = results;
        }
        listener.onSuccess(results);
    }
}
