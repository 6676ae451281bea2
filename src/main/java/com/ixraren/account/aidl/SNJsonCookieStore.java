/*
 * Carries a JSON result string together with the cookies of an Apache CookieStore across a binder
 * boundary. Each cookie is flattened into eight parallel lists, where index i of every list
 * describes the same cookie. The public constructor fills these lists from the store.
 * toCookieStore rebuilds a BasicCookieStore from them. The lists stay null when no store or no
 * cookie list is given. writeToParcel and the Parcel constructor must keep the same order.
 */
package com.ixraren.account.aidl;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.client.CookieStore;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.BasicCookieStore;
import org.apache.http.impl.cookie.BasicClientCookie;

/**
 * JsonCookieStore
 * 
 */
public class SNJsonCookieStore implements Parcelable {
    public static final String 								  	 JSON_COOKIE_STORE_KEY 	   = "json_cookiestore";
    public static final String 									 RESULT_JSON_KEY 	       = "result_json";
    public static final String 								  	 ERROR_HTTP_KEY 		   = "error_http";
    public static final String 									 NEED_COOKIE_STORE_KEY     = "isNeedCookieStore";
    
    /**
	 * Creator used to pass SNJsonCookieStore instances through the binder.
	 */
    public static final Parcelable.Creator<SNJsonCookieStore>	 CREATOR = new SNJsonCookieStoreCreator();
	/**
	 * Always non-empty when built by the public constructor, which rejects null and "". The Parcel
	 * constructor and setJsonResult take any value.
	 */
	private String 												 jsonResult;
	/**
	 * These lists are either all null or all created together and filled in the same loop, so they
	 * share one length.
	 */
	private List<String> 										 names 	 		 = null;
	private List<String> 										 values		  	 = null;
	private List<String> 										 comments  		 = null;
	private List<String> 										 domains 		 = null;
	private List<Date> 											 expiryDates 	 = null;
	private List<String>										 paths 		  	 = null;
	private List<Boolean> 										 secures 		 = null;
	private List<Integer> 										 versions 		 = null;
	
	protected SNJsonCookieStore(Parcel source) {
		this.jsonResult = source.readString();
		
		// A list written as null reads back as null, so a store without cookies stays without
		// lists after the round trip.
		this.names = source.readArrayList(String.class.getClassLoader());
		this.values = source.readArrayList(String.class.getClassLoader());
		this.comments = source.readArrayList(String.class.getClassLoader());
		this.domains = source.readArrayList(String.class.getClassLoader());
		this.expiryDates = source.readArrayList(Long.class.getClassLoader());
		this.paths = source.readArrayList(String.class.getClassLoader());
		this.secures = source.readArrayList(Boolean.class.getClassLoader());
		this.versions = source.readArrayList(Integer.class.getClassLoader());
	}
	
	public SNJsonCookieStore(String jsonResult, CookieStore store) {
		if (TextUtils.isEmpty(jsonResult))
		    throw new IllegalArgumentException
		    (
		        "the jsonResult must not be empty"
		    );
		
		this.jsonResult = jsonResult;
		
		// With no store the lists stay null, and toCookieStore then returns null.
		if (store == null)
			return;
		
		List<Cookie> cookies = store.getCookies();
		
		if (cookies == null) return;
		
		// All eight lists are created together so that every loop pass adds to each of them and
		// they stay the same length.
		this.names 		 = new ArrayList<String>();
		this.values 	 = new ArrayList<String>();
		this.comments 	 = new ArrayList<String>(); 
		this.domains 	 = new ArrayList<String>();
		this.expiryDates = new ArrayList<Date>();
		this.paths 		 = new ArrayList<String>();
		this.secures 	 = new ArrayList<Boolean>();
		this.versions 	 = new ArrayList<Integer>();
		
		// With two cookies, every list ends with size 2, and names.get(1) pairs with
		// values.get(1), domains.get(1) and so on.
		for (int i = 0; i < cookies.size(); i++) {
			Cookie cookie = cookies.get(i);

			this.names.add(cookie.getName());
			this.values.add(cookie.getValue());
			this.comments.add(cookie.getComment());
			this.domains.add(cookie.getDomain());
			this.expiryDates.add(cookie.getExpiryDate());
			this.paths.add(cookie.getPath());
			// isSecure and getVersion are boxed to Boolean and Integer to fit the lists.
			this.secures.add(cookie.isSecure());
			this.versions.add(cookie.getVersion());
		}
	}
	
	public String getJsonResult() {
		return this.jsonResult;
	}
	
	public void setJsonResult(String jsonResult) {
		this.jsonResult = jsonResult;
	}
	
	public List<String> getNames() {
		return this.names;
	}
	
	public List<String> getValues() {
		return this.values;
	}
	
	public List<String> getComments() {
		return this.comments;
	}
	
	@Override
	public int describeContents() {
		return 0;
	}
	
	public List<String> getDomains() {
		return this.domains;
	}
	
	public List<Date> getExpiryDates() {
		return this.expiryDates;
	}
	
	public List<String> getPaths() {
		return this.paths;
	}
	
	public List<Boolean> getSecures() {
		return this.secures;
	}
	
	@Override
	public int hashCode() {
	    // Uses only jsonResult. For "{}" (hash 3938), the result is 527 + 3938 = 4465.
	    return 527 + this.jsonResult.hashCode();
	}
	
	public List<Integer> getVersions() {
		return this.versions;
	}
	
	/**
	 * Rebuilds a {@link CookieStore} from the stored cookie fields.
	 * @return the store, or null if no cookies were kept
	 */
	public CookieStore toCookieStore() {
		CookieStore store = new BasicCookieStore();
		
		// A null names list means no cookies were kept, so null is returned rather than an empty
		// store.
		if (this.names == null) return null;

		// The same index is read from every list, which relies on all of them having the length of
		// names.
		for (int i = 0; i < this.names.size(); i++) {
			BasicClientCookie cookie = new BasicClientCookie
			(
				this.names.get(i),
				this.values.get(i)
			);
			
			cookie.setComment(this.comments.get(i));
			cookie.setDomain(this.domains.get(i));
			cookie.setExpiryDate(this.expiryDates.get(i));
			cookie.setPath(this.paths.get(i));
			cookie.setSecure(this.secures.get(i));
			cookie.setValue(this.values.get(i));
			cookie.setVersion(this.versions.get(i));
			// BasicCookieStore.addCookie replaces an equivalent cookie already in the store and
			// does not add one that has already expired, so the rebuilt store can hold fewer
			// cookies than the lists.
			store.addCookie(cookie);
		}
		
		return store;	
	}
	
	@Override
	public String toString() {
		 return new StringBuffer()
		 		.append("SNJsonCookieStore {\n")
		 		.append(" json=")
		 		.append(this.jsonResult)
		 		.append(", \n cookiestore=")
		 		.append(this.toCookieStore())
		 		.append("\n}")
		 		.toString();
	 }
	
	/**
     * Writes the json result and the cookie field lists to Parcel dest.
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
    	// The order must match the Parcel constructor: JSON first, then names, values, comments,
    	// domains, expiry dates, paths, secure flags and versions.
    	dest.writeString(this.jsonResult);
    	dest.writeList(names);
    	dest.writeList(values);
    	dest.writeList(comments);
    	dest.writeList(domains);
    	dest.writeList(expiryDates);
    	dest.writeList(paths);
    	dest.writeList(secures);
    	dest.writeList(versions);
    }
}
