/*
 * Main-thread handler that takes encoded image bytes in msg.obj, decodes and blurs them, and shows
 * the result as YinyueActivity's background image.
 */
package com.lordaria.yiaclient.activity;

import android.os.Handler;
import android.os.Message;

import com.lordaria.client.util.BitmapUtil2;

/**
 * Runs on the looper of the thread that created it, so it must be built on the main thread to
 * touch views.
 */
class YinyueCoverBlurHandler extends Handler {

    final YinyueActivity activity;

    YinyueCoverBlurHandler(YinyueActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Messages with no payload are ignored; a non-null payload must be a byte array.
        if (msg.obj !=  null) {
            byte[] imgData = (byte[]) msg.obj;
            // Decodes with BitmapUtil2.decode, then calls blur with the arguments 10 and false.
            activity.backgroundImage.setImageBitmap(BitmapUtil2.blur(BitmapUtil2.decode(imgData), 10, false));
        }
    }

}
