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

/**
 * A pull-to-refresh wrapper around a DetailListView. When loadingLayoutEnabled is true, it also
 * puts its own loading layouts inside the list: a header frame, and a footer frame added on
 * setAdapter.
 */
public class PullToRefreshDetailListView
        extends PullToRefreshAdapterViewBase {

    private com.handmark.pulltorefresh.library.a.d headerLayout;
    private com.handmark.pulltorefresh.library.a.d footerLayout;

    private boolean loadingLayoutEnabled;
    private FrameLayout footerContainer;

    @Override
    protected View a(Context context, AttributeSet attrs) {
        // The list returned here always carries the id android.R.id.list.
        return createListView(context, attrs);
    }

    public PullToRefreshDetailListView(Context context) {
        super(context);
    }

    public PullToRefreshDetailListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullToRefreshDetailListView(Context context, PullToRefreshBase.c mode) {
        super(context, mode);
    }

    public PullToRefreshDetailListView(Context context, PullToRefreshBase.c mode, PullToRefreshBase.a_2 style) {
        super(context, mode, style);
    }

    @Override
    public final PullToRefreshBase.i q() {
        return PullToRefreshBase.i.VERTICAL;
    }

    @Override
    protected void a(boolean doScroll) {
        ListAdapter adapter = ((DetailListView) b_3).getAdapter();

        // The base behaviour applies when the in-list layouts are off, when k() is false, or when
        // the adapter is null or empty. Otherwise super runs with doScroll false and the in-list
        // layout for the current mode is shown.
        if (!loadingLayoutEnabled || !k() || adapter == null || adapter.isEmpty()) {
            super.a(doScroll);
            return;
        }

        super.a(false);

        int selection, scrollToY;

        com.handmark.pulltorefresh.library.a.d originalLoadingLayout, listViewLoadingLayout, oppositeListViewLoadingLayout;
        switch (g()) {
            case MANUAL_REFRESH_ONLY:
            case PULL_FROM_END:
                originalLoadingLayout = s();
                listViewLoadingLayout = footerLayout;
                oppositeListViewLoadingLayout = headerLayout;
                // getCount includes header and footer rows. With the header frame, 10 items and
                // the footer, selection is 11.
                selection = ((DetailListView) b_3).getCount() - 1;
                scrollToY = getScrollY() - t();
                break;
            case PULL_FROM_START:
            default:
                originalLoadingLayout = u();
                listViewLoadingLayout = headerLayout;
                oppositeListViewLoadingLayout = footerLayout;
                selection = 0;
                scrollToY = getScrollY() + v();
                break;
        }

        originalLoadingLayout.k();
        originalLoadingLayout.g();

        // Hide the opposite ListView loading view and show this one
        oppositeListViewLoadingLayout.setVisibility(View.GONE);
        listViewLoadingLayout.setVisibility(View.VISIBLE);
        listViewLoadingLayout.i();

        // The scroll and selection steps only run when the caller asked for scrolling.
        if (doScroll) {
            r();

            a(scrollToY);
            ((DetailListView) b_3).setSelection(selection);

            b(0);
        }
    }

    @Override
    protected void c() {
        // This reverses a(boolean). If the in-list layout is visible, it is hidden and the
        // original layout is restored.
        if (!loadingLayoutEnabled) {
            super.c();
            return;
        }

        int selection, scrollToY;
        boolean scrollLvToEdge;

        com.handmark.pulltorefresh.library.a.d originalLoadingLayout, listViewLoadingLayout;
        switch (g()) {
            case MANUAL_REFRESH_ONLY:
            case PULL_FROM_END:
                originalLoadingLayout = s();
                listViewLoadingLayout = footerLayout;
                // The list counts as at its edge when within one row. With selection 11, a last
                // visible position of 10 scrolls and 9 does not.
                selection = ((DetailListView) b_3).getCount() - 1;
                scrollToY = t();

                /**
                 * Check whether the ListView is at (or next to) its last position.
                 */
                scrollLvToEdge = Math.abs(((DetailListView) b_3).getLastVisiblePosition() - selection) <= 1;
                break;
            case PULL_FROM_START:
            default:
                originalLoadingLayout = u();
                listViewLoadingLayout = headerLayout;
                selection = 0;
                scrollToY = -v();

                /**
                 * Check whether the ListView is at (or next to) its first position.
                 */
                scrollLvToEdge = Math.abs(((DetailListView) b_3).getFirstVisiblePosition() - selection) <= 1;
                break;
        }

        // If the ListView header loading layout is showing, then we need to
        // flip so that the original one is showing instead
        if (listViewLoadingLayout.getVisibility() == View.VISIBLE) {
            originalLoadingLayout.l();

            // Hide the ListView Header/Footer
            listViewLoadingLayout.setVisibility(View.GONE);

            /**
             * Scroll so the View is at the same Y as the ListView header/footer,
             * but only if the list is at its edge and not manually refreshing.
             */
            if (scrollLvToEdge && l() != PullToRefreshBase.k.MANUAL_REFRESHING) {
                ((DetailListView) b_3).setSelection(selection);
                // The selection is set before scrolling the outer view.
                a(scrollToY);
            }
        }

        // Finally, call up to super
        super.c();
    }

    @Override
    protected com.handmark.pulltorefresh.library.b b(boolean includeStart, boolean includeEnd) {
        com.handmark.pulltorefresh.library.b proxy = super.b(includeStart, includeEnd);

        // The in-list layouts join the proxy only when enabled and allowed by the mode, so proxy
        // calls reach them as well.
        if (loadingLayoutEnabled) {
            PullToRefreshBase.c mode = i();
            if (includeStart && mode.c()) {
                proxy.a(headerLayout);
            }
            if (includeEnd && mode.d()) {
                proxy.a(footerLayout);
            }
        }
        return proxy;
    }

    protected DetailListView newListView(Context context, AttributeSet attrs) {
        DetailListView listView;
        // overScrollBy exists only from Gingerbread, so older platforms get the variant without
        // it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            listView = new OverScrollDetailListView(context, attrs);
        } else {
            listView = new BaseDetailListView(context, attrs);
        }
        return listView;
    }

    protected DetailListView createListView(Context context, AttributeSet attrs) {
        final DetailListView lv = newListView(context, attrs);
        lv.setId(android.R.id.list);
        return lv;
    }

    @Override
    protected void a(TypedArray array) {
        super.a(array);

        // This defaults to true when index 14 has no value.
        loadingLayoutEnabled = array.getBoolean(14, true);

        if (loadingLayoutEnabled) {
            FrameLayout.LayoutParams lp;

            lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL);

            // Create Loading Views ready for use later
            FrameLayout frame = new FrameLayout(getContext());
            headerLayout = a(getContext(), PullToRefreshBase.c.PULL_FROM_START, array);
            // Both layouts start GONE and share the same LayoutParams. The header frame goes in
            // now as a non-selectable header. The footer stays in footerContainer until setAdapter
            // adds it.
            headerLayout.setVisibility(View.GONE);
            frame.addView(headerLayout, lp);

            ((DetailListView) b_3).addHeaderView(frame, null, false);

            footerContainer = new FrameLayout(getContext());
            footerLayout = a(getContext(), PullToRefreshBase.c.PULL_FROM_END, array);
            footerLayout.setVisibility(View.GONE);
            footerContainer.addView(footerLayout, lp);

            if (!array.hasValue(13)) {
                b(true);
            }
        }
    }

    /**
     * IndexOutOfBoundsException is swallowed during drawing and touch dispatch. A swallowed touch
     * reports false.
     */
    protected class BaseDetailListView extends DetailListView implements com.handmark.pulltorefresh.library.a.a_2 {

        private boolean footerAdded = false;

        public BaseDetailListView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        @Override
        protected void dispatchDraw(Canvas canvas) {
            try {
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
                appVal = super.dispatchTouchEvent(ev);
            } catch (IndexOutOfBoundsException e) {
                // Suppress error
                e.printStackTrace();
            }
            return appVal;
        }

        @Override
        public void setEmptyView(View emptyView) {
            // Public setEmptyView calls go through the outer view's a(View). The inner a(View) is
            // the only route to ListView.setEmptyView.
            PullToRefreshDetailListView.this.a(emptyView);
        }

        @Override
        public void a(View emptyView) {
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

            // The clamped delta goes both to super and to the library hook, so both see the same
            // value. For example, a delta of 75 becomes 30, and -12 stays -12.
            final boolean returnValue = super.overScrollBy(deltaX, clampedDeltaY, scrollX, scrollY, scrollRangeX,
                    scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);

            // Let the library handle the overscroll
            com.handmark.pulltorefresh.library.c.a(PullToRefreshDetailListView.this, deltaX, scrollX, clampedDeltaY, scrollY, isTouchEvent);

            return returnValue;
        }
    }
}
