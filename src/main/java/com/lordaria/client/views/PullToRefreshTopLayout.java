/*
 * Pull-to-refresh wrapper around a DragTopLayout. A pull can start only from the top, and only
 * while the panel is expanded; pulling from the end is never allowed.
 */
package com.lordaria.client.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

public class PullToRefreshTopLayout extends PullToRefreshBase<DragTopLayout> {

    public PullToRefreshTopLayout(Context context) {
        super(context);
    }

    public PullToRefreshTopLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected DragTopLayout createRefreshableView(Context context, AttributeSet attrs) {
        // Goes through the protected factory so a subclass can supply its own DragTopLayout.
        return createDragTopLayout(context, attrs);
    }

    @Override
    public final PullToRefreshBase.Orientation getPullToRefreshScrollDirection() {
        return PullToRefreshBase.Orientation.VERTICAL;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The DragTopLayout is created in code, not by the inflater, so it only gets its
        // onFinishInflate call here, after this view's own inflation is complete.
        getRefreshableView().onFinishInflate();
    }

    protected DragTopLayout createDragTopLayout(Context context, AttributeSet attrs) {
        return new DragTopLayout(context, attrs);
    }

    @Override
    protected boolean isReadyForPullEnd() {
        // Always false, so a pull from the bottom never starts.
        return false;
    }

    @Override
    protected boolean isReadyForPullStart() {
        DragTopLayout scrollView = getRefreshableView();
        // A collapsed or sliding panel takes the drag for itself; only a fully expanded panel lets
        // the refresh pull begin.
        return scrollView.getState() == DragTopLayout.PanelState.EXPANDED;
    }
}
