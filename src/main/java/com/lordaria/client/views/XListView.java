/*
 * Extends ListView with a header and a footer that a finger drag stretches. While the list shows
 * its first row, touch moves resize the header container's height; while it shows its last row,
 * they resize the footer's bottom padding. On release, a stretch past the threshold sets a loading
 * flag and calls onRefresh or onLoadMore, and one Scroller, stepped by computeScroll, animates the
 * header or footer back. The pullRefreshing and pullLoading flags block repeat calls until the
 * owner calls stopRefresh or stopLoadMore. The list registers itself as its own scroll listener so
 * it can record the item count, and forwards scroll events to the listener set through
 * setOnScrollListener.
 */
package com.lordaria.client.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.yia.yiayule.R;

/**
 * ListView with pull-down-to-refresh (header) and pull-up or tap-to-load-more (footer). The
 * listener is told onRefresh / onLoadMore; the owner ends them with stopRefresh / stopLoadMore.
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

	public interface OnXListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	private static final int SCROLL_DURATION = 400;
	/** Pull the footer up more than this many pixels to load more on release. */
	private static final int PULL_LOAD_MORE_DELTA = 50;
	/**
	 * Finger moves are divided by this before they reach the header or footer, so a 90px drag
	 * stretches them by 50px.
	 */
	private static final float OFFSET_RADIO = 1.8f;

	/**
	 * -1 means no previous Y is known; onTouchEvent then takes the current raw Y, so the first
	 * move has a delta of 0.
	 */
	private float lastY = -1;
	private final Scroller scroller;
	private OnScrollListener scrollListener;
	private OnXListViewListener listener;
	/**
	 * Count from the last onScroll call, including the header and footer rows; onTouchEvent
	 * compares the last visible position with it to tell whether the end of the list is on screen.
	 */
	private int totalItemCount;
	/**
	 * One Scroller serves both ends; this tells computeScroll whether its values set the header
	 * height (true) or the footer padding (false).
	 */
	private boolean scrollingHeader;

	// header: headerContainer's height is the visible part; layoutView is the content inside it
	private final LinearLayout headerContainer;
	RelativeLayout layoutView;
	/**
	 * refreshHeight uses this once it is above 0 and falls back to 60dp while it is 0.
	 */
	int layoutViewHeight;
	private final TextView headerHint;
	private final TextView headerTime;
	private final ProgressBar headerProgress;
	private boolean enablePullRefresh = true;
	/**
	 * Set by the release that calls onRefresh and cleared by stopRefresh; while it is set, the
	 * header rests at refreshHeight instead of closing, and the hint keeps its loading text.
	 */
	private boolean pullRefreshing = false;

	// footer
	private final LinearLayout footerView;
	private final TextView footerHint;
	private final ProgressBar footerProgress;
	/**
	 * Off until setPullLoadEnable(true); until then, neither a drag nor a tap on the footer loads
	 * more.
	 */
	private boolean enablePullLoad;
	private boolean pullLoading;
	private boolean footerAdded = false;

	public XListView(Context context) {
		this(context, null);
	}

	public XListView(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.listViewStyle);
	}

	public XListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		scroller = new Scroller(context, new DecelerateInterpolator());
		// super is needed because this class's setOnScrollListener only stores the caller's
		// listener, and the list must stay registered so that onScroll records totalItemCount.
		super.setOnScrollListener(this);
		int pad = dp(8);

		headerContainer = new LinearLayout(context);
		// BOTTOM gravity keeps the content's lower edge in view while the container grows from 0,
		// so the header looks pulled down from above.
		headerContainer.setGravity(Gravity.BOTTOM);
		layoutView = new RelativeLayout(context);
		LinearLayout texts = new LinearLayout(context);
		texts.setOrientation(LinearLayout.VERTICAL);
		texts.setGravity(Gravity.CENTER);
		headerHint = new TextView(context);
		headerHint.setText(R.string.xlistview_header_hint_normal);
		headerTime = new TextView(context);
		headerTime.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
		texts.addView(headerHint);
		texts.addView(headerTime);
		RelativeLayout.LayoutParams textsParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		textsParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		layoutView.addView(texts, textsParams);
		headerProgress = new ProgressBar(context);
		headerProgress.setVisibility(View.INVISIBLE);
		RelativeLayout.LayoutParams progressParams = new RelativeLayout.LayoutParams(dp(30), dp(30));
		progressParams.addRule(RelativeLayout.CENTER_VERTICAL);
		progressParams.leftMargin = dp(40);
		layoutView.addView(headerProgress, progressParams);
		layoutView.setPadding(0, pad, 0, pad);
		headerContainer.addView(layoutView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(60)));
		// a list measures a header of height 0 as wrap_content, so the 0-high container sits in a wrapping row
		LinearLayout headerRow = new LinearLayout(context);
		headerRow.addView(headerContainer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
		// Not selectable, so a tap on the header row is not an item click.
		addHeaderView(headerRow, null, false);
		layoutView.getViewTreeObserver().addOnGlobalLayoutListener(new ListLayoutListener(this));

		footerView = new LinearLayout(context);
		footerView.setGravity(Gravity.CENTER);
		footerView.setPadding(pad, pad, pad, pad);
		footerProgress = new ProgressBar(context);
		footerProgress.setVisibility(View.GONE);
		footerView.addView(footerProgress, new LinearLayout.LayoutParams(dp(24), dp(24)));
		footerHint = new TextView(context);
		footerHint.setText(R.string.xlistview_footer_hint_normal);
		footerView.addView(footerHint);
		footerView.setVisibility(View.GONE);
	}

	private int dp(int value) {
		// Rounds to the nearest pixel: at density 2.75, dp(8) is 8 × 2.75 + 0.5 = 22.5, truncated
		// to 22.
		return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// the footer goes in once, as the last view, before the adapter is set
		if (!footerAdded) {
			footerAdded = true;
			addFooterView(footerView, null, false);
		}
		super.setAdapter(adapter);
	}

	public void setPullRefreshEnable(boolean enable) {
		enablePullRefresh = enable;
		// INVISIBLE keeps the content's layout space; with refresh off, onTouchEvent no longer
		// grows the header.
		layoutView.setVisibility(enable ? View.VISIBLE : View.INVISIBLE);
	}

	public void setRefreshEnabled(boolean enable) {
		setPullRefreshEnable(enable);
	}

	public void setPullLoadEnable(boolean enable) {
		enablePullLoad = enable;
		if (!enable) {
			footerView.setVisibility(View.GONE);
			footerView.setOnClickListener(null);
		} else {
			// Clearing the flag lets a new load start even if stopLoadMore was never called for
			// the last one.
			pullLoading = false;
			footerView.setVisibility(View.VISIBLE);
			setFooterState(false);
			footerView.setOnClickListener(new ListClickListener(this));
		}
	}

	public void setLoadMoreEnabled(boolean enable) {
		setPullLoadEnable(enable);
	}

	public void stopRefresh() {
		// Ignored unless a refresh is running. The flag is cleared before resetHeaderHeight so the
		// header animates to 0 rather than to refreshHeight.
		if (pullRefreshing) {
			pullRefreshing = false;
			headerProgress.setVisibility(View.INVISIBLE);
			headerHint.setText(R.string.xlistview_header_hint_normal);
			resetHeaderHeight();
		}
	}

	public void stopLoadMore() {
		if (pullLoading) {
			pullLoading = false;
			setFooterState(false);
		}
	}

	public void setRefreshTime(String time) {
		headerTime.setText(getResources().getString(R.string.xlistview_header_last_time) + time);
	}

	public void setXListViewListener(OnXListViewListener l) {
		listener = l;
	}

	public void setOnXListViewListener(OnXListViewListener l) {
		setXListViewListener(l);
	}

	public void setListViewListener(OnXListViewListener l) {
		setXListViewListener(l);
	}

	public void setListener(OnXListViewListener l) {
		setXListViewListener(l);
	}

	@Override
	public void setOnScrollListener(OnScrollListener l) {
		// Stores the caller's listener without registering it; onScrollStateChanged and onScroll
		// pass events on to it.
		scrollListener = l;
	}

	/** Footer tapped: load the next page. */
	void handleClick() {
		startLoadMore();
	}

	private void startLoadMore() {
		// Shared by the footer tap and the drag release; returning while a load runs means
		// onLoadMore is called only once per load.
		if (pullLoading || !enablePullLoad) {
			return;
		}
		pullLoading = true;
		footerHint.setText(R.string.xlistview_header_hint_loading);
		footerProgress.setVisibility(View.VISIBLE);
		if (listener != null) {
			listener.onLoadMore();
		}
	}

	private void setFooterState(boolean ready) {
		footerProgress.setVisibility(View.GONE);
		footerHint.setText(ready ? R.string.xlistview_footer_hint_ready : R.string.xlistview_footer_hint_normal);
	}

	/** Header height past which a release refreshes: the measured header content. */
	private int refreshHeight() {
		return layoutViewHeight > 0 ? layoutViewHeight : dp(60);
	}

	private int getVisibleHeight() {
		// The container's layout height is the visible part of the header; it starts at 0 from the
		// header row's params.
		return headerContainer.getLayoutParams().height;
	}

	private void setVisibleHeight(int height) {
		ViewGroup.LayoutParams lp = headerContainer.getLayoutParams();
		lp.height = Math.max(0, height);
		headerContainer.setLayoutParams(lp);
	}

	private void updateHeaderHeight(float delta) {
		// delta has already been divided by OFFSET_RADIO; setVisibleHeight clamps the result at 0,
		// so an upward drag cannot make the height negative.
		setVisibleHeight((int) delta + getVisibleHeight());
		if (enablePullRefresh && !pullRefreshing) {
			headerHint.setText(getVisibleHeight() > refreshHeight() ? R.string.xlistview_header_hint_ready : R.string.xlistview_header_hint_normal);
		}
		// Pins the list to its first row while the header grows, so the drag resizes the header
		// instead of scrolling the list.
		setSelection(0);
	}

	private void resetHeaderHeight() {
		int height = getVisibleHeight();
		// Nothing to animate when the header is closed, or when a refresh is running and the
		// header is no taller than its resting height.
		if (height == 0 || (pullRefreshing && height <= refreshHeight())) {
			return;
		}
		// While refreshing, the header settles at refreshHeight; otherwise it closes. For example,
		// released at 200 with a resting height of 165, it scrolls from 200 by -35.
		int finalHeight = pullRefreshing ? refreshHeight() : 0;
		scrollingHeader = true;
		scroller.startScroll(0, height, 0, finalHeight - height, SCROLL_DURATION);
		// invalidate starts the redraws; each computeScroll advances the animation by one frame.
		invalidate();
	}

	private int getFooterMargin() {
		// The footer's stretch is kept as its bottom padding, which rests at 8dp.
		return footerView.getPaddingBottom();
	}

	private void setFooterMargin(int margin) {
		footerView.setPadding(footerView.getPaddingLeft(), footerView.getPaddingTop(), footerView.getPaddingRight(), Math.max(dp(8), margin));
	}

	private void updateFooterHeight(float delta) {
		int margin = getFooterMargin() + (int) delta;
		if (enablePullLoad && !pullLoading) {
			// Compares the whole padding, including its 8dp base, with 50px, the same test the
			// release makes in onTouchEvent.
			setFooterState(margin > PULL_LOAD_MORE_DELTA);
		}
		setFooterMargin(margin);
	}

	private void resetFooterHeight() {
		int margin = getFooterMargin();
		if (margin > dp(8)) {
			scrollingHeader = false;
			// Brings the padding back to 8dp; clearing scrollingHeader sends computeScroll's
			// values to the footer.
			scroller.startScroll(0, margin, 0, dp(8) - margin, SCROLL_DURATION);
			invalidate();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Covers a gesture whose ACTION_DOWN was not seen here, for example after a release has
		// reset lastY.
		if (lastY == -1) {
			lastY = ev.getRawY();
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			float deltaY = ev.getRawY() - lastY;
			lastY = ev.getRawY();
			// At the top with refresh on, a downward move, or any move while the header is open,
			// resizes the header; an 18px move adds 10px.
			if (getFirstVisiblePosition() == 0 && enablePullRefresh && (getVisibleHeight() > 0 || deltaY > 0)) {
				updateHeaderHeight(deltaY / OFFSET_RADIO);
			} else if (enablePullLoad && getLastVisiblePosition() == totalItemCount - 1 && (getFooterMargin() > dp(8) || deltaY < 0)) {
				// Reached only when the header branch does not apply and the last row is visible;
				// an upward drag gives a negative delta, which is flipped so the footer's padding
				// grows.
				updateFooterHeight(-deltaY / OFFSET_RADIO);
			}
			break;
		// Up, cancel and every other action end the gesture: lastY goes back to -1, and each end
		// of the list that is on screen either starts its action or springs back.
		default:
			lastY = -1;
			if (getFirstVisiblePosition() == 0) {
				if (enablePullRefresh && !pullRefreshing && getVisibleHeight() > refreshHeight()) {
					// Set before resetHeaderHeight so that the header rests at refreshHeight
					// instead of closing.
					pullRefreshing = true;
					headerHint.setText(R.string.xlistview_header_hint_loading);
					headerProgress.setVisibility(View.VISIBLE);
					if (listener != null) {
						listener.onRefresh();
					}
				}
				resetHeaderHeight();
			}
			if (getLastVisiblePosition() == totalItemCount - 1) {
				if (enablePullLoad && getFooterMargin() > PULL_LOAD_MORE_DELTA) {
					startLoadMore();
				}
				resetFooterHeight();
			}
			break;
		}
		// The event is always passed on, so the list still scrolls and handles item clicks.
		return super.onTouchEvent(ev);
	}

	@Override
	public void computeScroll() {
		// True while an animation runs; each frame applies the current value and asks for another
		// frame.
		if (scroller.computeScrollOffset()) {
			if (scrollingHeader) {
				setVisibleHeight(scroller.getCurrY());
			} else {
				setFooterMargin(scroller.getCurrY());
			}
			postInvalidate();
		}
		super.computeScroll();
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollListener != null) {
			scrollListener.onScrollStateChanged(view, scrollState);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		this.totalItemCount = totalItemCount;
		if (scrollListener != null) {
			scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
	}
}
