/*
 * Text watcher on the comment input of the post detail screen. The length check is delegated to
 * TimeFormatter.isWithinLimit with a limit of 140.
 */
package com.lordaria.yiaclient.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

import com.lordaria.client.util.TimeFormatter;

/**
 * Keeps a comment within 140 characters: input past the limit is undone with a toast.
 */
class CommentInputWatcher implements TextWatcher {
    final LiaobaDetailActivity activity;

    CommentInputWatcher(LiaobaDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (!TimeFormatter.isWithinLimit("" + s, 140)) {
            int selectionStart = activity.commentInput.getSelectionStart();
            int selectionEnd = activity.commentInput.getSelectionEnd();
            // This removes the character just before the cursor through the selection end, which
            // is the last typed character. With the cursor at 0 nothing is removed, but the toast
            // still shows.
            if (selectionStart > 0) {
                s.delete(selectionStart - 1, selectionEnd);
            }
            Toast.makeText(activity, "字数超过140", Toast.LENGTH_SHORT).show();
        }
    }
}
