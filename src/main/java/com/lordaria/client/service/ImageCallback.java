/*
 * A Handler on the main looper that takes a loaded Bitmap from msg.obj, puts it into the player
 * notification's remote view, and reposts the notification.
 */
package com.lordaria.client.service;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.yia.yiayule.R;

/** Receives the artist's picture (msg.obj) and shows it in the player notification. */
class ImageCallback extends Handler {

    final PlayerService service;

    ImageCallback(PlayerService service) {
        super(Looper.getMainLooper());
        this.service = service;
    }

    @Override
    public void handleMessage(Message msg) {
        // Ignores an obj that is not a Bitmap (such as null after a failed load) and a
        // notification view that is not built yet.
        if (msg.obj instanceof Bitmap && service.notificationView != null) {
            service.notificationView.setImageViewBitmap(R.id.imageView_notification_actor, (Bitmap) msg.obj);
            // Posting under the same id 273 replaces the notification already shown rather than
            // adding a second one.
            service.notificationManager.notify(273, service.notification);
        }
    }
}
