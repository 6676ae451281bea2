package com.baidu.ks.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 字符串、剪贴板与请求参数工具类。
 */
public class StringUtils2 {

    /**
     * True for null or "", and with trim also for text of only whitespace.
     */
    public static boolean isEmpty(String text, boolean trim) {
        if (text == null) {
            return true;
        }
        return (trim ? text.trim() : text).isEmpty();
    }

    /** Same as {@link #isEmpty(String, boolean)}. */
    public static boolean isEmptyOrBlank(String text, boolean trim) {
        return isEmpty(text, trim);
    }

    /** Same as {@link #isEmpty(String, boolean)}. */
    public static boolean isInvalid(String text, boolean trim) {
        return isEmpty(text, trim);
    }

    /**
     * URL-encodes (UTF-8) the key and the value of one "key=value" pair on their own: "a b=c&d"
     * gives "a+b=c%26d". A pair without "=" is encoded as a whole.
     */
    public static String encode(String pair) {
        int index = pair.indexOf('=');
        if (index < 0) {
            return urlEncode(pair);
        }
        return urlEncode(pair.substring(0, index)) + "=" + urlEncode(pair.substring(index + 1));
    }

    private static String urlEncode(String text) {
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is always supported.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Lower-case hex MD5 of the UTF-8 bytes; "" for null.
     */
    public static String md5(String text) {
        if (text == null) {
            return "";
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(Charset.forName("UTF-8")));
            StringBuilder builder = new StringBuilder();
            for (byte b : digest) {
                builder.append(String.format("%02x", b & 0xff));
            }
            return builder.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform has MD5.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Splits text at each match of the delimiter regex and colours the parts in turn: the parts
     * outside delimiters get normalColor, the parts between a pair get highlightColor. The
     * delimiters are dropped: "a **b** c" with "\\*\\*" shows "a b c" with "b" highlighted.
     * The colours are resource ids.
     */
    public static CharSequence highlight(Context context, String delimiter, String text,
                                         int normalColor, int highlightColor) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (TextUtils.isEmpty(text)) {
            return builder;
        }
        int normal = ContextCompat.getColor(context, normalColor);
        int highlight = ContextCompat.getColor(context, highlightColor);
        String[] parts = text.split(delimiter, -1);
        for (int i = 0; i < parts.length; i++) {
            int start = builder.length();
            builder.append(parts[i]);
            builder.setSpan(new ForegroundColorSpan(i % 2 == 0 ? normal : highlight), start,
                    builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }

    /** Same as {@link #highlight}. */
    public static CharSequence applyHighlight(Context context, String delimiter, String text,
                                              int normalColor, int highlightColor) {
        return highlight(context, delimiter, text, normalColor, highlightColor);
    }

    /** Puts text on the clipboard as plain text. */
    public static void setClipboardText(Context context, String text) {
        ClipboardManager manager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (manager != null) {
            manager.setPrimaryClip(ClipData.newPlainText("text", text));
        }
    }

    /** Same as {@link #setClipboardText}. */
    public static void copyToClipboard(Context context, String text) {
        setClipboardText(context, text);
    }

    /**
     * The clipboard's first item as text, or "" when the clipboard is empty.
     */
    public static String getClipboardText(Context context) {
        ClipboardManager manager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (manager == null || !manager.hasPrimaryClip()) {
            return "";
        }
        ClipData clip = manager.getPrimaryClip();
        if (clip == null || clip.getItemCount() == 0) {
            return "";
        }
        CharSequence text = clip.getItemAt(0).coerceToText(context);
        return text == null ? "" : text.toString();
    }
}
