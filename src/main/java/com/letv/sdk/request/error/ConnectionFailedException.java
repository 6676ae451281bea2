/*
 * Checked exception for a failed connection, which Network.performRequest declares; the caller
 * supplies the message.
 */
package com.letv.sdk.request.error;

public class ConnectionFailedException extends Exception {
	private static final long serialVersionUID = 1L;
	public static final String MESSAGE = " connected is fail!";

    public ConnectionFailedException(String msg) {
        super(msg);
    }
    
}
