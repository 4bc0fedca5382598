/*
 * Shows PhotoActivity's toolbar again when the attached view is tapped, by calling
 * setToolbarVisible(true).
 */
package com.lordaria.client.multiplepicture;

import android.view.View;

class ToolbarShowClickListener implements View.OnClickListener {
    final PhotoActivity activity;

    ToolbarShowClickListener(PhotoActivity act) {
        activity = act;
    }

    @Override
    public void onClick(View view) {
        activity.setToolbarVisible(true);
    }
}
