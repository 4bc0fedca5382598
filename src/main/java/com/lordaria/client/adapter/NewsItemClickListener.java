/*
 * Handles a tap on a news row: it records the news id, marks the item read and opens its web page.
 */
package com.lordaria.client.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;

import com.yia.yiayule.R;
import com.lordaria.client.util.TimeFormatter;
import com.lordaria.yiaclient.activity.NewsWebViewActivity;

class NewsItemClickListener implements View.OnClickListener {
	final NewsItemHolder item;

	NewsItemClickListener(NewsItemHolder item) {

		this.item = item;
		
	}

	@Override
	public void onClick(View v) {
		String dirPath = Environment.getExternalStorageDirectory() + "/1A";
		if (item.isExternalStorageMounted()) {
			// The id is appended as one line to newsProp.xml under the external storage directory,
			// and only when that storage is mounted.
			item.appendToFile(dirPath, "newsProp.xml", item.news.getNid());
		}
		// Flag 1 is what the holder's binding treats as read. The title is recolored below so the
		// change shows before the next rebind.
		item.news.setFlag(1);

		String messUrl = "/News/news/id/" + item.news.getNid();

		Bundle bundle = new Bundle();
		bundle.putString("messUrl", messUrl);
		bundle.putString("nid", item.news.getNid());
		TimeFormatter.startActivity(item.context, NewsWebViewActivity.class, bundle,
				"NEWS_BUNDLE");
		((Activity) item.context).overridePendingTransition(
				R.anim.slide_left_in, R.anim.slide_left_out);

		item.titleText.setTextColor(item.context.getResources().getColor(
				R.color.news_title));
		
	}
}
