package com.lordaria.yiaclient.activity;

import com.yia.yiayule.R;

/**
 * The artist search screen opened from the home page: it hosts SquareSearchFragment, which does
 * the searching and closes this screen on back.
 */
public class SearchStarActivity extends BaseActivity {

	@Override
	public void initViews() {
		setContentView(R.layout.activity_search_star);
		if (getSupportFragmentManager().findFragmentById(R.id.fl_search_star) == null) {
			getSupportFragmentManager().beginTransaction()
					.add(R.id.fl_search_star, new SquareSearchFragment()).commit();
		}
	}

	@Override
	public void bindListeners() {
	}
}
