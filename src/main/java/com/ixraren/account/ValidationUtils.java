/*
 * Static checks on user input: Chinese characters in the range U+4E00 to U+9FA5, phone numbers,
 * email addresses by Android's Patterns.EMAIL_ADDRESS, password rules, and equality of two
 * non-empty strings. Empty input makes every string check return false, and all but isEmailAddress
 * and containsChinese also return false for null, which those two pass straight to a matcher.
 */
package com.ixraren.account;

import android.content.Context;
import android.text.TextUtils;
import android.util.Patterns;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ValidationUtils {

	public static boolean isChineseChar(char chineseCharString) {
		if (containsChinese(String.valueOf(chineseCharString))) {
			return true;
		}
		return false;
	}

	public static boolean isValidPhoneNumber(Context context, String str) {
		if (TextUtils.isEmpty(str)) {
			return false;
		}

		if (!isPhoneNumber(str)) {
			return false;
		}
		return true;
	}
	
	public static boolean isPhoneNumber(String string) {
		if (TextUtils.isEmpty(string)) {
			return false;
		}

		// Whole-string match: "1" followed by exactly ten digits, 11 characters in total; a
		// 10-digit string or one with a leading + fails.
		Pattern p = Pattern.compile("^1\\d{10}$");
		Matcher matcher = p.matcher(string);

		return matcher.matches();
	}

	public static boolean isEqualNonEmpty(String string1, String string2) {
		if (TextUtils.isEmpty(string1)) {
			return false;
		}

		if (TextUtils.isEmpty(string2)) {
			return false;
		}

		return string1.equals(string2);
	}

	public static boolean isValidEmail(Context context, String str) {
		if (TextUtils.isEmpty(str)) {
			return false;
		}

		if (!isEmailAddress(str)) {
			return false;
		}
		return true;
	}

	public static boolean isEmailAddress(String string) {
		return android.util.Patterns.EMAIL_ADDRESS.matcher(string).matches();
    }

	/** 验证密码规则（6-20位，不含空格，至少包含数字、字母、符号中的一种） */
	public static boolean isValidPassword(String password) {
		boolean isValid = true;
		if (TextUtils.isEmpty(password)) {
			return false;
		}
		// Only the space character is rejected; tabs and other whitespace get through.
		if (password.contains(" ")) {
			return false;
		}
		// 密码长度为6~20位
		int length = password.length();
		// Length is recorded but checking continues; the result is the length test and-ed with the
		// character test below. "abc12" has 5 characters and fails; "abc_def" passes, since
		// characters outside the three classes such as _ are allowed once one class is present.
		isValid = 6 <= length && length <= 20;

		// 至少包含以下一项 数字、字母、符号(- . ! @ # $ % ^ & * ( ) + ?)
		int counts = 0;
		if (Pattern.compile("\\d").matcher(password).find()) {
			counts++;
		}
		if (Pattern.compile("[a-zA-Z]").matcher(password).find()) {
			counts++;
		}
		if (Pattern.compile("[-.!@#$%^&*()+?]").matcher(password).find()) {
			counts++;
		}
		if (counts <= 0) {
			isValid = false;
		}

		return isValid;
	}

	/** 是否包含中文 */
	public static boolean containsChinese(String content) {
		return Pattern.compile("[\u4e00-\u9fa5]").matcher(content).find();
	}

    public static final int TYPE_PHONE = 0;
    public static final int TYPE_EMAIL = 2;
    public static final int TYPE_PASSWORD = 3;
    public static final String PASSWORD_CHARS = "0123456789abcdefghijgklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ-.!@#$%^&*()+?";
    protected static final int DEFAULT_PASSWORD_LENGTH = 8;
    protected static final int MIN_PASSWORD_LENGTH = 4;
    public static final int TYPE_EMAIL2 = 1;
}
