/*
 * Touch listener that hides the soft keyboard attached to the comment input's window whenever the
 * watched view is touched, if the window has a decor view; it returns false so the touch is still
 * delivered to the view.
 */
package com.lordaria.yiaclient.activity;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class HideKeyboardListener implements View.OnTouchListener {

    final NewsCommentActivity activity;

    HideKeyboardListener(NewsCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (activity.getWindow().peekDecorView() != null) {
            InputMethodManager imm = (InputMethodManager) activity
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(activity.inputEditText.getWindowToken(), 0);
        }
        return false;
    }

}
