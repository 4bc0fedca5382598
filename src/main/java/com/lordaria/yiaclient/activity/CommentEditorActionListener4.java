/*
 * Sends a comment from the VideoCommentActivity input box when the keyboard's send action fires.
 * Blank text, and text that videoApi.isSendAllowed rejects, end in a toast. Otherwise sendComment
 * is called as a reply (target id, target user id, "1") or as a top-level comment (null, null,
 * "0"), chosen by isAuthorView.
 */
package com.lordaria.yiaclient.activity;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;
import android.widget.Toast;

import com.lordaria.client.util.LogUtil;

class CommentEditorActionListener4 implements OnEditorActionListener {

    final VideoCommentActivity activity;

    CommentEditorActionListener4(VideoCommentActivity videoCommentActivity) {
        activity = videoCommentActivity;
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        // Only the send action is consumed; returning false for other actions leaves them to the
        // editor's default handling.
        if (actionId == EditorInfo.IME_ACTION_SEND) {
            if (!TextUtils.isEmpty(activity.commentEditBox.getText().toString().trim())) {
                LogUtil.debug("---", activity.videoPid);
                if (activity.videoApi.isSendAllowed(activity, activity.videoPid, activity.ownerUid, activity.commentEditBox.getText().toString())) {
                    // In reply mode the pendingComment set by CommentBarCallback.onReply takes
                    // priority. selectedComment is the fallback once pendingComment has been
                    // cleared.
                    if (activity.isAuthorView) {
                        if (activity.pendingComment != null) {
                            activity.sendComment(activity.pendingComment.getId(), activity.pendingComment.getU_id(), "1");
                        } else {
                            activity.sendComment(activity.selectedComment.getId(), activity.selectedComment.getU_id(), "1");
                        }
                    } else {
                        activity.sendComment(null, null, "0");
                    }

                } else {
                    Toast.makeText(activity, "相同内容请间隔10分钟再发送哦！", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(activity, "请输入文字", Toast.LENGTH_SHORT).show();
            }
            return true;
        }
        return false;
    }
}
