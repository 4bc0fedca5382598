/*
 * Keeps one checked CompoundButton among buttons nested anywhere inside this layout's direct
 * children, which a plain RadioGroup can't do because it only looks at direct RadioButton
 * children. For each direct child, the first CompoundButton found in it is wired to the shared
 * CheckedChangeListener by HierarchyListener when the child is attached, and is unwired when the
 * child is removed. Checking one button unchecks the previous one through setButtonChecked while
 * suppressCallback is true. setCheckedId records the new id and reports it to the
 * OnGroupCheckedListener. A child added already checked is picked up in addView and confirmed
 * again in onFinishInflate.
 */
package com.lordaria.client.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

public class NestRadioGroup extends LinearLayout {
    /**
     * Installed once through super.setOnHierarchyChangeListener, so the group's own wiring keeps
     * working when callers set their own hierarchy listener.
     */
    private HierarchyListener hierarchyListener;
    /**
     * Id of the checked button, or -1 for none; -1 is also View.NO_ID, so a checked button that
     * never got an id reads as no selection.
     */
    private int checkedId = -1;
    private CompoundButton.OnCheckedChangeListener checkedChangeListener;
    private OnGroupCheckedListener onCheckedListener;
    /**
     * Set while the group changes a button itself, so the listener ignores the resulting callback
     * instead of treating it as a user action.
     */
    private boolean suppressCallback = false;

    public NestRadioGroup(Context context) {
        super(context);
        init();
    }

    public NestRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        checkedId = -1;
        setOrientation(LinearLayout.HORIZONTAL);
        checkedChangeListener = new CheckedChangeListener();
        hierarchyListener = new HierarchyListener();
        // Goes to super directly, because the override below only stores a delegate and would
        // never register the internal listener.
        super.setOnHierarchyChangeListener(hierarchyListener);
    }

    @Override
    public void setOnHierarchyChangeListener(OnHierarchyChangeListener listener) {
        // The outside listener is called after the group's own handling in both HierarchyListener
        // callbacks; passing null just removes the delegate.
        hierarchyListener.delegate = listener;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // checkedId is only set here if addView met a child that was already checked during
        // inflation.
        if (checkedId != -1) {
            suppressCallback = true;
            // Re-checks that button with callbacks suppressed, then setCheckedId notifies the
            // listener, which may have been set since the child was added.
            setButtonChecked(checkedId, true);
            suppressCallback = false;
            setCheckedId(checkedId);
        }
    }

    // Returns the first CompoundButton found in the view or its descendants
    private static CompoundButton findCheckedButton(View v) {
        CompoundButton cb = null;

        // Depth-first and pre-order: a child's own subtree is searched fully before the next
        // sibling, and the button's checked state is not looked at. Any further buttons in the
        // same child are never wired to the group.
        if (v instanceof CompoundButton) {
            cb = (CompoundButton) v;
        } else if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            int count = g.getChildCount();
            for (int i = 0; i < count; i++) {
                cb = findCheckedButton(g.getChildAt(i));
                if (cb != null) {
                    break;
                }
            }
        }

        return cb;
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // Runs before super.addView, so on API 17+ a button without an id still has NO_ID here;
        // its generated id is only assigned in onChildViewAdded during super.addView, and
        // checkedId then stays -1.
        final CompoundButton c = findCheckedButton(child);
        if (c != null) {
            if (c.isChecked()) {
                // The old button is unchecked with callbacks suppressed, so its unchecked event
                // doesn't reset checkedId or notify the listener before the new id is set.
                suppressCallback = true;
                if (checkedId != -1) {
                    setButtonChecked(checkedId, false);
                }
                suppressCallback = false;
                setCheckedId(c.getId());
            }
        }

        super.addView(child, index, params);
    }

    private void setCheckedId(int checkedId) {
        // Every call notifies the listener, even when the id hasn't changed.
        this.checkedId = checkedId;
        if (onCheckedListener != null) {
            onCheckedListener.onCheckedIdChanged(this, this.checkedId);
        }
    }

    private void setButtonChecked(int checkedId, boolean checked) {
        // findViewById searches this group and all its descendants; an id that is missing or not
        // on a CompoundButton is a silent no-op.
        View view = findViewById(checkedId);
        if (view != null && view instanceof CompoundButton) {
            ((CompoundButton) view).setChecked(checked);
        }
    }

    public void setOnCheckedListener(OnGroupCheckedListener listener) {
        this.onCheckedListener = listener;
    }

    private class HierarchyListener implements OnHierarchyChangeListener {
        private OnHierarchyChangeListener delegate;

        @TargetApi(17)
        public void onChildViewAdded(View parentView, View child) {
            // Only direct children are handled; views added deeper inside a child also report
            // here, but with their own parent.
            if (parentView == NestRadioGroup.this) {
                CompoundButton c = findCheckedButton(child);
                if (c != null) {
                    // A generated id lets setButtonChecked find the button later with
                    // findViewById; below API 17 a button without an id keeps NO_ID.
                    if (c.getId() == View.NO_ID && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                        c.setId(View.generateViewId());
                    }
                    // Replaces any checked-change listener the button already had.
                    c.setOnCheckedChangeListener(checkedChangeListener);
                }
            }

            if (delegate != null) {
                delegate.onChildViewAdded(parentView, child);
            }
        }

        public void onChildViewRemoved(View parentView, View child) {
            if (parentView == NestRadioGroup.this) {
                CompoundButton c = findCheckedButton(child);
                if (c != null) {
                    // Stops a removed button from changing this group's selection; checkedId is
                    // left as it was.
                    c.setOnCheckedChangeListener(null);
                }
            }
            if (delegate != null) {
                delegate.onChildViewRemoved(parentView, child);
            }
        }
    }


    private class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (!suppressCallback) {
                // Unchecking the tracked button clears the selection to -1; unchecking any other
                // button changes nothing.
                if (!isChecked) {
                    if (buttonView.getId() == checkedId) {
                        setCheckedId(-1);
                    }
                    return;
                }
                // Example: button 5 is checked and the user checks 7. Button 5 is unchecked with
                // suppressCallback true, so its callback returns at once. Then checkedId becomes 7
                // and the listener receives 7.
                suppressCallback = true;
                if (checkedId != -1) {
                    setButtonChecked(checkedId, false);
                }
                suppressCallback = false;
                final int buttonId = buttonView.getId();
                setCheckedId(buttonId);
            }
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        // Only this group's own LayoutParams type is accepted as-is for children.
        return p instanceof NestRadioGroup.LayoutParams;
    }

    @Override
    protected LinearLayout.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    /**
     * Behaves like LinearLayout.LayoutParams, except that layout_width and layout_height may be
     * left out of XML.
     */
    public static class LayoutParams extends LinearLayout.LayoutParams {
        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public LayoutParams(int w, int h) {
            super(w, h);
        }

        @Override
        protected void setBaseAttributes(TypedArray array,
                                         int widthAttr, int heightAttr) {

            // A missing width or height falls back to WRAP_CONTENT rather than requiring the
            // attribute.
            if (array.hasValue(widthAttr)) {
                width = array.getLayoutDimension(widthAttr, "layout_width");
            } else {
                width = WRAP_CONTENT;
            }

            if (array.hasValue(heightAttr)) {
                height = array.getLayoutDimension(heightAttr, "layout_height");
            } else {
                height = WRAP_CONTENT;
            }
        }
    }

    /**
     * checkedId is -1 when no button is checked.
     */
    public interface OnGroupCheckedListener {
        public void onCheckedIdChanged(NestRadioGroup group, int checkedId);
    }
}
