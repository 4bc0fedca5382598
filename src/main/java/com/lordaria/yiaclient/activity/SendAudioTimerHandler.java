/*
 * Applies the recording timer's messages to SendAudioImageActivity on the handler's looper thread.
 * Message 0 ends a recording. It stops the recorder and rounds the static recordSeconds to whole
 * seconds. It then either marks the take invalid when it is shorter than MIN_DURATION, or shows
 * the player with the length and sets audioFile. Message 1, sent on each 200 ms tick, refreshes
 * the duration text and volume image. State is shared with SendAudioTimerRunnable through the
 * static recordState, recordSeconds and volume.
 */
package com.lordaria.yiaclient.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.lordaria.client.util.AudioRecorder;

import java.io.File;
import java.io.IOException;

class SendAudioTimerHandler extends Handler {
    final SendAudioTimerRunnable owner;

    SendAudioTimerHandler(SendAudioTimerRunnable owner) {
        this.owner =owner;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                // Checking the state first makes extra stop messages do nothing, because the first
                // one sets STOPPED and later ones fall through.
                if (SendAudioImageActivity.recordState == AudioRecorder.STATE_RECORDING) {
                    SendAudioImageActivity.recordState = AudioRecorder.STATE_STOPPED;
                    if (owner.activity.recordDialog.isShowing()) {
                        owner.activity.recordDialog.dismiss();
                    }
                    // Recorder failures are only printed, and the rounding, length check and
                    // player update below still run.
                    try {
                        owner.activity.recorder.stop();
                        SendAudioImageActivity.volume = 0;
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (RuntimeException e) {
                        e.printStackTrace();
                    }
                    // Rounds the seconds from the decimal text. For example, 3.4 gives a fraction
                    // of 4, so the result is 4, and 5.0 stays 5. A fraction above 90 also rounds
                    // up, and a fraction of exactly 90 keeps the whole part.
                    String[] temp = String.valueOf(SendAudioImageActivity.recordSeconds).split("\\.");
                    if ((Integer.parseInt(temp[1]) > 0)
                            && (Integer.parseInt(temp[1]) < 90)) {
                        SendAudioImageActivity.recordSeconds = (Integer.parseInt(temp[0]) + 1);
                    } else if (Integer.parseInt(temp[1]) > 90) {
                        SendAudioImageActivity.recordSeconds = (Integer.parseInt(temp[0]) + 1);
                    } else {
                        SendAudioImageActivity.recordSeconds = (Integer.parseInt(temp[0]));
                    }
                    // Rounding happens before this check, so a 1.2-second take is compared as 2.
                    if (SendAudioImageActivity.recordSeconds < AudioRecorder.MIN_DURATION) {
                        Toast.makeText(owner.activity.appContext, "录音时间太短", Toast.LENGTH_SHORT)
                                .show();
                        SendAudioImageActivity.recordState = AudioRecorder.STATE_INVALID;
                    } else {
                        owner.activity.playerView.setVisibility(View.VISIBLE);
                        owner.activity.playerView.getTimeText()
                                .setText((int) SendAudioImageActivity.recordSeconds + "\"");
                        owner.activity.audioFile = new File(owner.activity.getAudioPath());
                    }
                }
                break;
            case 1:
                owner.activity.updateDurationText();
                owner.activity.updateVolumeImage();
                break;
            default:
                break;
        }
    }
}
