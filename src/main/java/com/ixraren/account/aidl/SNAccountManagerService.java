/*
 * Defines a binder interface for an account service that sends a request bundle with a listener
 * callback, reads the account name and token, and clears the account. On the service side,
 * SNAccountManagerStub maps each incoming transaction code to one of the four methods. On the
 * caller side, SNAccountManagerProxy packs the arguments into Parcels and calls transact on the
 * remote binder. Proxy and stub must agree on the descriptor, the transaction codes and the order
 * of values in each parcel, or calls between processes misread their data.
 */
package com.ixraren.account.aidl;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * AccountManagerService
 * 
 */
public interface SNAccountManagerService extends IInterface {	
	public boolean sendRequest(Bundle bundle, SNHttpListener callback)
			throws RemoteException;

	public String getAccountName() throws RemoteException;

	public String getAccountToken() throws RemoteException;

	public void clearAccount() throws RemoteException;

	public abstract class SNAccountManagerStub extends Binder implements SNAccountManagerService {
		/**
		 * Interface token: the proxy writes it first in every call, enforceInterface checks it,
		 * and INTERFACE_TRANSACTION returns it. Both processes must hold the same string, so
		 * changing it breaks calls to peers that still use the old value.
		 */
		private static final String DESCRIPTOR
									= "com.ixraren.account.aidl.ISNAccountManagerService";
		
		/**
		 * Codes are offsets from FIRST_CALL_TRANSACTION, so sendRequest is FIRST_CALL_TRANSACTION
		 * + 3. The proxy and onTransact must use the same number for each method.
		 */
		static final int 			TRANSACTION_getAccountName		= IBinder.FIRST_CALL_TRANSACTION + 0;
		static final int 			TRANSACTION_getAccountToken 	= IBinder.FIRST_CALL_TRANSACTION + 1;
		static final int 			TRANSACTION_clearAccount 		= IBinder.FIRST_CALL_TRANSACTION + 2;
		static final int 			TRANSACTION_sendRequest 		= IBinder.FIRST_CALL_TRANSACTION + 3;
		
		public SNAccountManagerStub() {
			// Registers this object as the local implementation under DESCRIPTOR, so
			// queryLocalInterface on this binder returns it and asInterface can skip the proxy.
			this.attachInterface(this, DESCRIPTOR);
		}

		/** Returns a local or remote instance of the ISNAccountManagerService
		 * interface.  */
		public static SNAccountManagerService asInterface(IBinder obj)
		{
			if ((obj == null)) {
				return null;
			}
			// A binder from the same process returns the stub itself here, and calls become plain
			// method calls with no parceling.
			IInterface iface = obj.queryLocalInterface(DESCRIPTOR);
			if (
				(iface != null) &&
				(iface instanceof SNAccountManagerService)
			) {
				return ((SNAccountManagerService) iface);
			}
			// For a binder in another process, the proxy marshals every call.
			return new SNAccountManagerProxy(obj);
		}

		/** Returns this stub as the {@link IBinder} object. */

		@Override
		public IBinder asBinder() {
			return this;
		}

		/** Dispatches incoming interprocess calls to the interface methods. */

		@Override
		public boolean onTransact
		(
			int code,
			Parcel data,
			Parcel reply,
			int flags
		) throws RemoteException {
			switch (code) {
			// Answered without enforceInterface, because this query carries no interface token.
			case INTERFACE_TRANSACTION:
				reply.writeString(DESCRIPTOR);
				return true;
			case TRANSACTION_sendRequest:
				// Reads the token written by writeInterfaceToken and rejects the call if it does
				// not match DESCRIPTOR.
				data.enforceInterface(DESCRIPTOR);
				Bundle requestParam = null;
				
				// The proxy writes 0 for a null bundle and 1 before a bundle's contents, so
				// requestParam stays null when the flag is 0.
				if (data.readInt() != 0) {
					requestParam = Bundle.CREATOR.createFromParcel(data);
				}
				
				boolean result = sendRequest(
					requestParam,
					SNHttpListener.SNHttpListenerStub.asInterface(data.readStrongBinder())
				);
				
				// The no-exception header must come before the result, because the proxy calls
				// readException and then readInt in that order.
				reply.writeNoException();
				reply.writeInt(result ? 1 : 0);
				return true;
			case TRANSACTION_getAccountName: {
				data.enforceInterface(DESCRIPTOR);
				
				String _result = getAccountName();
				reply.writeNoException();
				reply.writeString(_result);
				
				return true;
			} case TRANSACTION_getAccountToken: {
				data.enforceInterface(DESCRIPTOR);
				
				String _result = getAccountToken();
				reply.writeNoException();
				reply.writeString(_result);
				
				return true;
			} case TRANSACTION_clearAccount: {
				data.enforceInterface(DESCRIPTOR);
				
				clearAccount();
				reply.writeNoException();
				
				return true;
				
			}default:
				break;
			}
			// Codes not handled above go to Binder's default handling.
			return super.onTransact(code, data, reply, flags);
		}
		
		/**
		 * Proxy forwarding calls to a remote {@link SNAccountManagerService}.
		 */
		private static final class SNAccountManagerProxy implements SNAccountManagerService {
			private IBinder remote;

			SNAccountManagerProxy(IBinder remote) {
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
			public boolean sendRequest
            (
				Bundle bundle,
            	SNHttpListener callback
			) throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				boolean result = true;
				
				try {
					// The token must be written first, because the stub calls enforceInterface
					// before it reads any argument.
					data.writeInterfaceToken(DESCRIPTOR);
				
					if (bundle != null) {
						data.writeInt(1);
						bundle.writeToParcel(data, 0);
					} else {
						data.writeInt(0);
					}
					
					// A null callback is sent as a null binder, and the stub side receives null.
					data.writeStrongBinder(callback != null ? callback.asBinder()
									: null);
					// Flags 0 makes a blocking call that returns only after the stub has written
					// the reply.
					remote.transact(TRANSACTION_sendRequest,
									data, reply, 0);
					// Rethrows any exception the stub wrote into the reply, before the result int
					// is read.
					reply.readException();
					result = reply.readInt() != 0;
				} finally {
					// Runs whether or not transact or readException throws, so both pooled parcels
					// are always returned.
					reply.recycle();
					data.recycle();
				}
				
				return result;
			}

			@Override
			public String getAccountName() throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				String result;
				
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					remote.transact(
						TRANSACTION_getAccountName,
						data, 
						reply, 
						0
					);
					reply.readException();
					// Returns whatever string the service wrote, which may be null.
					result = reply.readString();
				} finally {
					reply.recycle();
					data.recycle();
				}
				
				return result;
			}

			@Override
			public String getAccountToken() throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				String result;
				
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					remote.transact(
						TRANSACTION_getAccountToken,
						data, 
						reply, 
						0
					);
					reply.readException();
					result = reply.readString();
				} finally {
					reply.recycle();
					data.recycle();
				}
				
				return result;
			}

			@Override
			public void clearAccount() throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					remote.transact(
						TRANSACTION_clearAccount,
						data, 
						reply, 
						0
					);
					// The call has no payload, but readException is still needed to surface errors
					// raised by the remote clearAccount.
					reply.readException();
				} finally {
					reply.recycle();
					data.recycle();
				}
			}
			
		}
	}
}
