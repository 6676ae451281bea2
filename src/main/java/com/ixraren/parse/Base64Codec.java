/*
 * Contract for Base64 conversion from a String or a byte range into an OutputStream, with each
 * call returning an int count.
 */
package com.ixraren.parse;

import java.io.IOException;
import java.io.OutputStream;

public interface Base64Codec {

	int decode(String base64, OutputStream out) throws IOException;

	int decode(byte[] data, int offset, int len, OutputStream out) throws IOException;

	int encode(byte[] data, int index, int len, OutputStream out) throws IOException;

}
