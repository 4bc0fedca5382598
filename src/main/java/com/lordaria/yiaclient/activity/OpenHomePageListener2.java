/*
 * Click listener in the private-message list adapter that opens the home page of the message's
 * sender.
 */
package com.lordaria.yiaclient.activity;

import android.content.Intent;
import android.view.View;

import com.lordaria.client.bean.SixinBean;

class OpenHomePageListener2 implements View.OnClickListener {
	final ActorCentreSixinActivity.SixinAdapter owner;
	final SixinBean bean;
	OpenHomePageListener2( ActorCentreSixinActivity.SixinAdapter owner, SixinBean bean ) {
		this.owner = owner;
		this.bean = bean;
	}

	@Override
	public void onClick(View v) {
		String uid = bean.getSuid();
		Intent intent = new Intent(owner.activity, HomePageActivity.class);
		// The sender's id from getSuid is passed under the "yuid" extra.
		intent.putExtra("yuid", uid);
		owner.activity.startActivity(intent);
	}
}
