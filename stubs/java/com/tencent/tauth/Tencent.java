// Stand-in for the QQ Connect SDK entry point (com.tencent.tauth.Tencent).
// QQ is not installed here: a share is answered at once through the caller's IUiListener.onError.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class Tencent {
	private final String appId;

	private Tencent(String appId) {
		this.appId = appId;
	}

	public static Tencent createInstance(String appId, Context context) {
		return new Tencent(appId);
	}

	public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
		if (listener != null) {
			listener.onError(new UiError(-6, "QQ is not installed", "app " + appId + ": no QQ client on this device"));
		}
	}

	/** Hands a QQ activity result to the pending listener; without QQ no result is ever QQ's. */
	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		return false;
	}
}
