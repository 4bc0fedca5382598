/*
 * Wraps any adapter set on the list in RowAdapter, which puts each row view in a SwipeRow. A
 * SwipeRow holds the content at full list width plus a LinearLayout of buttons built from the
 * SwipeMenu the creator fills. On DOWN, onInterceptTouchEvent records the touched row, and it
 * claims the gesture once the movement is clearly horizontal. onTouchEvent then scrolls that row
 * between 0 and its menu width and snaps it open or shut. openRow lets a touch elsewhere close the
 * open row, and a button tap closes its row before calling the listener.
 */
package com.lordaria.client.views.swipemenulistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * ListView whose rows (the first itemCount of them) slide left under the finger to show a menu
 * made by the menu creator; a tap on a menu button goes to the OnMenuItemClickListener with the
 * row position and the button's index. One row is open at a time.
 */
public class SwipeMenuListView extends ListView {

	public interface OnMenuItemClickListener {
		void onMenuItemClick(int position, SwipeMenu menu, int index);
	}

	private SwipeMenuBuilderCallback menuCreator;
	private OnMenuItemClickListener menuItemClickListener;
	/**
	 * Starts with no limit, so every row gets a menu until setItemCount lowers it.
	 */
	private int itemCount = Integer.MAX_VALUE;
	private final int touchSlop;
	private float downX, downY;
	private boolean swiping;
	private SwipeRow touchedRow;
	private SwipeRow openRow;

	public SwipeMenuListView(Context context) {
		this(context, null);
	}

	public SwipeMenuListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	/** Only rows at positions below this count get a swipe menu. */
	public void setItemCount(int itemCount) {
		this.itemCount = itemCount;
	}

	public void setMenuCreator(SwipeMenuBuilderCallback menuCreator) {
		this.menuCreator = menuCreator;
	}

	public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
		this.menuItemClickListener = listener;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// Every row view the list receives then passes through RowAdapter, which is what gives it
		// a menu.
		super.setAdapter(adapter == null ? null : new RowAdapter(adapter));
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			downX = ev.getX();
			downY = ev.getY();
			swiping = false;
			// Off the rows pointToPosition gives -1, and getChildAt returns null for an
			// out-of-range index, which leaves touchedRow null.
			View child = getChildAt(pointToPosition((int) downX, (int) downY) - getFirstVisiblePosition());
			// A row with an empty menu cannot be swiped.
			touchedRow = child instanceof SwipeRow && ((SwipeRow) child).menuWidth() > 0 ? (SwipeRow) child : null;
			// Touching any other row, or blank space, closes the open row at once.
			if (openRow != null && openRow != touchedRow) {
				openRow.scrollTo(0, 0);
				openRow = null;
			}
		} else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && touchedRow != null
				&& Math.abs(ev.getX() - downX) > touchSlop && Math.abs(ev.getX() - downX) > Math.abs(ev.getY() - downY)) {
			// Horizontal travel past the slop that is also greater than vertical travel sends the
			// gesture to onTouchEvent, and the children receive a cancel.
			swiping = true;
			return true;
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Without a horizontal swipe the list scrolls and clicks as usual.
		if (!swiping || touchedRow == null) return super.onTouchEvent(ev);
		// An open row starts from its full menu width, so the drag continues from what is already
		// shown.
		int start = touchedRow == openRow ? touchedRow.menuWidth() : 0;
		// Clamped to [0, menuWidth]. For example, a closed row with a 240 px menu and the finger
		// 100 px to the left gives x = 100.
		int x = Math.max(0, Math.min(touchedRow.menuWidth(), start + (int) (downX - ev.getX())));
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_MOVE:
			touchedRow.scrollTo(x, 0);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// The row snaps open past half the menu: with a 240 px menu, 100 closes and 130 opens
			// to 240. openRow keeps only a snapped-open row.
			boolean open = x > touchedRow.menuWidth() / 2;
			touchedRow.scrollTo(open ? touchedRow.menuWidth() : 0, 0);
			openRow = open ? touchedRow : null;
			swiping = false;
			break;
		}
		return true;
	}

	/** A row: the adapter's view at the list's width, its menu to the right of it. */
	private class SwipeRow extends ViewGroup {
		View content;
		/**
		 * Created once; after the content is inserted at index 0 it sits at index 1.
		 */
		final LinearLayout menuView;
		SwipeMenu menu;
		int position;

		SwipeRow(Context context) {
			super(context);
			menuView = new LinearLayout(context);
			addView(menuView);
		}

		void bind(View newContent, int position) {
			this.position = position;
			// When the adapter returns the same recycled content view, it stays in place; a new
			// view replaces the old one at index 0.
			if (content != newContent) {
				if (content != null) removeView(content);
				content = newContent;
				addView(content, 0);
			}
			// A recycled row may have been left open, so each bind resets it to closed and
			// rebuilds its buttons.
			scrollTo(0, 0);
			menuView.removeAllViews();
			menu = new SwipeMenu();
			// Rows at or past itemCount, or any row while no creator is set, keep an empty menu
			// and cannot swipe.
			if (menuCreator != null && position < itemCount) menuCreator.createMenu(menu);
			for (int i = 0; i < menu.items.size(); i++) {
				final int index = i;
				SwipeMenuItem item = menu.items.get(i);
				TextView button = new TextView(getContext());
				button.setGravity(Gravity.CENTER);
				button.setText(item.title);
				button.setTextSize(item.titleSize);
				button.setTextColor(item.titleColor);
				if (item.background != null) button.setBackgroundDrawable(item.background);
				button.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// The row closes before the listener runs. The position is read from the
						// row at click time, so a recycled row reports its current position.
						scrollTo(0, 0);
						openRow = null;
						if (menuItemClickListener != null) {
							menuItemClickListener.onMenuItemClick(SwipeRow.this.position, menu, index);
						}
					}
				});
				// Each button gets its item's width in pixels and the full row height.
				menuView.addView(button, new LinearLayout.LayoutParams(item.width, LinearLayout.LayoutParams.MATCH_PARENT));
			}
		}

		int menuWidth() {
			int w = 0;
			// Sum of item widths, the same figure used to measure and place menuView.
			if (menu != null) for (SwipeMenuItem item : menu.items) w += item.width;
			return w;
		}

		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			int width = MeasureSpec.getSize(widthMeasureSpec);
			// The content gets exactly the list's width and its own natural height, and that
			// height becomes the row height.
			content.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			int height = content.getMeasuredHeight();
			menuView.measure(MeasureSpec.makeMeasureSpec(menuWidth(), MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
			setMeasuredDimension(width, height);
		}

		@Override
		protected void onLayout(boolean changed, int l, int t, int r, int b) {
			content.layout(0, 0, r - l, b - t);
			// The menu sits just right of the visible width, so scrollTo(menuWidth, 0) brings it
			// fully into view.
			menuView.layout(r - l, 0, r - l + menuWidth(), b - t);
		}
	}

	/** Hands out the wrapped adapter's rows inside SwipeRows. */
	private class RowAdapter implements ListAdapter {
		private final ListAdapter inner;

		RowAdapter(ListAdapter inner) {
			this.inner = inner;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A recycled SwipeRow is reused, and the inner adapter gets the row's previous content
			// view as its convertView.
			SwipeRow row = convertView instanceof SwipeRow ? (SwipeRow) convertView : new SwipeRow(getContext());
			row.bind(inner.getView(position, row.content, parent), position);
			return row;
		}

		/**
		 * The remaining methods delegate unchanged, so counts, ids, view types and observers are
		 * the wrapped adapter's own.
		 */
		@Override
		public boolean areAllItemsEnabled() {
			return inner.areAllItemsEnabled();
		}

		@Override
		public boolean isEnabled(int position) {
			return inner.isEnabled(position);
		}

		@Override
		public void registerDataSetObserver(DataSetObserver observer) {
			inner.registerDataSetObserver(observer);
		}

		@Override
		public void unregisterDataSetObserver(DataSetObserver observer) {
			inner.unregisterDataSetObserver(observer);
		}

		@Override
		public int getCount() {
			return inner.getCount();
		}

		@Override
		public Object getItem(int position) {
			return inner.getItem(position);
		}

		@Override
		public long getItemId(int position) {
			return inner.getItemId(position);
		}

		@Override
		public boolean hasStableIds() {
			return inner.hasStableIds();
		}

		@Override
		public int getItemViewType(int position) {
			return inner.getItemViewType(position);
		}

		@Override
		public int getViewTypeCount() {
			return inner.getViewTypeCount();
		}

		@Override
		public boolean isEmpty() {
			return inner.isEmpty();
		}
	}
}
