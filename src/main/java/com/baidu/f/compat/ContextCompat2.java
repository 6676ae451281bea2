package com.baidu.f.compat;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Process;

/**
 * @Description: 资源与权限兼容Helper类
 */
public class ContextCompat2
{
	private static final String TAG = "ContextCompat";

	/**
	 * 获取Drawable资源
	 */
	public static final Drawable getDrawable2(Context context, int id) {
		// Context.getDrawable exists from API 21; older releases use the Resources call.
		if (Build.VERSION.SDK_INT >= 21) {
			return ContextCompatApi21.getDrawable(context, id);
		} else {
			return context.getResources().getDrawable(id);
		}
	}


	public static final ColorStateList getColorStateList2(Context context, int id) {
		// The split is at API 23 here; the single-argument Resources call below applies no theme.
		if (Build.VERSION.SDK_INT >= 23) {
			return ContextCompatApi23.getColorStateList(context, id);
		} else {
			return context.getResources().getColorStateList(id);
		}
	}

	public static final int getColor2(Context context, int id) {
		if (Build.VERSION.SDK_INT >= 23) {
			return ContextCompatApi23.getColor(context, id);
		} else {
			return context.getResources().getColor(id);
		}
	}


	/**
	 * Determine whether <em>you</em> have been granted a particular permission.
	 *
	 * @param permission The name of the permission being checked.
	 * @return {@link PackageManager#PERMISSION_GRANTED} or
	 *         {@link PackageManager#PERMISSION_DENIED}
	 */
	public static int checkSelfPermission(Context context, String permission)
	{
		// A null name is rejected before it reaches the platform check.
		if (permission == null)
		{
			throw new IllegalArgumentException("permission is null");
		}

		// The check uses this process's pid and uid, so the answer concerns the app itself, not a
		// caller.
		return context.checkPermission(permission, Process.myPid(),
				Process.myUid());
	}

	/**
	 * 检查权限是否已经授权
	 * 
	 * @param permission 权限名称
	 * @return 授权成功
	 */
	public static boolean isPermissionGranted(Context context, String permission)
	{
		return checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
	}

	/**
	 * 检查权限是否尚未授权
	 * 
	 * @param permission 权限名称
	 * @return 未授权
	 */
	public static boolean isPermissionDenied(Context context, String permission)
	{
		// A value other than the two constants would make both this and isPermissionGranted false.
		return checkSelfPermission(context, permission) == PackageManager.PERMISSION_DENIED;
	}

	/**
	 * 权限检查
	 * 
	 * @param grantResults the grant results for the corresponding permissions which is
	 *            either {@link PackageManager#PERMISSION_GRANTED} or
	 *            {@link PackageManager#PERMISSION_DENIED}
	 * @return the permissions have all been granted.
	 */
	public static boolean verifyPermissions(int[] grantResults)
	{
		// Null or empty results count as failure, and a single non-granted entry fails the whole
		// set.
		if (grantResults == null || grantResults.length < 1)
		{
			return false;
		}

		for (int result : grantResults)
		{
			if (result != PackageManager.PERMISSION_GRANTED)
			{
				return false;
			}
		}
		return true;
	}
}
