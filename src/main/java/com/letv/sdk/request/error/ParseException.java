/*
 * Checked exception for data of the wrong type; every instance carries the fixed MESSAGE and no
 * cause.
 */
package com.letv.sdk.request.error;

/**       
 * 类描述：  数据类型不正确 
 */ 
public class ParseException extends Exception {
	private static final long serialVersionUID = 1L;
	private static final String MESSAGE = " parseError";

    public ParseException() {
        super(MESSAGE);
    }
}
