package com.lordaria.yiaclient.base;

import android.os.Bundle;

/**
 * The steps NewBaseActivity runs in onCreate, in this order, after the content view is set.
 */
public interface ActivityInitializer {

	/** Layout set as the content view. */
	int getLayoutId();

	/** Reads the saved state and the intent's extras. */
	void initBundle(Bundle savedInstanceState);

	void initVariables();

	/** Looks up the views of the layout. */
	void initViews();

	void initListeners();

	void loadData();

	void afterInit();
}
