package com.lordaria.client.callback;

import java.util.List;

/**
 * Result of a list request of DataApi. Each screen implements the calls of the request it makes:
 * onSuccess/onFailure/onError (home sections), onStart/onLoaded/onFinish, onLoaded/onFailed/onFinished,
 * onLoadStart/onListLoaded/onLoadFinish, onDataLoaded/onLoadFailed/onLoadFinished; the others do nothing.
 */
public interface DataCallback<T> {

	default void onSuccess(List<T> list) {
	}

	default void onFailure() {
	}

	default void onError() {
	}

	default void onStart() {
	}

	default void onLoaded(List<T> list) {
	}

	default void onFinish() {
	}

	default void onFailed() {
	}

	default void onFinished() {
	}

	default void onLoadStart() {
	}

	default void onListLoaded(List<T> list) {
	}

	default void onLoadFinish() {
	}

	default void onDataLoaded(List<T> list) {
	}

	default void onLoadFailed() {
	}

	default void onLoadFinished() {
	}

	/** server time (unix seconds) of the answer, given before onDataLoaded */
	default void setServerTime(String serverTime) {
	}
}
