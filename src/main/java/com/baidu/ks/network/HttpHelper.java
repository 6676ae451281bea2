/*
 * Keeps one Retrofit instance, built by init or lazily by api(), whose OkHttp client runs
 * addCommonParams on every call to add app, device and request parameters, cookie and user-agent
 * headers, and a signature. api() and antiSpam() return services from that shared instance. The
 * request methods run calls off the main thread and deliver on it, with deliver splitting replies
 * by errNo and toApiException turning any failure into an ApiException, so callers get either data
 * or an ApiException.
 */
package com.baidu.ks.network;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.widget.TextView;

import com.baidu.ks.config.ConfigManager;
import com.baidu.ks.config.GlobalConfig;
import com.baidu.ks.config.PreferenceKey;
import com.baidu.ks.net.HttpBuilder;
import com.baidu.ks.network.ua.UserAgentUtils;
import com.jakewharton.rxbinding2.widget.RxTextView;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;

/**
 * The API client: builds Retrofit for the app's host, adds the common parameters and signature to
 * every request, and delivers replies on the main thread as data or ApiException.
 */
public class HttpHelper {

    private static Retrofit retrofit;
    private static APIService apiService;
    private static AntiSpamService antiSpamService;
    /**
     * One parameter source shared by all requests; it supplies the added values and computes the
     * signature.
     */
    private static final IParamsBuilder PARAMS = new ParamsBuilder();

    /**
     * The host: the debug host setting when this is a debug build and one is saved, else the
     * built-in one.
     */
    public static String getHost() {
        // The saved debug host is read in every build but used only when DEBUG is true.
        String debugHost = ConfigManager.getInstance().getString(PreferenceKey.DEBUG_HOST);
        if (GlobalConfig.DEBUG && !TextUtils.isEmpty(debugHost)) {
            return debugHost;
        }
        return GlobalConfig.HOST;
    }

    /**
     * Calling init again replaces client and services; the host is read here, so a changed saved
     * host only applies after the next init.
     */
    public static synchronized void init(boolean isReleaseBuild, HttpBuilder.BuildAction extraBuild) {
        OkHttpClient client = HttpBuilder.createOkClient(!isReleaseBuild, builder -> {
            builder.addInterceptor(HttpHelper::addCommonParams);
            if (extraBuild != null) {
                extraBuild.call(builder);
            }
        });
        retrofit = HttpBuilder.createRetrofit(getHost(), client);
        apiService = retrofit.create(APIService.class);
        antiSpamService = retrofit.create(AntiSpamService.class);
    }

    public static synchronized APIService api() {
        if (apiService == null) {
            init(GlobalConfig.isReleaseBuild, null);
        }
        return apiService;
    }

    /**
     * api() runs first so the lazy init has set antiSpamService; synchronisation comes from api(),
     * not this method.
     */
    public static AntiSpamService antiSpam() {
        api();
        return antiSpamService;
    }

    private static Response addCommonParams(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        HttpUrl.Builder url = request.url().newBuilder()
                .addQueryParameter("versionCode", PARAMS.getVersionCode())
                .addQueryParameter("versionName", PARAMS.getVersionName())
                .addQueryParameter("token", PARAMS.getToken())
                .addQueryParameter("deviceId", PARAMS.getDeviceId())
                .addQueryParameter("id", ParamsBuilder.getRequestId());
        // header() replaces any Cookie or User-Agent already on the request, while the query
        // values above are appended to whatever the URL already has.
        Request.Builder builder = request.newBuilder()
                .header("Cookie", PARAMS.getCookie())
                .header("User-Agent", "okhttp" + UserAgentUtils.getApiUserAgentString());
        // The anti-spam register itself goes out unsigned.
        if (!request.url().encodedPath().endsWith("/system/register")) {
            StringBuilder params = new StringBuilder();
            // The signed text is the form fields in body order as already-encoded name=value pairs
            // joined by &; a non-form or empty body signs an empty string along with the UTF-8
            // URL-encoded user agent.
            if (request.body() instanceof FormBody) {
                FormBody form = (FormBody) request.body();
                for (int i = 0; i < form.size(); i++) {
                    params.append(i == 0 ? "" : "&").append(form.encodedName(i)).append("=")
                            .append(form.encodedValue(i));
                }
            }
            String ua = URLEncoder.encode(UserAgentUtils.getApiUserAgentString(), "UTF-8");
            url.addQueryParameter("sign", PARAMS.getSign(ua, params.toString()));
        }
        // Only URL and headers change; the body is sent as it was.
        return chain.proceed(builder.url(url.build()).build());
    }

    /**
     * Runs the request on the IO scheduler; a reply with errNo 0 reaches onSuccess with its data,
     * any other reply or a failure reaches onError.
     */
    public static <T> Disposable request(@NonNull Observable<BaseModel<T>> observable,
                                         @NonNull Consumer<T> onSuccess,
                                         @NonNull Consumer<ApiException> onError) {
        // An exception thrown by onSuccess inside deliver also reaches the error consumer,
        // converted by toApiException.
        return observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(model -> deliver(model, onSuccess, onError),
                        throwable -> onError.accept(toApiException(throwable)));
    }

    /**
     * Requests with the text of textView each time it settles, dropping replies to older text.
     */
    public static <T> Disposable request(@NonNull TextView textView,
                                         @NonNull Function<CharSequence, Observable<BaseModel<T>>> observable,
                                         @NonNull Consumer<T> onSuccess,
                                         @NonNull Consumer<ApiException> onError) {
        // textChanges emits the current text on subscribe too; after 300 ms without a change the
        // latest text is requested, and switchMap drops a still-running request when newer text
        // arrives, so only the latest reply is delivered.
        return RxTextView.textChanges(textView)
                .debounce(300, TimeUnit.MILLISECONDS)
                .observeOn(Schedulers.io())
                .switchMap(text -> observable.apply(text)
                        .map(model -> (Object) model)
                        .onErrorReturn(HttpHelper::toApiException))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (result instanceof ApiException) {
                        onError.accept((ApiException) result);
                    } else {
                        deliver((BaseModel<T>) result, onSuccess, onError);
                    }
                }, throwable -> onError.accept(toApiException(throwable)));
    }

    private static <T> void deliver(BaseModel<T> model, Consumer<T> onSuccess, Consumer<ApiException> onError)
            throws Exception {
        // Only the success number counts; data is passed through even when null.
        if (model.errNo == ErrorCode.SUCCESS.getErrorNo()) {
            onSuccess.accept(model.data);
        } else {
            // The int constructor also looks up the matching local ErrorCode for this number.
            onError.accept(new ApiException(model.errNo, model.errMsg));
        }
    }

    private static ApiException toApiException(Throwable throwable) {
        if (throwable instanceof ApiException) {
            return (ApiException) throwable;
        }
        // I/O failures become NETWORK_ERROR; every other throwable becomes COMMON_ERR with the
        // original as cause.
        if (throwable instanceof IOException) {
            return new ApiException(ErrorCode.NETWORK_ERROR, throwable);
        }
        return new ApiException(ErrorCode.COMMON_ERR, throwable);
    }
}
