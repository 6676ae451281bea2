/*
 * Checked exception for incorrect data; every instance carries the same fixed MESSAGE text as its
 * detail.
 */
package com.letv.sdk.request.error;

/**       
 * 类描述：  数据是不正确的 
 */
public class InvalidDataException  extends Exception  {
	private static final long serialVersionUID = 1L;
	private static final String MESSAGE = "  DataIsErrException";

	public InvalidDataException() {
		super(MESSAGE);
	}

}
