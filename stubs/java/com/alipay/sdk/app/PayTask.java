// Stand-in for the Alipay SDK payment call (com.alipay.sdk.app.PayTask). There is no Alipay client or
// service here, so every payment ends unpaid: resultStatus 6001 (the user left the payment).
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
	public PayTask(Activity activity) {
	}

	/** Blocks like the SDK (call it off the main thread) and returns the SDK's result string. */
	public String pay(String orderInfo, boolean isShowPayLoading) {
		return "resultStatus={6001};memo={Alipay is not available};result={}";
	}
}
