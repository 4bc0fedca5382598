/*
 * Receives a page of recommended music, ends the list's refresh and load-more indicators, decodes
 * each item's JSON datas into its hmi field, and adds the page to the adapter.
 */
package com.lordaria.yiaclient.activity;

import com.lordaria.client.bean.HomeMusicInfo;
import com.lordaria.client.callback.DataCallback;

import java.util.List;

class RecommendMusicLoadListener implements DataCallback<HomeMusicInfo> {
    final RecommendMusicActivity activity;

    RecommendMusicLoadListener(RecommendMusicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onListLoaded(List<HomeMusicInfo> result) {
        // Both indicators stop before the null check, so a null result still ends them while the
        // adapter stays unchanged.
        activity.musicListView.stopRefresh();
        activity.musicListView.stopLoadMore();
        if (result != null ) {
            com.google.gson.Gson gson = new com.google.gson.Gson();
            for (HomeMusicInfo music : result) {
                music.setHmi(gson
                        .fromJson(music.getDatas(), HomeMusicInfo.class));
            }
            // Page 1 replaces the list contents; any later page is appended.
            if(activity.page==1){
                activity.musicAdapter.clear();
            }
            activity.musicAdapter.addMusic(result);

        }
    }

    @Override
    public void onLoadFinish() {

    }

    @Override
    public void onLoadStart() {

    }
}
