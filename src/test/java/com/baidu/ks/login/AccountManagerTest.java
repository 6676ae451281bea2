/*
 * Registers an RxBus subscriber and a LoginListenerRegistry listener before each test and removes
 * them afterwards. The main test signs in through the passport activity that AccountManager.login
 * starts, by typing a name into its form and clicking its button. It checks the callback, account
 * state, cached token, listener and bus counts, and the uid from the user info call. It then logs
 * out and expects a later user info request to fail with USER_NOT_LOGIN. Two smaller tests cover
 * the SMS token login's null reply and the device id.
 */
package com.baidu.ks.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;

import com.baidu.ks.config.ConfigManager;
import com.baidu.ks.config.GlobalConfig;
import com.baidu.ks.config.PreferenceKey;
import com.baidu.ks.network.ApiException;
import com.baidu.ks.network.ErrorCode;
import com.baidu.ks.network.HttpHelper;
import com.baidu.ks.rxbus.RxBus;
import com.baidu.ks.rxbus.Subscribe;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.sapi2.activity.PassportActivity;
import com.baidu.sapi2.shell.listener.WebAuthListener;
import com.baidu.sapi2.shell.result.WebAuthResult;
import com.ixraren.account.DeviceIdUtils;
import com.ixraren.account.api.AccountSdk;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

/** Login through the passport stand-in's screen, the events it sends, and logout. */
@RunWith(RobolectricTestRunner.class)
public class AccountManagerTest {
    /**
     * JUnit creates a new test object per test method, so these counters start at zero in every
     * test.
     */
    private final Events events = new Events();
    private final AtomicInteger logins = new AtomicInteger();
    private final AtomicInteger logouts = new AtomicInteger();
    /**
     * Counts calls made directly by the listener registry, separately from the bus events, so the
     * test can check that each path fires once.
     */
    private final LoginListenerRegistry.LoginListener loginListener = new LoginListenerRegistry.LoginListener() {
        @Override
        public void login() {
            logins.incrementAndGet();
        }

        @Override
        public void logout() {
            logouts.incrementAndGet();
        }
    };

    /** Counts the login (1000), logout (1001) and user info (1002) events. */
    public static class Events {
        final AtomicInteger login = new AtomicInteger();
        final AtomicInteger logout = new AtomicInteger();
        final AtomicInteger userInfo = new AtomicInteger();

        @Subscribe(key = 1000)
        public void onLogin() {
            login.incrementAndGet();
        }

        @Subscribe(key = 1001)
        public void onLogout() {
            logout.incrementAndGet();
        }

        @Subscribe(key = 1002)
        public void onUserInfo() {
            userInfo.incrementAndGet();
        }
    }

    @Before
    public void setUp() {
        // Registered before any test action so no event is missed; tearDown removes both in
        // reverse order.
        RxBus.getInstance().register(events);
        LoginListenerRegistry.getInstance().addListener(loginListener);
    }

    @After
    public void tearDown() {
        LoginListenerRegistry.getInstance().removeListener(loginListener);
        RxBus.getInstance().unregister(events);
    }

    static void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
        // Each of up to 200 rounds sleeps 50 ms and then idles the main looper, about 10 seconds
        // in all, so replies that background threads post to the main thread get delivered.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    /** The player SDK's SMS login hands its caller the failed request's null reply. */
    @Test
    public void smsLoginWithoutAReplyStillAnswersTheCaller() throws Exception {
        AtomicBoolean failed = new AtomicBoolean();
        AccountSdk.loginWithToken(RuntimeEnvironment.getApplication(), "13800138000", "abc12345", "1234", false,
                (json, what) -> failed.set(json == null));
        waitFor(failed::get);
    }

    /** Without an IMEI, the Wi-Fi fallback's fixed Android 6+ address is no device's id. */
    @Test
    public void deviceIdIsNotTheAddressEveryDeviceShares() {
        assertNotEquals("02:00:00:00:00:00", DeviceIdUtils.getDeviceId(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void loginOnThePassportScreenSignsTheUserInToTheApiAndLogoutSignsOut() throws Exception {
        AtomicReference<WebAuthResult> answer = new AtomicReference<>();
        AccountManager.getInstance().login(new WebAuthListener() {
            @Override
            public void onSuccess(WebAuthResult result) {
                answer.set(result);
            }
        });
        // login starts the passport screen with an intent; the intent is taken from the shadow
        // application and built into a real activity so its form can be driven.
        Intent screen = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        PassportActivity passport = Robolectric.buildActivity(PassportActivity.class, screen).setup().get();
        // The form is found by position only: the first child of the content frame, whose child 0
        // takes the name and child 1 submits.
        ViewGroup form = (ViewGroup) ((ViewGroup) passport.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) form.getChildAt(0)).setText("alice");
        form.getChildAt(1).performClick();

        AccountManager account = AccountManager.getInstance();
        // Checked straight after the click without waiting, so the success callback and login
        // state must be set during the click itself.
        assertTrue(answer.get() != null && account.isLoggedIn());
        assertEquals("alice", account.getDisplayName());
        // The cached global token must equal the account's BDUSS after login and become empty
        // after logout.
        assertEquals(account.getBduss(), GlobalConfig.cacheToken);
        assertEquals(1, logins.get());
        // The bus counts are polled, unlike the listener count, because they may arrive after the
        // click returns.
        waitFor(() -> events.login.get() == 1);
        waitFor(() -> events.userInfo.get() == 1);
        // The API stand-in knows the user by the BDUSS cookie: /vapi/user/info answers its id.
        waitFor(() -> String.valueOf(ConfigManager.getInstance().getString(PreferenceKey.ACCOUNT_KS_UID)).startsWith("u"));

        account.logout2();
        // Both this manager and the SapiAccountManager singleton must report logged out.
        assertFalse(account.isLoggedIn() || SapiAccountManager.getInstance().isLogin());
        assertEquals("", GlobalConfig.cacheToken);
        assertEquals(1, logouts.get());
        assertEquals(1, events.logout.get());
        AtomicReference<ApiException> error = new AtomicReference<>();
        // The success handler is empty; after logout only the error path is expected, and its
        // local code must be USER_NOT_LOGIN.
        HttpHelper.request(HttpHelper.api().getUserInfoV1(), info -> { }, error::set);
        waitFor(() -> error.get() != null);
        assertEquals(ErrorCode.USER_NOT_LOGIN, error.get().getLocalErrorCode());
    }
}
