/*
 * Sends a text comment or reply when the send button is released. The input must be non-blank both
 * raw and after CommonUtils.filterText, the user must be logged in, and the repository's canSend
 * must accept the source, target id and text. Each failed check shows a toast or the login prompt
 * instead of sending. Only ACTION_UP acts, and the method returns false for every event.
 */
package com.lordaria.yiaclient.activity.company;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.lordaria.client.common.AppConfig;
import com.lordaria.client.util.CommonUtils;

/**
 * 发送文本评论-按钮抬起时
 * 内容为空|提示先输入文字
 * 未登录|要求登录
 * 已登录|相同内容10分钟内不得重复发布，否则发布评论或回复
 */
class SendCommentTouchListener implements View.OnTouchListener {

    final CompanyItemDetailActivity activity;

    SendCommentTouchListener(CompanyItemDetailActivity act) {
        activity = act;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_UP:
                if ((activity.commentInput.getText().toString() != null && !activity.commentInput.getText().toString().trim().equals(""))
                        && !CommonUtils.filterText(activity.commentInput.getText().toString()).equals("")) {
                    if (!AppConfig.isLogin) {
                        activity.requireLogin();
                        return false;
                    }
                    //发送评论
                    boolean canSend = activity.commentRepository.canSend(activity, activity.commentSource, activity.commentTargetId, activity.commentInput.getText().toString());
                    if (canSend) {
                        //发布回复
                        if (activity.isReplying) {

                            // replyTarget is preferred, with selectedComment as the fallback. The
                            // target's id and user id are passed along with "1" to mark a reply.
                            if (activity.replyTarget != null) {
                                activity.sendTextComment(activity.commentSource, 61, activity.commentInput.getText().toString(), null,
                                        activity.replyTarget.getId(), activity.replyTarget.getU_id(), "1");
                            } else {
                                activity.sendTextComment(activity.commentSource, 61, activity.commentInput.getText().toString(), null, activity.selectedComment.getId(),
                                        activity.selectedComment.getU_id(), "1");
                            }
                        } else {
                            // Null reply ids and "0" send a top-level comment on commentSource.
                            activity.sendTextComment(activity.commentSource, 61, activity.commentInput.getText().toString(), null, null, null, "0");
                        }
                    } else {
                        Toast.makeText(activity, "相同内容请间隔10分钟再发送哦！", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(activity, "请输入文字", Toast.LENGTH_SHORT).show();
                }
                break;
        }
        return false;
    }

}
