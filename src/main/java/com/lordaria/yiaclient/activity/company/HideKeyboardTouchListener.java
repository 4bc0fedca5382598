/*
 * Hides the soft keyboard on any touch, using the comment input's window token, and returns false
 * so the touched view still handles the event.
 */
package com.lordaria.yiaclient.activity.company;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 触摸时隐藏软键盘
 */
class HideKeyboardTouchListener implements View.OnTouchListener {

    final CompanyItemDetailActivity activity;

    HideKeyboardTouchListener(CompanyItemDetailActivity act) {
        activity = act;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // peekDecorView returns null while the window has no decor view yet, and in that case the
        // keyboard call is skipped.
        if (activity.getWindow().peekDecorView() != null) {
            InputMethodManager imm =
                    (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(activity.commentInput.getWindowToken(), 0);
        }
        return false;
    }
}
