/*
 * Static entry points for the account service: each one runs input checks, builds a request URL or
 * a form parameter list, and passes the work to an AccountRequester or a worker thread, wrapping
 * the caller's JsonCallback in a result callback. The check helpers only log a failure and the
 * request still goes ahead, except where a method returns or throws on its own. The parameter
 * builders add an "infovalue" field, made by signing URL-encoded fields joined with "&" and then
 * URL-encoding the result. AccountUtils.buildQueryString turns these lists into query strings.
 * postForm and postEntity run a blocking HttpClient POST and give a non-null callback either a
 * parsed JSONObject or null. The static fields appContext, listener and handler are shared by
 * every caller, and fetchDeviceToken and getUserInfo overwrite listener on each call.
 */
package com.ixraren.account.api;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.baidu.xray.agent.instrument.Instrumented;
import com.baidu.xray.agent.instrument.XrayApacheHttpClientInstrument;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.Socket;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.params.CookiePolicy;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

import com.ixraren.account.AccountUtils;
import com.ixraren.account.util.LogUtils;
import com.ixraren.account.Md5Utils;
import com.ixraren.account.ValidationUtils;
import com.ixraren.accountmanager.AccountRequester;
import com.ixraren.accountmanager.security.sign.SignUtils;
import com.ixraren.accountmanager.callback.JsonCallback;
import com.ixraren.accountmanager.net.CookieHelper;
import com.ixraren.accountmanager.net.NetworkHelper;

@Instrumented
public class AccountApi {

	/**
	 * Context written by fetchDeviceToken; one slot for the whole process, so the latest call's
	 * context replaces any earlier one.
	 */
	static Context appContext;

	/**
	 * Callback slot shared across calls: fetchDeviceToken and getUserInfo both write it, so a
	 * second call made before the first completes replaces the stored callback.
	 */
	static JsonCallback listener;

	private static final int ERROR_NONE = 0;

	private static final String ERROR_CODE_KEY = "errorCode";

	public static final String EMPTY_A = "";
	public static final String EMPTY_B = "";

	/**
	 * Callback shape carrying an integer code and an error message.
	 */
	public interface ResultCallback {
		void onResult(int code, String errorMsg);
	}

	/**
	 * Only logs when no network is detected; the caller continues and still issues its request
	 * while offline.
	 */
	private static void checkNetwork(Context context) {
		if (NetworkHelper.getNetworkType(context) == NetworkHelper.TYPE_NONE) {
			LogUtils.logError("network error");
		}
	}

	/**
	 * TextUtils.isEmpty treats null as empty, so null input is logged too; the message includes
	 * the item itself. Execution continues either way.
	 */
	public static void checkNotEmpty(String item) {
		if (TextUtils.isEmpty(item)) {
			LogUtils.logError(item + " is empty");
		}
	}

	private static void checkPhone(String phoneNum) {
		if (!ValidationUtils.isPhoneNumber(phoneNum)) {
			LogUtils.logError("phone number is illegal");
		}
	}

	private static void checkPassword(String password) {
		if (!ValidationUtils.isValidPassword(password)) {
			LogUtils.logError("password is illegal");
		}
	}

	/**
	 * Accepts lengths 4 to 10 inclusive: "123" is logged as illegal and "1234" passes. A null code
	 * throws NullPointerException on length().
	 */
	private static void checkSmsCode(String smsCode) {
		if (smsCode.length() < 4 || smsCode.length() > 10) {
			LogUtils.logError("smscode is illegal");
		}
	}

	/**
	 * Stores the context and listener in the shared static fields before sending a GET through the
	 * requester. GuidResultCallback wraps the listener, and toUri yields null if the built URL is
	 * malformed.
	 */
	public static void fetchDeviceToken(final Context context, final JsonCallback listener) {
		checkNetwork(context);
		appContext = context;
		AccountApi.listener = listener;

		AccountRequester requester = new AccountRequester(context,
				2, false, true);

		String url = AccountUtils.buildGuidUrl(context);

		requester.get(new GuidResultCallback(listener), toUri(url), null);
	}

	/**
	 * Builds a signed device-id parameter pair and returns at once; the request runs on a
	 * VipStatusQueryThread that receives the parameters and listener. If encoding fails, the sign
	 * stays at its initial value.
	 */
	public static void loginDevice(final Context context, final String deviceId,
                                   final JsonCallback listener) {
		checkNetwork(context);
		String infVal = "";
		try {
			// The whole joined string is URL-encoded before hashing, so the separator "&" enters
			// the digest as "%26". For example, device id "ab 1" contributes "ab+1%26".
			infVal = Md5Utils.md5Hex(URLEncoder.encode(deviceId
					+ "&" + EMPTY_A, "utf-8"), 32);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		LogUtils.logDebug("deviceid=" + deviceId + " sign=" + infVal);

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("deviceid", deviceId));
		params.add(new BasicNameValuePair("sign", infVal));
		VipStatusQueryThread vipStatusQueryThread = new VipStatusQueryThread(params, listener);
		vipStatusQueryThread.start();
	}

	/**
	 * The "channelid" parameter carries the sign argument, and the "sign" parameter carries the
	 * MD5 digest of the encoded sign&userName&EMPTY_B string. The username is URL-encoded here
	 * before it is added to the list.
	 */
	public static void loginUser(final Context context, String userName, String deviceId,
                                 String sign, int allowTime, String brand, String model,
                                 final JsonCallback listener) {
		checkNetwork(context);
		String infVal = EMPTY_B;
		String encodeUserName = EMPTY_B;
		try {
			infVal = Md5Utils.md5Hex(URLEncoder.encode(sign + "&"
					+ userName + "&" + EMPTY_B, "utf-8"), 32);
			encodeUserName = URLEncoder.encode(userName, "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		LogUtils.logDebug("deviceid=" + deviceId + " username=" + userName
				+ " sign=" + infVal);

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("username", encodeUserName));
		params.add(new BasicNameValuePair("deviceid", deviceId));
		params.add(new BasicNameValuePair("channelid", sign));
		params.add(new BasicNameValuePair("brand", brand));
		// A zero allowTime leaves out "allowtimes" entirely. An empty or null model leaves out
		// "model", while brand is always added, even when null.
		if (allowTime != 0) {
			params.add(new BasicNameValuePair("allowtimes", String
					.valueOf(allowTime)));
		}
		if (!TextUtils.isEmpty(model)) {
			params.add(new BasicNameValuePair("model", model));
		}
		// The digest goes last, after every optional field, and the list is then handed to
		// SvipActivateThread, which runs without blocking this method.
		params.add(new BasicNameValuePair("sign", infVal));
		SvipActivateThread svipActivateThread = new SvipActivateThread(params, listener);
		svipActivateThread.start();
	}

	/**
	 * Uploads the file through the requester to a head-picture URL built from the session and user
	 * name; results reach the listener through UploadResultCallback.
	 */
	public static void uploadFile(final Context context,
                                  final String sessionId, final String userName, final File file,
                                  boolean usage, final JsonCallback listener) {
		checkNetwork(context);
		AccountRequester requester = new AccountRequester(context,
				1, usage, true);

		String url = AccountUtils.buildHeadPicUrl(context, sessionId, userName);

		requester.upload(new UploadResultCallback(listener),
				toUri(url), file, null);
	}

	/**
	 * Of all the checks here, only a password mismatch stops the request; the empty and password
	 * checks just log. A null pwNew throws NullPointerException at the equals call.
	 */
	public static void registerAccount(final Context context, String userName,
			String phoneNum, String realCode, String pwNew, String pwConfirm,
			String shipin, String from, boolean usage,
			final JsonCallback listener) {

		checkNetwork(context);
		checkNotEmpty(realCode);
		checkNotEmpty(pwNew);
		checkNotEmpty(shipin);

		checkPassword(pwNew);

		// On mismatch the method returns without calling the listener, so the caller gets no
		// result at all.
		if (!pwNew.equals(pwConfirm)) {
			LogUtils.logError("Entered passwords differ");
			return;
		}

		AccountRequester requester = new AccountRequester(context,
				2, usage, true);
		try {
			// The URI is built directly rather than through toUri. On a syntax error the stack
			// trace is printed, nothing is sent, and the listener is never called.
			String url = AccountUtils.buildChangePasswordUrl(context, userName,
					phoneNum, realCode, pwNew, shipin, from);
			URI uri = new URI(url);
			requester.post(
					new ChangePasswordCallback(listener), uri, null);

		} catch (URISyntaxException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sends a request to the login-name-exist URL built from the session id and login name; the
	 * response is handled by LoginNameExistCallback.
	 */
	public static void logoutUser(final Context context,
                                  final String sessionId, final String loginName, final boolean usage,
                                  final JsonCallback listener) {
		checkNetwork(context);

		AccountRequester requester = new AccountRequester(context,
				2, usage, true);

		String url = AccountUtils.buildLoginNameExistUrl(sessionId,
				loginName);
		requester.send(new LoginNameExistCallback(listener),
				toUri(url), null);
	}

	/**
	 * Unlike the other entry points, this one throws RuntimeException synchronously when email,
	 * password, from or channel is null or empty. Phone and nickname_guid may be empty.
	 */
	public static void loginMail(Context context, String email, String password, String phone, String nickname_guid,
                                 String from, String channel, boolean usage, JsonCallback callback) {
		checkNetwork(context);
		if (TextUtils.isEmpty(email) || TextUtils.isEmpty(password) ||
				TextUtils.isEmpty(from) || TextUtils.isEmpty(channel)) {
			throw new RuntimeException("(username\u3001password\u3001from) cannot be empty");
		}
		String url = AccountUtils.buildLoginUrlWithExtras(context, email, password, phone,nickname_guid, from, channel, false);
		AccountRequester request = new AccountRequester(context, 1, usage, true);
		try {
			request.send(new LoginResultCallback(callback), new URI(url), null);
		} catch (URISyntaxException e) {
			e.printStackTrace();
		}
	}

	/**
	 * checkPhone is applied to the username. buildRegisterParams receives phone as newshorts, from
	 * as shipin and from2 as from, so from "app" with from2 "ch1" yields from=app_ch1. The base
	 * URL depends on whether phone is empty.
	 */
	public static void registerUsername(Context context, String username,String password, String phone, String from,
                                        String from2, boolean usage, JsonCallback callback) {
		checkNetwork(context);
		checkNotEmpty(username);
		checkPhone(username);
		checkNotEmpty(password);
		checkPassword(password);
		String baseUrl;
		if (TextUtils.isEmpty(phone)) {
			baseUrl = "HTTPS://passport.service.example/v3/register/username_simple.do";
		} else {
			baseUrl = "HTTPS://passport.service.example/v3/register/phone_simple.do";
		}
		String param = AccountUtils.buildQueryString(buildRegisterParams(username, password, phone, from, from2));
		String url = baseUrl + param;
		AccountRequester request = new AccountRequester(context, 1, usage, true);
		// The full URL is the base URL with the built query string appended, sent through
		// postRegister.
		request.postRegister(new RegisterResultCallback(callback), toUri(url), null);
	}

	/**
	 * The callback is not passed to GuidDispatchRunnable; it is only stored in the shared listener
	 * field before the thread starts. Overlapping calls therefore share whichever callback was
	 * stored last.
	 */
	public static void getUserInfo(Context context, String sessionId, String loginName, boolean usage, JsonCallback callback) {
		checkNetwork(context);
		listener = callback;
		AccountRequester request = new AccountRequester(context, 2, usage, true);
		String url = AccountUtils.buildUserMessageUrl(context, sessionId, loginName);
		Thread thread = new Thread(new GuidDispatchRunnable(request, url));
		thread.start();
	}
	
	/**
	 * Clears cookies first so the registration starts without any previous session cookies. The
	 * URL is the built query string alone, and PhoneRegisterCallback handles the result.
	 */
	public static void registerSimple(Context context, String phoneNum, boolean usage, JsonCallback callback) {
		checkNetwork(context);
		checkNotEmpty(phoneNum);
		checkPhone(phoneNum);
		LogUtils.logDebug("clear cookies before register");
		CookieHelper.clearCookies(null);
		List<NameValuePair> infoParams = buildPhoneParams(phoneNum, EMPTY_B);
		String url = "" + AccountUtils.buildQueryString(infoParams);
		AccountRequester request = new AccountRequester(context, 1, usage, true);
		request.postForm(new PhoneRegisterCallback(callback), toUri(url), null);
	}

	/**
	 * Same steps as registerSimple, except that the result goes to CookieRegisterCallback.
	 */
	public static void registerWithCookie(Context context, String phoneNum, boolean usage, JsonCallback callback) {
		checkNetwork(context);
		checkNotEmpty(phoneNum);
		checkPhone(phoneNum);
		LogUtils.logDebug("clear cookies before register");
		CookieHelper.clearCookies(null);
		List<NameValuePair> infoParams = buildPhoneParams(phoneNum, EMPTY_B);
		String url = "" + AccountUtils.buildQueryString(infoParams);
		AccountRequester request = new AccountRequester(context, 1, usage, true);
		request.postForm(new CookieRegisterCallback(callback), toUri(url), null);
	}

	/**
	 * The signature covers the encoded phone number and index joined by "&", and is then
	 * URL-encoded once more. If encoding fails, "infovalue" is added with a null value.
	 */
	private static List<NameValuePair> buildPhoneParams(String phoneNum, String info) {
		List<NameValuePair> infoParams = new ArrayList<NameValuePair>();
		infoParams.add(new NameValue("phoneNum", phoneNum));
		infoParams.add(new NameValue("type", info));
		infoParams.add(new NameValue("department", "mobile"));
		infoParams.add(new NameValue("index", "02"));
		String infoValue = null;
		try {
			infoValue = SignUtils.signDefault(URLEncoder.encode(phoneNum,
					"UTF-8")
					+ "&"
					+ URLEncoder.encode(String.valueOf("02"), "UTF-8"));
			infoValue = URLEncoder.encode(infoValue, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			LogUtils.logDebug(e.toString());
			infoValue = null;
		}
		infoParams.add(new NameValue("infovalue", infoValue));
		infoParams.add(new NameValue("format", "json"));
		return infoParams;
	}

	/**
	 * Signs with signLogin over the account and index only; the password is sent but is not part
	 * of the signature.
	 */
	static List<NameValuePair> buildLoginParams(String account, String password) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new NameValue("loginname", account));
		params.add(new NameValue("password", password));
		params.add(new NameValue("index", "02"));
		String infoValue = null;
		try {
			infoValue = SignUtils.signLogin(URLEncoder.encode(account, "UTF-8")
					+ "&"
					+ URLEncoder.encode(String.valueOf("02"), "UTF-8"));
			infoValue = URLEncoder.encode(infoValue, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			LogUtils.logDebug(e.toString());
			infoValue = null;
		}
		params.add(new NameValue("infovalue", infoValue));
		params.add(new NameValue("format", "json"));
		return params;
	}
	
	/**
	 * The signature covers account&password, with &newshorts appended only when newshorts is
	 * non-empty. Account "u" and password "p" sign "u&p", and adding newshorts "x" signs "u&p&x".
	 */
	private static List<NameValuePair> buildRegisterParams(String account, String password, String newshorts, String shipin, String from) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new NameValue("loginname", account));
		params.add(new NameValue("password", password));
		params.add(new NameValue("index", "02"));
		String infoValue = null;
		try {
			if (TextUtils.isEmpty(newshorts)) {
				infoValue = SignUtils.signDefault(URLEncoder.encode(account, "UTF-8")
						+ "&"
						+ URLEncoder.encode(password, "UTF-8"));
			} else {
				infoValue = SignUtils.signDefault(URLEncoder.encode(account, "UTF-8")
						+ "&"
						+ URLEncoder.encode(password, "UTF-8")
						+ "&"
						+ URLEncoder.encode(newshorts, "UTF-8"));
			}
			infoValue = URLEncoder.encode(infoValue, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			LogUtils.logDebug(e.toString());
			infoValue = null;
		}
		params.add(new NameValue("infovalue", infoValue));
		// "from" is sent as shipin_from only when both parts are non-empty; otherwise the field is
		// omitted.
		if (!TextUtils.isEmpty(shipin) && !TextUtils.isEmpty(from)) {
			params.add(new NameValue("from", shipin + "_" + from));
		}
		params.add(new NameValue("format", "json"));
		return params;
	}
	

	/**
	 * Sends a signed GET to the update-profile URL built from all the profile fields, with
	 * ProfileUpdateCallback handling the result.
	 */
	public static void registerWithInfo(Context context, String shipin, String from, String account,
                                        String userName, String sessionId, String sex, String password, boolean usage, JsonCallback callback) {
		checkNetwork(context);
		AccountRequester request = new AccountRequester(context, 2, usage, true);
		String url = AccountUtils.buildUpdateProfileUrl(context, shipin, from, account, userName, sessionId, sex, password);
		request.getSigned(new ProfileUpdateCallback(callback), toUri(url), null);
	}
	
	/**
	 * The billing URL is built only from the username and password; the context is used just for
	 * the network check and the requester.
	 */
	public static void loginEmail(Context context, String username, String password, boolean usage, JsonCallback callback) {
		checkNetwork(context);
		String url = AccountUtils.buildUserBillingUrl(username, password);
		AccountRequester request = new AccountRequester(context, 2, usage, true);
		request.send(new UserBillingCallback(callback), toUri(url), null);
	}

	/**
	 * Builds the account-info URL from the session id and validate1 and sends it with
	 * AccountInfoCallback.
	 */
	public static void bindEmail(Context context, String sessionId, String validate1, boolean usage, JsonCallback callback) {
		checkNetwork(context);
		String url = AccountUtils.buildAccountInfoUrl(sessionId, validate1);
		AccountRequester request = new AccountRequester(context, 2, usage, true);
		request.send(new AccountInfoCallback(callback), toUri(url), null);
	}

	/**
	 * Only the phone number and code go into the query. ActivationResultCallback also receives the
	 * context, password, code and usage flag; every check here only logs and never stops the
	 * request.
	 */
	public static void verifySms(Context context, String phoneNum, String realPwd, String realSMSCode, boolean usage, JsonCallback callback) {
		checkNetwork(context);
		checkNotEmpty(phoneNum);
		checkPhone(phoneNum);
		checkNotEmpty(realSMSCode);
		if (realSMSCode.length() < 4 || realSMSCode.length() > 10) {
			LogUtils.logError("smscode is illegal");
		}
		checkNotEmpty(realPwd);
		checkPassword(realPwd);
		List<NameValuePair> infoParams = buildSmsParams(phoneNum, realSMSCode);
		String url = "" + AccountUtils.buildQueryString(infoParams);
		AccountRequester requester = new AccountRequester(context, 1, usage, true);
		URI uri = toUri(url);
		requester.postForm(new ActivationResultCallback(context, phoneNum, realPwd, realSMSCode, usage, callback), uri, null);
	}

	/**
	 * Skips the network check and all input checks, unlike the public entry points.
	 */
	static void loginWithPassword(Context context, String loginName, String password, boolean usage, JsonCallback callback) {
		String url = "" + AccountUtils.buildQueryString(buildLoginParams(loginName, password));
		AccountRequester request = new AccountRequester(context, 1, usage, true);
		request.postLogin(new PasswordLoginCallback(callback), toUri(url), null);
	}

	private static List<NameValuePair> buildSmsParams(String phoneNum, String realSMSCode) {
		List<NameValuePair> infoParams = new ArrayList<NameValuePair>();
		infoParams.add(new NameValue("phoneNum", phoneNum));
		infoParams.add(new NameValue("code", realSMSCode));
		infoParams.add(new NameValue("format", "json"));
		return infoParams;
	}

	/**
	 * Wraps the pairs in a form entity and delegates to postEntity. If creating the entity fails,
	 * the callback is given null.
	 */
	public static void postForm(String url, List<NameValuePair> infoParams, JsonCallback callback) {
		UrlEncodedFormEntity entity = null;
		try {
			entity = new UrlEncodedFormEntity(infoParams);
			postEntity(url, entity, callback);
		} catch (UnsupportedEncodingException e) {
			callback.onResult(null, 0);
			e.printStackTrace();
		}
	}

	/**
	 * Blocks the calling thread and builds a new client for every call. It sets a 10 s connect
	 * timeout and a 20 s read timeout on the client's params, which apply whichever client
	 * createHttpClient returned.
	 */
	public static void postEntity(String url, HttpEntity entity, JsonCallback callback) {
		LogUtils.logDebug("Net request url=" + url);
		String temp = EMPTY_B;
		try {
			HttpPost request = new HttpPost(url);
			request.setEntity(entity);
			HttpClient client = createHttpClient();
			HttpConnectionParams.setConnectionTimeout(client.getParams(), 10000);
			HttpConnectionParams.setSoTimeout(client.getParams(), 20000);
			HttpResponse httpResponse = (HttpResponse) XrayApacheHttpClientInstrument.execute(client, request);
			// For any status other than 200, temp keeps its initial EMPTY_B value, and that value
			// is what gets parsed below.
			if (httpResponse.getStatusLine().getStatusCode() == 200) {
				HttpEntity res = httpResponse.getEntity();
				String responseString = EntityUtils.toString(res);
				// The body is URL-decoded before parsing, so a literal "+" in the JSON turns into
				// a space. A malformed percent sequence throws, and that is reported as null.
				temp = URLDecoder.decode(responseString, "utf-8");
			}
			if (callback != null) {
				JSONObject object = new JSONObject(temp);
				callback.onResult(object, 0);
			}
		} catch (Exception e) {
			if (callback != null) {
				callback.onResult(null, 0);
			}
			e.printStackTrace();
		}
	}

	/**
	 * Sets up HTTP/1.1, a UTF-8 content charset, an 8192-byte socket buffer, browser-compatible
	 * cookies, followed redirects and a fixed user-agent string. It registers http on port 80 and
	 * https on 443 with the library's default SSL factory, and uses a thread-safe connection
	 * manager.
	 */
	private static DefaultHttpClient createHttpClient() {
		try {
			HttpParams params = new BasicHttpParams();
			HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
			HttpProtocolParams.setContentCharset(params, "UTF-8");
			HttpConnectionParams.setSocketBufferSize(params, 8192);
			HttpClientParams.setCookiePolicy(params,
					CookiePolicy.BROWSER_COMPATIBILITY);
			HttpClientParams.setRedirecting(params, true);
			HttpProtocolParams
					.setUserAgent(
							params,
							"Mozilla/5.0 (iPhone; U; CPU iPhone OS 3_0 like Mac OS X; en-us) AppleWebKit/528.18 (KHTML, like Gecko) Version/4.0 Mobile/7A341 Safari/528.16");
			SchemeRegistry schemeRegistry = new SchemeRegistry();
			schemeRegistry.register(new Scheme("http", PlainSocketFactory
					.getSocketFactory(), 80));
			SSLSocketFactory sf = SSLSocketFactory.getSocketFactory();
			sf.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);
			schemeRegistry.register(new Scheme("https", sf, 443));
			ThreadSafeClientConnManager ccm = new ThreadSafeClientConnManager(
					params, schemeRegistry);
			return new DefaultHttpClient(ccm, params);
		} catch (Exception e) {
			// If any setup step throws, this returns a plain client with none of the settings
			// above.
			return new DefaultHttpClient();
		}
	}

	@SuppressLint("HandlerLeak")
	static Handler handler = new AccountHandler();

	/**
	 * Builds its own TLS SSLContext with a single ValidityTrustManager constructed with this
	 * factory, and no key managers. Both createSocket overrides take their sockets from this
	 * context rather than from the superclass's setup.
	 */
	public static class TrustAllSocketFactory extends SSLSocketFactory {
		SSLContext sslContext;

		public TrustAllSocketFactory(KeyStore truststore)
				throws NoSuchAlgorithmException, KeyManagementException,
				KeyStoreException, UnrecoverableKeyException {
			super(truststore);
			sslContext = SSLContext.getInstance("TLS");
			ValidityTrustManager validityTrustManager = new ValidityTrustManager(this);
			TrustManager tm = validityTrustManager;
			sslContext.init(null, new TrustManager[] { tm }, null);
		}

		@Override
		public Socket createSocket() throws IOException {
			return sslContext.getSocketFactory().createSocket();
		}

		@Override
		public Socket createSocket(Socket socket, String host, int port,
                                   boolean autoClose) throws IOException, UnknownHostException {
			return sslContext.getSocketFactory().createSocket(socket, host,
					port, autoClose);
		}
	}
	
	/**
	 * Logs and returns null on a malformed URL; callers pass the result to the requester without
	 * checking it.
	 */
	static URI toUri(String url) {
		URI uri = null;
		try {
			uri = new URI(url);
		} catch (URISyntaxException e) {
			LogUtils.logException(e);
		}
		return uri;
	}
}
