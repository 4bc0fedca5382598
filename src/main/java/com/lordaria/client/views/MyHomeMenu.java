/*
 * Gives each child of this row a click handler that reports the child's index to the one
 * registered listener.
 */
package com.lordaria.client.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A row of menu items (its children, from the layout); a tap reports the item's index.
 */
public class MyHomeMenu extends LinearLayout {

	public interface OnMenuItemListener {
		void onMenuItemClick(int index);
	}

	private OnMenuItemListener listener;

	public MyHomeMenu(Context context) {
		super(context);
	}

	public MyHomeMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnMenuItemListener(OnMenuItemListener listener) {
		this.listener = listener;
		// Only children present at this call get handlers, so call it after the items are
		// inflated. The handler reads the field at click time, so it always uses the latest
		// listener.
		for (int i = 0; i < getChildCount(); i++) {
			final int index = i;
			getChildAt(i).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (MyHomeMenu.this.listener != null) MyHomeMenu.this.listener.onMenuItemClick(index);
				}
			});
		}
	}
}
