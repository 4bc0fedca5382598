/*
 * A touch listener that hides the soft keyboard tied to commentEditText's window.
 */
package com.lordaria.yiaclient.activity;

import android.view.MotionEvent;
import android.view.View;

/** 触控,关闭键盘 */
class HideKeyboardTouchListener implements View.OnTouchListener {
    final StarAudioDetailActivity activity;

    HideKeyboardTouchListener(StarAudioDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The keyboard is hidden only once the window's decor view exists.
        if (activity.getWindow().peekDecorView() != null) {
            activity.inputMethodManager.hideSoftInputFromWindow(activity.commentEditText
                            .getWindowToken(),
                    0);
        }
        // Returning false leaves the touch unconsumed, so the view still scrolls and clicks as
        // usual.
        return false;
    }
}
