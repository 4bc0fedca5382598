/*
 * Shows the creation-inspiration screen: it sets its layout and title, then passes the "mcid"
 * extra to MusicInfoLoadTask to load that track's data.
 */
package com.lordaria.yiaclient.activity;

import android.content.Intent;

import com.yia.yiayule.R;

public class YinyueAfflatusActivity  extends BaseActivity{
    @Override
    public void initViews() {
        setContentView(R.layout.activity_yinyue_afflatus);

        showTitle("创作灵感");
        // 加载创作灵感
        loadAfflatusData();

    }


    /**
     * 加载创作灵感数据
     */
    private void loadAfflatusData() {
        Intent intent = getIntent();
        String mcid = intent.getStringExtra("mcid");
        MusicInfoLoadTask task = new MusicInfoLoadTask(this);
        // executeProxy receives this activity and the id; a missing extra passes null.
        task.executeProxy(this, mcid);
    }

    @Override
    public void bindListeners() {

    }


}
