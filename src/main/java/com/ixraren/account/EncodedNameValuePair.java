package com.ixraren.account;

import com.ixraren.account.api.NameValue;

/**
 * The account URL builders' name for a {@link NameValue} whose value is re-read in a charset.
 */
public class EncodedNameValuePair extends NameValue {

	public EncodedNameValuePair(final String name, final String value, final String encode) {
		super(name, value, encode);
	}
}
