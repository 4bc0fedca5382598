/*
 * Runs on the timer's thread, so each tick only posts the pulse to the fragment's handler; the
 * fragment supplies the handler, the avatar view and its activity.
 */
package com.lordaria.yiaclient.activity;

import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import java.util.TimerTask;

/**
 * One tick of the timer on one's own page: the avatar pulses once, on the main thread.
 */
class AnimationTickTask extends TimerTask {
    final ActorHomeFragment host;

    AnimationTickTask(ActorHomeFragment host) {
        this.host = host;
    }

    @Override
    public void run() {
        host.handler.post(new Runnable() {
            @Override
            public void run() {
                // Ticks can still arrive after the view is gone or the fragment is detached; the
                // pulse is then skipped.
                if (host.avatarImage == null || host.getActivity() == null) {
                    return;
                }
                // Grows to 110% around the centre in 300 ms, and the one reversed repeat shrinks
                // it back, about 600 ms per pulse.
                ScaleAnimation pulse = new ScaleAnimation(1.0F, 1.1F, 1.0F, 1.1F,
                        Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
                pulse.setDuration(300L);
                pulse.setRepeatCount(1);
                pulse.setRepeatMode(Animation.REVERSE);
                host.avatarImage.startAnimation(pulse);
            }
        });
    }
}
