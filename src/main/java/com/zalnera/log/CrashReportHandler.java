/*
 * Uploads a crash log file to a server as a multipart/form-data POST. The Bundle route first asks
 * a config endpoint whether and where to upload. The field route builds a query string, encodes it
 * with PPTVBase64Encoding and appends it to a fixed upload URL. Both routes end in upload, which
 * streams the file as one form part and reports true once a response body has been read. Every
 * failure is logged and becomes false.
 */
package com.zalnera.log;

import android.os.Bundle;

import com.zalnera.videoplayer.utils.LogUtils;
import com.zalnera.videoplayer.utils.PPTVBase64Encoding;
import com.zalnera.videoplayer.utils.UnicomHttpUtil;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;

/*
 * POST /path/script.cgi HTTP/1.0 
User-Agent: HTTPTool/1.0 
Content-Type: multipart/form-data; boundary=AaB03x
Content-Length: 98

--AaB03x
content-disposition: form-data; name="field1"

Joe Blow
--AaB03x
content-disposition: form-data; name="pics"; filename="file1.txt"
Content-Type: text/plain

... contents of file1.txt ...
--AaB03x--
 */

/**
 * CrashReportHandler，包含所有与上传服务器有关的工具类，如果日志量太大，可以自行定制
 */
public class CrashReportHandler {
	/**
	 * Milliseconds between the 1601 epoch of Windows FILETIME values and the Unix 1970 epoch.
	 */
	public static final long UNIX_FILETIME_MILLISECOND_DIFF = 11644473600000L;
	/**
	 * Written before the file part and, followed by --, after it; it must match the boundary named
	 * in the Content-Type header.
	 */
	public static final String BOUNDARY = "---------7d4a6d158c9"; 
	
	/**
	 * 发送崩溃日志（请求前会先访问服务器获取上传通道地址）
	 */
	private static boolean postBundleReport(Bundle params, File f) {
		try {
			// Any exception from the config request or from parsing its reply is logged, and the
			// method returns false.
			String response = HttpUtils.httpGets("http://crash-config.example/up.do", params).getData();
			CrashUpModel crashUpModel = new CrashUpModel().getCrashUpModel(response);
			boolean updump = crashUpModel.updump;
			// Upload goes ahead only when result and updump are both true and uptype is 2, and the
			// file is then sent to the returned upurl.
			if(crashUpModel.result == false){
				return false;
			}
			if(updump == false){
				return false;
			}
			if(crashUpModel.uptype != 2){
				return false;
			}
			String postServerUrl = crashUpModel.upurl;
			boolean uploadResult = upload(postServerUrl, f);
			return uploadResult;
		} catch (Exception e) {
			LogUtils.error(e.toString().trim(),e);
		}
		return false;
	}
	
	private static boolean postFieldsReport(String platform, String chid, String pid, String version, String mac, 
			String reason, String errorcode, File attachFile) {
		try {
			//post的参数
			Bundle params = new Bundle();
			params.putString("platform", platform);
			params.putString("gid", chid);
			params.putString("pid", pid);
			params.putString("version", version);
			params.putString("mac", mac);
			params.putString("reason", reason);
			params.putString("ec", errorcode);
			
			LogUtils.error("CrashHandler:params::" + params);
			// Joins the bundle into key=value pairs separated by &, in whatever order keySet
			// returns, for example platform=a&gid=b. Values are not URL-encoded before encoding
			// the whole string.
			StringBuffer param = new StringBuffer();
			int i = 0;
			for (String key : params.keySet()) {
				if (i > 0) {
					param.append("&");
				}
				param.append(key + "=" + params.getString(key));
				i++;
			}
			
			LogUtils.error("加密前:: " + param.toString().trim());
			// The encoded parameter string forms the entire query, with no parameter name in front
			// of it.
			String postServerUrl = "http://crash-upload.example/upload/up.php?" + PPTVBase64Encoding.encode(param.toString().trim(), "YOUR_ENCODE_KEY"); 
			LogUtils.error("CrashLog_url:: http://crash-upload.example/upload/up.php?" + param.toString().trim());
			LogUtils.error("CrashLog_url:: " + postServerUrl);
			
			boolean uploadResult = upload(postServerUrl, attachFile);
			return uploadResult;
		} catch (Exception e) {
			LogUtils.error(e.toString().trim(),e);
		}
		return false;
	}
	
	public static boolean postCrashReport(String platform, String chid, String pid, String version, String mac, 
			String reason, String errorcode, File attachFile) {
		return postFieldsReport(platform, chid, pid, version, mac, reason, errorcode, attachFile);
	}
	
	public static boolean postCrashReport(Bundle params, File f) {
		return postBundleReport(params, f);
	}

	/**
	 * 发送某个特定的URL
	 * @param actionUrl 网址
	 * @param uploadFile 上传的日志文件
	 */
	public static boolean upload(String actionUrl, File uploadFile) {

		// Form field name under which the server receives the file.
		String fileKey = "file";  

		HttpURLConnection conn = null;
		OutputStream out = null;
		DataInputStream in = null;
		BufferedReader reader = null;
		try {
			// Every request setting must be made before getOutputStream below opens the request
			// body.
			conn = (HttpURLConnection)UnicomHttpUtil.getConntion(actionUrl, null);
			conn.setDoOutput(true);
			conn.setDoInput(true);
			conn.setUseCaches(false);
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("connection", "Keep-Alive");
			conn.setRequestProperty("Charsert", "UTF-8");
			conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);

			out = new DataOutputStream(conn.getOutputStream());
			// Closing delimiter, the boundary followed by --, which ends the multipart body after
			// the file bytes.
			byte [] end_data =("\r\n--"+BOUNDARY+"--\r\n").getBytes();  
			String newName = uploadFile.getName();
			StringBuilder sb = new StringBuilder();

			//文件上传，可用于上传任何类型文件，类似于表单形式的上传。  
			sb.append("--"); 
			sb.append(BOUNDARY);
			sb.append("\r\n");
			sb.append("Content-Disposition: form-data;name=\""+fileKey+"\";filename=\""+newName+"\"\r\n"); 
			sb.append("Content-Type:application/octet-stream\r\n\r\n");
			// getBytes uses the platform default charset, so that charset decides how a non-ASCII
			// file name is sent.
			byte[] data = sb.toString().getBytes();
			out.write(data);
			in = new DataInputStream(new FileInputStream(uploadFile));   
			int bytes = 0;   
			byte[] bufferOut = new byte[1024];   
			// Copies the file in chunks of up to 1024 bytes until read returns -1 at end of file.
			while ((bytes = in.read(bufferOut)) != -1) {   
				out.write(bufferOut, 0, bytes);   
			}   
			out.write("\r\n".getBytes());
			in.close();   
			out.write(end_data);   
			out.flush();
			out.close();

			// Reading the response completes the exchange. For an HTTP error status,
			// getInputStream throws, so the method returns false.
			reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
			StringBuilder resultSb = new StringBuilder();
			String line = null;
			while ((line = reader.readLine()) != null) {
				resultSb.append(line + "\n");
			}
			reader.close();
			
			LogUtils.info("zhangsan 响应：" + resultSb.toString().trim());

			// Success means only that a response body was read; its content is logged, not
			// checked.
			return true;
		} catch (Exception e) {
			LogUtils.info("zhangsan:" + e);
			return false;
		} finally {
			// Streams already closed above are closed again harmlessly here, and this also covers
			// exits through the catch.
			closeQuietly(in);
			closeQuietly(out);
			closeQuietly(reader);
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	/**
	 * Closes c when it is non-null and logs any failure instead of throwing, so cleanup cannot
	 * change the method's result.
	 */
	private static void closeQuietly(Closeable c) {
		if (c == null) {
			return;
		}
		try {
			c.close();
		} catch (Exception e) {
			LogUtils.info("zhangsan:" + e);
		}
	}
}
