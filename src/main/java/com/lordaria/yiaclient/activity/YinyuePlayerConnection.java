/*
 * Binds YinyueActivity to the player service and starts the player cover's animation. When the
 * service connects, it stores the binder, gives it the play history, and broadcasts the current
 * track id and index on the "music_UI" action. It then loads a raw resource into playerCover
 * through Fresco, with YinyuePlayerImageListener as the listener.
 */
package com.lordaria.yiaclient.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.IBinder;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.yia.yiayule.R;
import com.lordaria.client.service.PlayerService;

/**
 * service连接接口
 *
 */
class YinyuePlayerConnection implements ServiceConnection {

    final YinyueActivity activity;

    YinyuePlayerConnection(YinyueActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(ComponentName componentName,
                                   IBinder iBinder) {
        // The cast works only for a local bind to PlayerService, which returns its PlayerBinder.
        activity.playerBinder = (PlayerService.PlayerBinder) iBinder;

        // The binder must be stored before the controller is built, because
        // YinyuePlayerImageListener reads activity.playerBinder.
        activity.playerBinder.setMusicList(activity.getMusicHistory());
        Intent intent = new Intent("music_UI");
        intent.putExtra("music_id", activity.playerBinder.getCurrentMcid());
        // The index comes from getCurrentIndexOrZero.
        intent.putExtra("position", activity.playerBinder.getCurrentIndexOrZero());
        activity.sendBroadcast(intent);

        YinyuePlayerImageListener controllerListener = new YinyuePlayerImageListener(this);
        // A res: URI with the raw resource id as its path loads the bundled file through Fresco.
        Uri uri = new Uri.Builder().scheme("res").path(
                String.valueOf(R.raw.music_bofangqi)).build();
        AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                .setUri(uri)
                .setControllerListener(controllerListener)
                .build();
        activity.playerCover.setController(controller);
    }

    /**
     * playerBinder is not cleared on disconnect and keeps its last value.
     */
    @Override
    public void onServiceDisconnected(ComponentName componentName) {
    }

}
