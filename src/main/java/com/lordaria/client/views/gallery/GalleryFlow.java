/*
 * A Gallery that gives each child a depth effect from its horizontal distance to the gallery's
 * center, which getNormalizedOffset scales to the range -1..1. On API 15 and lower, the
 * constructors enable static transformations, so getChildStaticTransformation fills each child's
 * Transformation with a matrix and a fading alpha through applyTransformation. Above API 15,
 * drawChild instead builds mMatrix through applyMatrix, concatenates it onto the canvas around the
 * child's draw, and sets the shade alpha of the child's InvertedImageView. getChildDrawingOrder
 * draws the middle children last so they overlap their neighbours.
 */
package com.lordaria.client.views.gallery;

import android.content.Context;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Transformation;
import android.widget.Gallery;

import com.yia.yiayule.R;

public class GalleryFlow extends Gallery {
	private Camera mCamera = new Camera();
	private int mMaxRotationAngle = 60;
	private int mMinRotationAngle = -180;
	private Matrix mMatrix = new Matrix();

	public GalleryFlow(Context context) {
		super(context);
		if (android.os.Build.VERSION.SDK_INT <= 15) {
			setStaticTransformationsEnabled(true);
		}
	}

	public GalleryFlow(Context context, AttributeSet attrs) {
		super(context, attrs);
		if (android.os.Build.VERSION.SDK_INT <= 15) {
			setStaticTransformationsEnabled(true);
		}
	}

	public GalleryFlow(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		if (android.os.Build.VERSION.SDK_INT <= 15) {
			setStaticTransformationsEnabled(true);
		}
	}

	@Override
	@SuppressWarnings("deprecation")
	protected boolean getChildStaticTransformation(View child, Transformation t) {
		if (android.os.Build.VERSION.SDK_INT <= 15) {
			t.clear();
			t.setTransformationType(Transformation.TYPE_MATRIX);
			float mCenter = getNormalizedOffset(child);
			applyTransformation(child, t, mCenter);// 处理动画相关的效果
			return true;
		} else {
			return false;
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
	}

	/**
	 * Later indexes draw on top. With five or more children the first half draws in order and the
	 * rest in reverse, so the middle child is last: for 5 the order is 0,1,4,3,2. With three or
	 * four children the order depends on the selected position: 2,1,0, 0,2,1 or 0,1,2, and 0,3,2,1 or
	 * 0,1,3,2.
	 */
	@Override
	protected int getChildDrawingOrder(int childCount, int index) {
		int selectedIndex = getSelectedItemPosition();
		int centerIndex = -1;
		// Converts the adapter position of the selection into an index among the visible children.
		int selectedChild = selectedIndex - getFirstVisiblePosition();
		if (childCount <= 2) {
			centerIndex = super.getChildDrawingOrder(childCount, index);
		} else if (childCount == 3) {
			if (selectedChild < childCount / 2) {
				centerIndex = childCount - index - 1;
			} else if (selectedChild == childCount / 2) {
				centerIndex = index == 0 ? 0 : childCount - index;
			} else {
				centerIndex = index;
			}
		} else if (childCount == 4) {
			if (selectedChild < childCount / 2) {
				centerIndex = index >= 1 ? childCount - index : index;
			} else {
				centerIndex = index >= childCount / 2 ? childCount - index + 1 : index;
			}
		} else {
			if (index >= childCount / 2) {
				// For 6 children this gives 0,1,2,5,4,3, so child childCount/2 draws last.
				centerIndex = childCount - index + childCount / 2 - 1;
			} else {
				centerIndex = index;
			}
		}
		return centerIndex;
	}

	@Override
	protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
		if (Build.VERSION.SDK_INT > 15) {
			boolean result;
			float offset = getNormalizedOffset(child);
			applyMatrix(child, offset);
			// Every child must contain an InvertedImageView with id miv; otherwise the cast or the
			// call fails.
			InvertedImageView iiv = (InvertedImageView) child.findViewById(R.id.miv);
			// The shade grows with distance from the center: offset 0 gives 0, and offset ±1 gives
			// (1/3)*255 = 85.
			int temp = (int) (Math.abs(offset / 3) * 255);
			iiv.setShadeAlpha(temp);
			// Saving and restoring around the draw keeps this child's mMatrix from carrying over
			// to the next child.
			int saveCount = canvas.save();
			// 开始绘制变换
			canvas.concat(mMatrix);

			result = super.drawChild(canvas, child, drawingTime);

			canvas.restoreToCount(saveCount);

			return result;
		} else {
			return super.drawChild(canvas, child, drawingTime);
		}
	}

	protected int getCenterX() {
		final int galleryWidth = getWidth();
		// Subtraction binds tighter than >>, so this is half the inner width plus the left
		// padding: a width of 400 with 20 padding on each side gives 180 + 20 = 200.
		return (galleryWidth - getPaddingLeft() - getPaddingRight() >> 1) + getPaddingLeft();
	}

	protected int getViewCenterX(View view) {
		return view.getLeft() + (view.getWidth() >> 1);
	}

	// -1左， 0中， 1右
	protected float getNormalizedOffset(View view) {
		final int centerX = getCenterX();
		final int viewCenterX = getViewCenterX(view);
		// Gives the distance in units of centerX, clamped: with centerX 200, a child centered at
		// 300 gives 0.5, one at 500 gives 1, and one at 0 gives -1.
		return Math.max(Math.min((viewCenterX - centerX) / (centerX * 1.0F), 1), -1);
	}

	void applyTransformation(View t, Transformation trans, float centormValue) {
		// A fresh Camera on each call keeps this path apart from the mCamera that applyMatrix
		// uses.
		Camera camera = new Camera();
		camera.save();
		Matrix matrix = trans.getMatrix();

		int mHeight = t.getMeasuredHeight() >> 1;
		int mWidth = t.getMeasuredWidth() >> 1;
		// Moves the child sideways against its offset and pushes it back in depth: offset 0.5
		// gives x -25 and z 100, so off-center children look smaller.
		camera.translate(-centormValue * 50, .0f, Math.abs(centormValue) * 200);// translate变化产生的动画效果
		camera.getMatrix(matrix);// getMatrix获得camera中Matrix

		// 恢复中心点
		matrix.preTranslate(-mWidth, -mHeight);
		matrix.postTranslate(mWidth, mHeight);
		camera.restore();
		trans.setAlpha(1 - Math.abs(centormValue / 3));// alpha变化产生的动画效果，alpha取值1-（|centormValue|/3）

	}

	void applyMatrix(View t, float centormValue) {
		int mHeight = t.getMeasuredHeight() >> 1;
		int mWidth = t.getMeasuredWidth() >> 1;
		int mLeft = t.getLeft();
		
		// On the drawChild path the canvas belongs to the gallery, so the pivot x is in gallery
		// coordinates: the child's left plus half its width.
		int centerX = mLeft + mWidth;
		int centerY = mHeight;

		mCamera.save();

		// Applies the same translation as applyTransformation, written into the shared mMatrix
		// that drawChild concatenates next.
		mCamera.translate(-centormValue * 50, .0f, Math.abs(centormValue) * 200);

		mCamera.getMatrix(mMatrix);

		mCamera.restore();

		// 恢复中心点
		mMatrix.preTranslate(-centerX, -centerY);
		mMatrix.postTranslate(centerX, centerY);		
	}
}
