/*
 * Sends the typed comment when the send control is released. Text that is empty, whitespace only,
 * or reduced to empty by TimeFormatter.filterText gets a toast, and a logged-out user gets the
 * login dialog. Text that userClient.canSend refuses gets a toast instead of being sent. Otherwise
 * the text goes out as a reply or as a new comment, depending on isMvAuthor.
 */
package com.lordaria.yiaclient.activity;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.lordaria.client.common.AppConfig;
import com.lordaria.client.util.TimeFormatter;

class ReplyTouchListener implements View.OnTouchListener {
    final YinyueMVCommentActivity activity;

    ReplyTouchListener(YinyueMVCommentActivity commentActivity) {
        activity = commentActivity;
    }

    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            default:
                break;

            // Only ACTION_UP is handled.
            case MotionEvent.ACTION_UP:
                if (activity.commentEditBox.getText().toString() == null || activity.commentEditBox.getText().toString().trim().equals("") || TimeFormatter.filterText(activity.commentEditBox.getText().toString()).equals(""))
                    Toast.makeText(activity, "\u8BF7\u8F93\u5165\u6587\u5B57", Toast.LENGTH_SHORT).show();
                else if (!AppConfig.isLogin) {
                    activity.showLoginDialog();
                } else {
                    if (activity.userClient.canSend(activity, activity.mvBean.getMvid(), activity.ownerId, activity.commentEditBox.getText().toString())) {
                        // isMvAuthor is set by the popup's reply action; pendingComment is the
                        // preferred reply target, and selectedComment is the fallback.
                        if (activity.isMvAuthor) {
                            if (activity.pendingComment != null)
                                activity.sendReply(activity.mvBean.getMvid(), activity.mvBean.getMd(), activity.commentEditBox.getText().toString(), null, null, activity.pendingComment.getId(), activity.pendingComment.getU_id(), "1");
                            else
                                activity.sendReply(activity.mvBean.getMvid(), activity.mvBean.getMd(), activity.commentEditBox.getText().toString(), null, null, activity.selectedComment.getId(), activity.selectedComment.getU_id(), "1");
                        } else {
                            // A plain comment passes null for the target comment and user ids,
                            // with flag "0".
                            activity.sendReply(activity.mvBean.getMvid(), activity.mvBean.getMd(), activity.commentEditBox.getText().toString(), null, null, null, null, "0");
                        }
                        return false;
                    } else {
                        Toast.makeText(activity, "\u76F8\u540C\u5185\u5BB9\u8BF7\u95F4\u968410\u5206\u949F\u518D\u53D1\u9001\u54E6\uFF01", Toast.LENGTH_SHORT).show();
                        return false;
                    }
                }
                break;
        }
        // Every path returns false, leaving the event to the view's own handling; the text box is
        // not cleared here.
        return false;
    }
}
