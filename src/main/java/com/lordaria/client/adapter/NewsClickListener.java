/*
 * Opens a tapped news item in NewsWebViewActivity with a bundle holding the item's relative news
 * path and id, then plays a slide-left transition.
 */
package com.lordaria.client.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.yia.yiayule.R;
import com.lordaria.client.bean.NewsBean;
import com.lordaria.client.util.TimeFormatter;
import com.lordaria.yiaclient.activity.NewsWebViewActivity;

class NewsClickListener implements View.OnClickListener {
    final NewsPagerAdapter adapter;
    final NewsBean news;

    NewsClickListener(NewsPagerAdapter adapter, NewsBean news) {
        this.adapter = adapter;
        this.news = news;
    }

    @Override
    public void onClick(View view) {
        // The path is relative, built only from the news id.
        String url = "/News/news/id/" + this.news.getNid();
        Bundle bundle = new Bundle();
        bundle.putString("messUrl", url);
        bundle.putString("nid", this.news.getNid());
        // The adapter's context must be an Activity, because it is cast to one for the transition.
        TimeFormatter.startActivity(this.adapter.context,
                NewsWebViewActivity.class, bundle, "NEWS_BUNDLE");
        ((Activity) this.adapter.context).overridePendingTransition(
                R.anim.slide_left_in, R.anim.slide_left_out);
    }
}
