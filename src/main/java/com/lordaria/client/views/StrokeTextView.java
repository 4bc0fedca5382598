/*
 * Draws outlined text by painting a hidden second TextView, styled with a stroke paint, under this
 * view's normal fill text. The hidden view gets the same text during each measure, and the same
 * layout params, measure specs and bounds, so that both lines of text line up; onDraw paints the
 * outline first and the fill on top.
 */
package com.lordaria.client.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

import com.yia.yiayule.R;

public class StrokeTextView extends TextView {
    /**
     * Never attached to a parent; it is measured, laid out and drawn only through this view's
     * callbacks.
     */
    private TextView strokeView = null;

    public StrokeTextView(Context context) {
        super(context);
        strokeView = new TextView(context);
        applyStrokeStyle();
    }

    public StrokeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        strokeView = new TextView(context, attrs, defStyle);
        applyStrokeStyle();
    }

    public StrokeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        strokeView = new TextView(context, attrs);
        applyStrokeStyle();
    }

    public void applyStrokeStyle() {
        TextPaint paint = strokeView.getPaint();
        // A 4-pixel stroke drawn in STROKE style gives the outline that shows around the filled
        // glyphs.
        paint.setStrokeWidth(4);
        paint.setStyle(Paint.Style.STROKE);
        strokeView.setTextColor(getResources().getColor(R.color.white));
        // Gravity is copied only when this method runs, which the constructors do; a later
        // setGravity on this view has to be followed by another call here.
        strokeView.setGravity(getGravity());
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);
        strokeView.setLayoutParams(params);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        CharSequence sequence = strokeView.getText();
        // The text is synced on every measure pass; a change also schedules a redraw so the
        // outline follows the new text.
        if (sequence == null || !sequence.equals(getText())) {
            strokeView.setText(getText());
            postInvalidate();
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        strokeView.measure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        strokeView.layout(left, top, right, bottom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Outline first, so the normal text paints over its inner half and only the outer edge
        // shows.
        strokeView.draw(canvas);
        super.onDraw(canvas);
    }
}
