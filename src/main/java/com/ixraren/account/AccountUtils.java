/*
 * Builds request URLs for a passport and cloud account web service, stores string settings in a
 * private preferences file, reads the version of a fixed installed package, and offers MD5 hex
 * hashing and RSA public-key encryption. Most builders collect NameValuePair lists, join them with
 * URLEncodedUtils.format and append the result after '?' to one of the endpoint constants. The
 * profile, password, phone-binding, head-picture, message, account-info and billing builders share
 * one layout: username and format, then a token pair followed directly by the caller's signwords,
 * then any optional fields. The login builder can nest a cloud auth URL, which in turn URL-encodes
 * a cloud logon URL built from device model, getVersionName and OS release. Everything is static;
 * the state shared between calls is the "account_status_info" preferences file and the non-final
 * WEB_STORE_URL.
 */
package com.ixraren.account;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;

import com.ixraren.account.EncodedNameValuePair;

public class AccountUtils {

    /**
     * Passport API endpoints; the build methods below append a query string beginning with '?'
     * straight onto these, so none of them carries its own query part.
     */
    public static final String REGISTER_PHONE_URL = "HTTPS://api.passport.video.example/v3/register/phone_simple.do";

    public static final String REGISTER_USERNAME_URL = "HTTPS://api.passport.video.example/v3/register/username_simple.do";

    public static final String UPDATE_USER_PROFILE_URL = "HTTPS://api.passport.video.example/v3/update/userprofile.do";

    public static final String UPDATE_HEAD_PIC_URL = "HTTPS://api.passport.video.example/v3/update/headpic.do";

    public static final String UPDATE_PHONE_BOUND_URL = "HTTPS://api.passport.video.example/v3/update/phone_bound2.do";

    public static final String GUID_CHECK_CODE_URL = "HTTPS://api.passport.video.example/v3/checkcode/guid.do";

    public static final String IMAGE_CHECK_CODE_URL = "HTTPS://api.passport.video.example/v3/checkcode/image.do";

    public static final String UPDATE_PASSWORD_URL = "HTTPS://api.passport.video.example/v3/update/password.do";

    public static final String LOGIN_NAME_EXIST_URL = "HTTPS://api.passport.video.example/v3/query/loginname_exist.do";

    public static final String LOGOUT_URL = "passport.shop.exampleids/logout";

    public static final String USERID_INFO_KEY = "userid_info";

    /**
     * Looks up the fixed account package rather than the caller's own package, so it reports that
     * package's versionCode wherever it is called from.
     */
    public static int getVersionCode(Context context) {
        // Returned unchanged as -1 when the package is not installed and the lookup throws
        // NameNotFoundException.
        int versionCode = -1;
        try {
            // Same package name as ACCOUNT_PACKAGE_NAME; flags 0 asks for no extra PackageInfo
            // sections, which is enough for the version fields.
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(
                    "com.ixraren.mobile.snaccount", 0);
            versionCode = pInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            LogUtils2.logException(e);
        }
        return versionCode;
    }

    public static String getVersionName(Context context) {
        // Fallback returned when the package is missing; otherwise replaced by the installed
        // package's versionName, which also feeds buildClientParams and buildCloudLogonUrl.
        String versionName = "1.0.0";
        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(
                    "com.ixraren.mobile.snaccount", 0);
            versionName = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            LogUtils2.logException(e);
        }
        return versionName;
    }

    public static final String HTTP_PREFIX = "http://";

    public static final String HTTPS_PREFIX = "https://";

    public static final String CLOUD_URL = "http://cloud.shop.example/";

    public static final String M_SHOP_URL = "http://m.shop.example/";

    public static final String M_SHOP_PROJECT_URL = "http://m.shop.example/";

    /**
     * Not final, so any code can reassign it at runtime and every later reader sees the new value.
     */
    public static String WEB_STORE_URL = "https://www.shop.example/webapp/wcs/stores/servlet/";

    /**
     * These derived constants are concatenated once at class initialization, e.g. M_SHOP_URL
     * followed by "appbuy/register/verifyphoneunique.do".
     */
    public static final String VERIFY_PHONE_UNIQUE_URL = M_SHOP_URL
            + "appbuy/register/verifyphoneunique.do";

    public static final String VALIDATE_AUTH_CODE_URL = M_SHOP_URL
            + "appbuy/register/validateauthcode.do";

    public static final String REGISTER_DO_URL = M_SHOP_URL
            + "appbuy/register/doregister.do";

    public static final String CLOUD_REGIST_CHECK_URL = CLOUD_URL
            + "cloud-api/v2/regist/check/";

    public static final String CLOUD_REGIST_URL = CLOUD_URL
            + "cloud-api/v2/regist";

    public static final String ACTIVATE_VIP_BASE_URL = "https://vip.phone.video.example/api/";

    public static final String TEST_ACTIVATE_VIP_BASE_URL = "https://test.activate.example/phone-activate-vip/api/";

    /**
     * Test and production constants come in pairs that differ only in base URL and share the same
     * path suffix.
     */
    public static final String TEST_ACTIVATE_VIP_STATUS_URL = TEST_ACTIVATE_VIP_BASE_URL
            + "activateVipStatus";

    public static final String ACTIVATE_VIP_STATUS_URL = ACTIVATE_VIP_BASE_URL
            + "activateVipStatus";

    public static final String TEST_SVIP_ACTIVE_URL = TEST_ACTIVATE_VIP_BASE_URL
            + "3vip/svip_1001_active";

    public static final String SVIP_ACTIVE_URL = ACTIVATE_VIP_BASE_URL
            + "3vip/svip_1001_active";

    public static final String LOGIN_URL = "https://api.passport.video.example/v3/login/ex_login.do";

    public static final String QUERY_USER_PROFILE_URL = "https://api.passport.video.example/v3/query/userprofile.do";

    public static final String QUERY_USER_MESSAGE_URL = "https://api.passport.video.example/v3/query/usermessage.do";

    public static final String QUERY_ACCOUNT_INFO_URL = "https://api.passport.video.example/v3/query/accountinfo.do";

    public static final String SECRET_TOKEN = "YOUR_SECRET_KEY";

    public static final String PASSPORT_HOST = "passport.shop.example";
    public static final String PASSPORT_HOST_ALT = "passport.shop.example";
    public static final String SEND_PHONE_CODE_URL = HTTPS_PREFIX
            + "api.passport.video.example/v3/phonecode/send.do";
    public static final String CHECK_CODE_URL = HTTPS_PREFIX
            + "api.passport.video.example/v3/android/checkcode.do";
    public static final String RESET_PASSWORD_URL = HTTPS_PREFIX
            + "api.passport.video.example/v3/android/resetpassword.do";
    public static final String SEND_VERIFY_CODE_ACTION = "sendVerifyCode";
    public static final String RESEND_VERIFY_CODE_ACTION = "reSendVerifyCode";
    public static final String ACCOUNT_PACKAGE_NAME = "com.ixraren.mobile.snaccount";
    public static final String USER_BILLING_URL = "http://api.usergrowth.video.example/getUserBilling";

    /**
     * Reads a String from the private "account_status_info" file; returns null for an empty or
     * null key, for a missing key, or when the stored value is not a String.
     */
    public static String getPreference(Context context, String key) {
        if (TextUtils.isEmpty(key)) {
            LogUtils2
                    .logDebug("get_Preferences_BooleanValue() :key's length is null ");
            return null;
        }
        // The file name must match the one in savePreference, or values written there will not be
        // found here.
        SharedPreferences sharedPref = context.getSharedPreferences(
                "account_status_info", Context.MODE_PRIVATE);
        LogUtils2.logDebug("sharedPref = " + sharedPref);
        try {
            // getString throws ClassCastException if the key was stored with another type, such as
            // a boolean; that case is caught and falls through to null.
            return sharedPref.getString(key, null);
        } catch (ClassCastException e) {
            LogUtils2.logException(e);
        }
        return null;
    }

    /**
     * Writes one String under key in "account_status_info"; an empty or null key only produces a
     * debug log and nothing is written.
     */
    public static void savePreference(Context context, String key,
            String value) {
        if (!TextUtils.isEmpty(key)) {
            SharedPreferences sharedPref = context.getSharedPreferences(
                    "account_status_info", Context.MODE_PRIVATE);

            SharedPreferences.Editor editor = sharedPref.edit();
            // On Android, putString with a null value acts like remove, so saving null deletes the
            // key.
            editor.putString(key, value);
            // commit writes synchronously before returning, so a following getPreference on this
            // thread sees the value.
            editor.commit();
            return;
        }
        LogUtils2.logDebug("commit preference key is null");
    }

    /**
     * Produces a fragment that starts with '&', so it only fits after an existing query; with
     * version "1.0.0" it yields
     * "&client=android&version=1.0.0&appType=account_sync&channel=snrom".
     */
    public static String buildClientParams(Context context) {
        StringBuffer sb = new StringBuffer();
        sb.append("&client=android");
        sb.append("&version=").append(getVersionName(context));
        sb.append("&appType=").append("account_sync");
        sb.append("&channel=").append("snrom");
        return sb.toString();
    }

    /**
     * Shortest of three overloads; each fills the next one's extra arguments with null or false
     * until buildLoginUrlWithExtras does the work.
     */
    public static String buildLoginUrl(Context context, String username,
            String password, String checkCode, String guid) {
        return buildLoginUrlWithService(context, username, password, checkCode,
                guid, false);
    }

    public static String buildLoginUrlWithService(Context context,
            String username, String password, String checkCode, String guid,
            boolean needService) {
        return buildLoginUrlWithExtras(context, username, password, checkCode,
                guid, null, null, needService);
    }

    /**
     * Assembles the login query from whichever credentials are present; parameter order in the
     * list is the order they appear in the URL, and format=json is always included.
     */
    public static String buildLoginUrlWithExtras(Context context,
            String username, String password, String checkCode, String guid,
            String from, String fromSub, boolean needService) {
        List<NameValuePair> qparams = new ArrayList<>();
        // Credentials are added only as a pair; if either username or password is empty, neither
        // is sent.
        if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(password)) {
            qparams.add(new EncodedNameValuePair("username", username, "UTF-8"));
            qparams.add(new EncodedNameValuePair("password", password, "UTF-8"));
        }

        if (!TextUtils.isEmpty(checkCode)) {
            qparams.add(new EncodedNameValuePair("verifyCode", checkCode, "UTF-8"));
            // uuid is tied to the verification code and is added whenever checkCode is non-empty,
            // even if guid itself is empty.
            qparams.add(new EncodedNameValuePair("uuid", guid, "UTF-8"));
        }
        if (!TextUtils.isEmpty(from) && !TextUtils.isEmpty(fromSub)) {
            // Both parts are required and are joined with an underscore, so from "app" and fromSub
            // "home" give from=app_home.
            qparams.add(new EncodedNameValuePair("from", from + "_" + fromSub, "UTF-8"));
        }
        qparams.add(new EncodedNameValuePair("format", "json", "UTF-8"));
        if (needService) {
            // The username is passed on as the phone argument of buildCloudAuthUrl, which reaches
            // URLEncoder.encode, so needService needs a non-null username.
            qparams.add(new EncodedNameValuePair("service",
                    buildCloudAuthUrl(context, username), "UTF-8"));
        }
        StringBuffer url = new StringBuffer();
        url.append(LOGIN_URL).append('?');
        // URLEncodedUtils.format joins the pairs as name=value separated by '&', form-encoding
        // them with UTF-8.
        url.append(URLEncodedUtils.format(qparams, "UTF-8"));
        return url.toString();
    }

    /**
     * Takes no request data; the result is always GUID_CHECK_CODE_URL followed by "?format=json".
     */
    public static String buildGuidUrl(Context context) {
        List<NameValuePair> qparams = new ArrayList<>();
        qparams.add(new EncodedNameValuePair("format", "json", "UTF-8"));
        StringBuffer url = new StringBuffer();
        url.append(GUID_CHECK_CODE_URL).append('?');
        url.append(URLEncodedUtils.format(qparams, "UTF-8"));
        return url.toString();
    }

    public static String buildCheckCodeImageUrl(Context context,
            String guid) {
        List<NameValuePair> qparams = new ArrayList<>();
        qparams.add(new EncodedNameValuePair("guid", guid, "UTF-8"));
        StringBuffer url = new StringBuffer();
        // guid is appended as given, without URL encoding, as the only query parameter.
        url.append(IMAGE_CHECK_CODE_URL).append("?guid=").append(guid);
        return url.toString();
    }

    /**
     * The query starts with username (when non-empty) and format=json, then the token pair;
     * signwords is appended directly after the token pair with no separator.
     */
    public static String buildUserMessageUrl(Context context,
            String username, String signwords) {
        List<NameValuePair> qparams = new ArrayList<>();
        if (!TextUtils.isEmpty(username))
            qparams.add(new EncodedNameValuePair("username", username, "UTF-8"));

        qparams.add(new EncodedNameValuePair("format", "json", "UTF-8"));
        List<NameValuePair> pparams = new ArrayList<>();
        pparams.add(new EncodedNameValuePair("token", "", "UTF-8"));
        StringBuffer url = new StringBuffer();

        url.append(QUERY_USER_MESSAGE_URL).append('?');
        url.append(URLEncodedUtils.format(qparams, "UTF-8")).append('&');
        // Whatever signwords holds continues the token pair's text; if the pair renders as
        // "token=" and signwords is "abc", the URL ends "&format=json&token=abc".
        url.append(URLEncodedUtils.format(pparams, "UTF-8")).append(signwords);
        return url.toString();
    }

    /**
     * Same layout as buildUserMessageUrl, aimed at QUERY_ACCOUNT_INFO_URL and without a Context
     * parameter.
     */
    public static String buildAccountInfoUrl(String username,
            String signwords) {
        List<NameValuePair> qparams = new ArrayList<>();
        if (!TextUtils.isEmpty(username))
            qparams.add(new EncodedNameValuePair("username", username, "UTF-8"));

        qparams.add(new EncodedNameValuePair("format", "json", "UTF-8"));
        List<NameValuePair> pparams = new ArrayList<>();
        pparams.add(new EncodedNameValuePair("token", "", "UTF-8"));
        StringBuffer url = new StringBuffer();
        url.append(QUERY_ACCOUNT_INFO_URL).append('?');
        url.append(URLEncodedUtils.format(qparams, "UTF-8")).append('&');
        url.append(URLEncodedUtils.format(pparams, "UTF-8")).append(signwords);
        return url.toString();
    }

    /**
     * Same layout as buildAccountInfoUrl, aimed at USER_BILLING_URL.
     */
    public static String buildUserBillingUrl(String username,
            String signwords) {
        List<NameValuePair> qparams = new ArrayList<>();
        if (!TextUtils.isEmpty(username))
            qparams.add(new EncodedNameValuePair("username", username, "UTF-8"));

        qparams.add(new EncodedNameValuePair("format", "json", "UTF-8"));
        List<NameValuePair> pparams = new ArrayList<>();
        pparams.add(new EncodedNameValuePair("token", "", "UTF-8"));
        StringBuffer url = new StringBuffer();
        url.append(USER_BILLING_URL).append('?');
        url.append(URLEncodedUtils.format(qparams, "UTF-8")).append('&');
        url.append(URLEncodedUtils.format(pparams, "UTF-8")).append(signwords);
        return url.toString();
    }

    /**
     * Only null and "" count as empty; a string of spaces such as "  " returns true.
     */
    public static boolean isNonEmpty(String str) {
        return str != null && !"".equals(str);
    }

    /**
     * Same username, format and token layout as buildUserMessageUrl, aimed at UPDATE_HEAD_PIC_URL;
     * no picture data goes into the URL.
     */
    public static String buildHeadPicUrl(Context context,
            String username, String signwords) {
        List<NameValuePair> qparams = new ArrayList<>();
        if (!TextUtils.isEmpty(username))
            qparams.add(new EncodedNameValuePair("username", username, "UTF-8"));

        qparams.add(new EncodedNameValuePair("format", "json", "UTF-8"));
        List<NameValuePair> pparams = new ArrayList<>();
        pparams.add(new EncodedNameValuePair("token", "", "UTF-8"));
        StringBuffer url = new StringBuffer();
        url.append(UPDATE_HEAD_PIC_URL).append('?');
        url.append(URLEncodedUtils.format(qparams, "UTF-8")).append('&');
        url.append(URLEncodedUtils.format(pparams, "UTF-8")).append(signwords);
        return url.toString();
    }

    /**
     * After the shared username, format, token and signwords layout, each profile field that
     * isNonEmpty is appended; empty fields are left out so the server receives only the values
     * being changed.
     */
    public static String buildUpdateProfileUrl(Context context,
            String username, String signwords, String nickname, String gender,
            String province, String city, String birthday) {
        List<NameValuePair> qparams = new ArrayList<>();
        if (!TextUtils.isEmpty(username))
            qparams.add(new EncodedNameValuePair("username", username, "UTF-8"));

        qparams.add(new EncodedNameValuePair("format", "json", "UTF-8"));
        List<NameValuePair> pparams = new ArrayList<>();
        pparams.add(new EncodedNameValuePair("token", "", "UTF-8"));
        StringBuffer url = new StringBuffer();
        url.append(UPDATE_USER_PROFILE_URL).append('?');
        url.append(URLEncodedUtils.format(qparams, "UTF-8")).append('&');
        url.append(URLEncodedUtils.format(pparams, "UTF-8"))
                .append(signwords);
        List<NameValuePair> params = new ArrayList<>();
        if (isNonEmpty(nickname)) {
            params.add(new EncodedNameValuePair("nickname", nickname,
                    "UTF-8"));
        }
        if (isNonEmpty(gender)) {
            params.add(new EncodedNameValuePair("gender", gender, "UTF-8"));
        }
        if (isNonEmpty(province)) {
            params.add(new EncodedNameValuePair("province", province,
                    "UTF-8"));
        }
        if (isNonEmpty(city)) {
            params.add(new EncodedNameValuePair("city", city, "UTF-8"));
        }
        if (isNonEmpty(birthday)) {
            params.add(new EncodedNameValuePair("birthday", birthday,
                    "UTF-8"));
        }
        // The '&' is added only when at least one field is present, so with only city "X" the URL
        // ends "token=<signwords>&city=X" and no trailing '&' appears when every field is empty.
        if (params.size() != 0) {
            url.append('&');
            url.append(URLEncodedUtils.format(params, "UTF-8"));
        }

        return url.toString();
    }

    /**
     * Uses the names oldpassword, newpassword, checkcode and guid, which differ from the login
     * builder's verifyCode and uuid; each is sent only when isNonEmpty.
     */
    public static String buildChangePasswordUrl(Context context,
            String username, String signwords, String oldPassword,
            String password, String checkCode, String guid) {
        List<NameValuePair> qparams = new ArrayList<>();
        if (!TextUtils.isEmpty(username))
            qparams.add(new EncodedNameValuePair("username", username, "UTF-8"));

        qparams.add(new EncodedNameValuePair("format", "json", "UTF-8"));
        List<NameValuePair> pparams = new ArrayList<>();
        pparams.add(new EncodedNameValuePair("token", "", "UTF-8"));
        StringBuffer url = new StringBuffer();
        url.append(UPDATE_PASSWORD_URL).append('?');
        url.append(URLEncodedUtils.format(qparams, "UTF-8")).append('&');
        url.append(URLEncodedUtils.format(pparams, "UTF-8"))
                .append(signwords);
        List<NameValuePair> params = new ArrayList<>();
        if (isNonEmpty(oldPassword)) {
            params.add(new EncodedNameValuePair("oldpassword", oldPassword,
                    "UTF-8"));
        }
        if (isNonEmpty(password)) {
            params.add(new EncodedNameValuePair("newpassword", password,
                    "UTF-8"));
        }
        if (isNonEmpty(checkCode)) {
            params.add(new EncodedNameValuePair("checkcode", checkCode,
                    "UTF-8"));
        }
        if (isNonEmpty(guid)) {
            params.add(new EncodedNameValuePair("guid", guid, "UTF-8"));
        }
        if (params.size() != 0) {
            url.append('&');
            url.append(URLEncodedUtils.format(params, "UTF-8"));
        }

        return url.toString();
    }

    /**
     * Adds phone and phonecheckcode after the shared layout, each only when non-empty, joined by
     * the same guarded '&' as the profile builder.
     */
    public static String buildPhoneBoundUrl(Context context,
            String username, String signwords, String phone, String phonecheckcode) {
        List<NameValuePair> qparams = new ArrayList<>();
        if (!TextUtils.isEmpty(username))
            qparams.add(new EncodedNameValuePair("username", username, "UTF-8"));

        qparams.add(new EncodedNameValuePair("format", "json", "UTF-8"));
        List<NameValuePair> pparams = new ArrayList<>();
        pparams.add(new EncodedNameValuePair("token", "", "UTF-8"));
        StringBuffer url = new StringBuffer();
        url.append(UPDATE_PHONE_BOUND_URL).append('?');
        url.append(URLEncodedUtils.format(qparams, "UTF-8")).append('&');
        url.append(URLEncodedUtils.format(pparams, "UTF-8"))
                .append(signwords);
        List<NameValuePair> params = new ArrayList<>();
        if (isNonEmpty(phone)) {
            params.add(new EncodedNameValuePair("phone", phone, "UTF-8"));
        }
        if (isNonEmpty(phonecheckcode)) {
            params.add(new EncodedNameValuePair("phonecheckcode", phonecheckcode, "UTF-8"));
        }
        if (params.size() != 0) {
            url.append('&');
            url.append(URLEncodedUtils.format(params, "UTF-8"));
        }

        return url.toString();
    }

    /**
     * Wraps the whole cloud logon URL as the single targetUrl query value, so its slashes and
     * colon are percent-encoded rather than read as path separators.
     */
    public static String buildCloudAuthUrl(Context context, String phone) {
        // 54 is only the starting capacity; the buffer grows as needed, so longer URLs are not cut
        // off.
        StringBuffer url = new StringBuffer(54);
        url.append("http://cloud.shop.example")
                .append("/cloud-api/auth?targetUrl=");
        // The one-argument URLEncoder.encode uses the platform default charset, which on Android
        // is UTF-8.
        url.append(URLEncoder.encode(buildCloudLogonUrl(context, phone)));
        return url.toString();
    }

    /**
     * Builds a path of slash-separated segments: model, app version name, OS release, encoded
     * phone, and a fixed final segment "32".
     */
    public static String buildCloudLogonUrl(Context context, String phone) {
        StringBuffer url = new StringBuffer(54);
        url.append("http://cloud.shop.example").append("/cloud-api/v2/login/logon/");
        // Only spaces are replaced, so model "Pixel 7" becomes "Pixel-7"; other characters in the
        // model string are inserted as they are.
        url.append(Build.MODEL.replace(" ", "-")).append('/');
        url.append(getVersionName(context)).append('/');
        url.append(Build.VERSION.RELEASE).append('/');
        // phone must be non-null, since URLEncoder.encode throws NullPointerException on null.
        url.append(URLEncoder.encode(phone));
        url.append("/32");
        return url.toString();
    }

    /**
     * username and logintype are each optional and skipped when empty; format=json is always last.
     */
    public static String buildLoginNameExistUrl(String username,
            String logintype) {
        List<NameValuePair> qparams = new ArrayList<>();
        if (!TextUtils.isEmpty(username))
            qparams.add(new EncodedNameValuePair("username", username, "UTF-8"));
        if (!TextUtils.isEmpty(logintype))
            qparams.add(new EncodedNameValuePair("logintype", logintype, "UTF-8"));
        qparams.add(new EncodedNameValuePair("format", "json", "UTF-8"));
        StringBuffer url = new StringBuffer();
        url.append(LOGIN_NAME_EXIST_URL).append('?');
        url.append(URLEncodedUtils.format(qparams, "UTF-8"));
        return url.toString();
    }

    /**
     * Returns the lowercase hex MD5 of the UTF-8 bytes of text, always 32 characters on success;
     * text must be non-null, since getBytes on null throws.
     */
    public static String md5Hex(String text) {
        MessageDigest digest;
        try {
            digest = MessageDigest.getInstance("MD5");
            byte[] bytes = digest.digest(text.getBytes("UTF-8"));
            StringBuilder builder = new StringBuilder(2 * bytes.length);
            for (byte b : bytes) {
                // Masking with 255 turns the signed byte into 0..255, so byte -1 becomes 255 and
                // prints as "ff" instead of a sign-extended value.
                int value = b & 255;
                // Pads single-digit values so each byte takes two characters: byte 10 gives "0"
                // plus "a", i.e. "0a".
                if (value < 16) {
                    builder.append('0');
                }
                builder.append(Integer.toHexString(value));
            }
            return builder.toString();
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            LogUtils2.logException(e);
        }
        // Reached only when MD5 or UTF-8 is unavailable; the empty string then stands for failure.
        return "";
    }

    /**
     * Returns the same fixed string constant on every call, with nothing read from storage or the
     * network.
     */
    public static String getPublicKey() {
        return "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDE2aunhLVwLp0rsXhRhpkoaKHIt2kaFoaiwVzn98BApxEs3wmyf9w1YrZBFlm9L4JNjzT+X1KFbAEbnHuqZArys06KedkwlhsdSXjFDJgSi7PyN/bmnbXptvL0BNJKatwGRo9I/hVAP42i/HdecWhrlUcmT/TJk2cznKXhoNq2WQIDAQAB";
    }

    /**
     * Encrypts the value with the given Base64 RSA public key; returns the
     * value unchanged when the key is empty or encryption fails.
     */
    public static String rsaEncrypt(String publicKeyStr, String value) {
        // The empty-value check runs before the key check, so an empty value gives "" even when a
        // key is supplied.
        if (TextUtils.isEmpty(value)) {
            return "";
        }
        if (TextUtils.isEmpty(publicKeyStr)) {
            return value;
        }
        // PKCS#1 v1.5 padding caps the plaintext at the modulus size minus 11 bytes; with a
        // 128-byte modulus that is 117 UTF-8 bytes, and longer input throws
        // IllegalBlockSizeException, which is caught below.
        byte[] plainData = value.getBytes(Charset.forName("UTF-8"));
        // Base64.decode throws IllegalArgumentException on malformed input; that exception is not
        // in the catch list and reaches the caller.
        byte[] publicKey = Base64.decode(publicKeyStr, Base64.DEFAULT);
        X509EncodedKeySpec eks = new X509EncodedKeySpec(publicKey);
        byte[] encryptedData = null;
        try {
            KeyFactory kf = KeyFactory.getInstance("RSA");
            PublicKey key = kf.generatePublic(eks);
            // PKCS#1 v1.5 encryption padding is random, so encrypting the same value twice gives
            // different ciphertexts.
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key);
            encryptedData = cipher.doFinal(plainData);
        } catch (InvalidKeyException | NoSuchAlgorithmException
                | InvalidKeySpecException | NoSuchPaddingException
                | IllegalBlockSizeException | BadPaddingException e) {
            LogUtils2.logException(e);
        }
        if (encryptedData == null) {
            return value;
        } else {
            // Base64.DEFAULT wraps output lines with newline characters and ends with one, so the
            // result contains line breaks.
            return Base64.encodeToString(encryptedData, Base64.DEFAULT);
        }

    }

    /**
     * Always inserts '?', so an empty list yields url + "?", and a url that already has a query
     * gains a second '?'.
     */
    public static String appendQueryString(String url, List<NameValuePair> params) {
        StringBuffer sb = new StringBuffer().append(url);
        sb.append("?" + URLEncodedUtils.format(params, "UTF-8"));
        return sb.toString();
    }

    // Values are appended as they are, without URL encoding.
    public static String buildQueryString(List<NameValuePair> qparams) {
        StringBuffer sb = new StringBuffer();
        sb.append('?');
        for (NameValuePair item : qparams) {
            // The leading '?' makes the length 1, so '&' is written before every pair except the
            // first; [a=1, b=2] gives "?a=1&b=2", and an empty list gives just "?".
            if (sb.length() > 1)
                sb.append('&');
            sb.append(item.getName());
            sb.append('=');
            // A null value is appended as the text "null" by StringBuffer.append.
            sb.append(item.getValue());
        }
        return sb.toString();
    }

    /**
     * Compile-time constants, so other classes inline their values; changing one requires
     * recompiling the classes that read it.
     */
    public static final boolean LOG_ENABLED = true;

    public static final String NEED_VERIFY_CODE_URL = "http://passport.shop.example/ids/needVerifyCode";

    public static final boolean SHOW_DEBUG_INFO = true;

    /**
     * Hosts and base URLs under separate test domains, kept next to the production constants
     * above.
     */
    public static final String PASSPORTSITIP = "passportsit.shop-test.example";

    public static final String MSIT_HOST_URL = "http://msit.shop-test.example/";

    public static final String CLOUD_SIT_URL = "http://cloudsit.shop-test.example/";

}
