/*
 * An expandable list that tracks its absolute vertical scroll position, even when rows differ in
 * height, and reports it to ScrollCallback listeners. updateScroll caches each visible position's
 * height in childHeights and adds or subtracts row heights as the first visible position changes,
 * so currentScroll is scrollY minus the first child's top. Touch handling reports the down event
 * and whether a finger is on the list, and reports the last scroll direction on up or cancel. A
 * downward drag at the top is offered to the parent view, which takes over the gesture if it
 * intercepts. SavedState carries the tracking fields through instance-state saving.
 */
package com.lordaria.client.views.observabkeview;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.lordaria.client.views.slideexpandable.ActionSlideExpandableListView;

import java.util.List;

public class ObservableExpandableListView extends ActionSlideExpandableListView {

    /**
     * A single callback and a list may both be set; every notify method calls the single one
     * first, then the list in order. With neither set, touch tracking and updateScroll do nothing.
     */
    private ScrollCallback callback;
    private List<ScrollCallback> callbacks;
    /**
     * Holds the caller's scroll listener; setOnScrollListener stores it here so that super keeps
     * internalScrollListener.
     */
    AbsListView.OnScrollListener scrollListener;

    /**
     * Position of the first visible row at the previous update; lastChildHeight is that row's
     * height then, -1 until measured, and updateScroll clamps it to 0.
     */
    private int lastFirstVisible;
    private int lastChildHeight = -1;
    /**
     * Distance from the top of the list to the top of the first visible row, built up from row
     * heights.
     */
    private int scrollY;

    /**
     * Compared after each update to choose scrollDirection.
     */
    private int previousScroll;
    private int currentScroll;

    private ScrollDirection scrollDirection;

    /**
     * touchDown is true from ACTION_DOWN until the next scroll report, touching lasts until up or
     * cancel, and dispatchedToParent stays true after a drag was handed to the parent, until up or
     * cancel.
     */
    private boolean touchDown;
    private boolean touching;
    private boolean dispatchedToParent;

    /**
     * Row height per adapter position, filled in as rows become visible.
     */
    private SparseIntArray childHeights;
    /**
     * The previous move event, kept to measure the finger's vertical step.
     */
    private MotionEvent lastEvent;
    /**
     * The parent that drags are handed to; when null, the direct parent is used.
     */
    private ViewGroup parentView;
    private AbsListView.OnScrollListener internalScrollListener = new ExpandableScrollForwardListener(this);

    public ObservableExpandableListView(Context context) {
        this(context, null);
    }

    public ObservableExpandableListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ObservableExpandableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initialize();
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // The cast means the state must come from this class's onSaveInstanceState.
        SavedState ss = (SavedState) state;

        lastFirstVisible = ss.lastFirstVisible;
        lastChildHeight = ss.lastChildHeight;
        scrollY = ss.scrollY;
        previousScroll = ss.previousScroll;
        currentScroll = ss.currentScroll;
        childHeights = ss.childHeights;

        super.onRestoreInstanceState(ss.getSuperState());
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        SavedState ss = new SavedState(superState);
        ss.lastFirstVisible = lastFirstVisible;
        ss.lastChildHeight = lastChildHeight;
        ss.scrollY = scrollY;
        ss.previousScroll = previousScroll;
        ss.currentScroll = currentScroll;
        ss.childHeights = childHeights;
        return ss;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (callback != null || callbacks != null) {
            switch (ev.getActionMasked()) {
                // Down events reach onInterceptTouchEvent before onTouchEvent, so the gesture
                // starts here; clearing lastEvent makes the first move measure a step of 0.
                case MotionEvent.ACTION_DOWN:
                    touching = true;
                    touchDown = true;
                    lastEvent = null;
                    notifyScrollStart();
                    break;
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (callback != null || callbacks != null) {
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    dispatchedToParent = false;
                    touching = false;
                    notifyDirectionChanged(scrollDirection);
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (lastEvent == null) {
                        lastEvent = ev;
                    }

                    // dis is positive when the finger moves down. At scroll 0, a 10 px downward
                    // step gives 0 - 10 <= 0, so the drag goes to the parent; at scroll 30 it
                    // gives 20, so the list scrolls itself. A copy replaces ev because the
                    // framework recycles ev after dispatch.
                    float dis = ev.getY() - lastEvent.getY();
                    lastEvent = MotionEvent.obtainNoHistory(ev);

                    // At the top of the list and still pulling down
                    if (getScrollPosition() - dis <= 0) {

                        // Don't continue to bounce if already dispatched to parent
                        if (dispatchedToParent) return false;

                        // x and y add up this view's offset inside the parent, so the copied event
                        // lands on the same screen point in the parent's coordinates.
                        float x = 0;
                        float y = 0;

                        ViewGroup parent;
                        if (parentView == null) {
                            parent = (ViewGroup) getParent();
                        } else {
                            parent = parentView;
                        }
                        View child = this;

                        // Offset of this view relative to the parent
                        while (child != null && child != parent) {
                            x += child.getLeft() - child.getScrollX();
                            y += child.getTop() - child.getScrollY();

                            try
                            {
                                // getParent returns a ViewParent, which at the root of the
                                // hierarchy is not a View; a failed cast ends the walk there.
                                child = (View) child.getParent();
                            } catch (ClassCastException cce) {
                                break;
                            }
                        }

                        // Keep the first event to get it back over if it can't scroll further
                        // and then get this event
                        MotionEvent parentEvent = MotionEvent.obtainNoHistory(ev);
                        parentEvent.offsetLocation(x, y);

                        // If the parent would intercept, it gets a fresh gesture: the copy becomes
                        // ACTION_DOWN and is posted with the parent in a ParentDispatchRunnable
                        // that runs after this dispatch, and returning false leaves the move
                        // unconsumed here.
                        if (parent.onInterceptTouchEvent(parentEvent)) {
                            dispatchedToParent = true;
                            parentEvent.setAction(MotionEvent.ACTION_DOWN);
                            post(new ParentDispatchRunnable(this, parent, parentEvent));

                            return false;
                        }

                        // The parent declined, so the list handles the move as usual.
                        return super.onTouchEvent(ev);
                    }
                    break;
            }
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void setOnScrollListener(AbsListView.OnScrollListener l) {
        this.scrollListener = l;
    }

    public int getScrollPosition() {
        return currentScroll;
    }

    private void initialize() {
        childHeights = new SparseIntArray();

        // Slight gymnastics to allow super to register its own listener so we can forward to child
        // listener
        super.setOnScrollListener(internalScrollListener);
    }

    final void updateScroll() {
        if (callback == null && callbacks == null) return;
        if (getChildCount() > 0) {
            int firstVisiblePosition = getFirstVisiblePosition();

            // Recalculate the height values - new children might have been added
            for (int i = getFirstVisiblePosition(), d = 0; i <= getLastVisiblePosition(); ++i, ++d) {
                // i walks adapter positions and d walks child indexes in step, so child d shows
                // position i; a height is stored when it is missing or has changed.
                if (childHeights.indexOfKey(i) < 0 || getChildAt(d).getHeight() != childHeights.get(i)) {
                    childHeights.put(i, getChildAt(d).getHeight());
                }
            }

            // Calculate the Y position of the scroll after this update
            View firstChild = getChildAt(0);
            if (firstChild != null) {
                // Moving forward from lastFirstVisible 2 to 5 adds rows 4 and 3 plus
                // lastChildHeight for row 2: with 80, 80 and 100, scrollY grows by 260. Rows in
                // between come from childHeights when the lookup succeeds, otherwise from the
                // first child's height as an estimate.
                if (lastFirstVisible < firstVisiblePosition) {
                    int addOn = 0;
                    if (firstVisiblePosition - lastFirstVisible != 1)
                        for (int pos = firstVisiblePosition - 1; pos > lastFirstVisible; pos--)
                            if (childHeights.indexOfKey(pos) > 0)
                                addOn += childHeights.get(pos);
                            else
                                addOn += firstChild.getHeight();

                    scrollY += addOn + lastChildHeight;
                    lastChildHeight = firstChild.getHeight();
                } else if (firstVisiblePosition < lastFirstVisible) {
                    // Moving back from 5 to 2 subtracts the rows in between, 4 and 3, plus the new
                    // first row 2 itself.
                    int addOn = 0;
                    if (lastFirstVisible - firstVisiblePosition != 1)
                        for (int pos = lastFirstVisible - 1; pos > firstVisiblePosition; pos--)
                            if (childHeights.indexOfKey(pos) > 0)
                                addOn += childHeights.get(pos);
                            else
                                addOn += firstChild.getHeight();

                    scrollY -= addOn + firstChild.getHeight();
                    lastChildHeight = firstChild.getHeight();
                } else if (firstVisiblePosition == 0) {
                    // Staying at position 0 resets scrollY to 0, discarding any drift the
                    // estimates built up.
                    lastChildHeight = firstChild.getHeight();
                    scrollY = 0;
                }

                // Keeps the initial -1 from persisting when no branch above set a height.
                if (lastChildHeight < 0) {
                    lastChildHeight = 0;
                }
                // getTop is negative for a partly hidden row: scrollY 260 with top -30 gives 290.
                currentScroll = scrollY - firstChild.getTop();

                // Set the last set of values
                lastFirstVisible = firstVisiblePosition;

                // Notify the callbacks
                notifyScroll(currentScroll, touchDown, touching);
                // Cleared after notifying, so only the first scroll report of a gesture carries
                // touchDown as true.
                if (touchDown) touchDown = false;

                // A growing scroll position counts as UP, a shrinking one as DOWN, and an equal
                // one as STOP; onTouchEvent reports the latest on up or cancel.
                if (previousScroll < currentScroll) {
                    scrollDirection = ScrollDirection.UP;
                } else if (currentScroll < previousScroll) {
                    scrollDirection = ScrollDirection.DOWN;
                } else {
                    scrollDirection = ScrollDirection.STOP;
                }

                previousScroll = currentScroll;
            }
        }
    }

    private void notifyScrollStart() {
        if (callback != null) {
            callback.onDownMotionEvent();
        }
        if (callbacks != null) {
            for (int i = 0; i < callbacks.size(); i++) {
                callbacks.get(i).onDownMotionEvent();
            }
        }
    }

    private void notifyScroll(int currentScroll, boolean touchDown, boolean touching) {
        if (callback != null) {
            callback.onScrollChanged(currentScroll, touchDown, touching);
        }
        if (callbacks != null) {
            for (int i = 0; i < callbacks.size(); i++) {
                callbacks.get(i).onScrollChanged(currentScroll, touchDown, touching);
            }
        }
    }

    private void notifyDirectionChanged(ScrollDirection scrollDirection) {
        if (callback != null) {
            callback.onUpOrCancelMotionEvent(scrollDirection);
        }
        if (callbacks != null) {
            for (int i = 0; i < callbacks.size(); i++) {
                callbacks.get(i).onUpOrCancelMotionEvent(scrollDirection);
            }
        }
    }

    /**
     * The Parcel constructor must read in the same order that writeToParcel writes: five ints, the
     * height count, then key and value pairs.
     */
    static class SavedState extends BaseSavedState {
        int lastFirstVisible;
        int lastChildHeight = -1;
        int scrollY;
        int previousScroll;
        int currentScroll;
        SparseIntArray childHeights;

        SavedState(Parcelable state) {
            super(state);
        }

        private SavedState(Parcel in) {
            super(in);
            lastFirstVisible = in.readInt();
            lastChildHeight = in.readInt();
            scrollY = in.readInt();
            previousScroll = in.readInt();
            currentScroll = in.readInt();

            childHeights = new SparseIntArray();
            int nbrSavedChildHeights = in.readInt();
            if (nbrSavedChildHeights > 0) for (int i = 0; i < nbrSavedChildHeights; i++) {
                int key = in.readInt();
                int value = in.readInt();
                childHeights.put(key, value);
            }
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(lastFirstVisible);
            out.writeInt(lastChildHeight);
            out.writeInt(scrollY);
            out.writeInt(previousScroll);
            out.writeInt(currentScroll);

            // A null childHeights is written as count 0 and comes back as an empty array.
            int nbrSavedChildHeights = childHeights == null ? 0 : childHeights.size();
            out.writeInt(nbrSavedChildHeights);
            if (nbrSavedChildHeights > 0) for (int i = 0; i < nbrSavedChildHeights; i++) {
                out.writeInt(childHeights.keyAt(i));
                out.writeInt(childHeights.valueAt(i));
            }
        }

        /**
         * The platform uses this to rebuild SavedState from a Parcel.
         */
        public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator<SavedState>() {
            @Override
            public SavedState createFromParcel(Parcel source) {
                return new SavedState(source);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
    }
}
