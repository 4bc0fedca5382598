/*
 * Wraps a single musicHelper.submit call with the given key and value plus the application
 * context, so the call can be posted and run later.
 */
package com.lordaria.yiaclient.activity;

class IconUpdateRunnable implements Runnable {
	final YinyueSpecialFragment fragment;
	final String key;
	final String value;

	IconUpdateRunnable(YinyueSpecialFragment fragment,
			String key, String value) {
		this.fragment = fragment;
		this.key = key;
		this.value = value;
	}

	public void run() {
		this.fragment.musicHelper.submit(this.key, this.value, this.fragment
				.getActivity().getApplicationContext());
	}
}
