/*
 * Tap handler on a selected label. It takes the label out of the selected flow and list, updates
 * the empty hint and flies a snapshot of the label to just after the last unselected label.
 * LabelAddCallback receives control when the flight ends.
 */
package com.lordaria.yiaclient.activity;

import android.view.View;
import android.widget.ImageView;

import com.lordaria.client.bean.UserFenleiBean;
import com.lordaria.client.util.FlyAnimationUtil;

class LableAddClickListener implements View.OnClickListener {
	
	final ChangeLableActivity activity;
	final View view;
	final UserFenleiBean lable;
	
	LableAddClickListener(ChangeLableActivity activity, View view, UserFenleiBean lable) {
		this.activity = activity;
		this.view = view;
		this.lable = lable;
	}

	@Override
	public void onClick(View v) {
		// While modified is set, taps are ignored so two moves never overlap.
		if (!activity.modified) {
			int[] beginLoc = new int[2];
			int[] endLoc = new int[2];
			int lastIndex = activity.unselectedFlow.getChildCount();
			if (lastIndex > 0) {
				View lastChild = activity.unselectedFlow.getChildAt(lastIndex - 1);
				lastChild.getLocationInWindow(endLoc);
				int begin = endLoc[0];
				// Target x is the last child's left edge plus its measured width plus 30 px, so a
				// child at x=100 that is 80 wide gives 210. With no children, the target is the
				// flow's own origin.
				endLoc[0] = begin + lastChild.getMeasuredWidth() + 30;
			} else {
				activity.unselectedFlow.getLocationInWindow(endLoc);
			}

			// The snapshot and the start location are both read before removeView, while the view
			// is still laid out in selectedFlow.
			ImageView objectAnimated = activity.captureView(view);

			// 设置View的起始位置
			view.getLocationInWindow(beginLoc);

			activity.selectedFlow.removeView(view);
			activity.selectedLabels.remove(lable);

			// choosedText appears only when no selected labels remain.
			if (activity.selectedFlow.getChildCount() == 0) {
				activity.choosedText.setVisibility(View.VISIBLE);
			} else {
				activity.choosedText.setVisibility(View.GONE);
			}
			FlyAnimationUtil.startFly(objectAnimated, beginLoc, endLoc, activity, new LabelAddCallback(this));
		}
	}

}
