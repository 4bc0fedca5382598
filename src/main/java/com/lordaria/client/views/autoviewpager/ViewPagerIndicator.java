package com.lordaria.client.views.autoviewpager;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of dots, one per page; the selected colour follows the pager as it scrolls.
 */
public class ViewPagerIndicator extends View {

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int count;
	private int selected;
	private float offset;
	private int selectedColor = Color.WHITE;
	private int unselectedColor = Color.GRAY;

	public ViewPagerIndicator(Context context) {
		super(context);
	}

	public ViewPagerIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setSelectedColor(int color) {
		selectedColor = color;
		invalidate();
	}

	public void setUnselectedColor(int color) {
		unselectedColor = color;
		invalidate();
	}

	public void setCount(int count) {
		this.count = count;
		if (selected >= count) selected = 0;
		offset = 0;
		invalidate();
	}

	public void select(int position) {
		selected = position;
		offset = 0;
		invalidate();
	}

	/** Follows a drag: the marker sits between position and the next page by positionOffset. */
	public void scroll(int position, float positionOffset, int positionOffsetPixels) {
		selected = position;
		offset = positionOffset;
		invalidate();
	}

	/** Snaps the marker onto the page it is closest to. */
	public void settle() {
		if (offset >= 0.5f && count > 0) selected = (selected + 1) % count;
		offset = 0;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (count <= 0) return;
		float radius = getHeight() / 4f > 0 ? Math.min(getHeight() / 4f, 8 * getResources().getDisplayMetrics().density / 2) : 4;
		float gap = radius * 4;
		float startX = (getWidth() - gap * (count - 1)) / 2f;
		float cy = getHeight() / 2f;
		paint.setColor(unselectedColor);
		for (int i = 0; i < count; i++) canvas.drawCircle(startX + gap * i, cy, radius, paint);
		paint.setColor(selectedColor);
		canvas.drawCircle(startX + gap * (selected + offset), cy, radius, paint);
	}
}
