/*
 * General-purpose checked exception with no arguments, no cause and a fixed message.
 */
package com.letv.sdk.request.error;

/**       
 * 类描述：  一般的异常
 */ 
public class GenericException extends Exception {
	private static final long serialVersionUID = 1L;

	public GenericException() {
        super("");
    }

}
