/*
 * Toggles between typing and voice input when the switch button is clicked. The button's tag holds
 * the current mode.
 */
package com.lordaria.yiaclient.activity;

import android.view.View;

class RecordButtonClickListener implements View.OnClickListener {
  final StarAudioDetailActivity activity;

  RecordButtonClickListener(StarAudioDetailActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {

    // The tag must be an Integer. A tag of 1 means switch to the keyboard. Any other value means
    // switch to voice.
    if ( (Integer) activity.voiceSwitchButton.getTag() == 1) {
      activity.switchToKeyboardInput();
    } else { // switch to voice send
      activity.switchToVoiceInput();
    }
  }

}
