/*
 * Forwards broadcast intents to a NewPlayerService by action name: a play action passes the
 * "PLAYER_URL" extra to play, a position action seeks the service's player, and a reset action
 * calls resetPlayer.
 */
package com.lordaria.client.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 接收播放、调整进度和重置的广播，交给NewPlayerService处理
 */
class PlayerActionReceiver extends BroadcastReceiver {
    final NewPlayerService playerService;

    PlayerActionReceiver(NewPlayerService playerService) {
        this.playerService = playerService;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        String action = intent.getAction();
        switch (action){
            case "PLAYER_PLAY":
                String url=intent.getStringExtra("PLAYER_URL");
                playerService.play(url);
                break;
            case "PLAYER_CURRENTDURATION":
                // A missing extra defaults to 0, so the seek then goes to the start of the track.
                int durationProgress= intent.getIntExtra("PLAYER_MUSIC_CURRENTDURATION", 0);
                playerService.player.seekTo(durationProgress);
                break;
            case "PLAYER_RESET":
                playerService.resetPlayer();
                break;
        }
    }
}
