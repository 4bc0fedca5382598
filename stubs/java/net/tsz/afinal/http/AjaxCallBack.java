// Replacement for afinal's HTTP callback (net.tsz.afinal.http.AjaxCallBack), which no registry serves.
// FinalHttp calls these on the main thread.
package net.tsz.afinal.http;

public abstract class AjaxCallBack<T> {
	public void onStart() {
	}

	public void onLoading(long count, long current) {
	}

	public void onSuccess(T t) {
	}

	public void onFailure(Throwable t, String strMsg) {
	}
}
