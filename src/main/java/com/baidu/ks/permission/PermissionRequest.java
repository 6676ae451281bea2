/*
 * Observable.create runs its body at each subscription: granted permissions are emitted at once,
 * and the rest go in one batch to a RequestFragment, found by tag or added, which asks the system
 * and later emits one result per answered permission before completing. The fragment keeps one
 * emitter slot per batch and uses slot index plus one as the request code, so each answer reaches
 * the subscriber that asked.
 */
package com.baidu.ks.permission;

import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

/**
 * 申请系统权限: requestEach emits one PermissionResult a permission, then completes. Permissions
 * already granted (or all of them before Android 6) answer at once; the others are asked for
 * through a headless fragment added to the activity. Call it on the main thread.
 */
public class PermissionRequest {
    private static final String TAG = "PermissionRequest";
    private final FragmentActivity activity;

    public PermissionRequest(FragmentActivity activity) {
        this.activity = activity;
    }

    public Observable<PermissionResult> requestEach(String... permissions) {
        return Observable.create(emitter -> {
            List<String> asked = new ArrayList<>();
            for (String permission : permissions) {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                        || ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
                    emitter.onNext(new PermissionResult(permission, true, false));
                } else {
                    asked.add(permission);
                }
            }
            // Completes right away when nothing needs asking, including when no permissions were
            // given.
            if (asked.isEmpty()) {
                emitter.onComplete();
            } else {
                requestFragment().request(asked.toArray(new String[0]), emitter);
            }
        });
    }

    private RequestFragment requestFragment() {
        FragmentManager manager = activity.getSupportFragmentManager();
        RequestFragment fragment = (RequestFragment) manager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new RequestFragment();
            // commitNow attaches the fragment before requestPermissions is called on it, and lets
            // later requests find it by tag.
            manager.beginTransaction().add(fragment, TAG).commitNow();
        }
        return fragment;
    }

    /** Asks the system and hands each answer to the emitter of its request. */
    public static class RequestFragment extends Fragment {
        private final List<ObservableEmitter<PermissionResult>> emitters = new ArrayList<>();

        void request(String[] permissions, ObservableEmitter<PermissionResult> emitter) {
            emitters.add(emitter);
            // Example: the third batch through this fragment gets request code 3 and slot 2;
            // answered slots are nulled, not removed, so codes keep rising.
            requestPermissions(permissions, emitters.size());
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            // Codes outside the list or for a slot already answered are ignored, so each emitter
            // completes at most once.
            if (requestCode < 1 || requestCode > emitters.size() || emitters.get(requestCode - 1) == null) {
                return;
            }
            ObservableEmitter<PermissionResult> emitter = emitters.set(requestCode - 1, null);
            for (int i = 0; i < permissions.length; i++) {
                boolean granted = grantResults[i] == PackageManager.PERMISSION_GRANTED;
                emitter.onNext(new PermissionResult(permissions[i], granted,
                        !granted && shouldShowRequestPermissionRationale(permissions[i])));
            }
            emitter.onComplete();
        }
    }
}
