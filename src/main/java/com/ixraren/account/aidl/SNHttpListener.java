/*
 * Defines the binder callback through which an http result is delivered as a JSON string, a list
 * of SNCookie and an error string. The account service receives this binder as the second argument
 * of sendRequest. SNHttpListenerStub unpacks an incoming onHttpResult call in the listener's
 * process, and SNHttpListenerProxy packs the call on the sending side. Both must keep the parcel
 * order jsonStr, typed cookie list, errorStr.
 */
package com.ixraren.account.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

/**
 * HttpListener
 * 
 */
public interface SNHttpListener extends IInterface {
	/** Receives the result of an http request. */
	public void onHttpResult
	(
		String jsonStr,
		List<SNCookie> cookieStore,
	    String errorStr
	) throws RemoteException;

	public abstract class SNHttpListenerStub extends Binder implements SNHttpListener {
		/**
		 * Token written by the proxy and checked by enforceInterface. onHttpResult is the only
		 * method, with code FIRST_CALL_TRANSACTION + 0.
		 */
		private static final String DESCRIPTOR 	    = "com.ixraren.account.aidl.ISNHttpListener";
		static final int 			TRANSACTION_onHttpResult = IBinder.FIRST_CALL_TRANSACTION + 0;
		
		/** Construct the stub and attach it to the interface. */
		public SNHttpListenerStub() {
			this.attachInterface(this, DESCRIPTOR);
		}

		/** Returns a local or remote instance of the ISNHttpListener interface. */
		public static SNHttpListener asInterface(IBinder obj) {
			if ((obj == null)) {
				return null;
			}
			IInterface iface = obj.queryLocalInterface(DESCRIPTOR);
			// A listener in the same process is returned as itself, with no parceling.
			if (((iface != null) && (iface instanceof SNHttpListener))) {
				return ((SNHttpListener) iface);
			}
			return new SNHttpListenerProxy(obj);
		}

		/** Returns this stub as the {@link IBinder} object. */

		@Override
		public IBinder asBinder() {
			return this;
		}

		/** Dispatches incoming interprocess calls to the interface methods. */

		@Override
		public boolean onTransact(int code, Parcel data, Parcel reply,
				int flags) throws RemoteException {
			switch (code) {
			case TRANSACTION_onHttpResult: {
				data.enforceInterface(DESCRIPTOR);
				// Java evaluates arguments left to right, so the three reads consume the parcel in
				// the order the proxy wrote them.
				onHttpResult
				(
					data.readString(),
					data.createTypedArrayList(SNCookie.CREATOR),
					data.readString()
				);
				reply.writeNoException();
				
				return true;
			} case INTERFACE_TRANSACTION:
				reply.writeString(DESCRIPTOR);
				return true;
			}
			return super.onTransact(code, data, reply, flags);

		}
		
		/**
		 * Proxy forwarding calls to a remote {@link SNHttpListener}.
		 */
		private static final class SNHttpListenerProxy implements SNHttpListener {
			private IBinder remote;

			SNHttpListenerProxy(IBinder remote) {
				this.remote = remote;
			}

			@Override
			public IBinder asBinder() {
				return remote;
			}

			private static String getInterfaceDescriptor() {
				return DESCRIPTOR;
			}

			@Override
			public void onHttpResult
			(
				String jsonStr,
				List<SNCookie> cookieStore,
			    String errorStr
			) throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					data.writeString(jsonStr);
					// writeTypedList writes each element through SNCookie.writeToParcel, and the
					// stub reads it back with createTypedArrayList.
					data.writeTypedList(cookieStore);
					data.writeString(errorStr);
					// A blocking call: the sender waits until the listener's onHttpResult has
					// returned and the reply has been written.
					remote.transact(TRANSACTION_onHttpResult, data, reply, 0);
					reply.readException();
				} finally {
					reply.recycle();
					data.recycle();
				}
			}
		}
	}

}
