/*
 * Opens the home page of the star shown in a search result row by handing
 * TimeFormatter.startActivity the holder's context, the target class, the bean's id and "yuid",
 * then applies a slide-left transition.
 */
package com.lordaria.client.adapter;

import android.app.Activity;
import android.view.View;

import com.yia.yiayule.R;
import com.lordaria.client.util.TimeFormatter;
import com.lordaria.yiaclient.activity.HomePageActivity;

// 点击listview的item事件
class StarItemClickListener implements View.OnClickListener {

	/**
	 * The holder is read at click time, so a reused row opens the star it was most recently
	 * updated with.
	 */
	final StarItemHolder holder;

	StarItemClickListener(StarItemHolder holder) {
		super();
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		// 跳转到该明星的主页
		
		TimeFormatter.startActivity(holder.context, HomePageActivity.class, holder.bean.getU_id(), "yuid");
		((Activity) holder.context).overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
	}

}
