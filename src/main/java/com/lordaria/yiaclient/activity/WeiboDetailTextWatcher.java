/*
 * Limits the comment box of WeiboDetailActivity to 140 characters. After each edit it checks the
 * text with TimeFormatter.isWithinLength. If the text is too long, it cuts text before the cursor,
 * puts the text back, restores the cursor and shows a toast.
 */
package com.lordaria.yiaclient.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

import com.lordaria.client.util.TimeFormatter;

class WeiboDetailTextWatcher implements TextWatcher {

    /**
     * Cursor range read at the start of each afterTextChanged call; it is not used across calls.
     */
    private int selectionStart;
    private int selectionEnd;

    final WeiboDetailActivity activity;

    WeiboDetailTextWatcher(WeiboDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        selectionStart = activity.commentEditText.getSelectionStart();
        selectionEnd = activity.commentEditText.getSelectionEnd();
        if (!TimeFormatter.isWithinLength(editable + "", 140)) {
            // Deletes from one character before the selection start to the selection end. With the
            // cursor at 141 and no selection, delete(140, 141) removes the character just typed.
            editable.delete(selectionStart - 1, selectionEnd);
            int tempSelection = selectionEnd;
            // setText sets off the watcher again, which runs the length check on the shortened
            // text.
            activity.commentEditText.setText(editable);
            activity.commentEditText.setSelection(tempSelection);
            Toast.makeText(activity, "字数超过140", Toast.LENGTH_SHORT).show();
        }
    }

}
