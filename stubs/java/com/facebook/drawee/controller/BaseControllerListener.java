// Stand-in for Fresco's controller listener (com.facebook.drawee.controller.BaseControllerListener).
package com.facebook.drawee.controller;

import android.graphics.drawable.Animatable;

/**
 * Unlike Fresco's, implements no ControllerListener.
 */
public class BaseControllerListener<INFO> {
	public void onFinalImageSet(String id, INFO imageInfo, Animatable animatable) {
	}

	public void onFailure(String id, Throwable throwable) {
	}
}
