package com.lordaria.client.callback;

/** Result of a save request of DataApi: onSuccess gets the answer's datas (null when refused). */
public interface RequestCallback {

	void onStart();

	void onSuccess(Object result);

	void onFinish();
}
