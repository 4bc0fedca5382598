/*
 * Stores the bound player binder in the owner when the service connects. Code that uses
 * owner.playerService depends on this having happened.
 */
package com.lordaria.client.adapter;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.lordaria.client.service.NewPlayerService;

class PlayerServiceConnection2 implements ServiceConnection {

	final ActorHomeFragmentAdapter owner;
	
	PlayerServiceConnection2(ActorHomeFragmentAdapter owner) {
		this.owner = owner;
	}
	
	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		// The cast holds only if the bound service returns NewPlayerService.PlayerBinder.
		owner.playerService = (NewPlayerService.PlayerBinder) service;
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {}

}
