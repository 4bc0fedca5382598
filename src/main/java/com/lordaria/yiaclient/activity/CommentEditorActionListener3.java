/*
 * Handles the send action of the comment input in TupianCommentActivity. It rejects text that is
 * blank, or that TimeFormatter.format reduces to empty, with a toast. Otherwise a logged-out user
 * gets the login dialog, and a logged-in user must pass actionService.canComment before
 * postComment is called. In the main view the post is a reply to pendingComment, or to
 * selectedComment if none is pending; outside it the post is a top-level comment.
 */
package com.lordaria.yiaclient.activity;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import com.lordaria.client.common.AppConfig;
import com.lordaria.client.util.TimeFormatter;

class CommentEditorActionListener3 implements TextView.OnEditorActionListener {

    final TupianCommentActivity activity;

    CommentEditorActionListener3(TupianCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Any action other than send returns false, so default handling runs.
        if (actionId == EditorInfo.IME_ACTION_SEND) {
            // Text is rejected if it is empty after trimming or empty after TimeFormatter.format,
            // so whitespace alone never gets posted.
            if (activity.editText.getText().toString() == null || activity.editText.getText().toString().trim().equals("")
                    || TimeFormatter.format(activity.editText.getText().toString()).equals("")) {
                Toast.makeText(activity, "请输入文字", Toast.LENGTH_SHORT).show();
            } else {
                if (!AppConfig.isLogin) {
                    activity.showLoginDialog();
                } else {
                    // canComment receives the image id, yuid and raw text. A false result shows
                    // the toast below and leaves the text in the field.
                    if (activity.actionService.canComment(activity, activity.currentImage.getImgid(), activity.yuid, activity.editText.getText()
                            .toString())) {
                        if (activity.isMainView) {
                            // pendingComment takes priority over selectedComment as the reply
                            // target.
                            if (activity.pendingComment != null) {
                                // Replies pass the target comment's id and user id and end with
                                // "1". The top-level post below passes nulls and "0".
                                activity.postComment(activity.currentImage.getImgid(), "2", activity.editText.getText()
                                        .toString(), null, null, activity.pendingComment.getId(), activity.pendingComment.getU_id(), "1");
                            } else {
                                // This branch reads selectedComment with no null check, so in the
                                // main view one of the two reply targets must be set.
                                activity.postComment(activity.currentImage.getImgid(), "2", activity.editText.getText()
                                        .toString(), null, null, activity.selectedComment.getId(),
                                        activity.selectedComment.getU_id(), "1");
                            }
                        } else {
                            activity.postComment(activity.currentImage.getImgid(), "2", activity.editText.getText()
                                    .toString(), null, null, null, null, "0");
                        }
                        // Input is cleared and focus dropped only on the path that called
                        // postComment.
                        activity.editText.setText("");
                        activity.editText.clearFocus();
                        // The keyboard calls run only while the input method manager reports
                        // itself active.
                        if (activity.inputMethodManager.isActive()) {
                            activity.inputMethodManager.hideSoftInputFromInputMethod(activity.editText.getWindowToken(), 0);
                            activity.inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS);
                        }
                    } else {
                        Toast.makeText(activity, "相同内容请间隔10分钟再发送哦！", Toast.LENGTH_SHORT).show();
                    }
                }
            }
            // Returning true consumes the send action in every branch, including the rejected
            // ones.
            return true;
        }
        return false;
    }

}
