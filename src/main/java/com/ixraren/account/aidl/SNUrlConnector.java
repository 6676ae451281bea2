/*
 * Describes a request as parallel lists of parameter keys and values, plus an int request type and
 * two flags. An instance is built from a map or from two lists. The defaults are type 1,
 * showEnable false and httpsEnable true. Both flags are kept as the strings produced by
 * Boolean.toString and parsed back in their getters. writeToParcel and the Parcel constructor must
 * use the same order.
 */
package com.ixraren.account.aidl;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * UrlConnector
 * 
 */
public class SNUrlConnector implements Parcelable {
	public static final String URL_KEY = "url";
	
	/**
	 * Creator used to pass SNUrlConnector instances through the binder.
	 */
    public static final Parcelable.Creator<SNUrlConnector> CREATOR = new SNUrlConnectorCreator();
	/**
	 * Entry i of keys pairs with entry i of values.
	 */
	private List<String> 								   keys 	   = null;
	private List<String> 								   values	   = null;
	private int 										   requestType = 1;
	/**
	 * Boolean.parseBoolean returns true only for "true" in any case, so a null or unexpected
	 * string read from a parcel makes the getter return false.
	 */
	private String 										   showEnable  = Boolean.toString(false);
	private String 										   httpsEnable = Boolean.toString(true);
	
	protected SNUrlConnector(Parcel source) {
		this.keys = source.readArrayList(String.class.getClassLoader());
		this.values = source.readArrayList(String.class.getClassLoader());
		this.requestType = source.readInt();
		this.showEnable = source.readString();
		this.httpsEnable = source.readString();
	}
	
	/**
	 * Uses the defaults: request type 1, showEnable false, httpsEnable true.
	 */
	public SNUrlConnector(HashMap<String, String> urlParams) {
		this
		(
			urlParams,
			1,
			false,
			true
		);
	}
	
	public SNUrlConnector
	(
		HashMap<String, String> urlParams,
		int requestType,
		boolean showEnable,
		boolean httpsEnable
	) {
		// Only a null map is rejected. An empty map gives two empty lists.
		if (urlParams == null)
		    throw new IllegalArgumentException
		    (
		    	"the urlparams must not be empty: " + urlParams
		    );
		
		// HashMap iteration order is unspecified, so the parameter order may differ from insertion
		// order, but each key and its value are added in the same pass.
		Iterator<String> iter = urlParams.keySet().iterator();
		this.keys = new ArrayList<String>();
		this.values = new ArrayList<String>();

		while (iter.hasNext()) {
			String key = iter.next();
			// HashMap allows null values, so values may hold null entries.
			String value = urlParams.get(key);
			this.keys.add(key);
			this.values.add(value);
		}
		
		this.requestType = requestType;
		this.showEnable = Boolean.toString(showEnable);
		this.httpsEnable = Boolean.toString(httpsEnable);
	}
	
	public SNUrlConnector
	(
		List<String> keys,
		List<String> values
	) {
		this
		(
			keys,
			values,
			1,
			false,
			true
		);
	}
	
	public SNUrlConnector
	(
		List<String> keys,
		List<String> values,
		int requestType,
		boolean showEnable,
		boolean httpsEnable
	) {
		if (keys == null) {
		    throw new IllegalArgumentException
		    (
		    	"the keys must not be empty: " + keys
		    );
		}
		
		if (values == null) {
		    throw new IllegalArgumentException
		    (
		    	"the values must not be empty: " + values
		    );	
		}
		
		// The caller's lists are stored by reference, so later changes to them show up in this
		// connector.
		this.keys = keys;
		this.values = values;
		this.requestType = requestType;
		this.showEnable = Boolean.toString(showEnable);
		this.httpsEnable = Boolean.toString(httpsEnable);
	}

	public List<String> getKeys() {
		return this.keys;
	}
	
	public void setRequestType(int requestType) {
		this.requestType = requestType;
	}
	
	public void setShowEnable(boolean showEnable) {
		this.showEnable = Boolean.toString(showEnable);
	}
	
	public List<String> getValues() {
		return this.values;
	}
	
	public void setHttpsEnable(boolean httpsEnable) {
		this.httpsEnable = Boolean.toString(httpsEnable);
	}
	
	public int getRequestType() {
		return this.requestType;
	}
	
	public boolean isShowEnable() {
		return Boolean.parseBoolean(this.showEnable);
	}
	
	@Override
	public int describeContents() {
		return 0;
	}
	
	public boolean isHttpsEnable() {
		return Boolean.parseBoolean(this.httpsEnable);
	}
	
	@Override
	public int hashCode() {
	    // With keys ["a"] (hash 128) and values ["b"] (hash 129), the result is 31 * (527 + 128) +
	    // 129 = 20434.
	    return 31 * ( 527 + this.keys.hashCode() ) + this.values.hashCode();
	}
	
	@Override
	public String toString() {
		 return new StringBuffer()
		 		.append("SNUrlConnector {")
		 		.append("keys=")
		 		.append(this.keys)
		 		.append(", values=")
		 		.append(this.values)
		 		.append(", request_type=")
		 		.append(this.requestType)
		 		.append(", showEnable=")
		 		.append(this.showEnable)
		 		.append(", httpsEnable=")
		 		.append(this.httpsEnable)
		 		.append("}")
		 		.toString();
	}
	
	/**
     * Writes the connector fields to Parcel dest.
     * 
     * @param dest
     * @param flags
     */
    @Override
	public void writeToParcel
    (
    	Parcel dest,
        int flags
    )
    {
    	// The order must match the Parcel constructor: keys, values, request type, showEnable
    	// string, httpsEnable string.
    	dest.writeList(keys);
    	dest.writeList(values);
    	dest.writeInt(requestType);
    	dest.writeString(showEnable);
    	dest.writeString(httpsEnable);
    }
}
