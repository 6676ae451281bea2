/*
 * Requests runtime permissions and checks grants for an Activity. When PermissionChecker reports
 * support, requests go to ActivityCompatApi23. Otherwise a result is built on the main thread by
 * asking the PackageManager about each permission, and that array is handed to an
 * OnRequestPermissionsResultCallback. hasPermission and hasAllPermissions report false whenever
 * support is absent.
 */
package com.baidu.f.permission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.baidu.support.PermissionChecker;
import com.baidu.f.compat.ContextCompat2;

/**
 * @Description: 权限管理Helper类
 */
public class ActivityCompat2 extends ContextCompat2
{

	/**
	 * Without support, only an Activity that itself implements the callback interface gets a
	 * result; for any other Activity nothing happens.
	 */
	public static void requestPermissions(final Activity activity,
			final String[] permissions, final int requestCode)
	{
		if (PermissionChecker.isSupported())
		{
			ActivityCompatApi23.requestPermissions(activity, permissions,
					requestCode);
		}
		else if (activity instanceof OnRequestPermissionsResultCallback)
		{
			requestPermissionsWithCallback(activity, permissions, requestCode,
					(OnRequestPermissionsResultCallback) activity);
		}
	}

	public static void requestPermissionsWithCallback(
			final Activity activity, final String[] permissions,
			final int requestCode,
			final OnRequestPermissionsResultCallback callback)
	{
		if (PermissionChecker.isSupported())
		{
			ActivityCompatApi23.requestPermissions(activity, permissions,
					requestCode);
		}
		else if (!activity.isFinishing() && callback != null)
		{
			// The callback always runs on the main thread, in a later message rather than inside
			// this call.
			final Handler handler = new Handler(Looper.getMainLooper());
			handler.post(new Runnable()
			{
				@Override
				public void run()
				{
					final int[] grantResults = new int[permissions.length];
					final PackageManager packageManager = activity
							.getPackageManager();
					final String packageName = activity.getPackageName();
					final int length = permissions.length;
					for (int i = 0; i < length; i++)
					{
						// Each entry is PERMISSION_GRANTED or PERMISSION_DENIED as the package
						// manager reports it, in the same order as permissions.
						grantResults[i] = packageManager.checkPermission(
								permissions[i], packageName);
					}
					callback.onRequestPermissionsResult(requestCode,
							permissions, grantResults);
				}
			});
		}
	}

	/**
	 * 权限判定
	 *
	 * @param activity   Activity
	 * @param permission 权限
	 * @return true 是否成功
	 */
	public static boolean hasPermission(Activity activity, String permission)
	{
		if(PermissionChecker.isSupported())
			return ActivityCompatApi23.hasPermission(activity, permission);
		return false;
	}


	/**
	 * 检查多个权限
	 *
	 * @param activity Activity
	 * @param permissions 权限
	 * @return true 成功
	 */
	public static boolean hasAllPermissions(Activity activity, String... permissions)
	{
		// A null or empty list counts as not granted, so a request for nothing never returns true.
		if (!PermissionChecker.isSupported() || permissions == null
				|| permissions.length == 0)
		{
			return false;
		}
		// Order does not change the result; the loop stops at the first permission that is not
		// held.
		for (int i = permissions.length - 1; i >= 0; --i)
		{
			if (!hasPermission(activity, permissions[i]))
			{
				return false;
			}
		}
		return true;
	}

	/**
	 * @Description 权限授权回调接口
	 */
	public interface OnRequestPermissionsResultCallback
	{

		void onRequestPermissionsResult(int requestCode,
				String[] permissions, int[] grantResults);
	}

}
