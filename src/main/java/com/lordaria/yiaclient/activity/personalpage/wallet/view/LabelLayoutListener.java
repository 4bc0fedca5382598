/*
 * One-shot listener: on the first global layout after LabelView.attach, it unregisters itself and
 * has the label position itself from its own measured width, the bar height in dp, the corner and
 * the target's measured width in pixels.
 */
package com.lordaria.yiaclient.activity.personalpage.wallet.view;

import android.view.View;
import android.view.ViewTreeObserver;

class LabelLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	

	final LabelView label;
	final int offset;
	final LabelView.Corner corner;
	final View target;

	LabelLayoutListener(LabelView label, int xyOffset,
			LabelView.Corner corner, View target) {
		this.label = label;
		this.offset = xyOffset;
		this.corner = corner;
		this.target = target;
	}

	@Override
	@SuppressWarnings("deprecation")
	public void onGlobalLayout() {
		label.getViewTreeObserver().removeGlobalOnLayoutListener(this);
		label.layoutLabel(label.getMeasuredWidth(), offset, corner, target.getMeasuredWidth(), false);
	}
}
