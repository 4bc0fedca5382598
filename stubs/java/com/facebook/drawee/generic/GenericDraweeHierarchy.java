// Stand-in for Fresco's drawable hierarchy (com.facebook.drawee.generic.GenericDraweeHierarchy): keeps
// the focus point that the view crops its image around.
package com.facebook.drawee.generic;

import android.graphics.PointF;
import android.view.View;

public class GenericDraweeHierarchy {
	private final View view;
	private PointF focusPoint;

	public GenericDraweeHierarchy(View view) {
		this.view = view;
	}

	public void setActualImageFocusPoint(PointF focusPoint) {
		this.focusPoint = new PointF(focusPoint.x, focusPoint.y);
		view.requestLayout();
		view.invalidate();
	}

	public PointF getActualImageFocusPoint() {
		return focusPoint;
	}
}
