/*
 * Shows the announcement list by adding a RecruitingHomeFragment to the activity_announcement_list
 * container in afterInit; every other setup hook is empty, so all content comes from that
 * fragment.
 */
package com.lordaria.yiaclient.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.yia.yiayule.R;
import com.lordaria.yiaclient.activity.job.RecruitingHomeFragment;

/**
 * 通告列表activity
 */
public class AnnouncementListActivity extends NewBaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_announcement_list;
    }

    @Override
    public void initBundle(Bundle extras) {

    }

    @Override
    public void initVariables() {

    }

    @Override
    public void initViews() {

    }

    @Override
    public void initListeners() {

    }

    @Override
    public void loadData() {

    }

    @Override
    public void afterInit() {
        FragmentTransaction tran = getSupportFragmentManager().beginTransaction();
        tran.add(R.id.activity_announcement_list, new RecruitingHomeFragment());
        // commit only schedules the transaction, so the fragment is attached after afterInit
        // returns.
        tran.commit();
    }
}
