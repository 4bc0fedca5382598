package com.yia.yiayule;

import android.os.IBinder;

/**
 * Client side of the upload service binder: Stub.asInterface turns the binder handed to
 * onServiceConnected into the ServiceCallbacks calls.
 */
public interface IUploadService {

	abstract class Stub extends ServiceCallbacks.UploadCallback {
		public static ServiceCallbacks asInterface(IBinder obj) {
			return ServiceCallbacks.UploadCallback.asInterface(obj);
		}
	}
}
