/*
 * Consumes clicks on the fragment's text layout with an empty handler, so they do nothing.
 */
package com.lordaria.yiaclient.activity;

import android.view.View;

class NoOpClickListener implements View.OnClickListener {
    final MovieFragment owner;

    NoOpClickListener(MovieFragment movieFragment) {
        owner = movieFragment;
    }

    @Override
    public void onClick(View v) {
    }
}
