/*
 * Sends the typed comment when the send button is released. Empty text, blank text, or text that
 * sanitizeText reduces to "" gets a toast. A logged-out user gets the login prompt.
 * commentCache.canSendComment can refuse the same text for this topic and uid, and a toast asks
 * the user to wait. Otherwise sendComment posts a reply with flag "1" when isOwner is set, or a
 * new comment with null targets and "0". onTouch returns false in every case, so the view's own
 * touch handling still runs.
 */
package com.lordaria.yiaclient.activity;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.lordaria.client.common.AppConfig;
import com.lordaria.client.util.TimeFormatter;

class SendTextTouchListener implements View.OnTouchListener {
    final MyTopicDetailActivity activity;

    SendTextTouchListener(MyTopicDetailActivity myTopicDetailActivity) {
        activity = myTopicDetailActivity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_UP:
                if (activity.commentEditBox.getText().toString() == null
                        || activity.commentEditBox.getText().toString().trim().equals("")
                        || TimeFormatter.sanitizeText(activity.commentEditBox.getText().toString()).equals(""))
                    Toast.makeText(activity, "请输入文字", Toast.LENGTH_SHORT).show();
                else {
                    if (!AppConfig.isLogin) {
                        activity.showLoginPrompt();
                        // Returns before the duplicate check and the send, so nothing is posted
                        // while logged out.
                        return false;
                    }

                    if (!activity.commentCache.canSendComment(activity, activity.topicBean.getBid(), AppConfig.uid, activity.commentEditBox.getText().toString()))
                        Toast.makeText(activity, "相同内容请间隔10分钟再发送哦！", Toast.LENGTH_SHORT).show();
                    else {
                        if (activity.isOwner) {
                            // replyComment is preferred as the reply target; when it is null,
                            // selectedComment is used and must be non-null.
                            if (activity.replyComment != null) {
                                activity.sendComment(activity.topicBean.getBid(), AppConfig.uid,
                                        42, activity.commentEditBox
                                                .getText().toString(), null, null,
                                        activity.replyComment.getId(), activity.replyComment.getU_id(), "1");
                            } else {
                                activity.sendComment(activity.topicBean.getBid(), AppConfig.uid,
                                        42, activity.commentEditBox
                                                .getText().toString(), null, null,
                                        activity.selectedComment.getId(), activity.selectedComment.getU_id(), "1");
                            }
                        } else
                            activity.sendComment(activity.topicBean.getBid(), AppConfig.uid,
                                    42, activity.commentEditBox
                                            .getText().toString(), null, null, null, null, "0");
                    }
                }

                break;
        }

        return false;
    }
}
