/*
 * Holds an immutable, parcelable copy of an Apache HttpClient cookie's eight attributes so it can
 * cross a binder boundary. An instance is built either from a Cookie, which must have a non-null
 * name and value, or from a Parcel. toCookie turns it back into a BasicClientCookie. writeToParcel
 * and the Parcel constructor must keep the same field order.
 */
package com.ixraren.account.aidl;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.Date;

import org.apache.http.cookie.Cookie;
import org.apache.http.impl.cookie.BasicClientCookie;

/**
 * HttpCookie
 * 
 */
public class SNCookie implements Parcelable {
	/**
	 * Creator used to pass SNCookie instances through the binder.
	 */
    public static final Parcelable.Creator<SNCookie> CREATOR = new SNCookieCreator();
	
	/**
	 * All fields are final and assigned once by a constructor. Only name and value are checked, in
	 * the Cookie constructor.
	 */
	public final String 						 name;
	public final String 						 value;
	public final String 						 comment;
	public final String 						 domain;
	public final Date 						 	 expiryDate;
	public final String						 path;
	public final boolean 						 secure;
	public final int 							 version;
	
	public SNCookie(Parcel source) {
		this.name = source.readString();
		this.value = source.readString();
		this.comment = source.readString();
		this.domain = source.readString();;
		// expiryDate travels as a Serializable and may be null, for example for a cookie without
		// an expiry.
		this.expiryDate = (Date) source.readSerializable();
		this.path = source.readString();
		// secure is carried as one byte, 1 for true and 0 for false, as written by writeToParcel.
		this.secure = source.readByte() == (byte)1;
		this.version = source.readInt();
	}
	
	public SNCookie(Cookie cookie) {
		// A null cookie is rejected before any field is read.
		if (cookie == null)
		    throw new IllegalArgumentException
		    (
		    	"the cookie must not be empty"
		    );
		
		this.name = cookie.getName();
		
		// A null name or value is rejected here. Comment, domain, expiry date and path may still
		// be null.
		if (this.name == null)
			throw new IllegalArgumentException
			(
				"name cannot be null"
			);
		
		this.value = cookie.getValue();
		
		if (this.value == null)
			throw new IllegalArgumentException
			(
				"value cannot be null"
			);

		this.comment = cookie.getComment();
		this.domain = cookie.getDomain();
		this.expiryDate = cookie.getExpiryDate();
		this.path = cookie.getPath();
		this.secure = cookie.isSecure();
		this.version = cookie.getVersion();
	}
	
	public String getName() {
		return this.name;
	}
	
	public String getValue() {
		return this.value;
	}
	
	public String getComment() {
		return this.comment;
	}
	
	public String getDomain() {
		return this.domain;
	}
	
	@Override
	public int describeContents() {
		return 0;
	}
	
	public Date getExpiryDate() {
		return this.expiryDate;
	}
	
	public String getPath() {
		return this.path;
	}
	
	public boolean isSecure() {
		return this.secure;
	}
	
	public int getVersion() {
		return this.version;
	}
	
	@Override
	public int hashCode() {
	    // Combines name and value only. With name "a" (97) and value "b" (98), the result is 31 *
	    // (527 + 97) + 98 = 19442.
	    return 31 * ( 527 + name.hashCode() ) + value.hashCode();
	}
	
	/**
	 * convert this SNCookie to a {@link Cookie} instance
	 * @return {@link Cookie}, or null if the name is empty
	 */
	public Cookie toCookie() {
		// TextUtils.isEmpty is true for both null and "", so either name gives null instead of a
		// cookie.
		if (TextUtils.isEmpty(this.name)) return null;
		
		BasicClientCookie cookie = new BasicClientCookie(this.name, this.value);
		
		cookie.setComment(this.comment);
		cookie.setDomain(this.domain);
		cookie.setExpiryDate(this.expiryDate);
		cookie.setPath(this.path);
		cookie.setSecure(this.secure);
		cookie.setValue(this.value);
		cookie.setVersion(this.version);
		
		return cookie;	
	}
	
	@Override
	public String toString() {
		 return new StringBuffer()
		 		.append("SNCookie {")
		 		.append("name=")
		 		.append(this.name)
		 		.append(", value=")
		 		.append(this.value)
		 		.append(", comment=")
		 		.append(this.comment)
		 		.append(", domain=")
		 		.append(this.domain)
		 		.append(", expiryDate=")
		 		.append(this.expiryDate)
		 		.append(", path=")
		 		.append(this.path)
		 		.append(", secure=")
		 		.append(this.secure)
		 		.append(", version=")
		 		.append(this.version)
		 		.append("}")
		 		.toString();
	 }
	
	/**
     * Writes the cookie fields to Parcel dest.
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
        // The write order must match the Parcel constructor exactly: name, value, comment, domain,
        // expiry, path, secure byte, version.
        dest.writeString(this.name);
        dest.writeString(this.value);
        dest.writeString(this.comment);
        dest.writeString(this.domain);
        dest.writeSerializable(this.expiryDate);
        dest.writeString(this.path);
        dest.writeByte(this.secure ? (byte)1 : (byte)0);
        dest.writeInt(this.version);
    }
}
