/*
 * Produces a device identifier by trying several sources in turn and keeping the first non-empty
 * one: a vendor telephony class loaded by reflection, a hidden TelephonyManager method, a
 * multi-SIM telephony service, the standard TelephonyManager.getDeviceId, and finally the Wi-Fi
 * MAC address. Each reflective step reads slots 0 and 1 and prefers slot 0. A step runs only when
 * the one before failed by reflection or left the id empty, and it resets the flag before trying.
 * The result may come back empty when no source gives a value.
 */
package com.ixraren.account;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class DeviceIdUtils {

	public static String getDeviceId(Context context) {
		// 返回设备IMEI号
		boolean needReflection = false;
		String deviceId = "";
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

		// 1.MTK平台获取IMEI
		try {
			String getDefaultTelephonyManager = "getDefault";
			Class<?> clazzTelephonyManagerEx = Class.forName("com.mediatek.telephony.TelephonyManagerEx");
			Method getDefaultMethod = clazzTelephonyManagerEx.getMethod(getDefaultTelephonyManager);

			// getDefault is static, so it is invoked with a null receiver.
			Object objTelephonyManagerEx = getDefaultMethod.invoke(null);

			Method getDeviceIdMethod = clazzTelephonyManagerEx.getMethod("getDeviceId", int.class);

			String imei1 = (String) getDeviceIdMethod.invoke(objTelephonyManagerEx, 0);
			String imei2 = (String) getDeviceIdMethod.invoke(objTelephonyManagerEx, 1);

			if (!TextUtils.isEmpty(imei1)) {
				deviceId = imei1;
			} else if (!TextUtils.isEmpty(imei2)) {
				deviceId = imei2;
			}

		} catch (ClassNotFoundException e) {
			needReflection = true;
		} catch (NoSuchMethodException e) {
			needReflection = true;
		} catch (IllegalAccessException e) {
			needReflection = true;
		} catch (InvocationTargetException e) {
			needReflection = true;
		}

		// 2.getDeviceIdGemini获取IMEI
		if (needReflection || TextUtils.isEmpty(deviceId)) {
			deviceId = "";
			needReflection = false;
			try {
				String getDeviceIdGemini = "getDeviceIdGemini";
				// getDeclaredMethod only finds a method declared on TelephonyManager itself; when
				// it is absent, NoSuchMethodException sends control on to step 3.
				Method getImeiIDGemini = TelephonyManager.class.getDeclaredMethod(getDeviceIdGemini, Integer.TYPE);
				String imei1 = (String) getImeiIDGemini.invoke(tm, 0);
				String imei2 = (String) getImeiIDGemini.invoke(tm, 1);
				if (!TextUtils.isEmpty(imei1)) {
					deviceId = imei1;
				} else if (!TextUtils.isEmpty(imei2)) {
					deviceId = imei2;
				}
			} catch (NoSuchMethodException e) {
				needReflection = true;
			} catch (IllegalAccessException e) {
				needReflection = true;
			} catch (InvocationTargetException e) {
				needReflection = true;
			}

		}

		// 3.1.其他平台获取IMEI
		String getImeiOrMeid = "getDeviceId";
		String imeiKey = "phone_msim";
		if (needReflection || TextUtils.isEmpty(deviceId)) {
			needReflection = false;
			try {
				Class<?> clazzMSimTelephonyManager = Class.forName("android.telephony.MSimTelephonyManager");
				Method getMeidMethod = clazzMSimTelephonyManager.getMethod(getImeiOrMeid, int.class);
				// The service is looked up by the name held in imeiKey; a null result skips both
				// invokes and leaves deviceId empty, so step 3.2 runs.
				Object objMSimTelephonyManager = context.getSystemService(imeiKey);
				if (objMSimTelephonyManager != null) {
					String imei1 = (String) getMeidMethod.invoke(objMSimTelephonyManager, 0);
					String imei2 = (String) getMeidMethod.invoke(objMSimTelephonyManager, 1);
					if (!TextUtils.isEmpty(imei1)) {
						deviceId = imei1;
					} else if (!TextUtils.isEmpty(imei2)) {
						deviceId = imei2;
					}
				}

			} catch (ClassNotFoundException e) {
				needReflection = true;
			} catch (NoSuchMethodException e) {
				needReflection = true;
			} catch (IllegalAccessException e) {
				needReflection = true;
			} catch (InvocationTargetException e) {
				needReflection = true;
			}
		}

		// 3.2.获取IMEI
		if (needReflection || TextUtils.isEmpty(deviceId)) {
			try {
				// Without the phone-state permission getDeviceId throws SecurityException, which
				// is caught and turned into an empty id so the MAC fallback runs.
				deviceId = tm.getDeviceId();
			} catch (SecurityException e) {
				deviceId = "";
			}
		}

		// Also reached when getDeviceId returned null, since TextUtils.isEmpty treats null as
		// empty.
		if (TextUtils.isEmpty(deviceId)) {
			// 获取MAC
			WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
			WifiInfo info = wifi.getConnectionInfo();
			deviceId = info.getMacAddress();
			// From Android 6 every device answers this fixed address, which identifies none.
			if ("02:00:00:00:00:00".equals(deviceId)) {
				deviceId = "";
			}
		}

		return deviceId;
	}

}
