package com.lordaria.yiaclient.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.BaseAdapter;

import com.yia.yiayule.R;
import com.lordaria.client.bean.JoinTeamBean;
import com.lordaria.client.common.AppConfig;

/**
 * A tapped avatar in a list opens that user's home page. Comment rows carry the user id in the
 * avatar's tag; team rows give their position in the adapter.
 */
class AvatarClickListener implements View.OnClickListener {
    final BaseAdapter adapter;
    final int position;

    AvatarClickListener(BaseAdapter adapter) {
        this(adapter, -1);
    }

    AvatarClickListener(BaseAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        String uid = position >= 0 ? ((JoinTeamBean) adapter.getItem(position)).getU_id() : (String) v.getTag();
        if (uid == null || uid.equals(AppConfig.uid)) {
            return;
        }
        Context context = v.getContext();
        Intent intent = new Intent(context, HomePageActivity.class);
        intent.putExtra("yuid", uid);
        context.startActivity(intent);
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
        }
    }
}
