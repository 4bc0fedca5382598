/*
 * Opens the image pager for a tapped grid cell and passes along the tapped index, the actor id,
 * the user's asname and the adapter's image URL list.
 */
package com.lordaria.yiaclient.fragement;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.lordaria.yiaclient.activity.ImageViewPagerActivity;

import java.util.ArrayList;

class ImageItemClickListener implements AdapterView.OnItemClickListener {
    final ActorPhotoFragment fragment;

    ImageItemClickListener(ActorPhotoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        Intent intent = new Intent(fragment.getActivity(), ImageViewPagerActivity.class);
        intent.putExtra("IsDynamic", true);
        intent.putExtra("position", position);
        intent.putExtra("yuid", fragment.actorId);
        intent.putExtra("asname", fragment.homeFragment.homeActivity.userInfo.getAsname());
        intent.putStringArrayListExtra("ImageList", (ArrayList<String>) fragment.adapter.getImageUrls());
        // Request code 1 routes whatever the pager returns to the fragment's onActivityResult. The
        // IsDynamic flag is always true here.
        fragment.startActivityForResult(intent, 1);
    }
}
