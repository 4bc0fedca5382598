/*
 * Hides PhotoActivity's toolbar when the attached view is tapped, by calling
 * setToolbarVisible(false).
 */
package com.lordaria.client.multiplepicture;

import android.view.View;

class ToolbarHideClickListener implements View.OnClickListener {
    final PhotoActivity activity;

    ToolbarHideClickListener(PhotoActivity act) {
        activity = act;
    }
    @Override
    public void onClick(View view) {
        activity.setToolbarVisible(false);
    }
}
