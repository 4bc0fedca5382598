/*
 * Touch listener for the comment entry bar of the news page: pressing it highlights the bar and
 * opens the comment screen for the current news id, and lifting restores the normal background.
 */
package com.lordaria.yiaclient.activity;

import android.view.MotionEvent;
import android.view.View;

import com.yia.yiayule.R;
import com.lordaria.client.util.TimeFormatter;

class CommentEntryTouchListener implements View.OnTouchListener {

    final NewsWebViewActivity activity;

    CommentEntryTouchListener(NewsWebViewActivity newsWebViewActivity) {
        this.activity = newsWebViewActivity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                activity.commentLayout.setBackgroundResource(R.drawable.news_comment_selected);
                // The comment screen is started on press, not on release, and receives newsIdValue
                // under the key "newsId".
                TimeFormatter.startActivityWithExtra(activity, NewsCommentActivity.class,
                        activity.newsIdValue, "newsId");
                // 添加进入评论页面切换动画
                activity.overridePendingTransition(R.anim.slide_left_in,
                        R.anim.slide_left_out);
                break;
            case MotionEvent.ACTION_UP:
                activity.commentLayout.setBackgroundResource(R.drawable.news_comment);
                break;
        }
        // Returning false leaves the event unconsumed, so the view's own touch handling still
        // runs.
        return false;
    }

}
