/*
 * Moves a MyMusicView2 progress display to the current position of the adapter's media player when
 * message code 0 arrives.
 */
package com.lordaria.client.adapter;

import android.os.Handler;
import android.os.Message;

import com.lordaria.client.views.MyMusicView2;

class PlayProgressHandler extends Handler {
    
    final ActorHomeFragmentAdapter adapter;

    PlayProgressHandler(ActorHomeFragmentAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void handleMessage(Message msg) {
        // msg.obj must be a MyMusicView2 for every message, because the cast comes before the
        // switch. A null player skips the update.
        MyMusicView2 musicView = (MyMusicView2) msg.obj;
        switch (msg.what) {
            case 0:
                if (adapter.mediaPlayer != null) {
                    musicView.setCurrentPosition(adapter.mediaPlayer.getCurrentPosition());
                }
                break;
        }
    }
}
