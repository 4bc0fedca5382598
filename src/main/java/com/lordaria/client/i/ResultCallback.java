package com.lordaria.client.i;

/** Result of a single-object request of DataApi. */
public interface ResultCallback<T> {

	void onStart();

	void onSuccess(T result);

	void onFailure();
}
