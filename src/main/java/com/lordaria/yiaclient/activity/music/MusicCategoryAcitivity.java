/*
 * Shows music categories for the kind given in the "mt" extra. The title follows the kind, and a
 * Volley request tagged "MusicCategoryAcitivity" fetches the list through listener objects that
 * receive this activity. onDestroy uses the same tag to cancel any request still pending.
 */
package com.lordaria.yiaclient.activity.music;

import android.widget.ListView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.yia.yiayule.R;
import com.lordaria.client.api.ActionApi;
import com.lordaria.client.common.MyApplication;
import com.lordaria.client.net.RequestManager;
import com.lordaria.yiaclient.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MusicCategoryAcitivity extends BaseActivity {

	List<Map<String, String>> categories;
	ActionApi categoryLoader;
	String musicType;
	@ViewInject(R.id.lv_content)
	ListView listView;
	
	@Override
	public void initViews() {
		setContentView(R.layout.music_category_activity);
		musicType = getIntent().getStringExtra("mt");
		ViewUtils.inject(this);
		// Any other value, or no extra at all, leaves the title unset, yet the request is still
		// sent with that value.
		if ("1".equals(musicType)) {
			showTitle("歌曲类别");
		}
		else if ("2".equals(musicType)) {
			showTitle("语种类别");
		}
		else if ("3".equals(musicType)) {
			showTitle("曲风类别");
		}
		loadCategories();
	}

	private void loadCategories() {

		// The list starts empty on each load, before any response arrives.
		categories = new ArrayList<Map<String, String>>();
		categoryLoader = new ActionApi(MyApplication.getAppContext());
		
		// The final argument is the tag that onDestroy cancels by, so the two strings must stay
		// equal.
		categoryLoader.requestCategories(musicType,new CategoryResponseListener(this), new CategoryErrorListener(this), "MusicCategoryAcitivity" );
	}
	
	@Override
	public void bindListeners() {

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// cancel the pending requests tagged with this screen
		RequestManager.getInstance(MyApplication.getAppContext()).getRequestQueue().cancelAll(
				"MusicCategoryAcitivity");
	}
	
}
