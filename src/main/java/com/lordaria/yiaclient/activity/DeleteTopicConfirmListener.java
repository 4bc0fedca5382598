/*
 * Confirm button of the delete-topic dialog: it passes the current topic's bid to the activity's
 * deleteTopic, so topicBean must already be loaded when the dialog is shown.
 */
package com.lordaria.yiaclient.activity;

import android.content.DialogInterface;

class DeleteTopicConfirmListener implements DialogInterface.OnClickListener {
    final MyTopicDetailActivity activity;

    DeleteTopicConfirmListener(MyTopicDetailActivity myTopicDetailActivity) {
        activity = myTopicDetailActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.deleteTopic(activity.topicBean.getBid());
    }
}
