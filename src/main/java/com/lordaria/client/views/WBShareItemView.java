/*
 * A text view that flips its own selected state on each tap and then reports the new state to one
 * optional listener; the constructor makes the view its own click listener.
 */
package com.lordaria.client.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * One tappable share choice; a tap toggles it and reports the new state.
 */
public class WBShareItemView extends TextView implements View.OnClickListener {

	public interface OnShareSelectedListener {
		void onShareSelected(WBShareItemView view, boolean selected);
	}

	private OnShareSelectedListener listener;

	public WBShareItemView(Context context) {
		this(context, null);
	}

	public WBShareItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// A later setOnClickListener call on this view replaces this listener and ends the
		// toggling.
		setOnClickListener(this);
	}

	public void setOnShareSelectedListener(OnShareSelectedListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		setSelected(!isSelected());
		if (listener != null) listener.onShareSelected(this, isSelected());
	}
}
