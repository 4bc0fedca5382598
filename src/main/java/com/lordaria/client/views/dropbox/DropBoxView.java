/*
 * Builds one tappable child per DropBoxItem, and a tap leaves at most one entry styled as
 * selected. setItems inflates the children in list order and tags each with its item. A tap runs
 * toggleItem, which clears every child through resetItemStates, tells the DropBoxSelectListener,
 * styles the tapped child and flips its flag. updateItemText relies on the child index matching
 * the list index to relabel an entry by id, and all colors are resource ids resolved through
 * resolveColor.
 */
package com.lordaria.client.views.dropbox;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yia.yiayule.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义下拉列表GroupView
 */
public class DropBoxView extends LinearLayout implements View.OnClickListener {

	private Context context;
	private LayoutInflater inflater;
	/**
	 * Starts as an empty list; setItems replaces it with the caller's list itself, which
	 * updateItemText later searches by id.
	 */
	private List<DropBoxItem> items = null;
	private DropBoxSelectListener listener;

	public DropBoxView(Context context) {
		super(context);
		init(context);
	}

	public DropBoxView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public DropBoxView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.items = new ArrayList<DropBoxItem>();
	}

	public void setItems(List<DropBoxItem> items) {
		this.items = items;
		populateViews();
	}

	private void populateViews() {
		// A null or empty list returns before removeAllViews, so the previous children stay on
		// screen.
		if (items != null && items.size() > 0) {
			removeAllViews();
			for (DropBoxItem item : items) {
				RelativeLayout view = (RelativeLayout) inflater.inflate(R.layout.dropbox_item, null);
				TextView textView = (TextView) view.findViewById(R.id.dropbox_item_name);
				textView.setText(item.getName());
				textView.setTextColor(resolveColor(item.getUnselectedTextColor()));

				ImageView imageView = (ImageView) view.findViewById(R.id.dropbox_item_image);
				imageView.setImageResource(item.getUnselectedImage());

				view.setBackgroundResource(item.getUnselectedBackground());

				LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT,
						item.getGravity());
				// The tag links the child back to its item for onClick, toggleItem and
				// resetItemStates, and each child's index equals its item's list index.
				view.setTag(item);
				view.setOnClickListener(this);
				addView(view, layoutParams);
			}
		}
	}

	public void setListener(DropBoxSelectListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View view) {
		DropBoxItem item = (DropBoxItem) view.getTag();
		// Taps do nothing until a listener is set, so toggleItem never receives a null listener
		// from here.
		if (item != null && listener != null) {
			toggleItem(view, item);
		}
	}

	public void toggleItem(View view, DropBoxItem item) {
		ImageView imageView = (ImageView) view.findViewById(R.id.dropbox_item_image);
		TextView textView = (TextView) view.findViewById(R.id.dropbox_item_name);

		// The flag must be read before resetItemStates, which clears every item's flag including
		// this one; otherwise every tap would look like a new selection.
		boolean isSelected = item.isSelected();
		resetItemStates();
		if (isSelected) {
			listener.onItemDeselected(item.getId());
			imageView.setImageResource(item.getUnselectedImage());
			if (TextUtils.equals(item.getName(), String.valueOf(textView.getText()))) {
				textView.setTextColor(resolveColor(item.getUnselectedTextColor()));
			} else {
				textView.setTextColor(resolveColor(item.getSelectedTextColor()));
			}
			textView.setTextColor(resolveColor(item.getUnselectedTextColor()));
			view.setBackgroundResource(item.getUnselectedBackground());
		} else {
			listener.onItemSelected(item.getId());
			imageView.setImageResource(item.getSelectedImage());
			textView.setTextColor(resolveColor(item.getSelectedTextColor()));
			view.setBackgroundResource(item.getSelectedBackground());
		}

		// Flipping last stores the new state: a selected item becomes unselected, and any other
		// item becomes the only selected one.
		item.setSelected(!isSelected);
	}

	/**
	 * Each child's tag must be a DropBoxItem, as populateViews sets it; a child added any other
	 * way breaks the cast or the dereference.
	 */
	public void resetItemStates() {
		for (int i = 0; i < getChildCount(); i++) {
			View view = getChildAt(i);
			DropBoxItem item = (DropBoxItem) view.getTag();

			ImageView imageView = (ImageView) view.findViewById(R.id.dropbox_item_image);
			imageView.setImageResource(item.getUnselectedImage());
			item.setSelected(false);

			TextView textView = (TextView) view.findViewById(R.id.dropbox_item_name);
			textView.setTextColor(resolveColor(item.getUnselectedTextColor()));

			view.setBackgroundResource(item.getUnselectedBackground());
		}
	}

	public void updateItemText(int id, String name) {
		// A null or empty name, or an id with no matching item, leaves the view untouched.
		if (!TextUtils.isEmpty(name)) {
			int location = -1;
			int i = 0;
			DropBoxItem item = null;
			if (items != null && items.size() > 0) {
				// Finds the first item with this id; its list index picks the child, so a match at
				// items.get(2) updates getChildAt(2).
				for (DropBoxItem gi : items) {
					if (id == gi.getId()) {
						location = i;
						item = gi;
						break;
					}
					i++;
				}
			}
			if (location != -1) {
				View view = getChildAt(location);
				ImageView imageView = (ImageView) view.findViewById(R.id.dropbox_item_image);
				TextView textView = (TextView) view.findViewById(R.id.dropbox_item_name);
				textView.setText(name);
				// Only the image and text color return to unselected; the item's selected flag and
				// the child's background keep their state.
				if (item != null) {
					imageView.setImageResource(item.getUnselectedImage());
					textView.setTextColor(resolveColor(item.getUnselectedTextColor()));
				}
			}
		}
	}

	@SuppressWarnings("deprecation")
	private int resolveColor(int color) {
		return context.getResources().getColor(color);
	}
}
