/*
 * Checked exception for JSON that cannot be parsed; it extends Exception directly, has no cause
 * and always carries MESSAGE.
 */
package com.letv.sdk.request.error;

/**       
 * 类描述：  json不能被解析
 */ 
public class JsonParseException extends Exception{
	private static final long serialVersionUID = 1L;
	private static final String MESSAGE = "  JsonCanNotParseException";

    public JsonParseException() {
        super(MESSAGE);
    }
    
}
