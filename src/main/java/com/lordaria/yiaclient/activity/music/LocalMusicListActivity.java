/*
 * Screen for choosing local music to upload. It injects its views, sets the title and starts
 * LocalMusicLoadTask with this activity, and the back bar closes it.
 */
package com.lordaria.yiaclient.activity.music;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.yia.yiayule.R;
import com.lordaria.yiaclient.activity.BaseActivity;

public class LocalMusicListActivity extends BaseActivity {
	@ViewInject(R.id.rl_back)
	private RelativeLayout backLayout;
	@ViewInject(R.id.lv_content)
	ListView listView;
	ProgressDialog progressDialog;
	MusicInfoAdapter musicLoader;

	
	@Override
	public void initViews() {
		setContentView(R.layout.musiclist_activity);

		// Injection has to follow setContentView so the annotated views exist to be found.
		ViewUtils.inject(this);
		showTitle("上传音乐");
		// The task is created and run again on each initViews call.
		LocalMusicLoadTask task = new LocalMusicLoadTask(this);
		task.execute();
	}

	@Override
	public void bindListeners() {
		backLayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_back:
			finish();
			break;
		}
	}

}
