/*
 * Hides the soft keyboard of SendInvitationLetterActivity while the user drags across the touched
 * view. It uses the window token of the activity's decor view.
 */
package com.lordaria.yiaclient.activity.job;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class HideKeyboardOnTouchListener implements View.OnTouchListener {

    final SendInvitationLetterActivity activity;

    HideKeyboardOnTouchListener(SendInvitationLetterActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        final int action = event.getAction();
        // Only ACTION_MOVE hides the keyboard; a tap on its own leaves it open.
        if (action == MotionEvent.ACTION_MOVE) {
            View v = activity.getWindow().peekDecorView();
            // peekDecorView returns null before the window's decor view exists, and then nothing
            // is hidden.
            if (v != null) {
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
        }
        // Returning false leaves the event unconsumed, so the view still handles its own scrolling
        // and clicks.
        return false;
    }

}
