/*
 * Tap handler on an unselected label. It removes the view from its parent flow and the label from
 * unselectedLabels at once, then flies a snapshot to just after the last selected label.
 * LableRemoveCallback puts it on the selected side when the flight ends.
 */
package com.lordaria.yiaclient.activity;

import android.view.View;
import android.widget.ImageView;

import com.lordaria.client.bean.UserFenleiBean;
import com.lordaria.client.util.FlyAnimationUtil;

import org.apmem.tools.layouts.FlowLayout;

class LableRemoveClickListener implements View.OnClickListener {
	
	final ChangeLableActivity activity;
	final View view;
	final UserFenleiBean lable;
	
	LableRemoveClickListener(ChangeLableActivity activity, View view, UserFenleiBean lable) {
		this.activity = activity;
		this.view = view;
		this.lable = lable;
	}

	@Override
	public void onClick(View v) {
		if (!activity.modified) { // 表示正在移动时不能进行点击删除事件操纵
			int[] beginLoc = new int[2];
			int[] endLoc = new int[2];
			int childCount = activity.selectedFlow.getChildCount();
			if (childCount > 0) {
				View lastChild = activity.selectedFlow.getChildAt(childCount - 1);
				lastChild.getLocationInWindow(endLoc);
				int payBegin = endLoc[0];
				// Target x is the last selected child's left edge plus its width plus 30 px, so
				// x=40 with width 60 gives 130. With no selected children, the target is
				// selectedFlow's origin.
				endLoc[0] = payBegin + lastChild.getMeasuredWidth() + 30;
			} else {
				activity.selectedFlow.getLocationInWindow(endLoc);
			}
			ImageView objectAnimated = activity.captureView(view);

			// 设置View的起始位置
			view.getLocationInWindow(beginLoc);

			// The parent comes from the clicked view v, which must sit directly in a FlowLayout.
			// That parent's child count after removal decides whether unchoosedText is shown.
			FlowLayout parentLayout = (FlowLayout) v.getParent();
			parentLayout.removeView(view);

			if (parentLayout.getChildCount() == 0) {
				activity.unchoosedText.setVisibility(View.VISIBLE);
			} else {
				activity.unchoosedText.setVisibility(View.GONE);
			}

			// Removing a label the list does not hold leaves the list unchanged.
			if (activity.unselectedLabels.size() > 0) {
				activity.unselectedLabels.remove(lable);
			}

			FlyAnimationUtil.startFly(objectAnimated, beginLoc, endLoc, activity, new LableRemoveCallback(this));
		}
	}

}
