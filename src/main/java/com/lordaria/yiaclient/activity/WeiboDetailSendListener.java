/*
 * Handles the keyboard's send action for the comment box of WeiboDetailActivity. It rejects empty
 * or blank text, asks a logged-out user to log in, and then checks with actionService.canSend
 * before posting. The fields isOwnerView, replyComment and selectedComment decide whether it posts
 * a reply or a new comment. After a post it clears the box and hides the keyboard.
 */
package com.lordaria.yiaclient.activity;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import com.lordaria.client.common.AppConfig;
import com.lordaria.client.util.TimeFormatter;

class WeiboDetailSendListener implements TextView.OnEditorActionListener {

    final WeiboDetailActivity activity;

    WeiboDetailSendListener(WeiboDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // Only IME_ACTION_SEND is handled; any other action returns false so the default handling
        // runs.
        if (actionId == EditorInfo.IME_ACTION_SEND) {
            // Text that is only whitespace, or that TimeFormatter.cleanText reduces to an empty
            // string, counts as empty.
            if (activity.commentEditText.getText().toString() == null || activity.commentEditText.getText().toString().trim().equals("") || TimeFormatter.cleanText(activity.commentEditText.getText().toString()).equals("")) {
                Toast.makeText(activity, "请输入文字", Toast.LENGTH_SHORT).show();
            } else {
                if (!AppConfig.isLogin) {
                    //未登录
                    activity.showLoginDialog();
                } else {
                    // canSend gets the post id, the owner's id and the text; a false result shows
                    // a wait-before-resending toast and the text is kept.
                    if (activity.actionService.canSend(activity, activity.weiboPid, activity.yuid, activity.commentEditText.getText().toString())) {
                        if (activity.isOwnerView) {
                            // In reply mode, replyComment is the target; if it is null,
                            // selectedComment is used, so it must be set.
                            if (activity.replyComment != null) {

                                // Replies pass the target comment's id and author id and the flag
                                // "1".
                                activity.postComment(activity.weiboPid, 31, activity.commentEditText.getText().toString(), null, activity.replyComment.getId(), activity.replyComment.getU_id(), "1");
                            } else {
                                activity.postComment(activity.weiboPid, 31, activity.commentEditText.getText().toString(), null, activity.selectedComment.getId(), activity.selectedComment.getU_id(), "1");
                            }
                        } else {

                            // A new comment passes null target ids and the flag "0".
                            activity.postComment(activity.weiboPid, 31, activity.commentEditText.getText().toString(), null, null, null, "0");
                        }

                        // The box is cleared only after a post is made; the rejected branches keep
                        // the text.
                        activity.commentEditText.setText("");
                        activity.commentEditText.clearFocus();

                        // The keyboard is hidden only when the input method is active.
                        if (activity.inputMethodManager.isActive()) {
                            activity.inputMethodManager.hideSoftInputFromInputMethod(activity.commentEditText.getWindowToken(), 0);
                            activity.inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS);
                        }
                    } else {
                        Toast.makeText(activity, "相同内容请间隔10分钟再发送哦！", Toast.LENGTH_SHORT).show();
                    }


                }

            }
            // Send is always consumed, even when the text was rejected.
            return true;
        }
        return false;
    }

}
