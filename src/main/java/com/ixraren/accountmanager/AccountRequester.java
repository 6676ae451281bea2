package com.ixraren.accountmanager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.ixraren.account.LogUtils2;
import com.ixraren.accountmanager.callback.JsonCallback;
import com.ixraren.accountmanager.net.CookieHelper;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.FileEntity;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

import java.io.File;
import java.net.URI;
import java.net.URLDecoder;
import java.util.Map;

/**
 * Sends the passport requests of the account SDK with the shared session cookies. GET forms send
 * the address as it is; POST forms send the address's query as a form body to the address without
 * it. The reply's JSON (or null for a failed request, a status other than 200 or a body that is no
 * JSON) goes to the callback, on the main thread when the request runs in the background.
 */
public class AccountRequester {
	/** AccountHandler's code for a finished JSON reply */
	public static final int MSG_RESULT = 7;
	private static final int CONNECT_TIMEOUT = 10000;
	private static final int READ_TIMEOUT = 20000;

	private final Context context;
	private final int requestType;
	private final boolean usage;
	private final boolean background;

	/**
	 * @param requestType the code handed to the callback with each reply
	 * @param usage       whether the request counts toward the account usage figures
	 * @param background  run on a worker thread (else on the caller's thread)
	 */
	public AccountRequester(Context context, int requestType, boolean usage, boolean background) {
		this.context = context;
		this.requestType = requestType;
		this.usage = usage;
		this.background = background;
	}

	public boolean isUsage() {
		return usage;
	}

	public void get(JsonCallback callback, URI uri, Map<String, String> headers) {
		run(callback, uri == null ? null : new HttpGet(uri), headers);
	}

	public void send(JsonCallback callback, URI uri, Map<String, String> headers) {
		get(callback, uri, headers);
	}

	public void getSigned(JsonCallback callback, URI uri, Map<String, String> headers) {
		get(callback, uri, headers);
	}

	public void post(JsonCallback callback, URI uri, Map<String, String> headers) {
		run(callback, formPost(uri), headers);
	}

	public void postForm(JsonCallback callback, URI uri, Map<String, String> headers) {
		post(callback, uri, headers);
	}

	public void postLogin(JsonCallback callback, URI uri, Map<String, String> headers) {
		post(callback, uri, headers);
	}

	public void postRegister(JsonCallback callback, URI uri, Map<String, String> headers) {
		post(callback, uri, headers);
	}

	public void upload(JsonCallback callback, URI uri, File file, Map<String, String> headers) {
		HttpPost request = null;
		if (uri != null && file != null) {
			request = new HttpPost(uri);
			request.setEntity(new FileEntity(file, ContentType.APPLICATION_OCTET_STREAM));
		}
		run(callback, request, headers);
	}

	/**
	 * GETs the address on the caller's thread and hands the reply to the handler as message
	 * MSG_RESULT.
	 */
	public void sendRequest(URI uri, Handler handler) {
		JSONObject json = uri == null ? null : execute(new HttpGet(uri), null);
		handler.sendMessage(handler.obtainMessage(MSG_RESULT, json));
	}

	static HttpPost formPost(URI uri) {
		if (uri == null) {
			return null;
		}
		String address = uri.toString();
		int q = address.indexOf('?');
		HttpPost request = new HttpPost(q < 0 ? address : address.substring(0, q));
		if (q >= 0) {
			StringEntity body = new StringEntity(address.substring(q + 1), ContentType.APPLICATION_FORM_URLENCODED);
			request.setEntity(body);
		}
		return request;
	}

	private void run(final JsonCallback callback, final HttpUriRequest request, final Map<String, String> headers) {
		if (!background) {
			deliver(callback, request == null ? null : execute(request, headers));
			return;
		}
		final Handler main = new Handler(Looper.getMainLooper());
		new Thread(new Runnable() {
			@Override
			public void run() {
				final JSONObject json = request == null ? null : execute(request, headers);
				main.post(new Runnable() {
					@Override
					public void run() {
						deliver(callback, json);
					}
				});
			}
		}, "account-request").start();
	}

	private void deliver(JsonCallback callback, JSONObject json) {
		if (callback != null) {
			callback.onResult(json, requestType);
		}
	}

	static JSONObject execute(HttpUriRequest request, Map<String, String> headers) {
		try {
			DefaultHttpClient client = new DefaultHttpClient();
			client.setCookieStore(CookieHelper.getCookieStore());
			HttpConnectionParams.setConnectionTimeout(client.getParams(), CONNECT_TIMEOUT);
			HttpConnectionParams.setSoTimeout(client.getParams(), READ_TIMEOUT);
			if (headers != null) {
				for (Map.Entry<String, String> h : headers.entrySet()) {
					request.addHeader(h.getKey(), h.getValue());
				}
			}
			HttpResponse response = client.execute(request);
			if (response.getStatusLine().getStatusCode() != 200) {
				LogUtils2.logError("account request " + request.getURI() + " -> " + response.getStatusLine());
				return null;
			}
			String body = EntityUtils.toString(response.getEntity(), "UTF-8");
			try {
				return new JSONObject(body);
			} catch (Exception notJson) {
				return new JSONObject(URLDecoder.decode(body, "UTF-8"));
			}
		} catch (Exception e) {
			LogUtils2.logException(e);
			return null;
		}
	}
}
