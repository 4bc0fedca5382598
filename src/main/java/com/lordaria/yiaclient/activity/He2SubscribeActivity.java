/*
 * Shows another user's subscriptions, chosen by the yuid extra, in a paged XListView backed by the
 * subscribes list. initViews registers with EventBus, builds the list and starts the first load.
 * Pull-to-refresh, load-more and a DYfresh event all go through loadData, after page has been set.
 * The EventBus registration made in initViews is undone in onDestroy.
 */
package com.lordaria.yiaclient.activity;

import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.yia.yiayule.R;
import com.lordaria.client.api.ArtistService;
import com.lordaria.client.bean.Subscribe;
import com.lordaria.client.views.XListView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 他们的订阅
 *
 */
public class He2SubscribeActivity extends BaseActivity implements XListView.OnXListViewListener{

	XListView listView;	
	RelativeLayout emptyLayout;
	
	private TextView emptyText;

	LinearLayout progressLayout;

	TextView footerView;

	String yuid;

	/**
	 * Rows shown by the adapter, which reads it directly; it is created before the adapter is set
	 * so getCount never sees null.
	 */
	List<Subscribe> subscribes;

	SubscribeAdapter adapter;

	ArtistService dataLoader;
	
	/**
	 * 1-based page number: onRefresh sets it back to 1 and onLoadMore adds 1, each right before
	 * loadData.
	 */
	int page = 1;
	int pageSize = 12;

	boolean hasMore = true;

	@Override
	public void initViews() {
		setContentView(R.layout.activity_he2_subscribe);		
		// Registered before the first load so a DYfresh event can refresh the list at any time
		// until onDestroy.
		EventBus.getDefault().register(this);
		showTitle("关注");
		yuid = getIntent().getStringExtra("yuid");
		initView();
		subscribes = new ArrayList<Subscribe>();
		adapter = new SubscribeAdapter();
		listView.setAdapter(adapter);
		
		dataLoader = new ArtistService(getApplicationContext());
		
		loadData();
	}
	
	private void initView() {
		emptyLayout=(RelativeLayout) findViewById(R.id.rl_no_comment);
		emptyText=(TextView) findViewById(R.id.tv_nodata);
		emptyText.setText("无订阅~");
		progressLayout = (LinearLayout) findViewById(R.id.ly_progress);
		listView = (XListView) findViewById(R.id.xlv_actor_home);
		listView.setLoadMoreEnabled(true);
		
		listView.setItemsCanFocus(false);
		listView.setClickable(false);

		listView.setDividerHeight(0);
		listView.setCacheColorHint(0);
		listView.setListViewListener(this);
		// Invisible header sized by its background drawable; as a list header it shifts positions
		// reported to item clicks by one relative to subscribes.
		TextView firstView = new TextView(this);
		firstView.setBackgroundResource(R.drawable.lordaria_person_main_navigation_top);
		firstView.setVisibility(View.INVISIBLE);
		listView.addHeaderView(firstView);
		footerView = new TextView(this);
		AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 20);
		footerView.setLayoutParams(params);
		footerView.setVisibility(View.INVISIBLE);
	}
	
	private void loadData() {
		// The loader is built with the activity and run with an empty argument array.
		SubscribeLoader loader = new SubscribeLoader(this);

		loader.executeProxy(He2SubscribeActivity.this, new Void[] {});
	}

	@Override
	public void bindListeners() {
		listView.setOnItemClickListener(new SubscribeItemClickListener(this));
	}

	class SubscribeAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return subscribes.size();
		}

		/**
		 * Returns null for every position; getView reads rows from subscribes by position instead.
		 */
		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			// Rows are recycled: a new row inflates the layout and keeps its child views in a
			// ViewHolder tag, and a reused row takes them back from that tag.
			ViewHolder holder = null;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = View.inflate(He2SubscribeActivity.this,
						R.layout.home_subscribe_listitem, null);
				holder.avatar = (SimpleDraweeView)convertView.findViewById(R.id.iv_subscribe_touxiang);
				holder.nameText = (TextView)convertView.findViewById(R.id.tv_subscribe_name);
				holder.officialIcon = (ImageView)convertView.findViewById(R.id.iv_subscribe_guanwang);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			Subscribe info = subscribes.get(position);
			
			// Avatar is loaded by URI parsed from the subscription's avatar URL; officialIcon is
			// looked up but left unchanged here.
			holder.avatar.setImageURI(Uri.parse(info.getTouxiangUrl()));
			
			holder.nameText.setText(info.getAsname());

			return convertView;
		}

	}

	static class ViewHolder {
		SimpleDraweeView avatar;
		TextView nameText;
		ImageView officialIcon;
	}

	@Override
	public void onRefresh() {
		page = 1;
		loadData();
	}

	@Override
	public void onLoadMore() {
		page++;
		loadData();
	}
	/**
	 * Any String posted on the default EventBus arrives here; only DYfresh acts, reloading from
	 * page 1.
	 */
	@de.greenrobot.event.Subscribe
	public void onEvent(String event) {
		if (event.equals("DYfresh")) {
			onRefresh();
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

}
