/*
 * Click handler in the photo popup that raises PhotoSelection.clearFlag, empties PhotoSelection
 * and ImageSelectionCache, starts the camera through the popup's fragment, and closes the popup.
 */
package com.lordaria.yiaclient.activity;

import android.view.View;

import com.lordaria.client.multiplepicture.ImageSelectionCache;
import com.lordaria.client.multiplepicture.PhotoSelection;

class ClearPhotoSelectionListener implements View.OnClickListener {

    final ActorHomeFragment.PhotoPopupWindow dialog;
    final ActorHomeFragment host;

    ClearPhotoSelectionListener(ActorHomeFragment.PhotoPopupWindow parDialog, ActorHomeFragment par) {
        dialog = parDialog;
        host = par;
    }

    @Override
    public void onClick(View v) {
        PhotoSelection.clearFlag = true;
        PhotoSelection.clear();
        ImageSelectionCache.clear();
        // The camera is launched only after both selection stores are emptied.
        dialog.fragment.launchCameraPhoto();
        dialog.dismiss();
    }
}
