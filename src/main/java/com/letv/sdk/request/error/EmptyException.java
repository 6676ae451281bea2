/*
 * Checked exception for empty data, built without arguments so that every instance carries the
 * fixed MESSAGE.
 */
package com.letv.sdk.request.error;

/**       
 * 类描述：  数据为空
 */ 
public class EmptyException extends Exception {

	private static final long serialVersionUID = 1L;
	private static final String MESSAGE = "";

    public EmptyException() {
        super(MESSAGE);
    }

}
