/*
 * Routes taps on the navigation items of NewGuanwangActivity to other screens. Each instance is
 * bound to one navIndex, and onClick switches on it. Most cases pass the activity's yuid to
 * TimeFormatter.startActivityWithExtra under the key "yuid" and then apply the left slide
 * animation. Cases 5, 13 and 14 build their own bundle or intent instead.
 */
package com.lordaria.yiaclient.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.yia.yiayule.R;
import com.lordaria.client.util.NetworkUtil;
import com.lordaria.client.util.TimeFormatter;
import com.lordaria.client.util.ToastUtil;
import com.lordaria.yiaclient.activity.company.CompanyActorActivity;
import com.lordaria.yiaclient.activity.company.CompanyItemActivity;
import com.lordaria.yiaclient.activity.home.lvli.LvLiSeeActivity;

class NavItemClickListener implements View.OnClickListener {
    final int navIndex;
    final NewGuanwangActivity activity;

    NavItemClickListener(NewGuanwangActivity activity, int navIndex) {
        this.activity = activity;
        this.navIndex = navIndex;
    }

    @Override
    public void onClick(View v) {
        // Indexes 9 and 12, and any value without a case, fall through the switch, so such a tap
        // does nothing.
        switch (navIndex) {
            case 1:
                TimeFormatter.startActivityWithExtra(activity, WeiboActivity.class, activity.yuid, "yuid");
                activity.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                break;
            case 2:
                TimeFormatter.startActivityWithExtra(activity, StarAudioActivity.class, activity.yuid, "yuid");
                activity.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                break;
            case 3:
                TimeFormatter.startActivityWithExtra(activity, TupianActivity1.class, activity.yuid, "yuid");
                activity.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                break;
            case 4:
                TimeFormatter.startActivityWithExtra(activity, YinyueActivity.class, activity.yuid, "yuid");
                activity.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                break;
            case 5:
                // Case 5 also passes the activity name in a bundle and, unlike the other cases,
                // applies no slide animation.
                Bundle bundle = new Bundle();
                bundle.putString("yuid", activity.yuid);
                bundle.putString("name", activity.activityName);
                TimeFormatter.startActivityWithBundle(activity, NewVideoActivity.class, bundle, "yuid");
                break;
            case 6:
                TimeFormatter.startActivityWithExtra(activity, LiaobaActivity.class, activity.yuid, "yuid");
                activity.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                break;
            case 7:
                TimeFormatter.startActivityWithExtra(activity, CalendarActivity.class, activity.yuid, "yuid");
                activity.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                break;
            case 8:
                TimeFormatter.startActivityWithExtra(activity, Subscribe4HimActivity.class, activity.yuid, "yuid");
                activity.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                break;
            case 10:
                TimeFormatter.startActivityWithExtra(activity, CompanyItemActivity.class, activity.yuid, "yuid");
                activity.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                break;
            case 11:
                TimeFormatter.startActivityWithExtra(activity, CompanyActorActivity.class, activity.yuid, "yuid");
                activity.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                break;
            case 13:
                Intent infoIntent = new Intent(activity, WebClauseActivity.class);
                // Builds the intro page address by adding yuid as the uid query parameter, so a
                // yuid of 88 ends in ?uid=88. The address goes to WebClauseActivity together with
                // a fixed title.
                String messUrl = "http://api.example/Comp/getjlH" + "?uid="
                        + activity.yuid;
                infoIntent.putExtra("messUrl", messUrl);
                infoIntent.putExtra("titleTxt", "公司简介");
                activity.startActivity(infoIntent);
                activity.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                break;
            case 14:
                // This is the only case that checks connectivity first. When offline it shows a
                // toast and returns before any screen is started.
                if(!NetworkUtil.isNetworkAvailable(activity)) {
                    ToastUtil.showResToast(activity, R.string.net_exception);
                    return;
                }
                Intent intent = new Intent(activity, LvLiSeeActivity.class);
                intent.putExtra("yuid", activity.yuid);
                activity.startActivity(intent);
                activity.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                break;
        }
    }
}
