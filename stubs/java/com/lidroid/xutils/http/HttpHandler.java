// Replacement for xUtils' running-request handle (com.lidroid.xutils.http.HttpHandler), which no
// registry serves: cancel() stops the request's worker thread and marks the request cancelled.
package com.lidroid.xutils.http;

public class HttpHandler<T> {
	private final Thread worker;
	private volatile boolean cancelled;

	public HttpHandler(Thread worker) {
		this.worker = worker;
	}

	public void cancel() {
		cancelled = true;
		worker.interrupt();
	}

	public boolean isCancelled() {
		return cancelled;
	}
}
