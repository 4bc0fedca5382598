package com.lordaria.yiaclient.activity.job;

/**
 * Refreshes InvitationProgressActivity after a load: data binding first, then the click listeners.
 */
class InvitationProgressRefresher implements Runnable {
	final InvitationProgressLoadTask loadTask;

	InvitationProgressRefresher(InvitationProgressLoadTask loadTask) {
		this.loadTask = loadTask;
	}

	@Override
	public void run() {
		loadTask.activity.onDataLoaded();
		loadTask.activity.bindClickListeners();
	}
}
