/*
 * Volley success callback for the actor photo grid. It ends the grid's refresh indicator, parses
 * the JSON into Image objects and hands them to the adapter.
 */
package com.lordaria.yiaclient.fragement;

import com.lordaria.client.bean.Image;
import com.lordaria.client.json.JsonListParser;
import com.lordaria.client.util.LogUtil;

import java.util.List;

class ImageListCallback implements com.android.volley.Response.Listener<String> {
    final ActorPhotoFragment fragment;
    final Boolean isRefresh;

    ImageListCallback(ActorPhotoFragment fragment, Boolean isRefresh) {
        this.fragment = fragment;
        this.isRefresh = isRefresh;
    }

    @Override
    public void onResponse(String response) {
        fragment.homeFragment.onHeaderStateChanged(8);
        LogUtil.print("---", response);
        fragment.gridView.onRefreshComplete();
        JsonListParser<Image> store = new JsonListParser<Image>(Image.class);
        List<Image> data = store.parseList(response);
        // A null parse result leaves the adapter untouched. Otherwise, when isRefresh is true, the
        // old photos are cleared before the new ones are added; a false isRefresh appends.
        if (data != null) {
            if (isRefresh) {
                fragment.adapter.clearPhotos();
            }
            fragment.adapter.addPhotos(data);
            fragment.adapter.notifyDataSetChanged();
        }
    }
}
