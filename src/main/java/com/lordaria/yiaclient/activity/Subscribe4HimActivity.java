/*
 * Shows a paged subscription list for the user whose id arrives as the "yuid" intent extra.
 * initViews builds the XListView and adapter, then starts the first load. Pull-to-refresh resets
 * pageIndex to 1 and pull-up advances it, and both hand off to SubscribeLoadTask through loadData.
 * The adapter renders straight from the shared subscribes list, so whatever fills that list
 * decides what the rows show.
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

import java.util.ArrayList;
import java.util.List;

/**
 * 订阅列表界面
 */
public class Subscribe4HimActivity extends BaseActivity implements XListView.OnXListViewListener {
	
	/**
	 * Page numbering starts at 1; onRefresh sets it back here and onLoadMore raises it before each
	 * load.
	 */
	int pageIndex = 1;
	int pageSize = 12;
	boolean hasMore = true;

	//提示
	private TextView noDataText;
	//提示布局
	RelativeLayout noCommentLayout;
	//进度条布局
	LinearLayout progressLayout;
	
	XListView listView;
	TextView placeholderView;
	
	String yuid;
	
	SubscribeAdapter adapter;
	
	ArtistService subscribeCache;

	//订阅信息
	 List<Subscribe> subscribes;//订阅集合
	/**
	 * 加载视图
	 */
	@Override
	public void initViews() {
		setContentView(R.layout.activity_he2_subscribe);
		showTitle("粉丝");
		yuid = getIntent().getStringExtra("yuid");
		noCommentLayout = (RelativeLayout) findViewById(R.id.rl_no_comment);
		noDataText = (TextView) findViewById(R.id.tv_nodata);
		noDataText.setText("无订阅~");
		//进度条布局
		progressLayout = (LinearLayout) findViewById(R.id.ly_progress);
		
		listView = (XListView) findViewById(R.id.xlv_actor_home);
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		listView.setDividerHeight(0);
		listView.setCacheColorHint(0);
		listView.setXListViewListener(this);
		// The invisible header still takes up space, so the first row is pushed down by the height
		// of its background drawable.
		TextView headerView = new TextView(this);
		headerView.setBackgroundResource(R.drawable.weibo_item_button_down_right);
		headerView.setVisibility(View.INVISIBLE);
		listView.addHeaderView(headerView);
		placeholderView = new TextView(this);
		AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 20);
		placeholderView.setLayoutParams(params);
		placeholderView.setVisibility(View.INVISIBLE);

		
		// The list must exist before the adapter is attached, because getCount reads
		// subscribes.size() as soon as the list view asks for rows.
		subscribes = new ArrayList<Subscribe>();
		adapter = new SubscribeAdapter();
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new SubscribeItemClickListener(this));//订阅条目点击模型
		
		subscribeCache = new ArtistService(getApplicationContext());
		// Runs last, once every field above has been assigned.
		loadData();
	}


	private void loadData() {
		new SubscribeLoadTask(this).executeProxy(this);
	}
	/**
	 * 加载监听
	 */
	@Override
	public void bindListeners() {	
		
	}

	@Override
	public void onRefresh() {
		pageIndex = 1;
		loadData();
	}

	@Override
	public void onLoadMore() {
		pageIndex ++;
		loadData();
	}


	class SubscribeAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return subscribes.size();
		}

		@Override
		public Object getItem(int position) {
			return null ;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Rows are recycled. A new row inflates the layout once and keeps its child views in a
			// ViewHolder tag, and a reused convertView just reads that tag back instead of calling
			// findViewById again.
			if(convertView ==null){
				holder = new ViewHolder();
				convertView = View.inflate(Subscribe4HimActivity.this, R.layout.home_subscribe_listitem, null);
				//用户头像
				holder.avatar = (SimpleDraweeView) convertView.findViewById(R.id.iv_subscribe_touxiang);
				//用户名 
				holder.nameView = (TextView) convertView.findViewById(R.id.tv_subscribe_name);
				//用户认证
				holder.verifiedIcon = (ImageView) convertView.findViewById(R.id.iv_subscribe_guanwang);
				convertView.setTag(holder);
			}else{
				holder = (ViewHolder)convertView.getTag();
			}
			// The list view wraps the adapter to account for its header, so position 0 here is the
			// first subscription and not the header.
			Subscribe subscribe = subscribes.get(position);
			holder.avatar.setImageURI(Uri.parse(subscribe.getTouxiangUrl()));
			holder.nameView.setText(subscribe.getAsname());
			return convertView;
			
		}
	}
	
	/**
	 * Static, so it holds no reference to the activity; each inflated row gets exactly one
	 * instance.
	 */
	static class ViewHolder{
		/*头像、名字、是否官方认证*/
		SimpleDraweeView avatar;
		TextView nameView;
		ImageView verifiedIcon;
	}
}
