/*
 * Defines three no-argument upload calls (start, pause, cancel) as a binder interface in the
 * layout the AIDL tool produces. A service subclasses UploadCallback and implements the three
 * methods. A caller passes the IBinder it receives to asInterface, which gives back the stub
 * itself in the same process or a Proxy across processes. Proxy sends each call as a transaction
 * and onTransact dispatches it by code, so both sides must agree on DESCRIPTOR and the code
 * numbers.
 */
package com.yia.yiayule;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The upload service's binder interface, written as AIDL generates it. UploadCallback is the stub
 * the service returns from onBind; asInterface gives the caller the local stub or a proxy.
 */
public interface ServiceCallbacks extends IInterface {

	void startUpload() throws RemoteException;

	void pauseUpload() throws RemoteException;

	void cancelUpload() throws RemoteException;

	abstract class UploadCallback extends Binder implements ServiceCallbacks {
		static final String DESCRIPTOR = "com.yia.yiayule.ServiceCallbacks";
		/**
		 * Codes run up from FIRST_CALL_TRANSACTION in method order; Proxy sends and onTransact
		 * matches these same constants, so a changed value has to hold on both sides.
		 */
		static final int TRANSACTION_startUpload = IBinder.FIRST_CALL_TRANSACTION;
		static final int TRANSACTION_pauseUpload = IBinder.FIRST_CALL_TRANSACTION + 1;
		static final int TRANSACTION_cancelUpload = IBinder.FIRST_CALL_TRANSACTION + 2;

		public UploadCallback() {
			// Registering this object under DESCRIPTOR is what lets queryLocalInterface in
			// asInterface find it inside the service's own process.
			attachInterface(this, DESCRIPTOR);
		}

		public static ServiceCallbacks asInterface(IBinder obj) {
			if (obj == null) {
				return null;
			}
			// In the same process this returns the stub, so calls are plain Java calls with no
			// parceling; across processes it is null and the binder gets wrapped in a Proxy.
			IInterface local = obj.queryLocalInterface(DESCRIPTOR);
			if (local instanceof ServiceCallbacks) {
				return (ServiceCallbacks) local;
			}
			return new Proxy(obj);
		}

		@Override
		public IBinder asBinder() {
			return this;
		}

		@Override
		protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
			switch (code) {
			// The framework's descriptor query; the stub answers with DESCRIPTOR and no method
			// runs.
			case INTERFACE_TRANSACTION:
				reply.writeString(DESCRIPTOR);
				return true;
			case TRANSACTION_startUpload:
				// Reads the interface token that Proxy.call writes first and rejects a parcel
				// carrying another interface's token.
				data.enforceInterface(DESCRIPTOR);
				startUpload();
				reply.writeNoException();
				return true;
			case TRANSACTION_pauseUpload:
				data.enforceInterface(DESCRIPTOR);
				pauseUpload();
				reply.writeNoException();
				return true;
			case TRANSACTION_cancelUpload:
				data.enforceInterface(DESCRIPTOR);
				cancelUpload();
				reply.writeNoException();
				return true;
			}
			// Codes not listed here fall through to Binder's default handling.
			return super.onTransact(code, data, reply, flags);
		}

		private static class Proxy implements ServiceCallbacks {
			private final IBinder remote;

			Proxy(IBinder remote) {
				this.remote = remote;
			}

			@Override
			public IBinder asBinder() {
				return remote;
			}

			/**
			 * Shared by all three proxy methods: token first, then a synchronous transaction
			 * (flags 0), then readException rethrows an exception the service reported; both
			 * parcels are recycled even when transact or readException throws.
			 */
			private void call(int code) throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					remote.transact(code, data, reply, 0);
					reply.readException();
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			@Override
			public void startUpload() throws RemoteException {
				call(TRANSACTION_startUpload);
			}

			@Override
			public void pauseUpload() throws RemoteException {
				call(TRANSACTION_pauseUpload);
			}

			@Override
			public void cancelUpload() throws RemoteException {
				call(TRANSACTION_cancelUpload);
			}
		}
	}
}
