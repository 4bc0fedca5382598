/*
 * Ignores animation progress and applies the LabelView's precomputed translation, then a rotation
 * about its pivot, so the label holds its rotated corner position once started.
 */
package com.lordaria.yiaclient.activity.personalpage.wallet.view;

import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

class LabelAnimation extends Animation {

		final LabelView v;
		LabelAnimation(LabelView view){
			this.v=view;
		}

        @Override
        protected void applyTransformation(float intrplTime, final Transformation t) {
            final Matrix matrix = t.getMatrix();
            matrix.postTranslate(v.translateX, v.translateY);
            matrix.postRotate(v.rotation, v.pivotX, v.pivotY);
        }
    }
