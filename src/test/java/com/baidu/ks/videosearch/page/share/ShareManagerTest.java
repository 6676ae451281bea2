package com.baidu.ks.videosearch.page.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.ks.network.GetPdDetailV2;
import com.baidu.ks.network.HttpHelper;
import com.baidu.ks.network.ShareV2;
import com.baidu.ks.videosearch.R;
import com.baidu.ks.videosearch.TestApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicReference;

/** The share sheet of a PD: its short URL, copy link, a chat app that is or isn't installed. */
@RunWith(RobolectricTestRunner.class)
public class ShareManagerTest {
    private FragmentActivity activity;

    @Before
    public void setUp() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ShareManager.getInstance().reset();
    }

    /** Waits on the main looper until the condition holds or 10 s pass. */
    static void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(android.os.Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    static GetPdDetailV2 pd(String id) throws InterruptedException {
        AtomicReference<GetPdDetailV2> detail = new AtomicReference<>();
        HttpHelper.request(HttpHelper.api().getPdDetailV2(id), detail::set, e -> { });
        waitFor(() -> detail.get() != null);
        return detail.get();
    }

    /** Opens the sheet for pd1 and waits for its short URLs. */
    private ShareV2 openSheet() throws InterruptedException {
        ShareV2 share = pd("pd1").detail.share;
        ShareInfo info = new ShareInfo();
        info.setChannel("pd1");
        info.setPosition(2);
        info.setShareId("pd_detail");
        ShareManager.getInstance().openShareMenu(activity, share, false, info, null, null);
        waitFor(() -> !ShareManager.getInstance().getShortUrl(share.commonConfig.url).isEmpty()
                && activity.getSupportFragmentManager().findFragmentByTag("share") != null);
        return share;
    }

    /** Clicks the sheet's item with the title. */
    private void click(int title) {
        ShareMenuDialog sheet = (ShareMenuDialog) activity.getSupportFragmentManager().findFragmentByTag("share");
        View root = sheet.getDialog().getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        ((View) find(root, activity.getString(title)).getParent()).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static TextView find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void copyLinkPutsTheShortUrlOnTheClipboardAndReportsTheShare() throws Exception {
        long shares = pd("pd1").detail.shareNum;
        ShareV2 share = openSheet();
        String shortUrl = ShareManager.getInstance().getShortUrl(share.copyLinkConfig.url);
        click(R.string.share_copy);

        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        String copied = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
        assertTrue(copied, copied.startsWith(TestApplication.server().baseUrl() + "s/"));
        assertEquals(shortUrl, copied);
        waitFor(() -> {
            try {
                return pd("pd1").detail.shareNum == shares + 1;
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        });
    }

    @Test
    public void aChatAppTheDeviceLacksReportsNotInstalled() throws Exception {
        openSheet();
        click(R.string.share_wechat);
        assertEquals(activity.getString(R.string.share_app_not_installed), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        shadowOf(activity.getPackageManager()).installPackage(wechat);
        openSheet();
        click(R.string.share_wechat);
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.tencent.mm", sent.getPackage());
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).contains("/share/2/pd1"));
        assertEquals(activity.getString(R.string.share_succeed), ShadowToast.getTextOfLatestToast());
    }
}
