/*
 * Caps the comment box at the length TimeFormatter.isWithinLength allows for 140, trimming the
 * newest input each time an edit goes over. Only afterTextChanged does any work. The other two
 * callbacks are empty.
 */
package com.lordaria.yiaclient.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

import com.lordaria.client.util.TimeFormatter;

class CommentLengthWatcher2 implements TextWatcher {
    final StarAudioDetailActivity activity;
    private int selectionStart;
    private int selectionEnd;

    CommentLengthWatcher2(StarAudioDetailActivity activity) {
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
        selectionStart = activity.commentEditText.getSelectionStart();
        selectionEnd = activity.commentEditText.getSelectionEnd();
        // When over the limit, it deletes from one before the selection start up to the selection
        // end. For example, with the cursor at 141 and no selection, the range 140..141 goes,
        // which is the character just typed.
        if (!TimeFormatter.isWithinLength(s + "", 140)) {
            s.delete(selectionStart - 1, selectionEnd);
            int tempSelection = selectionEnd;
            // setText fires this watcher again. The cursor is then put back at the old selection
            // end, which was saved before the text was replaced.
            activity.commentEditText.setText(s);
            activity.commentEditText.setSelection(tempSelection);
            Toast.makeText(activity, "字数超过140", Toast.LENGTH_SHORT).show();
        }
    }
}
