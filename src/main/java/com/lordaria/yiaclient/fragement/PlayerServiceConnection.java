/*
 * Links the music fragment to the player service. On connect, it stores the binder in the fragment
 * and hands the service the fragment's history music list. Disconnection is ignored, so
 * playerBinder keeps its last value.
 */
package com.lordaria.yiaclient.fragement;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.lordaria.client.service.PlayerService;

class PlayerServiceConnection implements ServiceConnection {
    final NewYinyueFragment fragment;

    PlayerServiceConnection(NewYinyueFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        fragment.playerBinder = (PlayerService.PlayerBinder) service;
        fragment.playerBinder.setMusicList(fragment.getHistoryMusic());
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
    }
}
