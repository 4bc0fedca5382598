/*
 * Strips special characters from the activity's singer field as it is typed, and asks the activity
 * to re-check its submit button after every change.
 */
package com.lordaria.yiaclient.activity.music;

import android.text.Editable;
import android.text.TextWatcher;

class DescriptionTextWatcher implements TextWatcher {

    final UploadMusicActivity activity;

    DescriptionTextWatcher(UploadMusicActivity activity) {
        this.activity = activity;
    }

    public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence sequence, int start, int before, int count) {
        // Reads singerEdit directly rather than the sequence argument, so the cleaning always
        // applies to that field's current text.
        String input = this.activity.singerEdit.getText().toString();
        String cleaned = UploadMusicActivity.removeSpecialChars(input);
        // The field is rewritten only when cleaning removed something, so a repeat call on text
        // that is already clean changes nothing. The caret moves to the end because its old
        // position may lie past the shorter text.
        if (!input.equals(cleaned)) {
            this.activity.singerEdit.setText(cleaned);
            this.activity.singerEdit.setSelection(cleaned.length());
        }

    }

    public void afterTextChanged(Editable editable) {
        this.activity.updateSubmitButton();
    }
}
