/*
 * Limits the comment box by TimeFormatter.isWithinLength with a limit of 140, checked after every
 * edit. When the text is over the limit it deletes the text just before the cursor, writes the
 * text back into the box, restores the cursor and shows a toast. The other two TextWatcher hooks
 * are empty.
 */
package com.lordaria.yiaclient.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

import com.lordaria.client.util.LogUtil;
import com.lordaria.client.util.TimeFormatter;

class CommentLengthWatcher implements TextWatcher {
    final MyTopicDetailActivity activity;

    private int selectionStart;
    private int selectionEnd;

    CommentLengthWatcher(MyTopicDetailActivity myTopicDetailActivity) {
        activity = myTopicDetailActivity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        LogUtil.debug("输入框修改后", s);

        selectionStart = activity.commentEditBox.getSelectionStart();
        selectionEnd = activity.commentEditBox.getSelectionEnd();

        if (!TimeFormatter.isWithinLength(s + "", 140)) {
            // Deletes from one before the selection start up to the selection end; with a plain
            // cursor after the 141st character, this removes just that character.
            s.delete(selectionStart - 1, selectionEnd);

            // setText moves the cursor, so the old selection end is saved first and set again
            // afterwards.
            final int tempSelection = selectionEnd;
            activity.commentEditBox.setText(s);
            activity.commentEditBox.setSelection(tempSelection);

            Toast.makeText(activity, "字数超过140", Toast.LENGTH_SHORT).show();
        }
    }
}
