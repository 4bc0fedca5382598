/*
 * Opens a new screen when a city entry is tapped, using the context, activity and user id held by
 * the owning page. The entry named "全部" goes to the fan list screen and every other city goes to
 * the area screen. Both paths pass the same three extras and use the same slide-left transition.
 */
package com.lordaria.client.adapter;

import android.content.Intent;
import android.view.View;

import com.yia.yiayule.R;
import com.lordaria.client.bean.FansCityBean;
import com.lordaria.yiaclient.activity.FansAreaActivity;
import com.lordaria.yiaclient.activity.FansFansListActivity;

class FansCityClickListener implements View.OnClickListener {

    final FansAreaPage owner;

    FansCityClickListener(FansAreaPage owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // The tapped view's tag must hold a FansCityBean. A null tag or a null city name throws on
        // the next line.
        FansCityBean city = (FansCityBean) v.getTag();
        if (city.getCityname().equals("全部")) {
            Intent intent = new Intent(owner.context, FansFansListActivity.class);
            intent.putExtra("yuid", owner.yuid);
            intent.putExtra("cityid", city.getCityid());
            intent.putExtra("cityname", city.getCityname());
            owner.context.startActivity(intent);
            owner.activity.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
        } else {
            Intent intent = new Intent(owner.context, FansAreaActivity.class);
            intent.putExtra("yuid", owner.yuid);
            intent.putExtra("cityid", city.getCityid());
            intent.putExtra("cityname", city.getCityname());
            owner.context.startActivity(intent);
            owner.activity.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
        }
    }
}
