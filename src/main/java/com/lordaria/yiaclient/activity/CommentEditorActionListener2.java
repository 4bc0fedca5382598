/*
 * Handles the keyboard's send action for the comment box. It checks, in order, for empty text,
 * then for login, then asks commentDao.canSend whether repeat posting is allowed. It then posts
 * through activity.postReply, either as a reply (flag "1") or as a top-level comment (flag "0").
 * After a post is started it clears the box and hides the keyboard. The reply target and the
 * isTitleOwnerView mode are shared state, set elsewhere, for example by
 * ReplyPanelListener.onReply.
 */
package com.lordaria.yiaclient.activity;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import com.lordaria.client.common.AppConfig;
import com.lordaria.client.util.TimeFormatter;

/** 监控键盘点击事件 */
class CommentEditorActionListener2 implements TextView.OnEditorActionListener {
    final StarAudioDetailActivity activity;

    CommentEditorActionListener2(StarAudioDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handled = false;
        // Only IME_ACTION_SEND is handled. Any other action returns false, so the keyboard's
        // default behaviour still runs.
        if (actionId == EditorInfo.IME_ACTION_SEND) {
            // Text that is empty, only whitespace, or reduced to "" by TimeFormatter.filterText is
            // refused with a toast, and nothing is sent.
            if (activity.commentEditText.getText().toString() == null
                    || activity.commentEditText.getText().toString().trim().equals("")
                    || TimeFormatter.filterText(activity.commentEditText
                            .getText().toString()).equals("")) {
                Toast.makeText(activity, "请输入文字",
                        Toast.LENGTH_SHORT).show();
            } else {
                // A user who is not logged in gets the login dialog. The typed text is kept
                // because the box is cleared only after a post.
                if (!AppConfig.isLogin) {
                    activity.showLoginDialog();
                } else {
                    // canSend returning false shows the "same content, wait 10 minutes" toast, so
                    // a refused repeat never reaches postReply.
                    if (activity.commentDao.canSend(activity, activity.pid,
                            activity.ownerId, activity.commentEditText
                                    .getText().toString())) {
                        if (activity.isTitleOwnerView) {
                            // In reply mode, tempComment, which onReply sets, wins over
                            // selectedComment. Both paths pass that comment's id and author id,
                            // with flag "1".
                            if (activity.tempComment != null) {
                                activity.postReply(activity.pid, 21, activity.commentEditText
                                                .getText().toString(), null,
                                        activity.tempComment.getId(),
                                        activity.tempComment.getU_id(), "1");
                            } else {
                                activity.postReply(activity.pid, 21, activity.commentEditText
                                                .getText().toString(), null,
                                        activity.selectedComment.getId(),
                                        activity.selectedComment.getU_id(), "1");
                            }
                        } else {
                            // Not a reply: no parent comment id or user id, and flag "0".
                            activity.postReply(activity.pid, 21, activity.commentEditText
                                    .getText().toString(), null, null, null, "0");
                        }
                        // The box is cleared right after postReply is called, before the post's
                        // result is known.
                        activity.commentEditText.setText("");
                        activity.commentEditText.clearFocus();
                        if (activity.inputMethodManager.isActive()) {// 如果打开
                            activity.inputMethodManager.hideSoftInputFromInputMethod(activity.commentEditText.getWindowToken(),
                                    0);
                            activity.inputMethodManager.toggleSoftInput(
                                    InputMethodManager.SHOW_IMPLICIT,
                                    InputMethodManager.HIDE_NOT_ALWAYS);
                        }
                    } else {
                        Toast.makeText(activity,
                                "相同内容请间隔10分钟再发送哦！",
                                Toast.LENGTH_SHORT).show();
                    }
                }
            }
            // The action counts as handled even when the text was refused, so the keyboard does
            // not go on to its default send behaviour.
            handled = true;
        }
        return handled;
    }
}
