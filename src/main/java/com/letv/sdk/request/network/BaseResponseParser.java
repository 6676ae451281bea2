/*
 * Base for parsers that turn a request's response into a body string. Subclasses implement
 * parseBody, which also receives a StringBuilder for the content type, and can call readStream to
 * drain a stream into text.
 */
package com.letv.sdk.request.network;

import com.letv.sdk.request.Request;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public abstract class BaseResponseParser {
	
	protected static final String CONTENT_TYPE = "Content-Type";
	
	public abstract String parseBody(Request<?> request, StringBuilder contentType);
	
	/**
	 * Buffers the whole stream in memory in 4096-byte reads until read returns -1, then decodes it
	 * with the platform default charset; any exception yields null instead of propagating.
	 */
	protected String readStream(InputStream in, boolean gzip) {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		String s = null;
		try {
			byte[] data = new byte[4096];
			int len = -1;
			while ((len = in.read(data)) != -1) {
				bos.write(data, 0, len);
			}
			byte[] temp = bos.toByteArray();
			if (null == temp) {
				s = null;
			} else {
				s = new String(temp);
			}
		} catch (Exception e) {
			e.printStackTrace();
			s = null;
		} finally {
			// Closes the input stream even when reading fails, so callers must not use it after
			// this call.
			if (null != in) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			try {
				bos.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return s;
	}
}
