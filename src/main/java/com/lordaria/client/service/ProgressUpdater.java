package com.lordaria.client.service;

/** Broadcasts the play position and duration of PlayerService every second while it plays. */
class ProgressUpdater implements Runnable {

    final PlayerService service;

    ProgressUpdater(PlayerService service) {
        this.service = service;
    }

    @Override
    public void run() {
        try {
            if (PlayerService.mediaPlayer != null && PlayerService.mediaPlayer.isPlaying()) {
                service.progressIntent.putExtra("progress", PlayerService.mediaPlayer.getCurrentPosition());
                service.progressIntent.putExtra("duration", PlayerService.mediaPlayer.getDuration());
                service.sendBroadcast(service.progressIntent);
                service.handler.postDelayed(this, 1000);
            }
        } catch (IllegalStateException e) {
            // the player was released
        }
    }
}
