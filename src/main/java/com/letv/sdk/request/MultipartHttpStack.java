/*
 * Sends multipart/form-data uploads in two ways that share one boundary string. URLs containing
 * "comment/add" go through postComment, which stores the URL in a field and then runs
 * executeUpload over HttpURLConnection, with configureConnection, writeTextParts, writeFileParts
 * and writeEndBoundary working on the shared outputStream field. Every other URL is sent as a
 * hand-built HTTP/1.1 request over a raw Socket. That path measures the body first so the
 * Content-Length header can come before the parts, then writes the headers, text fields, file
 * parts and closing delimiter, and reads the reply until the server closes. url, connection,
 * outputStream and responseBody are instance fields reused by each upload, so concurrent uploads
 * on one instance would share them.
 */
package com.letv.sdk.request;

import android.text.TextUtils;

import com.baidu.xray.agent.instrument.Instrumented;
import com.baidu.xray.agent.instrument.XrayHttpInstrument;
import com.letv.core.utils.EncryptUtils;
import com.letv.sdk.entity.AccountSession;
import com.letv.sdk.entity.MultipartFile;
import com.letv.sdk.request.base.HttpStack;
import com.letv.sdk.utils.CollectionUtils;
import com.letv.sdk.utils.Logger;
import com.letv.sdk.utils.PreferencesManager;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.Socket;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map.Entry;

/**
 * 处理Multipart 请求协议的栈
 */
@Instrumented
public class MultipartHttpStack extends HttpStack {

    /**
     * Each delimiter line is "--" plus this value. The end line and the HttpURLConnection path
     * write the same value as literals, so changing it means changing those literals as well.
     */
    private final String boundary = "---------------------------7da2137580612";
    /**
     * CRLF used by the HttpURLConnection helpers; performRequest shadows it with a local of the
     * same value.
     */
    private final String newLine = "\r\n";
    /**
     * postComment sets this and configureConnection reads it for both the connection and the TK
     * header, so postComment must run first.
     */
    private URL url;
    /**
     * Created in configureConnection and disconnected in closeStreams.
     */
    private HttpURLConnection connection;
    /**
     * Opened from the connection in executeUpload, then written by every part writer and closed in
     * closeStreams.
     */
    private DataOutputStream outputStream;
    private String responseBody;

    /**
     * 总数据流大小
     */
    private long contentLength = 0;

    @Override
    public String performRequest(Request<?> request, StringBuilder responseInfo) {
        String urlPath = request.getUrl();
        if (TextUtils.isEmpty(urlPath))
            return null;

        // This is a substring test, so "comment/add" anywhere in the URL, including its query,
        // selects the HttpURLConnection path.
        if (urlPath.contains("comment/add")) {
            return postComment(request, 2);
        }

        Socket outSocket = null;
        OutputStream outputStream = null;
        final String newLine = "\r\n";

        try {
            Logger.log("post", "urlPath =" + request.getUrl());

            // fileEntity is rebuilt with setLength(0) per file, both in the measuring pass below
            // and in the write pass later, so both passes produce the same header text.
            StringBuilder fileEntity = new StringBuilder();
            // 首先组拼文本类型的参数
            StringBuilder textEntity = new StringBuilder();

            // 其次通过URL去组拼文件类型的参数
            int filesLength = 0;
            // This first pass only counts bytes for Content-Length. Each file adds its header
            // bytes, its payload size and 2 for the trailing CRLF; for example, a 100-byte header
            // with 500 bytes of mData adds 602.
            if (!CollectionUtils.isEmpty(request.getFiles())) {
                for (MultipartFile multipartFile : request.getFiles()) {
                    fileEntity.setLength(0);
                    fileEntity.append("--");
                    fileEntity.append(boundary);
                    fileEntity.append("\r\n");
                    fileEntity.append("Content-Disposition: form-data;" + "name=\"" + multipartFile.mParameterName + "\";filename=\"" + multipartFile.mFilname + "\"\r\n");
                    fileEntity.append("Content-Type: " + multipartFile.mContentType + "\r\n\r\n");

                    filesLength += fileEntity.toString().getBytes().length;

                    // mInStream takes precedence over mData. Its size is taken from
                    // mFile.length(), so mFile must describe the same bytes the stream delivers. A
                    // part with neither source counts only its header and CRLF.
                    if (multipartFile.mInStream != null) {
                        filesLength += multipartFile.mFile.length();
                    } else if (multipartFile.mData != null) {
                        filesLength += multipartFile.mData.length;

                    }

                    filesLength += newLine.length();
                }
            }
            
            // 开始处理普通表单域（假设是一个文本框）
            if (!CollectionUtils.isEmpty(request.getParams())) {

                // Each text part is "--boundary", CRLF, a Content-Disposition line, a blank line,
                // the value and CRLF. All of them are built before their total size is measured.
                Iterator<Entry<String,String>> it = request.getParams().entrySet().iterator();;
                while(it.hasNext()){
                    Entry<String ,String > entry = it.next();
                    // 发送表单字段数据
                    textEntity.append("--");
                    textEntity.append(boundary);
                    textEntity.append(newLine);
                    textEntity.append("Content-Disposition: form-data; name=\"" + entry.getKey() + "\"\r\n\r\n");
                    textEntity.append(entry.getValue());
                    textEntity.append(newLine);
                }
            }
            
            // The closing delimiter is the boundary with "--" before and after it.
            String endLine = "-----------------------------7da2137580612--\r\n";
            // Content-Length counts only the body: text parts, closing delimiter and file parts.
            // For example, 120 + 40 + 602 gives 762. Both the measuring and the writing use the
            // default-charset getBytes, so the counted bytes match the bytes sent.
            int zsumLen = textEntity.toString().getBytes().length + endLine.getBytes().length + filesLength;
            // 组拼请求URL
            URL mURL = new URL(request.getUrl());

            // 链接服务器的端口
            int connentPort = mURL.getPort() == -1 ? 80 : mURL.getPort();

            // 基于Socket访问，必须用域名或IP去访问
            InetAddress host = InetAddress.getByName(mURL.getHost());
            // The socket carries plain HTTP/1.1 with no TLS layer, and the port falls back to 80
            // when the URL names none.
            outSocket = new Socket(host, connentPort);
            outputStream = outSocket.getOutputStream();

            StringBuilder tempLine = new StringBuilder();
            // OK 开始连接到服务端
            // 第一步先发送路径到服务器
            tempLine.append("POST " + mURL.getFile() + " HTTP/1.1\r\n");
            // getFile() supplies the path plus any query string for the request line.
            outputStream.write(tempLine.toString().getBytes());

            // clear StringBuilder
            tempLine.setLength(0);

            // 第二步发送请求头到服务器
            tempLine.append("Accept: image/gif, image/jpeg, image/pjpeg, image/pjpeg, application/x-shockwave-flash, application/xaml+xml, application/vnd.ms-xpsdocument, application/x-ms-xbap, application/x-ms-application, application/vnd.ms-excel, application/vnd.ms-powerpoint, application/msword, */*\r\n");
            outputStream.write(tempLine.toString().getBytes());

            tempLine.setLength(0);
            tempLine.append("Accept-Language: zh-CN\r\n");
            outputStream.write(tempLine.toString().getBytes());

            tempLine.setLength(0);
            tempLine.append("Content-Type: multipart/form-data; boundary=---------------------------7da2137580612\r\n");
            outputStream.write(tempLine.toString().getBytes());

            tempLine.setLength(0);
            // The header has to come before the parts, which is why the body length was computed
            // in advance.
            tempLine.append("Content-Length: " + zsumLen + newLine);
            outputStream.write(tempLine.toString().getBytes());

            tempLine.setLength(0);
            // Connection: close makes the server end the stream after replying, and that
            // end-of-stream is what stops the read loop further down.
            tempLine.append("Connection: close\r\n");
            outputStream.write(tempLine.toString().getBytes());

            tempLine.setLength(0);
            // The port is always included, even when it fell back to 80.
            tempLine.append("Host: " + mURL.getHost() + ":" + connentPort + "\r\n");
            outputStream.write(tempLine.toString().getBytes());

            // 下面发送实际数据
            outputStream.write("\r\n".getBytes());

            // 请求头发送完毕，开始发送文本类型的字段数据
            outputStream.write(textEntity.toString().getBytes());
            Logger.log("post", "textEntity.toString() =" + textEntity.toString());
            
            if (!CollectionUtils.isEmpty(request.getFiles()))
            {
                for(MultipartFile multipartFile : request.getFiles())
                {

                    // 发送表单文件字段的头
                    fileEntity.setLength(0);
                    fileEntity.append("--");
                    fileEntity.append(boundary);
                    fileEntity.append("\r\n");
                    fileEntity.append("Content-Disposition: form-data;"
                            + "name=\"" + multipartFile.mParameterName + "\";filename=\""
                            + multipartFile.mFilname + "\"\r\n");
                    fileEntity.append("Content-Type: " + multipartFile.mContentType
                            + "\r\n\r\n");
                    outputStream.write(fileEntity.toString().getBytes());
                    Logger.log("post", "fileEntity.toString() =" + fileEntity.toString());
                    // A stream is copied in 1 KB chunks and closed afterwards, while mData is
                    // written in one call.
                    if (multipartFile.mInStream != null) {
                        byte[] buffer = new byte[1024];
                        int len = 0;
                        while ((len = multipartFile.mInStream.read(buffer, 0, 1024)) != -1) {
                            outputStream.write(buffer, 0, len);
                        }
                        if (multipartFile != null && multipartFile.mInStream != null) {
                            multipartFile.mInStream.close();
                        }
                    } else if (multipartFile.mData != null) {
                        outputStream.write(multipartFile.mData, 0, multipartFile.mData.length);

                    }
                    // This CRLF after each payload is the newLine.length() added per file in the
                    // measuring pass.
                    outputStream.write("\r\n".getBytes());
                }

            }

            outputStream.write(endLine.getBytes());
            // The raw reply, status line and headers included, is read until the server closes and
            // decoded with the default charset.
            InputStream inputStream = outSocket.getInputStream();
            if (inputStream == null) {
                return null;
            } else {
                StringBuilder stringBuilder = new StringBuilder();
                ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
                byte[] buffer = new byte[512];
                int count;
                while ((count = inputStream.read(buffer)) != -1) {
                    byteStream.write(buffer, 0, count);

                }
                stringBuilder.append(byteStream.toString());
                String string = stringBuilder.toString();
                if (TextUtils.isEmpty(string)) {
                    return null;
                }
                int respCode = -1;
                // For example, "HTTP/1.1 201 Created" splits to ["HTTP/1.1", "201", "Created"] and
                // gives 201. A malformed first line leaves -1, which is recorded and treated as a
                // failure.
                String[] statusLine = string.split("\r\n", 2)[0].split(" ");
                if (statusLine.length > 1 && statusLine[0].startsWith("HTTP/") && statusLine[1].matches("\\d{3}")) {
                    respCode = Integer.parseInt(statusLine[1]);
                }
                request.stats.record(1, "" + respCode);
                if ((respCode >= HttpURLConnection.HTTP_OK) && (respCode <= 299)) {
                    // get json string from result,because of result has \r\n
                    string = string.substring(string.indexOf("{"), string.lastIndexOf("}") + 1);
                    return string;
                } else {
                    Logger.log("volley", "statusCode:" + respCode);
                }
            }

        } catch (Exception e) {
            // Any exception falls through to cleanup and a null result.
            e.printStackTrace();
        } finally {

            // The stream is flushed and closed before the socket, and each close failure is only
            // printed.
            if (outputStream != null) {
                try {
                    outputStream.flush();
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (outSocket != null) {
                try {
                    outSocket.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return null;
    }

    /**
     * A malformed URL returns null before the url field changes. Any exception from the upload is
     * printed, and null is returned instead.
     */
    private String postComment(Request<?> request, int whichThread) {
        String urlPath = request.getUrl();
        if (TextUtils.isEmpty(urlPath)) {
            return null;
        }
        try {
            url = new URL(urlPath);
        } catch (MalformedURLException e1) {
            return null;
        }

        String result = null;
        try {
            result = executeUpload(request);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * The order of steps is required: configureConnection sets the request properties before
     * getOutputStream connects, the parts and end boundary follow, and getInputStream then
     * completes the exchange. A non-2xx status makes getInputStream throw, and postComment turns
     * that into null.
     */
    public String executeUpload(Request<?> request) throws Exception {
        // 建立 HTTP 连接
        configureConnection(request);
        Logger.log("fornia", "volley 把所有文件类型的实体数据发送出来 send:");
        // 初始化输出流，用于写入请求内容
        outputStream = new DataOutputStream(connection.getOutputStream());

        // 写入参数
        writeTextParts(request);

        // 写入文件数据
        writeFileParts(request);

        // 写入结束标记
        writeEndBoundary();

        // 处理响应
        InputStream response = connection.getInputStream();
        // readLine drops line terminators, so a body of "{" and "}" on two lines comes back as
        // "{}". The bytes are decoded with the default charset.
        BufferedReader reader = new BufferedReader(new InputStreamReader(response));
        StringBuilder responseBuilder = new StringBuilder();
        String line;
        while ((line = reader.readLine()) != null) {
            responseBuilder.append(line);
        }
        responseBody = responseBuilder.toString();
        
		// close streams
        reader.close();
        // Cleanup runs only after a successful read, because an exception earlier skips this call.
        closeStreams();

        return responseBody;
    }

    /**
     * 关闭流
     */
    private void closeStreams() {
        // When flush or close fails, the field is set to null, and the connection is still
        // disconnected.
        if (outputStream != null) {
            try {
                outputStream.flush();
                outputStream.close();
            } catch (IOException e) {
                outputStream = null;
            }
        }

        if (connection != null) {
            connection.disconnect();
        }
    }

    // 统计总的提交数据量
    private void calculateContentLength(Request<?> _request) {
        // 1、第一步累积file文件的数据大小
        if (!CollectionUtils.isEmpty(_request.getFiles())) {
            // Characters are counted rather than bytes, so the sizes agree only for single-byte
            // text. Each call adds to contentLength without resetting it, so totals pile up across
            // calls.
            for (MultipartFile multipartFile : _request.getFiles()) {
                final StringBuilder filebody = new StringBuilder();
                File _file = multipartFile.mFile;

                filebody.append("-----------------------------7da2137580612\r\n");
                filebody.append("Content-Disposition: form-data; name=\"" + multipartFile.mParameterName + "\"; filename=\"" + multipartFile.mFilname + "\"" + newLine);
                filebody.append("Content-Type: " + multipartFile.mContentType + newLine);
                filebody.append(newLine);
                filebody.append(newLine);

                try {
                    // Each file's size is measured by reading the whole file into memory. If the
                    // read fails, the error is printed and that part adds nothing.
                    contentLength += (filebody.length() + readFileBytes(_file).length);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }

        // 2、第二步累积params形参的数据大小
        if (!CollectionUtils.isEmpty(_request.getParams())) {

            Iterator<Entry<String, String>> it = _request.getParams().entrySet().iterator();
            while (it.hasNext()) {

                Entry<String, String> entry = it.next();

                final StringBuilder parambody = new StringBuilder();

                parambody.append("-----------------------------7da2137580612\r\n");
                parambody.append("Content-Disposition: form-data; name=\"" + entry.getKey() + "\"" + newLine);
                parambody.append(newLine);
                parambody.append(entry.getValue() + newLine);

                try {
                    contentLength += parambody.length();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }

        // 3、添加结束符的数据大小
        final StringBuilder endbody = new StringBuilder();
        endbody.append("-----------------------------7da2137580612--\r\n");
        endbody.append(newLine);
        // The extra CRLF here mirrors the one writeEndBoundary writes after the closing delimiter.
        contentLength += endbody.length();

        // 4、加上content-length
        String contentLengthStr = "Content-Length: " + contentLength + newLine;
        // The length of the header line itself is added last. For example, a total of 500 gives
        // "Content-Length: 500\r\n", which is 21 characters, so the total becomes 521.
        contentLength += contentLengthStr.length();
    }

    /**
     * This relies on the url field set by postComment. The connect timeout is 10000 ms and no read
     * timeout is set. The boundary in Content-Type must equal the literal used by the part
     * writers.
     */
    private void configureConnection(Request<?> _request) throws Exception {

        // 使用 URL 连接进行输出
        connection = (HttpURLConnection) XrayHttpInstrument.openConnection(url.openConnection());
        connection.setDoOutput(true);

        connection.setUseCaches(false);

        connection.setConnectTimeout(10000);

        // 使用 POST 方法
        connection.setRequestMethod("POST");

        // 设置请求头
        connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=---------------------------7da2137580612");

        /* 设置传输的TK和SSOTK */
        connection.setRequestProperty("SSOTK", PreferencesManager.getInstance().getSso_tk());
        // The TK header carries the user id after EncryptUtils.letvEncrypt, combined with the full
        // URL string; SSOTK comes unchanged from preferences.
        final String tk = AccountSession.getInstance().getUserId();
        connection.setRequestProperty("TK", EncryptUtils.letvEncrypt(tk, url.toString()));

    }

    /**
     * 写入文本字段参数到请求
     */
    private void writeTextParts(Request<?> _request) throws Exception {
        // The delimiter and name go through writeBytes, which keeps only the low byte of each
        // char, so keys must be ASCII. Values are written as UTF-8 bytes.
        if (!CollectionUtils.isEmpty(_request.getParams())) {

            Iterator<Entry<String, String>> it = _request.getParams().entrySet().iterator();
            while (it.hasNext()) {

                Entry<String, String> entry = it.next();

                outputStream.writeBytes("-----------------------------7da2137580612\r\n");
                outputStream.writeBytes("Content-Disposition: form-data; name=\"" + entry.getKey() + "\"" + newLine);
                outputStream.writeBytes(newLine);
                outputStream.write(entry.getValue().getBytes("UTF-8"));
                outputStream.writeBytes(newLine);

            }
        }
    }

    /**
     * 写入文件数据到请求
     */
    private void writeFileParts(Request<?> _request) throws Exception {
        // No emptiness check guards this loop, so getFiles() must return a non-null collection.
        // Content is read only from mFile.
        for (MultipartFile multipartFile : _request.getFiles()) {
            File _file = multipartFile.mFile;

            outputStream.writeBytes("-----------------------------7da2137580612\r\n");
            outputStream.writeBytes("Content-Disposition: form-data; name=" + "\"" + multipartFile.mParameterName + "\";" + " filename=\""
                    + urlEncode(multipartFile.mFilname) + "\"" + newLine);
            outputStream.writeBytes("Content-Type: " + multipartFile.mContentType + newLine);
            outputStream.writeBytes(newLine);

            byte[] fileBytes = readFileBytes(_file);
            outputStream.write(fileBytes);

            outputStream.writeBytes(newLine);
        }
    }

    /**
     * 获取文件字节流
     *
     * @param file 文件对象
     * @return 字节
     * @throws Exception 文件未找到异常
     */
    private byte[] readFileBytes(File file) throws Exception {
        // The whole file is buffered in memory, read in 1 MB chunks. A missing file throws from
        // the constructor, and the exception goes to the caller.
        FileInputStream fileInputStream = new FileInputStream(file);
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024 * 1024];
        int numBytesRead;
        while ((numBytesRead = fileInputStream.read(buffer)) != -1) {
            byteArrayOutputStream.write(buffer, 0, numBytesRead);
        }
        fileInputStream.close();
        return byteArrayOutputStream.toByteArray();
    }

    private void writeEndBoundary() throws Exception {
        // The closing delimiter is followed by one more blank line.
        outputStream.writeBytes("-----------------------------7da2137580612--\r\n");
        outputStream.writeBytes(newLine);
    }

    private String urlEncode(String _url) throws Exception {
        return URLEncoder.encode(_url, "UTF-8");
    }

}
