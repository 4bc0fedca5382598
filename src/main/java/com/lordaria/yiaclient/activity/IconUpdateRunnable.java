package com.lordaria.yiaclient.activity;

/**
 * Submits one key/value pair through musicHelper, passing the application context.
 */
class IconUpdateRunnable implements Runnable {
	final YinyueSpecialFragment fragment;
	final String key;
	final String value;

	IconUpdateRunnable(YinyueSpecialFragment paramYinyueSpecialFragment,
			String paramString1, String paramString2) {
		this.fragment = paramYinyueSpecialFragment;
		this.key = paramString1;
		this.value = paramString2;
	}

	public void run() {
		this.fragment.musicHelper.submit(this.key, this.value, this.fragment
				.getActivity().getApplicationContext());
	}
}
