/*
 * Computes the MD5 digest of a string's bytes in the platform default charset as 32 lowercase hex
 * digits, or the middle 16 (characters 8 to 23) when length 16 is asked for. md5Hex takes that
 * length as an int; md5WithOptionalLength takes the string "16" first and returns null if hashing
 * throws.
 */
package com.ixraren.account;

import java.security.MessageDigest;

public class Md5Utils {

	public static String md5Hex(String string, int keyLen) {
		StringBuffer sb = new StringBuffer();
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			md.update(string.getBytes());
			byte[] byteArray = md.digest();

			for (int i = 0; i < byteArray.length; i++) {
				// Bytes are signed, so adding 256 maps -1 to 255; values below 16 get a leading
				// zero so every byte yields exactly two digits.
				int num = byteArray[i];
				if (num < 0)
					num += 256;
				if (num < 16)
					sb.append("0");
				sb.append(Integer.toHexString(num));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		String result = keyLen == 16 ? sb.toString().substring(8, 24) : sb.toString();

		return result;
	}

	public static String md5WithOptionalLength(String length, String string) {
		StringBuffer sb = new StringBuffer();
		String result = null;
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			md.update(string.getBytes());
			byte[] byteArray = md.digest();
			for (int i = 0; i < byteArray.length; i++) {
				int num = byteArray[i];
				if (num < 0)
					num += 256;
				if (num < 16)
					sb.append("0");
				sb.append(Integer.toHexString(num));
			}
			if (length != null && ("16").equals(length)) {
				result = sb.toString().substring(8, 24);
			} else {
				result = sb.toString();
			}
		} catch (Exception e) {
		}
		return result;
	}
}
