package com.ixraren.account.api;

import java.io.UnsupportedEncodingException;

import org.apache.http.NameValuePair;
import org.apache.http.util.CharArrayBuffer;
import org.apache.http.util.LangUtils;

/**
 * A simple class encapsulating an attribute/value pair.
 * 
 */
public class NameValue implements Cloneable, NameValuePair {

	/** Attribute name */
	private final String name;
	/** Attribute value */
	private String value;

	/**
	 * Default Constructor taking a name and a value. The value may be null.
	 * 
	 * @param name
	 *            The name.
	 * @param value
	 *            The value.
	 */
	public NameValue(final String name, final String value) {
		super();
		this.name = name;
		this.value = value;
	}

	/**
	 * Decodes the value's default-charset bytes as the encode charset. A null name or encode
	 * throws IllegalArgumentException, and a null value throws NullPointerException. If encode is
	 * unsupported, value stays null.
	 */
	public NameValue(final String name, final String value, final String encode) {
		super();
		String decodeStr = "";
		if (name == null || encode == null) {
			throw new IllegalArgumentException("Name may not be null");
		}
		this.name = name;
		try {
			decodeStr = new String(value.getBytes(), encode);
			this.value = decodeStr;
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

	}

	public Object clone() throws CloneNotSupportedException {
		// Clone is safe since no array properties
		return super.clone();
	}

	/**
	 * Names must match exactly; values match by LangUtils.equals, so two null values count as
	 * equal.
	 */
	@Override
	public boolean equals(final Object object) {
		if (object == null)
			return false;
		if (this == object)
			return true;
		if (object instanceof NameValue) {
			NameValue that = (NameValue) object;
			return this.name.equals(that.name)
					&& LangUtils.equals(this.value, that.value);
		} else {
			return false;
		}
	}

	/**
	 * Returns the name.
	 * 
	 * @return The name
	 */
	public String getName() {
		return this.name;
	}

	/**
	 * Returns the value.
	 * 
	 * @return The value
	 */
	public String getValue() {
		return this.value;
	}

	/**
	 * Hashes the same two fields that equals compares, so equal pairs give equal hashes.
	 */
	@Override
	public int hashCode() {
		int hash = LangUtils.HASH_SEED;
		hash = LangUtils.hashCode(hash, this.name);
		hash = LangUtils.hashCode(hash, this.value);
		return hash;
	}

	@Override
	public String toString() {
		// don't call complex default formatting for a simple toString

		int len = this.name.length();
		// Sizes the buffer exactly. For name "a" and value "bc" that is 1 + 1 + 2 = 4 chars. A
		// null value prints the name alone.
		if (this.value != null) {
			len += 1 + this.value.length();
		}
		CharArrayBuffer buffer = new CharArrayBuffer(len);
		buffer.append(this.name);
		if (this.value != null) {
			buffer.append("=");
			buffer.append(this.value);
		}
		return buffer.toString();
	}

}
