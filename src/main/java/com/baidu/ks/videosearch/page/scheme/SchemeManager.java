/*
 * Turns a deep-link string into a SchemeData and acts on it. handleScheme parses the link with
 * parseScheme and stores the result in the singleton's parsedData field. When the link sets
 * needLogin to 1 and nobody is logged in, it runs executeScheme only after the login listener
 * reports success; otherwise it runs it at once. executeScheme switches on the route to open
 * screens, drive the calling WebActivity or SearchActivity, or change login state, and records the
 * outcome in the data's flags. The optional SchemeCallback receives the returned data, or onError
 * when that gating login fails.
 */
package com.baidu.ks.videosearch.page.scheme;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.baidu.ks.config.GlobalConfig;
import com.baidu.ks.login.AccountManager;
import com.baidu.ks.network.PlayerV1SourceDisplay;
import com.baidu.ks.util.CollectionUtils;
import com.baidu.ks.toast.ToastUtils;
import com.baidu.ks.videosearch.page.MainActivity;
import com.baidu.ks.videosearch.page.pddetail.PdDetailActivity;
import com.baidu.ks.videosearch.page.play.PlayingActivity;
import com.baidu.ks.videosearch.page.play.popupview.SourceSelectDialog;
import com.baidu.ks.videosearch.page.play.utils.PlayInfo;
import com.baidu.ks.videosearch.page.reward.WebDialogActivity;
import com.baidu.ks.videosearch.page.search.SearchActivity;
import com.baidu.ks.videosearch.page.topicdetail.TopicDetailActivity;
import com.baidu.ks.videosearch.page.web.WebActivity;
import com.baidu.ks.videosearch.page.web.WebViewUtils;
import com.baidu.sapi2.result.SapiResult;
import com.baidu.sapi2.shell.listener.WebAuthListener;
import com.baidu.sapi2.shell.result.WebAuthResult;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类描述：外部链接到ks指令
 */
public class SchemeManager {

    private static final String TAG = "SchemeManager";

    /**
     * Holds the most recently parsed link; each handleScheme call overwrites it, which is why the
     * login path copies it into pendingData before waiting.
     */
    private SchemeData parsedData = new SchemeData();

    /**
     * Initialization-on-demand holder: the JVM creates INSTANCE once, on the first getInstance
     * call, without explicit locking.
     */
    private static class SingletonHolder {
        public static final SchemeManager INSTANCE = new SchemeManager();
    }

    public static SchemeManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private SchemeManager() {
    }

    /**
     * Form with no callback: the outcome flags and login failures are not reported to the caller.
     */
    public void handleScheme(Activity activity, String message) {
        handleScheme(activity, message, null);
    }

    public void handleScheme(final Activity activity, String message,
                             final SchemeCallback schemeCallback) {
        if (GlobalConfig.isDebuggable) {
            timber.log.Timber.tag(TAG).d("handleMessage: %s", message);
        }
        // parseScheme returns null for an empty string or a foreign scheme; then nothing below
        // runs and no callback fires.
        parsedData = parseScheme(message);

        if (parsedData != null) {
            if (GlobalConfig.isDebuggable) {
                timber.log.Timber.tag(TAG).d("paresMessage: %s", parsedData.toString());
            }

            // Every route needs a live activity, so a null or finishing one ends the call here,
            // after parsing, without invoking the callback.
            if (activity == null || activity.isFinishing()) {
                return;
            }

            // needLogin comes from the query, e.g. a link with needLogin=1; any other value, or a
            // value that fails to parse (stored as 0), skips the login gate.
            if (parsedData.needLogin == 1
                    && !AccountManager.getInstance().isLoggedIn()) {
                // Final local so the listener runs this link's data even if another handleScheme
                // call replaces parsedData while login is in progress.
                final SchemeData pendingData = parsedData;
                // Both listener methods cast the SapiResult to WebAuthResult and forward to the
                // local helpers below.
                AccountManager.getInstance().login(new WebAuthListener() {
                    @Override
                    public void onSuccess(SapiResult sapiResult) {
                        handleSuccess((WebAuthResult) sapiResult);
                    }

                    @Override
                    public void onFailure(SapiResult sapiResult) {
                        handleFailure((WebAuthResult) sapiResult);
                    }

                    public void handleSuccess(WebAuthResult webAuthResult) {
                        // After a successful login the saved link runs exactly as it would have
                        // without the gate.
                        SchemeData data = executeScheme(activity, pendingData);
                        if (schemeCallback != null) {
                            schemeCallback.onResult(data);
                        }
                    }

                    public void handleFailure(WebAuthResult webAuthResult) {
                        if (schemeCallback != null) {
                            schemeCallback.onError();
                        }
                    }
                });
            } else {
                // No login needed: the route runs now and the callback fires before handleScheme
                // returns.
                SchemeData data = executeScheme(activity, parsedData);
                if (schemeCallback != null) {
                    schemeCallback.onResult(data);
                }
            }
        }
    }

    /**
     * Returns the same object it receives after setting isHandleScheme, isStartPageSuccess or
     * errorCode; several routes leave the defaults (isStartPageSuccess true, isHandleScheme false)
     * even when they acted.
     */
    private SchemeData executeScheme(Activity activity, SchemeData data) {
        // A route that parseScheme left null is reported as ROUTE_ERR before the switch.
        if (data.schemeOrder == null) {
            return applyError(data, SchemeErrorCode.ROUTE_ERR);
        }
        // Read by PASSPORT_LOGIN and WEB_WEBVIEW from customData, which enables it only with
        // {"isFullScreen":1}.
        boolean isFullScreen = false;
        switch (data.schemeOrder) {
            case PASSPORT_LOGIN: {
                try {
                    // Malformed customData is only logged; isFullScreen stays false and the route
                    // carries on.
                    if (!TextUtils.isEmpty(data.customData)) {
                        JSONObject jsonObject = new JSONObject(data.customData);
                        if (jsonObject.has("isFullScreen")
                                && jsonObject.getInt("isFullScreen") == 1) {
                            isFullScreen = true;
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                if (!AccountManager.getInstance().isLoggedIn()) {
                    // Final copy so the anonymous listener can capture the flag.
                    final boolean finalIsFullScreen = isFullScreen;
                    AccountManager.getInstance().login(new WebAuthListener() {
                        @Override
                        public void onSuccess(SapiResult sapiResult) {
                            handleSuccess((WebAuthResult) sapiResult);
                        }

                        @Override
                        public void onFailure(SapiResult sapiResult) {
                            handleFailure((WebAuthResult) sapiResult);
                        }

                        public void handleSuccess(WebAuthResult webAuthResult) {
                            // Inside a WebActivity the current page is updated in place
                            // (setTitleText with the url, or refreshAfterLogin when url is empty)
                            // instead of opening a new page.
                            if (activity instanceof WebActivity) {
                                WebActivity webActivity = (WebActivity) activity;
                                if (!TextUtils.isEmpty(data.url)) {
                                    webActivity.setTitleText(data.url);
                                } else {
                                    webActivity.refreshAfterLogin();
                                }
                            } else {
                                if (!TextUtils.isEmpty(data.url)) {
                                    WebViewUtils.openWebPage(activity, data.url,
                                            data.title, false, finalIsFullScreen, data.refer);
                                }
                            }
                        }

                        // A failed login leaves everything as it is for this route.
                        public void handleFailure(WebAuthResult webAuthResult) {
                        }
                    });
                } else {
                    if (!TextUtils.isEmpty(data.url)) {
                        WebViewUtils.openWebPage(activity, data.url,
                                data.title, false, isFullScreen, data.refer);
                    } else {
                        // Already logged in and no url to open, so the page start is marked
                        // failed, which makes SchemeActivity fall back to MainActivity.
                        data.isStartPageSuccess = false;
                    }
                }
            }
            break;
            case PASSPORT_LOGOUT: {
                // Logout runs only when a user is logged in; otherwise the route does nothing and
                // keeps the default flags.
                if (AccountManager.getInstance().isLoggedIn()) {
                    AccountManager.getInstance().logout2();
                }
            }
            break;
            case SEARCH: {
                try {
                    // The search still runs with an empty query when customData is missing or has
                    // no query, but isStartPageSuccess is then cleared: {"query":"cat"} searches
                    // for cat, while {} opens search with "" and marks failure.
                    String query = "";
                    if (!TextUtils.isEmpty(data.customData)) {
                        JSONObject jsonObject = new JSONObject(data.customData);
                        query = jsonObject.has("query") ? jsonObject.getString("query") : "";
                        if (TextUtils.isEmpty(query)) {
                            data.isStartPageSuccess = false;
                        }
                    } else {
                        data.isStartPageSuccess = false;
                    }

                    // Compares class simple names: from the search screen itself the search runs
                    // in place; otherwise a new SearchActivity is started and the caller finishes.
                    if (SearchActivity.class.getSimpleName().equals(
                            activity.getClass().getSimpleName())) {
                        ((SearchActivity) activity).performSearch(query, "");
                    } else {
                        activity.startActivity(SearchActivity.createIntent(activity, query, data.refer));
                        activity.finish();
                    }
                } catch (Exception e) {
                    data.isStartPageSuccess = false;
                    e.printStackTrace();
                }
            }
            break;
            case PD_DETAIL: {
                // PD_DETAIL needs an id; without one it returns PARAM_ERR and opens nothing.
                if (TextUtils.isEmpty(data.id)) {
                    return applyError(data, SchemeErrorCode.PARAM_ERR);
                }
                PdDetailActivity.start(activity, data.id, data.refer);
                data.isHandleScheme = true;
            }
            break;
            case WEB_WEBVIEW: {
                // With a url the page opens in a web view; without one, a WebActivity caller is
                // refreshed, and any other caller gets PARAM_ERR.
                if (!TextUtils.isEmpty(data.url)) {
                    try {
                        if (!TextUtils.isEmpty(data.customData)) {
                            JSONObject jsonObject = new JSONObject(data.customData);
                            if (jsonObject.has("isFullScreen")
                                    && jsonObject.getInt("isFullScreen") == 1) {
                                isFullScreen = true;
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    WebViewUtils.openWebPage(activity, data.url, data.title,
                            false, isFullScreen, data.refer);
                    data.isHandleScheme = true;
                } else if (activity instanceof WebActivity) {
                    ((WebActivity) activity).refreshAfterLogin();
                    data.isHandleScheme = true;
                } else {
                    data.isStartPageSuccess = false;
                    return applyError(data, SchemeErrorCode.PARAM_ERR);
                }
            }
            break;
            case WEB_DIALOG: {
                // Opens url in a dialog-style web activity with no transition animation; the flags
                // keep their defaults.
                activity.startActivity(WebDialogActivity.newIntentWithRefer(activity, data.url, data.refer));
                activity.overridePendingTransition(0, 0);
            }
            break;
            case WEB_BACK: {
                // Back handling is sent only to a WebActivity caller; from any other screen this
                // route does nothing.
                if (activity instanceof WebActivity) {
                    WebActivity webActivity = (WebActivity) activity;
                    webActivity.handleBack();
                }
            }
            break;
            case VIEW_PLAY_SOURCE: {
                try {
                    // customData must be a JSON array of source entries, each optionally carrying
                    // a "link" string.
                    if (TextUtils.isEmpty(data.customData)) {
                        return applyError(data, SchemeErrorCode.PARAM_ERR);
                    }

                    // The array is parsed twice: LoganSquare builds the display objects, and the
                    // raw JSON supplies each entry's link, paired with the object at the same
                    // index.
                    JSONArray mJsonArray = new JSONArray(data.customData);
                    List<PlayerV1SourceDisplay> playerDisplay
                            = com.bluelinelabs.logansquare.LoganSquare.parseList(mJsonArray.toString(), PlayerV1SourceDisplay.class);
                    if (CollectionUtils.isEmpty(playerDisplay)) {
                        return applyError(data, SchemeErrorCode.PARAM_ERR);
                    }

                    // Maps each display item to its link; the selection callback looks up the
                    // chosen item here when it has no videoId.
                    final Map<PlayerV1SourceDisplay, String> lisSource = new HashMap<>();
                    int length = mJsonArray.length();
                    for (int index = 0; index < length; index++) {
                        JSONObject jsonObject = (JSONObject) mJsonArray.get(index);
                        String link = jsonObject.has("link") ? jsonObject.getString("link") : "";
                        lisSource.put(playerDisplay.get(index), link);
                    }
                    // The caller is cast to FragmentActivity to reach its fragment manager; if it
                    // is not one, the exception is caught below and reported as PARAM_ERR.
                    SourceSelectDialog.show(((FragmentActivity) activity).getSupportFragmentManager(), false, playerDisplay,
                            playerDisplayItem -> {
                                // An item with a videoId plays inside the app, in place on the
                                // search screen and otherwise in PlayingActivity; an item without
                                // one opens its mapped link in a web page.
                                if (!TextUtils.isEmpty(playerDisplayItem.videoId)) {
                                    if (activity instanceof SearchActivity) {
                                        ((SearchActivity) activity).startPlayback(new PlayInfo(playerDisplayItem.videoId,
                                                playerDisplayItem.playerId, "", data.refer));
                                    } else {
                                        PlayingActivity.startWithPlayer(activity, playerDisplayItem.videoId,
                                                playerDisplayItem.playerId, data.refer);
                                    }
                                } else {
                                    WebViewUtils.openWebPage(activity, lisSource.get(playerDisplayItem));
                                }
                            });
                    // Marked handled as soon as the dialog is shown, before the user picks a
                    // source.
                    data.isHandleScheme = true;
                } catch (Exception e) {
                    e.printStackTrace();
                    return applyError(data, SchemeErrorCode.PARAM_ERR);
                }
            }
            break;
            case VIEW_FINISH_PAGE: {
                // Finishes the calling activity while it is still open.
                if (activity != null && !activity.isFinishing()) {
                    activity.finish();
                }
            }
            break;
            case VIEW_TOAST: {
                // The toast text comes from the link's title parameter.
                ToastUtils.show(activity, data.title);
            }
            break;
            case VIEW_SHARE_POPUP: {
                try {
                    // Sharing needs a WebActivity caller and non-empty customData; customData and
                    // id pass through unchanged, and any exception is only logged.
                    if (activity instanceof WebActivity
                            && !TextUtils.isEmpty(data.customData)) {
                        WebActivity webActivity = (WebActivity) activity;
                        webActivity.share(data.customData, data.id);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            break;
            case ACTION_SET_JS_FUN: {
                try {
                    if (activity instanceof WebActivity
                            && !TextUtils.isEmpty(data.customData)) {
                        WebActivity webActivity = (WebActivity) activity;
                        // id carries the callback type as a decimal string; a non-numeric id
                        // throws and is caught below, so nothing is registered, e.g. id=2 with
                        // {"eventListener":"f"} registers "f" for type 2.
                        int type = Integer.parseInt(data.id);
                        JSONObject jsonObject = new JSONObject(data.customData);
                        // optString yields an empty string when eventListener is absent, so an
                        // empty listener name can be registered.
                        String eventListener = jsonObject.optString("eventListener");
                        // only callback types 1..3 are accepted
                        switch (type) {
                            case 1:
                            case 2:
                                webActivity.putCallback(type, eventListener);
                                break;
                            case 3:
                                webActivity.putCallback(type, eventListener);
                                break;
                            default:
                                break;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            break;
            case ACTION_SET_PAGE_INFO: {
                try {
                    if (activity instanceof WebActivity
                            && !TextUtils.isEmpty(data.customData)) {
                        WebActivity webActivity = (WebActivity) activity;
                        // customData is handed unchanged to the WebActivity, which builds a
                        // loading dialog from it.
                        webActivity.createLoadingDialog(data.customData);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            break;
            case HOME_INDEX: {
                try {
                    // The token defaults to "", and data.type comes from the link's type parameter
                    // (0 when absent or unparseable); malformed customData is logged and
                    // MainActivity is not started.
                    String token = "";
                    if (!TextUtils.isEmpty(data.customData)) {
                        JSONObject jsonObject = new JSONObject(data.customData);
                        token = jsonObject.has("token") ? jsonObject.getString("token") : "";
                    }
                    MainActivity.start(activity, data.type, token);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            break;
            case VIDEO_DETAIL: {
                try {
                    if (TextUtils.isEmpty(data.customData)) {
                        return applyError(data, SchemeErrorCode.PARAM_ERR);
                    }

                    // customData must be JSON with a non-empty videoId; playerId and vsearchStat
                    // are optional and default to "", e.g. {"videoId":"123"} plays with empty
                    // playerId and stat.
                    String videoId = "";
                    String playerId = "";
                    String vsearchStat = "";

                    JSONObject jsonObject = new JSONObject(data.customData);
                    videoId = jsonObject.has("videoId") ? jsonObject.getString("videoId") : "";
                    playerId = jsonObject.has("playerId") ? jsonObject.getString("playerId") : "";
                    vsearchStat = jsonObject.has("vsearchStat") ? jsonObject.getString("vsearchStat") : "";

                    if (TextUtils.isEmpty(videoId)) {
                        return applyError(data, SchemeErrorCode.PARAM_ERR);
                    }

                    // Playback runs in place on the search screen; any other caller starts
                    // PlayingActivity.
                    if (activity instanceof SearchActivity) {
                        ((SearchActivity) activity).startPlayback(new PlayInfo(videoId, playerId, vsearchStat, data.refer));
                    } else {
                        PlayingActivity.startWithStat(activity, videoId, playerId, vsearchStat, data.refer);
                    }

                    data.isHandleScheme = true;
                } catch (Exception e) {
                    e.printStackTrace();
                    return applyError(data, SchemeErrorCode.PARAM_ERR);
                }
            }
            break;
            case TOPIC_DETAIL:
                // Opens the topic with data.id and refer; the flags keep their defaults.
                TopicDetailActivity.start(activity, data.id, data.refer);
                break;
            case OPEN_APP:
                // Hands off to LaunchActivity, which brings up MainActivity when it is not running
                // and then closes itself.
                activity.startActivity(new Intent(activity, LaunchActivity.class));
                activity.overridePendingTransition(0, 0);
                break;
            default:
                // Any route without a case above is reported as ROUTE_ERR.
                return applyError(data, SchemeErrorCode.ROUTE_ERR);
        }
        // Every route that breaks out of the switch returns its data with whatever flags it set or
        // left at their defaults.
        return data;
    }

    /**
     * Marks the link as not handled and its page as not opened, which makes SchemeActivity fall
     * back to MainActivity, and records which check failed.
     */
    private SchemeData applyError(SchemeData data, SchemeErrorCode errorCode) {
        data.isHandleScheme = false;
        data.errorCode = errorCode;
        data.isStartPageSuccess = false;
        return data;
    }

    /**
     * Only builds a new SchemeData and leaves parsedData alone; returns null for empty input or a
     * scheme other than GlobalConfig.productName, and takes the route from the host and path.
     */
    public SchemeData parseScheme(String schemeUrl) {
        if (TextUtils.isEmpty(schemeUrl)) {
            return null;
        }
        // Removes every '#', so a link ending in "path#?id=1" is read as "path?id=1" and id
        // reaches the query instead of the fragment.
        schemeUrl = schemeUrl.replace("#", "");
        Uri uri = Uri.parse(schemeUrl);
        if (!GlobalConfig.productName.equals(uri.getScheme())) {
            return null;
        }
        SchemeData data = new SchemeData();
        data.schemeOrder = SchemeRoute.findByHostAndPath(uri.getHost(), uri.getPath());

        // query parameters are copied onto the SchemeData fields of the same name
        Set<String> queryNames = uri.getQueryParameterNames();
        // Each key is matched to a declared field by exact name, and unknown keys are only logged.
        // The field's current value picks the conversion: String takes the decoded value, while
        // Integer (including the boxed int needLogin) and Long are parsed, with 0 on failure.
        // Booleans, errorCode and the route are left unchanged, and a repeated key gives only its
        // first value. Example: id=42&needLogin=x&foo=1 sets id "42", needLogin 0 and ignores foo.
        for (String key : queryNames) {
            String value = uri.getQueryParameter(key);
            Class<? extends SchemeData> clazz = data.getClass();
            try {
                Field field = clazz.getDeclaredField(key);
                Object object = field.get(data);
                if (object instanceof String) {
                    field.set(data, value);
                } else if (object instanceof Integer) {
                    try {
                        field.set(data, Integer.valueOf(value.toString()));
                    } catch (Exception e) {
                        field.set(data, 0);
                    }
                } else if (object instanceof Long) {
                    try {
                        field.set(data, Long.valueOf(value.toString()));
                    } catch (Exception e) {
                        field.set(data, 0L);
                    }
                }
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return data;
    }

    /**
     * onResult receives what executeScheme returned, error states included; onError is called only
     * when the login demanded by needLogin fails.
     */
    public interface SchemeCallback {
        void onResult(SchemeData data);

        void onError();
    }
}
