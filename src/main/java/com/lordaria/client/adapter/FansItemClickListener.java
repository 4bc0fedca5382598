/*
 * Opens a fan's home page when a grid item is tapped, unless the fan's suid equals the signed-in
 * AppConfig.uid. The tag must hold the FansInfoBean set by FansGridAdapter. The context must be an
 * Activity, because it is cast to apply the slide transition.
 */
package com.lordaria.client.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.yia.yiayule.R;
import com.lordaria.client.bean.FansInfoBean;
import com.lordaria.client.common.AppConfig;
import com.lordaria.yiaclient.activity.HomePageActivity;

class FansItemClickListener implements View.OnClickListener {

    final FansGridAdapter adapter;
    final Context context;

    FansItemClickListener(FansGridAdapter fansGridAdapter, Context context) {
        this.adapter = fansGridAdapter;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        FansInfoBean fansinfo = (FansInfoBean) v.getTag();
        if (!fansinfo.getSuid().equals(AppConfig.uid)){
            Intent intent = new Intent(context, HomePageActivity.class);
            intent.putExtra("yuid", fansinfo.getSuid());
            context.startActivity(intent);

            ((Activity) context).overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
        }
    }

}
