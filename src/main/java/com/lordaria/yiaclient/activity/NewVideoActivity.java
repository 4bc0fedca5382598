/*
 * Lists a user's uploaded videos in a paged XListView and opens a detail screen for a tapped item.
 * initViews reads the user id and display name, binds VideoNewsAdapter to the shared videos list
 * and requests page 1; the load and error listener classes receive the results. onRefresh and
 * onLoadMore change page before calling loadVideos. onActivityResult writes the counts returned by
 * NewVideoDetailActivity back into the tapped entry.
 */
package com.lordaria.yiaclient.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.yia.yiayule.R;
import com.lordaria.client.adapter.VideoNewsAdapter;
import com.lordaria.client.api.ContentApi;
import com.lordaria.client.bean.VideoNewsBean;
import com.lordaria.client.views.XListView;

import java.util.ArrayList;
import java.util.List;

public class NewVideoActivity extends BaseActivity implements AdapterView.OnItemClickListener, XListView.OnXListViewListener {
	private String yuid,activityName;
	private TextView emptyView;
	XListView listView;
	List<com.lordaria.client.bean.VideoNewsBean> videos = new ArrayList<VideoNewsBean>();
	private int page = 1;
	private ContentApi videoPresenter;
	VideoNewsAdapter adapter;
	@Override
	public void initViews() {
		setContentView(R.layout.activity_video_news);
		videoPresenter = new ContentApi(this);
		// The caller must pass a Bundle under the "yuid" key holding "yuid" and "name"; without it
		// bData is null and getString throws.
		Bundle bData = getIntent().getBundleExtra("yuid");
		yuid = bData.getString("yuid");
		activityName = bData.getString("name");
		showTitle("视频");
		listView = (XListView) findViewById(R.id.listview_video_news);
		emptyView = (TextView) findViewById(R.id.textview_video_empty);
		adapter = new VideoNewsAdapter(videos,  this);
		listView.setAdapter(adapter);
		listView.setXListViewListener(this);
		listView.setPullLoadEnable(false);
		listView.setEmptyView(emptyView);
		listView.setOnItemClickListener(this);
		loadVideos();
	}

	@Override
	public void bindListeners() {

	}
	public void loadVideos() {
		// The class name is passed as the request tag, together with the current page and pageSize
		// of 20.
		videoPresenter.fetchUpVideos(yuid, getClass().getName(), page, pageSize, new NewVideoLoadListener(this), new NewVideoErrorListener(this));
	}
	@Override
	public void onRefresh() {
		page = 1;
		loading = true;
		// The list is cleared before the request, so page 1 replaces the old entries rather than
		// being appended to them.
		videos.clear();
		loadVideos();
	}

	@Override
	public void onLoadMore() {
		page++;
		loading = false;
		loadVideos();
	}

	int pageSize = 20;
	Boolean loading = false;

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent videoDetail = new Intent(this, NewVideoDetailActivity.class);
		Bundle bData = new Bundle();
		// The adapter id, not the list position, indexes videos. It is kept in clickedPosition so
		// the returned result is applied to the same entry.
		bData.putString("vid", videos.get((int) id).getVid());
		bData.putString("uname", activityName);
		bData.putString("yuid", yuid);
		clickedPosition = (int) id;
		bData.putInt("position", clickedPosition);
		videoDetail.putExtra("video", bData);
		startActivityForResult(videoDetail, 51);
		overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
	}
	int clickedPosition = -1;
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Matches the result code, not the request code; NewVideoDetailActivity sets 51 when back
		// is pressed.
		if (resultCode == 51) {
			if (data != null) {
				Boolean remove = data.getBooleanExtra("remove", false);
				// A -1 default marks a count that was not returned, while zero or more overwrites
				// the stored value; for example, support 7 sets zannums to "7".
				int support = data.getIntExtra("support", -1);
				int comment = data.getIntExtra("comment", -1);
				if (remove) {
					videos.remove(clickedPosition);
					adapter.notifyDataSetChanged();
					return;
				}
				if (support >= 0) {
					videos.get(clickedPosition).setZannums(support + "");
				}
				if (comment >= 0) {
					videos.get(clickedPosition).setCmnums(comment + "");
				}
			}
			// Runs whenever the result code is 51, even with null data, but not after a removal:
			// playnums "12" becomes "13", and a non-numeric count throws NumberFormatException.
			videos.get(clickedPosition).setPlaynums(Integer.parseInt(videos.get(clickedPosition).getPlaynums()) + 1 + "");
			adapter.notifyDataSetChanged();
		}
	}
}
