/*
 * Enforces a 140-character limit on the VideoDetailActivity comment box. After every edit the text
 * is checked with TimeFormatter.isWithinLimit. An edit over the limit loses the character before
 * the cursor, gets its text and cursor restored, and triggers a 字数超过140 toast.
 */
package com.lordaria.yiaclient.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

import com.lordaria.client.util.LogUtil;
import com.lordaria.client.util.TimeFormatter;

class CharLimitTextWatcher implements TextWatcher {

    final VideoDetailActivity activity;
    private int selectionStart;
    private int selectionEnd;

    CharLimitTextWatcher(VideoDetailActivity activity) {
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
        LogUtil.debug("输入框修改后", s);
        selectionStart = activity.commentEditBox.getSelectionStart();
        selectionEnd = activity.commentEditBox.getSelectionEnd();
        if (!TimeFormatter.isWithinLimit("" + s, 140)) {
            // Deletes from one before the selection start up to the selection end. For example, a
            // cursor at 141 with no selection gives delete(140, 141), which removes the 141st
            // character.
            s.delete(selectionStart - 1, selectionEnd);
            // selectionEnd is copied before setText because setText fires this watcher again, and
            // that call overwrites the selection fields.
            int tempSelection = selectionEnd;
            activity.commentEditBox.setText(s);
            activity.commentEditBox.setSelection(tempSelection);
            Toast.makeText(activity, "字数超过140", Toast.LENGTH_SHORT).show();
        }

    }
}
