package com.lordaria.yiaclient.activity;

import android.view.View;
import android.widget.AdapterView;

import com.yia.yiayule.R;
import com.lordaria.client.bean.StarBean;
import com.lordaria.client.util.TimeFormatter;

/**
 * Opens the home page of the tapped artist. Row 0 is the list header.
 */
class StarItemClickListener implements AdapterView.OnItemClickListener {
    final ShowAllSearchActivity activity;

    StarItemClickListener(ShowAllSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        int index = position - 1;
        if (activity.stars == null || index < 0 || index >= activity.stars.size()) {
            return;
        }
        StarBean star = activity.stars.get(index);
        TimeFormatter.startActivity(activity, HomePageActivity.class, star.getU_id(), "yuid");
        activity.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
    }
}
