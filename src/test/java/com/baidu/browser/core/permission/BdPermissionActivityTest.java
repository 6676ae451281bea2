/*
 * Checks what BdPermissionActivity does when it is opened with a request code and a permission
 * list in its intent, for a permission that was refused once before. It primes the first-request
 * record and makes the shadow package manager report that a rationale should be shown. It then
 * registers a callback that flags any early answer and builds the activity through its full launch
 * lifecycle. The activity must send a real permission request and leave the callback unanswered.
 */
package com.baidu.browser.core.permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

@RunWith(RobolectricTestRunner.class)
public class BdPermissionActivityTest {

    /** A permission the user declined once, without "don't ask again", is asked for again. */
    @Test
    public void aPermissionDeclinedOnceIsAskedForAgain() {
        Application app = RuntimeEnvironment.getApplication();
        int code = PermissionHelper.REQUEST_CAMERA;
        // The result is ignored; the call is made only for its effect on the stored first-request
        // state, which together with the rationale flag below makes the declined-once case.
        PermissionHelper.isFirstRequest(app, code);
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
        AtomicBoolean answeredWithoutAsking = new AtomicBoolean();
        PermissionCallbackRegistry.getInstance().register(code, (requestCode, permissions, results) ->
                answeredWithoutAsking.set(true));
        Intent intent = new Intent(app, BdPermissionActivity.class)
                .putExtra(PermissionHelper.EXTRA_REQUEST_CODE, code)
                .putExtra(PermissionHelper.EXTRA_PERMISSIONS, new String[]{Manifest.permission.CAMERA});
        // setup() runs create, start and resume, so any request or callback the activity makes on
        // launch has already happened before the asserts.
        BdPermissionActivity activity = Robolectric.buildActivity(BdPermissionActivity.class, intent).setup().get();

        assertFalse(answeredWithoutAsking.get());
        assertEquals(code, shadowOf(activity).getLastRequestedPermission().requestCode);
        // The registry is a process-wide singleton, so the callback is removed to keep it from
        // answering later tests that use the same request code.
        PermissionCallbackRegistry.getInstance().unregister(code);
    }
}
