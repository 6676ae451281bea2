/*
 * Builds a 32-character lowercase hex token from a time in seconds. getKey writes that time minus
 * 100 as eight hex digits and fills the remaining zero bytes at random. It then runs 32 TEA-style
 * rounds over the first eight bytes, keyed from a fixed string, and hex-encodes all 16 bytes.
 */
package com.zalnera.videoplayer;

import java.util.Date;
import java.util.Random;

public class Key {
	static final int hexKeyLength = 32;
	static final int cycleDelta = 0x9e3779b9;
	static final int cycleSum = 0xc6ef3720;
	static final int blockSize = hexKeyLength / 2;

	/**
	 * XORs each byte into one int at shift 0, 8, 16 or 24 by index mod 4, so bytes 0, 4, 8 and 12
	 * share the lowest octet; a negative byte sign-extends over the higher octets.
	 */
	private static int foldBytesToInt(byte[] key, int len) {
		int r = 0;
		for (int i = 0; i < len; i++) {
			r ^= (key[i] << (8 * (i % 4)));
		}

		return r;
	}

	/**
	 * Reads hex pairs low nibble first and returns 0 if dst is too small; subtracting 'W' maps 'a'
	 * (97) to 10, so only lowercase letters decode correctly.
	 */
	private static int hexDecode(byte[] src, int src_len, byte[] dst, int len) {
		if (len * 2 < src_len)
			return 0;

		for (int i = 0; i < src_len / 2; i++) {
			dst[i] = (byte) (((src[2 * i] - (src[2 * i] > '9' ? 'W' : '0')) | ((src[2 * i + 1] - (src[2 * i + 1] > '9' ? 'W' : '0')) << 4)));
		}

		return 1;
	}

	/**
	 * Always converts 16 bytes to 32 characters, low nibble first, so byte 0x3c becomes "c3"; dst
	 * needs 33 slots for the trailing zero.
	 */
	private static int hexEncode(byte[] src, byte[] dst) {
		for (int i = 0; i < 16; i++) {
			dst[2 * i] = (byte) (src[i] & 0xf);
			dst[2 * i + 1] = (byte) ((src[i] >> 4) & 0xf);
		}

		for (int i = 0; i < hexKeyLength; i++) {
			dst[i] += dst[i] > 9 ? 'W' : '0';
		}

		dst[hexKeyLength] = '\0';

		return 1;

	}

	private static long toUnsigned32(long src) {
		return src & 0xFFFFFFFFL;
	}

	/**
	 * Writes the eight nibbles most significant first, so 0x12ab0000 becomes "12ab0000"; out bytes
	 * past index 7 stay untouched.
	 */
	private static void intToHex(int inv, byte[] out) {
		for (int i = 0; i < blockSize && i < 8; i++) {
			out[i] = (byte) ((inv >> (28 - (i % 8) * 4)) & 0xF);
			out[i] += out[i] > 9 ? 'W' : '0';
		}
	}

	private static int hexToInt(byte[] in, int len) {
		int inv = 0;
		for (int i = 0; i < len && i < 8; i++) {
			inv |= ((in[i] - (in[i] > '9' ? 'W' : '0')) << (28 - (i % 8) * 4));
		}
		return inv;
	}

	private static void encryptData(byte[] data, byte[] keyXob) {
		long sum;
		long v0, v1;

		long key0 = foldBytesToInt(keyXob, 0x10);
		long key1 = (key0 << 8) | (key0 >> 24);
		long key2 = (key0 << 16) | (key0 >> 16);
		long key3 = (key0 << 24) | (key0 >> 8);
		// Runs exactly once with i = 0 (j reaches 16, then 32), so only bytes 0 to 7 are
		// enciphered and bytes 8 to 15 pass through unchanged.
		for (int i = 0, j = 0; (j += blockSize) <= blockSize; i = j) {
			sum = 0;
			v0 = 0;
			v1 = 0;

			for (int k = 0; k < 4; k++) {
				v0 |= (long)(data[k + i] & 0xFF) << (k * 8);
				v1 |= (long)(data[k + i + 4] & 0xFF) << (k * 8);
			}

			for (int k = 0; k < 32; k++) {
				sum += cycleDelta;
				sum &= 0xFFFFFFFFL;
				v0 += (toUnsigned32((v1 << 4)) + key0 & 0xFFFFFFFFL) ^ (v1 + sum & 0xFFFFFFFFL) & 0xFFFFFFFFL ^ (v1 >> 5 & 0xFFFFFFFFL) + key1 & 0xFFFFFFFFL;
				v0 &= 0xFFFFFFFFL;
				v1 += (toUnsigned32((v0 << 4)) + key2 & 0xFFFFFFFFL) ^ (v0 + sum & 0xFFFFFFFFL) & 0xFFFFFFFFL ^ (v0 >> 5 & 0xFFFFFFFFL) + key3 & 0xFFFFFFFFL;
				v1 &= 0xFFFFFFFFL;
			}

			for (int k = 0; k < 4; k++) {
				data[k + i] = (byte)((v0 >> (k * 8)) & 0xFF);
				data[k + i + 4] = (byte)((v1 >> (k * 8)) & 0xFF);
			}

		}
	}


	public static String getKey() {
		byte[] in = new byte[blockSize];
		byte[] keyXob = new byte[blockSize];
		byte[] hex = new byte[hexKeyLength + 1];



		String str = "qqqqqww";

		for (int i = 0; i < blockSize; i++) {
			keyXob[i] = (byte) (i < str.length() ? str.charAt(i) : 0);
		}

		intToHex((int) (new Date().getTime() / 1000 - 100), in);
		Random random = new Random();

		// intToHex leaves only bytes 8 to 15 zero, so those are the ones given random values.
		for (int i = 0; i < blockSize; i++) {
			if (in[i] == 0) {
				in[i] = (byte) random.nextInt(256);
			}
		}


		encryptData(in, keyXob);
		hexEncode(in, hex);
		return new String(hex, 0, 32);

	}
	/**
	 * Same as getKey() but takes the time in milliseconds from the caller.
	 */
	public static String getKey(long current) {
		byte[] in = new byte[blockSize];
		byte[] keyXob = new byte[blockSize];
		byte[] hex = new byte[hexKeyLength + 1];



		String str = "qqqqqww";

		for (int i = 0; i < blockSize; i++) {
			keyXob[i] = (byte) (i < str.length() ? str.charAt(i) : 0);
		}

		intToHex((int) (current / 1000 - 100), in);
		Random random = new Random();

		for (int i = 0; i < blockSize; i++) {
			if (in[i] == 0) {
				in[i] = (byte) random.nextInt(256);
			}
		}


		encryptData(in, keyXob);
		hexEncode(in, hex);
		return new String(hex, 0, 32);

	}



}
