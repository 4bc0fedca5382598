/*
 * Receives the binder when the player service binds and stores it on the adapter as playerService,
 * which the music listeners then call. A disconnect leaves the stored binder unchanged.
 */
package com.lordaria.client.adapter;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.lordaria.client.service.NewPlayerService;

class PlayerServiceConnection implements ServiceConnection {

	final DynamicFragmentAdapter adapter;

	PlayerServiceConnection(DynamicFragmentAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		adapter.playerService = (NewPlayerService.PlayerBinder) service;
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
	}

}
