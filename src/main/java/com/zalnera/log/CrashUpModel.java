package com.zalnera.log;

import org.json.JSONObject;

/**
 * The crash config server's answer: whether to upload (result, updump), how (uptype 2 = multipart
 * post) and where (upurl).
 */
public class CrashUpModel {
	public boolean result = false;
	public boolean updump = false;
	public int uptype = 0;
	public String upurl = "";

	/**
	 * Reads the JSON answer; a missing or unreadable answer keeps the defaults (no upload).
	 */
	public CrashUpModel getCrashUpModel(String json) {
		CrashUpModel model = new CrashUpModel();
		if (json == null) {
			return model;
		}
		try {
			JSONObject object = new JSONObject(json);
			model.result = object.optBoolean("result", false);
			model.updump = object.optBoolean("updump", false);
			model.uptype = object.optInt("uptype", 0);
			model.upurl = object.optString("upurl", "");
		} catch (Exception e) {
			// keeps the defaults
		}
		return model;
	}
}
