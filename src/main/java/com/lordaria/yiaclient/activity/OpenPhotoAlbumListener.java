/*
 * Click handler in the photo popup that resets the shared photo selection and opens
 * PhotoAlbumActivity with FROM_ACTIVITY "19" and a slide-left transition. It then closes the
 * popup.
 */
package com.lordaria.yiaclient.activity;

import android.content.Intent;
import android.view.View;

import com.yia.yiayule.R;
import com.lordaria.client.multiplepicture.ImageSelectionCache;
import com.lordaria.client.multiplepicture.PhotoAlbumActivity;
import com.lordaria.client.multiplepicture.PhotoSelection;

class OpenPhotoAlbumListener implements View.OnClickListener {

    final ActorHomeFragment.PhotoPopupWindow dialog;
    final ActorHomeFragment host;

    OpenPhotoAlbumListener(ActorHomeFragment.PhotoPopupWindow parDialog, ActorHomeFragment par) {
        dialog = parDialog;
        host = par;
    }

    @Override
    public void onClick(View v) {
        // Uses the same reset as the camera path, so the album opens with no earlier picks.
        PhotoSelection.clearFlag = true;
        PhotoSelection.clear();
        ImageSelectionCache.clear();
        Intent intent = new Intent(dialog.fragment.getActivity(), PhotoAlbumActivity.class);
        intent.putExtra("FROM_ACTIVITY", "19");
        dialog.fragment.startActivity(intent);
        // overridePendingTransition is called right after startActivity so the slide applies to
        // this launch.
        dialog.fragment.getActivity().overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);

        dialog.dismiss();
    }
}
