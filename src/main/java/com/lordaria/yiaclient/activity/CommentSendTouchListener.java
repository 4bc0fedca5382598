/*
 * Sends a text comment when the finger lifts off the send button, reading the input box and the
 * reply state that the activity and ReplyBarCallback share. The text must be non-blank and must
 * still be non-empty after TimeFormatter.filterText. The user must then be logged in and
 * commentStore.canSend must accept the text; otherwise a toast or the login dialog appears. The
 * post goes out through activity.dopost, either as a reply or as a top-level comment.
 */
package com.lordaria.yiaclient.activity;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.lordaria.client.common.AppConfig;
import com.lordaria.client.util.TimeFormatter;

/**
 * 评论发送按钮触屏监听器
 */
class CommentSendTouchListener implements View.OnTouchListener {

    final LiaobaDetailActivity activity;

    CommentSendTouchListener(LiaobaDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                if (activity.commentInput.getText().toString() != null &&
                        !activity.commentInput.getText().toString().trim().equals("") &&
                        !TimeFormatter.filterText(activity.commentInput.getText().toString()).equals("")) {
                    // If the user is not logged in, only the login dialog opens and the typed text
                    // stays in the box.
                    if (!AppConfig.isLogin) {
                        activity.showLoginDialog();
                    } else {
                        //过滤垃圾信息，检查内容是否重复。
                        if (activity.commentStore.canSend(
                                activity, activity.currentLiaoba.getBid(),
                                activity.currentLiaoba.getU_id(), activity.commentInput.getText().toString())) {

                            // In reply mode the target is replyComment when it is set and
                            // selectedComment otherwise, and the last argument is "1". A top-level
                            // comment passes null ids and "0".
                            if (activity.isReversed) {
                                if (activity.replyComment != null) {
                                    activity.dopost(activity.currentLiaoba.getBid(), activity.currentLiaoba.getU_id(),
                                            42, activity.commentInput.getText().toString(),
                                            null, null, activity.replyComment.getId(), activity.replyComment.getU_id(), "1");
                                } else {
                                    activity.dopost(activity.currentLiaoba.getBid(), activity.currentLiaoba.getU_id(),
                                            42, activity.commentInput.getText().toString(),
                                            null, null, activity.selectedComment.getId(), activity.selectedComment.getU_id(), "1");
                                }
                            } else {
                                activity.dopost(activity.currentLiaoba.getBid(), activity.currentLiaoba.getU_id(),
                                        42, activity.commentInput.getText().toString(),
                                        null, null, null, null, "0");
                            }
                        } else {
                            Toast.makeText(activity, "相同内容请间隔10分钟再发送哦！", Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    Toast.makeText(activity, "请输入文字", Toast.LENGTH_SHORT).show();
                }
                break;
        }
        // Returning false leaves the event unconsumed, so the button's own touch handling still
        // runs.
        return false;
    }
}
