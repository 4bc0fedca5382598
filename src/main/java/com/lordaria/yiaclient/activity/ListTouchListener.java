/*
 * Closes the comment box's soft keyboard when a finger first touches the comment list, on either
 * the picture or the video comment screen. The constructor sets one of the two activity fields and
 * nulls the other.
 */
package com.lordaria.yiaclient.activity;

import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Touching the comment list closes the soft keyboard of the comment box; the touch itself goes on
 * to the list.
 */
class ListTouchListener implements View.OnTouchListener {
    final TupianCommentActivity tupianActivity;
    final VideoDetailActivity videoActivity;

    ListTouchListener(TupianCommentActivity activity) {
        this.tupianActivity = activity;
        this.videoActivity = null;
    }

    ListTouchListener(VideoDetailActivity activity) {
        this.tupianActivity = null;
        this.videoActivity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only the down event hides the keyboard, so the move events of a scroll do not repeat the
        // call.
        if (event.getAction() != MotionEvent.ACTION_DOWN) {
            return false;
        }
        InputMethodManager imm = tupianActivity != null ? tupianActivity.inputMethodManager : videoActivity.inputMethodManager;
        EditText input = tupianActivity != null ? tupianActivity.editText : videoActivity.commentEditBox;
        // If the manager or the box is not set up yet, the call is skipped.
        if (imm != null && input != null) {
            imm.hideSoftInputFromWindow(input.getWindowToken(), 0);
        }
        // Returning false leaves the event unconsumed, so the list still scrolls and handles taps.
        return false;
    }
}
