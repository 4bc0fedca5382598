/*
 * Opens the home page of the user behind a tapped row in either of two subscription screens. Each
 * constructor sets the shared BaseActivity reference and exactly one of the two typed references,
 * leaving the other null. onItemClick reads the subscribes list from whichever typed reference is
 * non-null, and passes the row's suid to HomePageActivity as the "yuid" extra.
 */
package com.lordaria.yiaclient.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.yia.yiayule.R;
import com.lordaria.client.bean.Subscribe;
import com.lordaria.client.bean.UserInfoBean;

class SubscribeItemClickListener implements AdapterView.OnItemClickListener {

    final BaseActivity activity;
    final Subscribe4HimActivity subscribe4Him;
    final He2SubscribeActivity he2Subscribe;

    SubscribeItemClickListener(Subscribe4HimActivity activity) {
        this.activity = activity;
        this.subscribe4Him = activity;
        this.he2Subscribe = null;
    }

    SubscribeItemClickListener(He2SubscribeActivity activity) {
        this.activity = activity;
        this.subscribe4Him = null;
        this.he2Subscribe = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The list index is position minus 2, so position 2 maps to the first subscribe. A
        // position below 2 throws.
        Subscribe subscribe = (subscribe4Him != null ? subscribe4Him.subscribes : he2Subscribe.subscribes).get(position - 2);
        UserInfoBean userInfoBean = new UserInfoBean();
        userInfoBean.setAsname(subscribe.getAsname());
        userInfoBean.setImg(subscribe.getImg());
        userInfoBean.setImgext(subscribe.getImgext());
        userInfoBean.setU_id(subscribe.getSuid());
        Intent intent = new Intent(activity, HomePageActivity.class);
        intent.putExtra("yuid", subscribe.getSuid());
        activity.startActivity(intent);
        // The slide-left transition is applied when the new screen opens.
        activity.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
    }
}
