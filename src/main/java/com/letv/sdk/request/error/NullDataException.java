/*
 * Checked exception for null data; the no-argument constructor gives every instance the same fixed
 * MESSAGE text.
 */
package com.letv.sdk.request.error;

/**       
 * 类描述：  数据为空
 */ 
public class NullDataException extends Exception {

    private static final long serialVersionUID = 1L;
    private static final String MESSAGE = "  DataIsNullException";

    public NullDataException() {
        super(MESSAGE);
    }

}
