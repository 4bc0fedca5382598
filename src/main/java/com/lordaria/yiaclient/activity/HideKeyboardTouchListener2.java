/*
 * On any touch, once the window's decor view exists, hides the soft keyboard tied to the comment
 * box and hides the delete/response layout. Returning false leaves the touch to the view's own
 * handling.
 */
package com.lordaria.yiaclient.activity;

import android.view.MotionEvent;
import android.view.View;

class HideKeyboardTouchListener2 implements View.OnTouchListener {
    final YinyueMVCommentActivity activity;

    HideKeyboardTouchListener2(YinyueMVCommentActivity yinyueMVCommentActivity) {
        activity = yinyueMVCommentActivity;
    }

    public boolean onTouch(View view, MotionEvent event) {
        if (activity.getWindow().peekDecorView() != null) {
            activity.inputMethodManager.hideSoftInputFromWindow(activity.commentEditBox.getWindowToken(), 0);
            activity.deleteResponseLayout.setVisibility(View.GONE);
        }
        return false;
    }
}
