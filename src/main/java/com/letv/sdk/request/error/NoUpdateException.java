/*
 * Checked exception for server data that has not been updated; instances differ only by their
 * stack trace.
 */
package com.letv.sdk.request.error;

/**       
 * 类描述：  服务器数据无更新
 */ 
public class NoUpdateException extends Exception{
	
	private static final long serialVersionUID = 1L;
	private static final String MESSAGE = " DataNoUpdateException";

    public NoUpdateException() {
        super(MESSAGE);
    }
    
}
