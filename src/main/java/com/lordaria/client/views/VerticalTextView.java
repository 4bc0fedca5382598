/*
 * TextView whose text is drawn turned a quarter turn. onMeasure measures the text with the two
 * specs swapped and reports the result swapped, and setFrame turns the bounds the parent assigns
 * back into the text's own unrotated size. draw then rotates the canvas around those bounds.
 * Bottom gravity chooses a counter-clockwise turn and is changed to top; any other gravity turns
 * the text clockwise.
 */
package com.lordaria.client.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Region;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class VerticalTextView extends TextView {
    final boolean rotatedClockwise;

    public VerticalTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        final int gravity = getGravity();
        // Only a vertical gravity of exactly BOTTOM selects the counter-clockwise turn; its
        // horizontal bits are kept and BOTTOM becomes TOP.
        if (Gravity.isVertical(gravity) && (gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.BOTTOM) {
            setGravity((gravity & Gravity.HORIZONTAL_GRAVITY_MASK) | Gravity.TOP);
            rotatedClockwise = false;
        } else {
            rotatedClockwise = true;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The available height is used as the width limit for the text. Example: text that
        // measures 120 by 30 makes the view report 30 wide by 120 tall.
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }

    @Override
    protected boolean setFrame(int l, int t, int r, int b) {
        // Continuing the example: the parent assigns 0,0,30,120, and the frame stored here is
        // 0,0,120,30, which is the text's own size; the getWidth and getHeight used in draw refer
        // to it.
        return super.setFrame(l, t, l + (b - t), t + (r - l));
    }

    @Override
    public void draw(Canvas canvas) {
        if (rotatedClockwise) {
            // Clockwise: moving right by the text height and then rotating 90 degrees puts the
            // first line's top against the view's right edge.
            canvas.translate(getHeight(), 0);
            canvas.rotate(90);
        } else {
            canvas.translate(0, getWidth());
            canvas.rotate(-90);
        }

        // REPLACE swaps any inherited clip for this view's own rotated bounds. Newer platforms
        // only allow narrowing the clip, so there it is intersected with the rotated bounds.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            canvas.clipRect(0, 0, getWidth(), getHeight());
        } else {
            canvas.clipRect(0, 0, getWidth(), getHeight(), Region.Op.REPLACE);
        }

        super.draw(canvas);
    }
}
