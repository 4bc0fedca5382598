package com.lordaria.client.service;

/** Broadcasts the play position of NewPlayerService every second while it plays. */
class ProgressRunnable implements Runnable {

    final NewPlayerService service;

    ProgressRunnable(NewPlayerService service) {
        this.service = service;
    }

    @Override
    public void run() {
        try {
            if (service.player.isPlaying()) {
                service.musicIntent.putExtra("PLAYER_MUSIC_CURRENTDURATION", service.player.getCurrentPosition());
                service.sendBroadcast(service.musicIntent);
                service.handler.postDelayed(this, 1000);
            }
        } catch (IllegalStateException e) {
            // the player was released
        }
    }
}
