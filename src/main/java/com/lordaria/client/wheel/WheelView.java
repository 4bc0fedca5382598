/*
 * Draws the items straight onto its canvas: onDraw asks the adapter for views around currentItem,
 * sizes each to one item height and translates it to its slot plus scrollingOffset, so no item is
 * ever a child view. Touch drags and Scroller animations both go through doScroll, which moves
 * scrollingOffset and changes currentItem once the offset passes half an item. When a gesture or
 * animation ends, justify animates the leftover offset to zero and then fires onScrollingFinished.
 * One cachedView is offered to the adapter as convertView for every item.
 */
package com.lordaria.client.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.Scroller;

import com.lordaria.client.adapter.AbstractWheelAdapter;
import com.lordaria.client.adapter.TruncatedTextList;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical picker wheel. It shows a few items of its adapter around the current one, scrolls by
 * drag and fling, comes to rest on a whole item and reports the current index to its listeners.
 */
public class WheelView extends View {
	/**
	 * Five slots set the measured height, and onDraw also draws one extra item above and one
	 * below.
	 */
	private static final int VISIBLE_ITEMS = 5;
	private static final int SCROLL_DURATION = 400;
	/** Text size of wheels fed through setAdapter(TruncatedTextList). */
	private static int listTextSize = 24;

	private AbstractWheelAdapter adapter;
	private int currentItem = 0;
	private boolean isCyclic = false;
	/**
	 * 0 means not yet measured. measureItemHeight fills it from the current item's view, and
	 * setViewAdapter resets it.
	 */
	private int itemHeight = 0;
	/**
	 * Pixels the items are drawn away from their resting slots; a positive value moves them down.
	 */
	private int scrollingOffset = 0;
	private boolean isScrollingPerformed = false;
	/**
	 * Last Scroller Y that animation saw, so each frame applies only the change since the previous
	 * one.
	 */
	private int lastScrollY;
	private float lastTouchY;
	private Scroller scroller;
	private final GestureDetector gestureDetector;
	/**
	 * Passed as the parent to adapter.getItemView and never attached to a window.
	 */
	private final FrameLayout itemParent;
	private View cachedView;
	private final Paint linePaint = new Paint();
	private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
	private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<OnWheelScrollListener>();

	public WheelView(Context context) {
		this(context, null);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroller = new Scroller(context);
		itemParent = new FrameLayout(context);
		linePaint.setColor(0xFF999999);
		linePaint.setStrokeWidth(2);
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				lastScrollY = 0;
				// The fling runs on the negated velocity with no practical bounds. Since animation
				// applies lastScrollY - currY, an upward fling gives negative deltas that move the
				// items up and the index forward.
				scroller.fling(0, 0, 0, (int) -velocityY, 0, 0, -0x7FFFFFFF, 0x7FFFFFFF);
				post(animation);
				return true;
			}
		});
	}

	public static void setTextSize(int size) {
		listTextSize = size;
	}

	public void setInterpolator(Interpolator interpolator) {
		// The old Scroller is dropped, so any animation it was running stops.
		scroller.forceFinished(true);
		scroller = new Scroller(getContext(), interpolator);
	}

	public void setViewAdapter(AbstractWheelAdapter viewAdapter) {
		adapter = viewAdapter;
		cachedView = null;
		itemHeight = 0;
		// A shorter adapter pulls currentItem back to its last index, or to 0 when empty, and no
		// change listener is told.
		if (adapter != null && currentItem >= adapter.getItemsCount()) {
			currentItem = Math.max(0, adapter.getItemsCount() - 1);
		}
		requestLayout();
		invalidate();
	}

	public void setAdapter(AbstractWheelAdapter viewAdapter) {
		setViewAdapter(viewAdapter);
	}

	public void setAdapter(final TruncatedTextList list) {
		AbstractWheelAdapter listAdapter = new AbstractWheelAdapter(getContext()) {
			@Override
			public CharSequence getItemText(int index) {
				return list.getTruncatedItem(index);
			}

			@Override
			public int getItemsCount() {
				return list.getItemCount();
			}
		};
		// Uses the static size as it stands at the time of this call.
		listAdapter.setTextSize(listTextSize);
		setViewAdapter(listAdapter);
	}

	public AbstractWheelAdapter getViewAdapter() {
		return adapter;
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	public void removeChangingListener(OnWheelChangedListener listener) {
		changingListeners.remove(listener);
	}

	public void addScrollingListener(OnWheelScrollListener listener) {
		scrollingListeners.add(listener);
	}

	/** Listener told when the wheel comes to rest on an item. */
	public void addSelectedListener(OnWheelScrollListener listener) {
		addScrollingListener(listener);
	}

	public boolean isCyclic() {
		return isCyclic;
	}

	public void setCyclic(boolean isCyclic) {
		this.isCyclic = isCyclic;
		invalidate();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	public void setCurrentItem(int index) {
		setCurrentItem(index, false);
	}

	/**
	 * An index outside the items is ignored unless the wheel is cyclic, where it wraps around.
	 */
	public void setCurrentItem(int index, boolean animated) {
		int count = getItemsCount();
		if (count == 0) {
			return;
		}
		if (index < 0 || index >= count) {
			if (!isCyclic) {
				return;
			}
			// Wraps into range: with 10 items, -1 gives 9 and 12 gives 2.
			index = ((index % count) + count) % count;
		}
		if (index == currentItem) {
			return;
		}
		// Animating needs a known item height; otherwise the jump is immediate.
		if (animated && itemHeight > 0) {
			int shift = index - currentItem;
			if (isCyclic) {
				// A cyclic wheel takes the shorter way round. With 10 items, moving from 1 to 8 is
				// a direct shift of 7, the other way is 3, so the wheel scrolls 3 items back.
				int other = count + Math.min(index, currentItem) - Math.max(index, currentItem);
				if (other < Math.abs(shift)) {
					shift = shift < 0 ? other : -other;
				}
			}
			startScrolling();
			lastScrollY = 0;
			scroller.forceFinished(true);
			// The distance is the shift in pixels less the offset already showing. The animation
			// feeds its deltas to doScroll, which steps currentItem along the way.
			scroller.startScroll(0, 0, 0, shift * itemHeight - scrollingOffset, SCROLL_DURATION);
			post(animation);
		} else {
			scrollingOffset = 0;
			int old = currentItem;
			currentItem = index;
			// Listeners get the old and new index, including during a drag or animation through
			// doScroll.
			for (OnWheelChangedListener listener : changingListeners) {
				listener.onChanged(this, old, currentItem);
			}
			invalidate();
		}
	}

	private int getItemsCount() {
		return adapter == null ? 0 : adapter.getItemsCount();
	}

	private View getItemView(int index) {
		int count = getItemsCount();
		if (count == 0) {
			return null;
		}
		if (index < 0 || index >= count) {
			if (!isCyclic) {
				return null;
			}
			index = ((index % count) + count) % count;
		}
		// The adapter may reuse cachedView, and a null result keeps the previous cache.
		View view = adapter.getItemView(index, cachedView, itemParent);
		if (view != null) {
			cachedView = view;
		}
		return view;
	}

	private int measureItemHeight(int width) {
		if (itemHeight == 0) {
			View view = getItemView(currentItem);
			if (view != null) {
				// The view is measured at most the given width with free height. The result is
				// cached, so every item is assumed to be as tall as the first one measured.
				view.measure(MeasureSpec.makeMeasureSpec(Math.max(width, 1), MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
				itemHeight = view.getMeasuredHeight();
			}
		}
		// 40 dp is used while no item view exists yet, such as with an empty adapter.
		return itemHeight > 0 ? itemHeight : (int) (40 * getResources().getDisplayMetrics().density);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
			// An unspecified width falls back to 80 dp.
			width = (int) (80 * getResources().getDisplayMetrics().density);
		}
		// Asks for five items' height, and resolveSize lets an EXACTLY or AT_MOST spec override
		// it.
		int height = measureItemHeight(width) * VISIBLE_ITEMS;
		setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int width = getWidth();
		int h = measureItemHeight(width);
		int center = getHeight() / 2;
		// half is 3, so seven items from currentItem-3 to currentItem+3 are drawn, covering slots
		// that are partly shown while scrolling.
		int half = VISIBLE_ITEMS / 2 + 1;
		for (int i = -half; i <= half; i++) {
			View view = getItemView(currentItem + i);
			if (view == null) {
				// Slots past either end of a non-cyclic wheel stay empty.
				continue;
			}
			view.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
			view.layout(0, 0, width, h);
			canvas.save();
			// Slot i is centred i item heights from the middle, then shifted by scrollingOffset.
			// For example, with a view height of 250 and h of 50, item 0's top is at 100 and item
			// -1's at 50.
			canvas.translate(0, center - h / 2 + i * h + scrollingOffset);
			view.draw(canvas);
			canvas.restore();
		}
		// The two lines frame the centre slot, which holds currentItem.
		canvas.drawLine(0, center - h / 2, width, center - h / 2, linePaint);
		canvas.drawLine(0, center + h / 2, width, center + h / 2, linePaint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// A disabled or empty wheel swallows touches without moving.
		if (!isEnabled() || getItemsCount() == 0) {
			return true;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastTouchY = event.getY();
			scroller.forceFinished(true);
			// A new touch stops any fling or snap that is still running.
			removeCallbacks(animation);
			if (getParent() != null) {
				// Keeps parents such as a scroll view from taking over the vertical drag.
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			// Distance since the last event, so each move scrolls by its own step.
			int distance = (int) (event.getY() - lastTouchY);
			if (distance != 0) {
				startScrolling();
				doScroll(distance);
				lastTouchY = event.getY();
			}
			break;
		}
		// An UP the detector did not treat as a fling snaps to the nearest item; a fling runs
		// animation instead, which ends in justify.
		if (!gestureDetector.onTouchEvent(event) && event.getAction() == MotionEvent.ACTION_UP) {
			justify();
		}
		return true;
	}

	private void startScrolling() {
		if (!isScrollingPerformed) {
			isScrollingPerformed = true;
			for (OnWheelScrollListener listener : scrollingListeners) {
				listener.onScrollingStarted(this);
			}
		}
	}

	/** Moves the items by delta pixels; every whole item passed changes the current item. */
	private void doScroll(int delta) {
		int h = measureItemHeight(getWidth());
		scrollingOffset += delta;
		// count is the number of whole items passed, truncated toward zero, and a remainder past
		// half an item adds one more. With h 50 and offset 80: count 1, fixPos 30 > 25, so count
		// becomes 2, pos = currentItem - 2, and -20 is left.
		int count = scrollingOffset / h;
		int pos = currentItem - count;
		int itemsCount = getItemsCount();
		int fixPos = scrollingOffset % h;
		// A remainder of up to half an item does not move the index.
		if (Math.abs(fixPos) <= h / 2) {
			fixPos = 0;
		}
		if (isCyclic && itemsCount > 0) {
			if (fixPos > 0) {
				pos--;
				count++;
			} else if (fixPos < 0) {
				pos++;
				count--;
			}
			pos = ((pos % itemsCount) + itemsCount) % itemsCount;
		} else {
			// On a non-cyclic wheel pos is held to the first or last index, and count becomes the
			// steps actually taken, so only that distance is trimmed from the offset.
			if (pos < 0) {
				count = currentItem;
				pos = 0;
			} else if (pos >= itemsCount) {
				count = currentItem - itemsCount + 1;
				pos = itemsCount - 1;
			} else if (pos > 0 && fixPos > 0) {
				pos--;
				count++;
			} else if (pos < itemsCount - 1 && fixPos < 0) {
				pos++;
				count--;
			}
		}
		// Saved because setCurrentItem(pos, false) sets scrollingOffset to 0.
		int offset = scrollingOffset;
		if (pos != currentItem) {
			setCurrentItem(pos, false);
		}
		// Removes the distance of the items stepped over, leaving the offset within about half an
		// item of the new slot.
		scrollingOffset = offset - count * h;
		if (!isCyclic) {
			// no room to move past the first or last item
			if (currentItem == 0 && scrollingOffset > 0 || currentItem == itemsCount - 1 && scrollingOffset < 0) {
				scrollingOffset = 0;
			}
		}
		invalidate();
	}

	/** Snaps the wheel onto the nearest whole item, then reports the end of the scroll. */
	private void justify() {
		lastScrollY = 0;
		int offset = scrollingOffset;
		int h = measureItemHeight(getWidth());
		// Within one pixel the wheel settles without animation and the scroll is reported
		// finished.
		if (Math.abs(offset) > 1) {
			if (Math.abs(offset) > h / 2) {
				offset += offset < 0 ? h : -h;
			}
			// Deltas arrive as lastScrollY - currY, so moving the Scroller by offset shifts
			// scrollingOffset by -offset; for example, an offset of 20 runs down to 0 over 400 ms.
			scroller.startScroll(0, 0, 0, offset, SCROLL_DURATION);
			post(animation);
		} else {
			scrollingOffset = 0;
			invalidate();
			finishScrolling();
		}
	}

	private void finishScrolling() {
		// Paired with startScrolling, so listeners get one finished call for each started one.
		if (isScrollingPerformed) {
			isScrollingPerformed = false;
			for (OnWheelScrollListener listener : scrollingListeners) {
				listener.onScrollingFinished(this);
			}
		}
	}

	private final Runnable animation = new Runnable() {
		@Override
		public void run() {
			boolean more = scroller.computeScrollOffset();
			int currY = scroller.getCurrY();
			// The sign flips here, so a rising Scroller Y moves the items up.
			int delta = lastScrollY - currY;
			lastScrollY = currY;
			if (delta != 0) {
				doScroll(delta);
			}
			// When the Scroller ends, justify runs. Its own snap animation ends in another
			// justify, which finds the offset near zero and finishes.
			if (more && !scroller.isFinished()) {
				post(this);
			} else {
				justify();
			}
		}
	};
}
