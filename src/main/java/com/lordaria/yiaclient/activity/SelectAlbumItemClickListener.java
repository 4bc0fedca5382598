/*
 * Returns the tapped album to the caller. It stores the album as selectedAlbum and packs it with
 * editFlag and imageInfo into a "DATA_PIC" bundle, then sets result code 2 and finishes.
 */
package com.lordaria.yiaclient.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.yia.yiayule.R;

class SelectAlbumItemClickListener implements AdapterView.OnItemClickListener {
    final SelectAblumActivity activity;

    SelectAlbumItemClickListener(SelectAblumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // List positions run one ahead of the albums list, so position 1 picks albums.get(0).
        activity.selectedAlbum = activity.albums.get(position - 1);
        Intent intent = new Intent(activity, SendPhotoActivity.class);
        Bundle b = new Bundle();
        b.putString("edit", activity.editFlag);
        b.putSerializable("bean", activity.selectedAlbum);
        b.putSerializable("imageInfoItem", activity.imageInfo);
        intent.putExtra("DATA_PIC", b);
        activity.setResult(2, intent);
        activity.finish();
        activity.overridePendingTransition(R.anim.tran_pre_in,
                R.anim.tran_pre_out);
    }
}
