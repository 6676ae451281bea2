/*
 * Asks the user for one Android runtime permission and passes the answer to a PermissionCallback.
 * A grant calls onPermissionGranted, and a refusal that can still be asked again calls
 * onPermissionRefused. A refusal with no further asking opens a dialog that names the permission
 * and can send the user to the app's system settings page, then calls onPermissionDialogShown. One
 * shared instance holds that dialog, so a second permanent refusal while it is showing does not
 * open another.
 */
package com.baidu.ks.permission;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.FragmentActivity;

import com.baidu.ks.common.dialog.CommonDialog;

import io.reactivex.functions.Consumer;

/**
 * PermissionManager
 */
public class PermissionManager {
    private static PermissionManager instance;

    public static PermissionManager getInstance() {
        if (instance == null) {
            instance = new PermissionManager();
        }

        return instance;
    }

    /**
     * Shared across all requests and activities. It points to the last dialog built, even after
     * that dialog is dismissed.
     */
    private CommonDialog permissionDialog;

    /**
     * 申请Android系统权限
     * <p>
     * @param permission 权限
     * @param permissionCallback 回调
     */
    public void requestPermission(final FragmentActivity activity, final String permission, final PermissionCallback permissionCallback) {
        // The cast selects the Consumer overload of subscribe. Each PermissionResult emitted by
        // requestEach goes to handlePermissionResult.
        new PermissionRequest(activity).requestEach(permission).subscribe((Consumer<PermissionResult>) result -> PermissionManager.this.handlePermissionResult(permissionCallback, activity, permission, result));
    }

    /**
     * 处理权限申请的结果
     * <p>
     * @param permissionCallback 权限回调
     * @param activity           当前activity
     * @param permission         权限
     * @param result             结果参数
     * @throws Exception 抛出异常
     */
    private void handlePermissionResult(PermissionCallback permissionCallback, final FragmentActivity activity, final String permission, PermissionResult result) throws Exception {
        if (result.granted) { // 用户允许权限
            if (permissionCallback != null) {
                permissionCallback.onPermissionGranted();
            }
        } else {
            if (result.shouldShowRationale) { // 用户不允许权限，但仍可再次询问
                // 直接回调拒绝
                if (permissionCallback != null) {
                    permissionCallback.onPermissionRefused();
                }
            } else { // 用户不允许权限并且不再询问权限
                // 初始化永久禁止的对话框
                if (permissionDialog == null || !permissionDialog.isShowing()) {
                    // Built anew on each permanent refusal unless one is already showing.
                    permissionDialog = new CommonDialog(activity);
                    permissionDialog.setTitleRes(PermissionResources.string.permission_never_dialog_title);
                    // The dialog text is formatted with the permission's display title from
                    // getPermissionTitle.
                    String permissionTitle = getPermissionTitle(activity, permission);
                    String content = activity.getString(PermissionResources.string.permission_never_dialog_content, permissionTitle);
                    permissionDialog.setContent(content);
                    permissionDialog.setButtons(PermissionResources.string.permission_never_dialog_cancel, PermissionResources.string.permission_never_dialog_setting);
                    permissionDialog.setConfirmDialogListener(new CommonDialog.ConfirmDialogListener() {
                        @Override
                        public void onCancel() {
                            permissionDialog.dismiss();
                        }

                        @Override
                        public void onConfirm() {
                            // The package: URI opens this app's details page in system settings,
                            // where the user can grant the permission by hand.
                            Uri uri = Uri.parse("package:" + activity.getPackageName());
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, uri);
                            activity.startActivity(intent);
                            permissionDialog.dismiss();
                        }
                    });
                }

                // Shown only when not already visible and the activity is not finishing. The
                // callback fires only when the dialog was actually shown.
                if (!permissionDialog.isShowing() && !activity.isFinishing()) {
                    permissionDialog.show();
                    if (permissionCallback != null) {
                        permissionCallback.onPermissionDialogShown();
                    }
                }
            }
        }
    }

    /**
     * 获得每个权限对应的权限title
     */
    private String getPermissionTitle(Context context, String permission) {
        // Read and write storage share one title.
        if (permission.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE) || permission.equals(Manifest.permission.READ_EXTERNAL_STORAGE)) {
            return context.getString(PermissionResources.string.permission_title_storage);
        } else if (permission.equals(Manifest.permission.CAMERA)) {
            return context.getString(PermissionResources.string.permission_title_camera);
        } else if (permission.equals(Manifest.permission.LOCATION_HARDWARE)) {
            return context.getString(PermissionResources.string.permission_title_location);
        } else {
            // Any permission not listed above throws, which leaves handlePermissionResult before
            // the dialog is shown.
            throw new SecurityException("Please set permission title");
        }
    }

    /**
     * 权限申请的回调接口
     */
    public interface PermissionCallback {
        // 权限申请通过
        void onPermissionGranted();

        // 权限申请拒绝
        default void onPermissionRefused(){

        }

        // 权限申请被拒绝后显示提示框回调
        default void onPermissionDialogShown(){

        }
    }
}
