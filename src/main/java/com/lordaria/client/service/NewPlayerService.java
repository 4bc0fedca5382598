/*
 * Plays one audio URL at a time through a single MediaPlayer and reports its state by broadcasts.
 * Callers bind and use PlayerBinder, or send the registered PLAYER_PLAY, PLAYER_RESET and
 * PLAYER_CURRENTDURATION actions to PlayerActionReceiver. play resets the player, sets the new
 * source and prepares it in the background. onPrepared then starts playback, broadcasts the
 * duration on PLAYER_MUSIC and posts ProgressRunnable. onCompletion broadcasts PLAYER_OVER and
 * resets the player.
 */
package com.lordaria.client.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import java.io.IOException;

public class NewPlayerService extends Service implements MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener {
    MediaPlayer player;
    private PlayerBinder binder;
    /**
     * Reused for every duration broadcast; each onPrepared overwrites its PLAYER_MUSIC_DURATION
     * extra.
     */
    Intent musicIntent = new Intent("PLAYER_MUSIC");
    Handler handler = new Handler();
    private String currentUrl = "";

    /**
     * Registered in onCreate and unregistered in onDestroy, so broadcasts reach it only while the
     * service exists.
     */
    private BroadcastReceiver controlReceiver = new PlayerActionReceiver(this);

    private void seekTo(int adjust) {
        player.seekTo(adjust);
    }

    @Override
    public void onCreate() {
        binder = new PlayerBinder();
        player = new MediaPlayer();
        player.setOnPreparedListener(this);
        player.setOnCompletionListener(this);
        player.setAudioStreamType(AudioManager.STREAM_MUSIC);

        IntentFilter filter = new IntentFilter();
        filter.addAction("PLAYER_PLAY");
        filter.addAction("PLAYER_RESET");
        filter.addAction("PLAYER_CURRENTDURATION");
        registerReceiver(controlReceiver, filter);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        player.start();
        musicIntent.putExtra("PLAYER_MUSIC_DURATION", player.getDuration());
        sendBroadcast(musicIntent);
        // Posted with no delay on the handler's looper, the thread that created the service;
        // ProgressRunnable gets this service to read the player from.
        handler.postDelayed(new ProgressRunnable(this), 0);
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        sendBroadcast(new Intent("PLAYER_OVER"));
        // The reset also clears currentUrl, so the next play of any URL sends no change broadcast.
        resetPlayer();
    }

    public void play(String musicUrl) {
        // an empty url toggles between pause and play
        if (TextUtils.isEmpty(musicUrl)) {
            if (player.isPlaying()) {
                player.pause();
            } else {
                player.start();
            }
        } else {
            if (TextUtils.isEmpty(musicUrl)) {
                return;
            }

            // The change broadcast goes out only when a different URL was loaded before; after
            // resetPlayer, currentUrl is null, which isEmpty treats as empty.
            if (!TextUtils.isEmpty(currentUrl) && !currentUrl.equals(musicUrl)) {
                Intent changeIntent = new Intent("PLAYRE_CHANGE");
                changeIntent.putExtra("PLAYER_URL", musicUrl);
                sendBroadcast(changeIntent);
            }

            // MediaPlayer accepts setDataSource only in its idle state, so the player is reset
            // before every new source; otherwise a second URL would throw IllegalStateException.
            resetPlayer();
            currentUrl = musicUrl;
            try {
                player.setDataSource(musicUrl);
                // Playback does not start here; it starts in onPrepared once preparation finishes.
                player.prepareAsync();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public void resetPlayer() {
        player.reset();
        // null is stored rather than an empty string; the isEmpty checks treat both alike.
        currentUrl = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        player.release();
        unregisterReceiver(controlReceiver);
    }

    /**
     * Exposes control to bound callers. play goes through the service so the reset and URL
     * tracking apply, while start, pause and seekTo act on the player directly in whatever state
     * it is in.
     */
    public class PlayerBinder extends Binder {
        public boolean isPlaying() {
            return player.isPlaying();
        }

        public void play(String url) {
            NewPlayerService.this.play(url);
        }

        public void start() {
            player.start();
        }

        public void pause() {
            player.pause();
        }

        public void reset() {
            resetPlayer();
        }

        public void seekTo(int adjust) {
            player.seekTo(adjust);
        }
    }
}
