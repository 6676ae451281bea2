/*
 * Sends one request over HttpURLConnection and returns the response body as a string, or null on
 * any failure. performRequest opens a connection with the request's timeouts, adds the request
 * headers and a User-agent, then lets configureMethod pick GET or POST. For POST, writeBody
 * streams the body before getResponseCode runs the exchange. Only a 2xx status yields a body, read
 * by the inherited readStream using the request's gzip flag; other outcomes add a note to the
 * optional responseInfo builder, and any opened connection is disconnected in the finally block.
 */
package com.letv.sdk.request;

import android.text.TextUtils;

import com.baidu.xray.agent.instrument.Instrumented;
import com.baidu.xray.agent.instrument.XrayHttpInstrument;
import com.letv.sdk.request.base.HttpStack;
import com.letv.sdk.utils.Logger;
import com.letv.sdk.utils.SystemUtils;

import java.io.DataOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * 基于HttpURLConnection的请求栈
 * 不支持传文件
 */
@Instrumented
public class HttpUrlConnectionStack extends HttpStack {


	@Override
	public String performRequest(Request<?> request, StringBuilder responseInfo) {
		String result = null;
		String urlPath = request.getUrl();
		boolean isGzip = request.isGzip();

		// An empty or null URL returns null before a connection is opened or any stats are
		// recorded.
		if (TextUtils.isEmpty(urlPath))
			return null;

		HttpURLConnection httpURLConnection = null;
		try {
			httpURLConnection = openConnection(new URL(urlPath), request);

			Map<String, String> headers = request.headers;
			if (null != headers && headers.size() > 0) {
				for (String key : headers.keySet()) {
					httpURLConnection.addRequestProperty(key, headers.get(key));
				}
			}
            String userAgent = SystemUtils.getUserAgent();
            if(!TextUtils.isEmpty(userAgent)){
                httpURLConnection.addRequestProperty("User-agent", userAgent);
            }

			// This has to run after every header is added, because writing a POST body opens the
			// output stream and connects, and HttpURLConnection rejects new request properties
			// once it is connected.
			configureMethod(httpURLConnection, request);

			// 开始调用实际请求
			int statusCode = httpURLConnection.getResponseCode();

			// The status is recorded before branching, so non-2xx codes land in the stats too.
			request.stats.record(1, "" + statusCode);
			request.stats.statusCode = statusCode;
			// Success is 200 through 299 inclusive. For example, 204 goes on to read the stream,
			// while 304 takes the else branch and appends ";responseCode=304".
			if ((statusCode >= HttpURLConnection.HTTP_OK) && (statusCode <= 299)) {
				request.stats.date = httpURLConnection.getHeaderField("Date");
				InputStream inStream = null;
				inStream = httpURLConnection.getInputStream();

				if (null == inStream) {
					if (null != responseInfo) {
						responseInfo.append(";inStream=null");
					}
					return null;
				} else {
					result = readStream(inStream, isGzip);
					return result;
				}
			} else {
				Logger.log("volley", "statusCode:" + statusCode);
				if (null != responseInfo) {
					responseInfo.append(";responseCode=" + statusCode);
				}
			}
		} catch (Exception e) {
			// Failures in URL parsing, connecting or reading are swallowed here. The method then
			// returns null from the end, with the exception message added to responseInfo when one
			// is given.
			e.printStackTrace();
			if (null != responseInfo) {
				responseInfo.append(";exception:" + e.getMessage());
			}
		} finally {
			if (null != httpURLConnection) {
				try {
					httpURLConnection.disconnect();
				} catch (Exception e) {
				}
			}
		}

		return null;
	}	


	/**
	 * Caching is off and input is on. The connect and read timeouts come from the request and are
	 * in milliseconds, as HttpURLConnection expects.
	 */
	private HttpURLConnection openConnection(URL url, Request<?> request)
			throws Exception {
		HttpURLConnection connection = (HttpURLConnection) XrayHttpInstrument.openConnection(url.openConnection());

		connection.setConnectTimeout(request.connectTimeout);
		connection.setReadTimeout(request.readTimeout);
		connection.setUseCaches(false);
		connection.setDoInput(true);

		return connection;
	}
	
	/**
	 * GET never sends a body and POST always calls writeBody. Any other method is decided by its
	 * body: null becomes GET, and a non-null body, for example 10 bytes, becomes a POST with those
	 * bytes.
	 */
	private void configureMethod(HttpURLConnection httpURLConnection, Request<?> request) throws Exception {
		Request.Method method = request.method;
		if (method == Request.Method.GET) {
			httpURLConnection.setRequestMethod("GET");
		} else if(method == Request.Method.POST){
			httpURLConnection.setRequestMethod("POST");
			writeBody(httpURLConnection, request, request.getBody());
		}
		else {
			byte[] body = request.getBody();
            if(request.isDebug()){
                com.letv.sdk.utils.Logger.log("request_time",request.getTag()+" 获取body!");
            }
			if (body == null) {
				httpURLConnection.setRequestMethod("GET");
			} else {
				httpURLConnection.setRequestMethod("POST");
				writeBody(httpURLConnection, request, body);
			}
		}
	}
	
	/**
	 * A null body returns before setDoOutput, so nothing is written. setDoOutput and the
	 * Content-Type property must be set before getOutputStream, which connects.
	 */
	private void writeBody(HttpURLConnection httpURLConnection, Request<?> request, byte[] body) throws Exception {
		if (body == null) {
			return;
		}

		httpURLConnection.setDoOutput(true);

		httpURLConnection.addRequestProperty("Content-Type", request.getBodyContentType());
		// write the body
		DataOutputStream outStream = new DataOutputStream(httpURLConnection.getOutputStream());
        if(request.isDebug()){
            com.letv.sdk.utils.Logger.log("request_time",request.getTag()+" 获取outstream!");
        }
		outStream.write(body);
		outStream.close();
	}

}
