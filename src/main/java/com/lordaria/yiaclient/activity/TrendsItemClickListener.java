package com.lordaria.yiaclient.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.yia.yiayule.R;
import com.lordaria.client.bean.Trends;

/**
 * Opens the detail screen of a tapped text, photo, music or uploaded-video trend. The result comes
 * back under the trend type as request code (11 text, 12 photo, 16 music, 26 video) with the row
 * position, so the feed can apply a delete or support change. Row 0 is the list header.
 */
class TrendsItemClickListener implements AdapterView.OnItemClickListener {
    final DiscoveryFragment fragment;

    TrendsItemClickListener(DiscoveryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        int index = position - 1;
        if (index < 0 || index >= fragment.trendsList.size()) {
            return;
        }
        Trends trends = fragment.trendsList.get(index);
        Bundle bundle = new Bundle();
        bundle.putInt("type", trends.getMtype());
        bundle.putString("yuid", trends.getU_id());
        bundle.putString("icon", trends.getUserIcon());
        bundle.putInt("cmnums", trends.getCmnums());
        bundle.putInt("zannums", trends.getZannums());
        bundle.putString("support", trends.getGoodid());
        bundle.putInt("position", index);
        int requestCode;
        switch (trends.getMtype()) {
        case 31:
            bundle.putSerializable("weibo", trends.getDatas().getText());
            requestCode = 11;
            break;
        case 2:
            bundle.putSerializable("photo", trends.getDatas().getPhoto());
            requestCode = 12;
            break;
        case 5:
            bundle.putSerializable("music", trends.getDatas().getMusic());
            requestCode = 16;
            break;
        case 15:
            bundle.putString("vid", trends.getDatas().getVup().getPid());
            requestCode = 26;
            break;
        default:
            return;
        }
        Intent intent = new Intent(fragment.getActivity(), DynamicDetailActivity.class);
        intent.putExtra("info", bundle);
        fragment.startActivityForResult(intent, requestCode);
        fragment.getActivity().overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
    }
}
