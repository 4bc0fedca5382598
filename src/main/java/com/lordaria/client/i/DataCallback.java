package com.lordaria.client.i;

import java.util.List;

/** Result of a list request of DataApi. */
public interface DataCallback<T> {

	void onStart();

	void onSuccess(List<T> list);

	void onFailure();
}
