/*
 * Pull-to-refresh wrapper around a DetailListView, built on the handmark
 * PullToRefreshAdapterViewBase. When in-list loading layouts are enabled, handleStyledAttributes
 * creates a second header and footer LoadingLayout that sit inside the list itself. onRefreshing
 * hides the library's outer layout and shows the in-list one at the matching list edge, and
 * onReset swaps them back. createLoadingLayoutProxy adds the in-list layouts to the proxy so that
 * changes made through it also reach them. The inner list classes send setEmptyView calls to the
 * outer view, add the footer container once on the first setAdapter, and clamp overscroll before
 * handing it to the library.
 */
package com.lordaria.client.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListAdapter;

import com.handmark.pulltorefresh.library.PullToRefreshAdapterViewBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

public class PullToRefreshDetailListView
        extends PullToRefreshAdapterViewBase<DetailListView> {

    /**
     * Wrapped in a FrameLayout that is added as a non-selectable list header; kept GONE except
     * while refreshing from the start, and left null when the in-list layouts are disabled.
     */
    private com.handmark.pulltorefresh.library.internal.LoadingLayout headerLayout;
    private com.handmark.pulltorefresh.library.internal.LoadingLayout footerLayout;

    /**
     * Read once in handleStyledAttributes; when false, onRefreshing, onReset and
     * createLoadingLayoutProxy keep only the base behaviour.
     */
    private boolean loadingLayoutEnabled;
    /**
     * Holds footerLayout; it is added to the list lazily in BaseDetailListView.setAdapter instead
     * of right away like the header.
     */
    private FrameLayout footerContainer;

    @Override
    protected DetailListView createRefreshableView(Context context, AttributeSet attrs) {
        return createListView(context, attrs);
    }

    public PullToRefreshDetailListView(Context context) {
        super(context);
    }

    public PullToRefreshDetailListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullToRefreshDetailListView(Context context, PullToRefreshBase.Mode mode) {
        super(context, mode);
    }

    public PullToRefreshDetailListView(Context context, PullToRefreshBase.Mode mode, PullToRefreshBase.AnimationStyle style) {
        super(context, mode, style);
    }

    @Override
    public final PullToRefreshBase.Orientation getPullToRefreshScrollDirection() {
        return PullToRefreshBase.Orientation.VERTICAL;
    }

    @Override
    protected void onRefreshing(boolean doScroll) {
        ListAdapter adapter = getRefreshableView().getAdapter();

        // The base behaviour applies when the in-list layouts are off, when scrolling while
        // refreshing is off, or when the adapter is null or empty. Otherwise super runs with
        // doScroll false and the in-list layout for the current mode is shown.
        if (!loadingLayoutEnabled || !isScrollingWhileRefreshingEnabled() || adapter == null || adapter.isEmpty()) {
            super.onRefreshing(doScroll);
            return;
        }

        // doScroll is false here so that the base doesn't scroll its own layout; any scrolling is
        // done below by this method.
        super.onRefreshing(false);

        int selection, scrollToY;

        com.handmark.pulltorefresh.library.internal.LoadingLayout originalLoadingLayout, listViewLoadingLayout, oppositeListViewLoadingLayout;
        // Example pulling from the start with a header size of 100: if scrollY is -150, scrollToY
        // is -50, so only the part pulled beyond the header remains, and smoothScrollTo(0)
        // animates that away. For the end, selection is the last position, counting list headers
        // and footers.
        switch (getCurrentMode()) {
            case MANUAL_REFRESH_ONLY:
            case PULL_FROM_END:
                originalLoadingLayout = getFooterLayout();
                listViewLoadingLayout = footerLayout;
                oppositeListViewLoadingLayout = headerLayout;
                selection = getRefreshableView().getCount() - 1;
                scrollToY = getScrollY() - getFooterSize();
                break;
            case PULL_FROM_START:
            default:
                originalLoadingLayout = getHeaderLayout();
                listViewLoadingLayout = headerLayout;
                oppositeListViewLoadingLayout = footerLayout;
                selection = 0;
                scrollToY = getScrollY() + getHeaderSize();
                break;
        }

        // The outer layout is cleared and hidden, so the in-list copy is the only refreshing
        // indicator on screen.
        originalLoadingLayout.reset();
        originalLoadingLayout.hideAllViews();

        // Hide the opposite ListView loading view and show this one
        oppositeListViewLoadingLayout.setVisibility(View.GONE);
        listViewLoadingLayout.setVisibility(View.VISIBLE);
        listViewLoadingLayout.refreshing();

        if (doScroll) {
            disableLoadingLayoutVisibilityChanges();

            // The outer scroll jumps by the loading layout's size at the same moment that the list
            // selects its edge row where the in-list layout now sits, so the indicator stays in
            // place on screen.
            setHeaderScroll(scrollToY);
            getRefreshableView().setSelection(selection);

            smoothScrollTo(0);
        }
    }

    @Override
    protected void onReset() {
        // This reverses onRefreshing. If the in-list layout is visible, it is hidden and the
        // original layout is restored.
        if (!loadingLayoutEnabled) {
            super.onReset();
            return;
        }

        int selection, scrollToY;
        boolean scrollLvToEdge;

        com.handmark.pulltorefresh.library.internal.LoadingLayout originalLoadingLayout, listViewLoadingLayout;
        switch (getCurrentMode()) {
            case MANUAL_REFRESH_ONLY:
            case PULL_FROM_END:
                originalLoadingLayout = getFooterLayout();
                listViewLoadingLayout = footerLayout;
                selection = getRefreshableView().getCount() - 1;
                // Positive for the footer and negative for the header, so the outer layout shows
                // fully at the edge it belongs to; for example, a header size of 100 gives
                // setHeaderScroll(-100).
                scrollToY = getFooterSize();

                /**
                 * Check whether the ListView is at (or next to) its last position.
                 */
                scrollLvToEdge = Math.abs(getRefreshableView().getLastVisiblePosition() - selection) <= 1;
                break;
            case PULL_FROM_START:
            default:
                originalLoadingLayout = getHeaderLayout();
                listViewLoadingLayout = headerLayout;
                selection = 0;
                scrollToY = -getHeaderSize();

                /**
                 * Check whether the ListView is at (or next to) its first position.
                 */
                scrollLvToEdge = Math.abs(getRefreshableView().getFirstVisiblePosition() - selection) <= 1;
                break;
        }

        // If the ListView header loading layout is showing, then we need to
        // flip so that the original one is showing instead
        if (listViewLoadingLayout.getVisibility() == View.VISIBLE) {
            // Shows the outer layout's views again before the in-list copy goes, so there is
            // always one indicator visible.
            originalLoadingLayout.showInvisibleViews();

            // Hide the ListView Header/Footer
            listViewLoadingLayout.setVisibility(View.GONE);

            /**
             * Scroll so the View is at the same Y as the ListView header/footer,
             * but only if the list is at its edge and not manually refreshing.
             */
            if (scrollLvToEdge && getState() != PullToRefreshBase.State.MANUAL_REFRESHING) {
                getRefreshableView().setSelection(selection);
                setHeaderScroll(scrollToY);
            }
        }

        // Finally, call up to super
        super.onReset();
    }

    @Override
    protected com.handmark.pulltorefresh.library.LoadingLayoutProxy createLoadingLayoutProxy(boolean includeStart, boolean includeEnd) {
        com.handmark.pulltorefresh.library.LoadingLayoutProxy proxy = super.createLoadingLayoutProxy(includeStart, includeEnd);

        // The in-list layouts join the proxy only for the ends the current mode shows, matching
        // which outer layouts the base includes.
        if (loadingLayoutEnabled) {
            PullToRefreshBase.Mode mode = getMode();
            if (includeStart && mode.showHeaderLoadingLayout()) {
                proxy.addLayout(headerLayout);
            }
            if (includeEnd && mode.showFooterLoadingLayout()) {
                proxy.addLayout(footerLayout);
            }
        }
        return proxy;
    }

    protected DetailListView newListView(Context context, AttributeSet attrs) {
        DetailListView listView;
        // Gingerbread and later get the subclass that forwards overscroll to the library; older
        // versions get the plain list.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            listView = new OverScrollDetailListView(context, attrs);
        } else {
            listView = new BaseDetailListView(context, attrs);
        }
        return listView;
    }

    protected DetailListView createListView(Context context, AttributeSet attrs) {
        final DetailListView lv = newListView(context, attrs);
        // The inner list always carries the platform list id, whatever id the outer view has.
        lv.setId(android.R.id.list);
        return lv;
    }

    @Override
    protected void handleStyledAttributes(TypedArray array) {
        super.handleStyledAttributes(array);

        // The boolean at index 14 of the styled array, defaulting to true, turns the in-list
        // layouts on; everything below depends on it.
        loadingLayoutEnabled = array.getBoolean(14, true);

        if (loadingLayoutEnabled) {
            FrameLayout.LayoutParams lp;

            // One params object is shared by both containers: full width, wrap height, centred
            // horizontally.
            lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL);

            // Create Loading Views ready for use later
            FrameLayout frame = new FrameLayout(getContext());
            headerLayout = createLoadingLayout(getContext(), PullToRefreshBase.Mode.PULL_FROM_START, array);
            headerLayout.setVisibility(View.GONE);
            frame.addView(headerLayout, lp);

            getRefreshableView().addHeaderView(frame, null, false);

            footerContainer = new FrameLayout(getContext());
            footerLayout = createLoadingLayout(getContext(), PullToRefreshBase.Mode.PULL_FROM_END, array);
            footerLayout.setVisibility(View.GONE);
            footerContainer.addView(footerLayout, lp);

            // When index 13 isn't set, scrolling while refreshing is turned on, since onRefreshing
            // only uses the in-list layouts when that option is on.
            if (!array.hasValue(13)) {
                setScrollingWhileRefreshingEnabled(true);
            }
        }
    }

    /**
     * Base list used by both API branches; EmptyViewMethodAccessor lets the library reach the real
     * ListView.setEmptyView through setEmptyViewInternal.
     */
    protected class BaseDetailListView extends DetailListView implements com.handmark.pulltorefresh.library.internal.EmptyViewMethodAccessor {

        private boolean footerAdded = false;

        public BaseDetailListView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        @Override
        protected void dispatchDraw(Canvas canvas) {
            try {
                // IndexOutOfBoundsException thrown while drawing is printed and swallowed, so that
                // frame may draw incompletely instead of crashing.
                super.dispatchDraw(canvas);
            } catch (IndexOutOfBoundsException e) {
                // Suppress error
                e.printStackTrace();
            }
        }

        @Override
        public boolean dispatchTouchEvent(MotionEvent ev) {
            boolean appVal = false;
            try {
                // If the exception is caught, false is returned, so the event counts as unhandled.
                appVal = super.dispatchTouchEvent(ev);
            } catch (IndexOutOfBoundsException e) {
                // Suppress error
                e.printStackTrace();
            }
            return appVal;
        }

        @Override
        public void setEmptyView(View emptyView) {
            // Public setEmptyView calls go through the outer view's setEmptyView. The inner
            // setEmptyViewInternal is the only route to ListView.setEmptyView.
            PullToRefreshDetailListView.this.setEmptyView(emptyView);
        }

        @Override
        public void setEmptyViewInternal(View emptyView) {
            super.setEmptyView(emptyView);
        }

        @Override
        public void setAdapter(ListAdapter adapter) {
            // Add the footer view once, when the adapter is first set
            if (null != footerContainer && !footerAdded) {
                addFooterView(footerContainer, null, false);
                footerAdded = true;
            }

            super.setAdapter(adapter);
        }

    }

    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    final class OverScrollDetailListView extends BaseDetailListView {

        public OverScrollDetailListView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        /**
         * 处理overScroll过度滚动
         */
        @Override
        protected boolean overScrollBy(int deltaX, int deltaY,
                                       int scrollX, int scrollY,
                                       int scrollRangeX, int scrollRangeY,
                                       int maxOverScrollX, int maxOverScrollY,
                                       boolean isTouchEvent) {

            // Limit the vertical delta to 30 pixels either way
            int clampedDeltaY = Math.max(-30, Math.min(30, deltaY));

            final boolean returnValue = super.overScrollBy(deltaX, clampedDeltaY, scrollX, scrollY, scrollRangeX,
                    scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);

            // Let the library handle the overscroll
            com.handmark.pulltorefresh.library.OverscrollHelper.overScrollBy(PullToRefreshDetailListView.this, deltaX, scrollX, clampedDeltaY, scrollY, isTouchEvent);

            return returnValue;
        }
    }
}
