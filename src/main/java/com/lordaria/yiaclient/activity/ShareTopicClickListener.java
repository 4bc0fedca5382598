/*
 * Opens the share dialog for the current topic. A topic with a non-empty mcpath, that is a voice
 * post, gets a fixed sentence built from the poster's asname; any other topic shares its text. The
 * same string is used as title and description. The page address is built from the author's uid
 * and the topic bid, and the image address is the image host plus the topic's image path.
 * Afterwards the comment list is made not clickable.
 */
package com.lordaria.yiaclient.activity;

import android.view.View;

// 分享
class ShareTopicClickListener implements View.OnClickListener {
    final MyTopicDetailActivity activity;

    ShareTopicClickListener(MyTopicDetailActivity myTopicDetailActivity) {
        activity = myTopicDetailActivity;
    }

    @Override
    public void onClick(View v) {
        String shareTitle = "";

        if (activity.topicBean.getMcpath() != null
                && !activity.topicBean.getMcpath().equals("")) {
            shareTitle = activity.topicBean.getAsname()
                    + "在示例网发布了一段声音，快去听听吧！";
        } else {
            shareTitle = activity.topicBean.getTxt();
        }

        activity.shareDialog.show(shareTitle, shareTitle,
                new StringBuilder("http://m.example/p/")
                        .append(activity.topicBean.getU_id()).append("/liaoba/topic_id/")
                        .append(activity.topicBean.getBid())
                        .append("?sfrom=app").toString(),
                null, activity.topicBean.getMd(), activity.topicBean.getBid(),
                new StringBuilder("http://img.example").append(activity.topicBean.getImageUrl()).toString());

        activity.commentList.setClickable(false);
    }
}
