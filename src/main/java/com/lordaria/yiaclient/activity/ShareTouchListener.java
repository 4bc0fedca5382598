/*
 * Touch listener for the share button on the news page: pressing highlights it, and releasing
 * restores the background and opens the share dialog filled from the current news item.
 */
package com.lordaria.yiaclient.activity;

import android.view.MotionEvent;
import android.view.View;

import com.yia.yiayule.R;

class ShareTouchListener implements View.OnTouchListener {

    final NewsWebViewActivity activity;

    ShareTouchListener(NewsWebViewActivity newsWebViewActivity) {
        this.activity = newsWebViewActivity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                activity.shareLayout.setBackgroundResource(R.drawable.news_comment_selected);
                break;
            case MotionEvent.ACTION_UP:
                activity.shareLayout.setBackgroundResource(R.drawable.news_comment);
                // 弹出分享框
                String title = activity.newsBean.getTitle();
                // The dialog gets the title with a fixed suffix, the news text, a detail-page link
                // and a cover image link both built from the item's fields, and the item's md and
                // nid values.
                activity.shareDialog
                        .show(title + "-Acme新闻",
                                activity.newsBean.getTxt(),
                                "http://m.news.example//news/newsdetail/id/"
                                        + activity.newsBean.getNid() + "?sfrom=app",
                                null, activity.newsBean.getMd(), activity.newsBean.getNid(),
                                "http://img.news.example/" + activity.newsBean.getFmMidUrl());
                break;
        }
        return false;
    }

}
