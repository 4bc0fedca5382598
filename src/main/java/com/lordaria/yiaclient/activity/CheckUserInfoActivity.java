package com.lordaria.yiaclient.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * A commenter's avatar was tapped (extra "uid"): that user's home page opens in its place.
 */
public class CheckUserInfoActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = new Intent(this, HomePageActivity.class);
		intent.putExtra("yuid", getIntent().getStringExtra("uid"));
		startActivity(intent);
		finish();
	}
}
