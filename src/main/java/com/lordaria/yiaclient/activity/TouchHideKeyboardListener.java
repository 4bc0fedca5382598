/*
 * Hides the soft keyboard on any touch of the view it is attached to, and returns false so the
 * touch still reaches that view's normal handling.
 */
package com.lordaria.yiaclient.activity;

import android.view.MotionEvent;
import android.view.View;

/*
 * 触摸隐藏键盘

 */
    class TouchHideKeyboardListener implements View.OnTouchListener
	{
	final MusicCommentActivity activity;

	TouchHideKeyboardListener(MusicCommentActivity activity)
		{
		this.activity = activity;
		}

	@Override
	public boolean onTouch(View v, MotionEvent event)
		{
		View view = activity.getWindow().peekDecorView();
		if (view != null)
			{
			activity.inputMethodManager.hideSoftInputFromWindow(
					activity.commentInput.getWindowToken(), 0);
			}
		return false;
		}
	};
