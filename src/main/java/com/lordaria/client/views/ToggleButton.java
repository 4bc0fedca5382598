/*
 * On/off switch drawn from three bitmaps: an on background, an off background and a thumb. The
 * view is measured to the on bitmap's size. While pressed, the thumb follows the finger; otherwise
 * it sits at the edge that matches the checked state. When the finger lifts, the state comes from
 * which half of the view the last touch x was in, and the listener is called on every release,
 * even if the state is unchanged.
 */
package com.lordaria.client.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.yia.yiayule.R;

public class ToggleButton extends View {

    /**
     * Last x from ACTION_DOWN or ACTION_MOVE; ACTION_UP reads this value, not the x of the up
     * event.
     */
    private float downX;

    private boolean pressed = false;
    /**
     * Starts checked, so the on background and right-hand thumb show until told otherwise.
     */
    private boolean checked = true;
    private Bitmap offBitmap, onBitmap, thumbBitmap;
    private float thumbX;
    private OnToggleListener toggleListener;
    private boolean animating = false;

    public ToggleButton(Context context) {
        super(context);
    }

    public ToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ToggleButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Bitmaps set here keep the defaults from loading in onMeasure, but the call requests no new
     * layout or redraw itself.
     */
    public void setBitmaps(int onResId, int offResId, int thumbResId) {
        onBitmap = BitmapFactory.decodeResource(getResources(), onResId);
        offBitmap = BitmapFactory.decodeResource(getResources(), offResId);
        thumbBitmap = BitmapFactory.decodeResource(getResources(), thumbResId);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // If any of the three bitmaps is missing, all three are replaced with the default
        // drawables.
        if (offBitmap == null || onBitmap == null || thumbBitmap == null) {
            onBitmap = BitmapFactory.decodeResource(getResources(),
                    R.drawable.lordaria_button_on);
            offBitmap = BitmapFactory.decodeResource(getResources(),
                    R.drawable.lordaria_button_off);
            thumbBitmap = BitmapFactory.decodeResource(getResources(),
                    R.drawable.lordaria_button);
        }

        setMeasuredDimension(onBitmap.getWidth(), onBitmap.getHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Matrix matrix = new Matrix();
        Paint paint = new Paint();
        canvas.save();
        if (checked) {
            canvas.drawBitmap(onBitmap, matrix, paint);
        } else {
            canvas.drawBitmap(offBitmap, matrix, paint);
        }
        thumbX = 0;
        if (pressed) {
            if (downX > onBitmap.getWidth()) {
                thumbX = onBitmap.getWidth() - thumbBitmap.getWidth();
            } else {
                // Centres the thumb on the finger. Example with a width of 100 and a thumb of 40:
                // downX 30 gives 10; downX 10 gives -10, clamped to 0; downX 90 gives 70, clamped
                // to 60.
                thumbX = downX - thumbBitmap.getWidth() / 2;
            }
        } else if (checked) {
            thumbX = onBitmap.getWidth() - thumbBitmap.getWidth();
        } else {
            thumbX = 0;
        }
        // Keeps the thumb inside the background width, between 0 and the background width minus
        // the thumb width.
        if (thumbX < 0) {
            thumbX = 0;
        } else if (thumbX > onBitmap.getWidth() - thumbBitmap.getWidth()) {
            thumbX = onBitmap.getWidth() - thumbBitmap.getWidth();
        }
        canvas.drawBitmap(thumbBitmap, thumbX, 0, paint);
        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                pressed = true;
                break;
            case MotionEvent.ACTION_MOVE:
                downX = event.getX();
                break;
            case MotionEvent.ACTION_CANCEL:
                pressed = false;
                break;
            case MotionEvent.ACTION_UP:
                pressed = false;
                // The threshold is half the off bitmap's width, using integer division. Example
                // with a width of 100: a last x of 50 ends unchecked and 50.5 ends checked.
                if (downX > offBitmap.getWidth() / 2) {
                    checked = true;
                } else {
                    checked = false;
                }

                if (toggleListener != null) {
                    toggleListener.onToggled(checked);
                }
                break;
        }
        // Redraws after every event, so the thumb follows moves, and always returns true so the
        // view receives the whole gesture.
        invalidate();
        return true;
    }

    /**
     * Sets the state of the switch to checked.
     *
     * @param checked true to check the switch
     */
    public void setChecked(boolean checked) {
        // The toggle listener is not called here; only a touch release notifies it.
        this.checked = checked;
        invalidate();
    }

    public boolean isChecked() {
        return checked;
    }

    public void setOnToggleListener(OnToggleListener toggleListener) {
        this.toggleListener = toggleListener;
    }

    /**
     * Interface definition for a callback to be invoked when the checked state
     * of the toggle button changes on touch release.
     */
    public interface OnToggleListener {
        /**
         * Called when the checked state of the toggle button has changed.
         *
         * @param checked The new checked state.
         */
        public void onToggled(boolean checked);
    }

}
