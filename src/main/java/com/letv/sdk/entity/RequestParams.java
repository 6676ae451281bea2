/*
 * Holds the key names used to read response fields, each a public mutable string, plus a list of
 * inner ImageFieldNames sets for image entries.
 */
package com.letv.sdk.entity;

import java.util.ArrayList;
import java.util.List;

public class RequestParams implements Entity {
	private static final long serialVersionUID = 1L;	
	public String CALLBACK = "callback";
	public String RESULT = "result";
	public String CID = "cid";
	public String IMGS = "data";
	public String DATA = "data";
	public String PID = "pid";
	public String MSGS = "msgs";
	public String OFFSET = "offset ";

	/**
	 * Starts empty; the 2 is only the initial capacity.
	 */
	public List<ImageFieldNames> imgses = new ArrayList<ImageFieldNames>(2);
	
	/**
	 * Non-static inner class, so each instance needs an enclosing RequestParams.
	 */
	public class ImageFieldNames {
		public String positionKey = "position ";
		public String lastTimeKey = "lasttime";
		public String linkKey = "link";
		public String urlKey = "url";
	}
}
