/*
 * An empty dialog click listener. Clicking does nothing in this class, and the stored activity is
 * never used.
 */
package com.lordaria.yiaclient.activity;

import android.content.DialogInterface;

class DialogNoopListener implements DialogInterface.OnClickListener {
  final StarAudioDetailActivity activity;

  DialogNoopListener(StarAudioDetailActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {

  }
}
