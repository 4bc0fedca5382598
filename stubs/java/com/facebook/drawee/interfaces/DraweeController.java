// Stand-in for Fresco's controller interface (com.facebook.drawee.interfaces.DraweeController).
package com.facebook.drawee.interfaces;

import android.graphics.drawable.Animatable;

public interface DraweeController {
	Animatable getAnimatable();
}
