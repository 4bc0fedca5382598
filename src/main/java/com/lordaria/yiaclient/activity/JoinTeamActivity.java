/*
 * Shows the fan groups joined by the user whose id comes in the "yuid" extra. initViews sets up
 * the list, its spacer header and the avatar options, creates the empty teams list and the adapter
 * over it, then starts LoadTeamsTask. Refresh and load-more change page and start the same task
 * again. JoinTeamAdapter draws each JoinTeamBean from teams in a recycled row, choosing its
 * buttons by comparing yuid with AppConfig.uid and with the team's u_id.
 */
package com.lordaria.yiaclient.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.yia.yiayule.R;
import com.lordaria.client.bean.JoinTeamBean;
import com.lordaria.client.common.AppConfig;
import com.lordaria.client.engine.JoinTeamApi;
import com.lordaria.client.util.TimeFormatter;
import com.lordaria.client.views.XListView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class JoinTeamActivity extends BaseActivity implements
		XListView.OnXListViewListener {

	XListView listView;
	RelativeLayout noCommentLayout;// 空布局
	TextView footerView;
	private DisplayImageOptions imageOptions;
	JoinTeamAdapter adapter;

	/**
	 * getCount, getItem and getView all read this list, so it must be non-null before the adapter
	 * is attached.
	 */
	List<JoinTeamBean> teams;// 加入的团
	String yuid;// 目标用户的id
	JoinTeamApi joinTeamHelper;// 相关api

	LinearLayout progressLayout;// 进度View
	String title;

	private TextView emptyText;

	// 分页相关变量
	int page = 1;
	/**
	 * Together with page above, this is the paging state: onRefresh resets page to 1, and
	 * onLoadMore adds one before loading.
	 */
	int pageSize = 20;

	boolean hasMore = true;// 是否还有更多

	@Override
	public void initViews() {
		setContentView(R.layout.activity_join_team);
		initImageOptions();
		showTitle("加入的团");
		yuid = getIntent().getStringExtra("yuid");
		initContent();
		// Created before setAdapter, because ListView.setAdapter asks the adapter for getCount
		// straight away.
		teams = new ArrayList<JoinTeamBean>();
		adapter = new JoinTeamAdapter();
		listView.setAdapter(adapter);
		joinTeamHelper = new JoinTeamApi(getApplicationContext());
		loadTeams();
	}

	private void initContent() {
		noCommentLayout = (RelativeLayout) findViewById(R.id.rl_no_comment);
		emptyText = (TextView) findViewById(R.id.tv_nodata);
		emptyText.setText("还没有加入任何粉丝团");
		listView = (XListView) findViewById(R.id.xlv_mv);
		progressLayout = (LinearLayout) findViewById(R.id.ly_progress);
		listView.setItemsCanFocus(false);
		listView.setClickable(false);
		// Pull-to-load starts disabled; at first only pull-to-refresh is offered.
		listView.setPullLoadEnable(false);
		listView.setXListViewListener(this);
		listView.setDividerHeight(0);

		// 列表头部占位，尾部占位View
		TextView view = new TextView(this);
		// The invisible header still takes space: its background drawable sets its minimum size,
		// so the first row starts below that area.
		view.setBackgroundResource(R.drawable.lordaria_person_main_navigation_top);
		view.setVisibility(View.INVISIBLE);
		listView.addHeaderView(view);
		footerView = new TextView(this);
		AbsListView.LayoutParams params = new AbsListView.LayoutParams(
				AbsListView.LayoutParams.MATCH_PARENT, 20);
		footerView.setLayoutParams(params);
		footerView.setVisibility(View.INVISIBLE);
	}

	private void initImageOptions() {
		// Missing, empty and failed avatars all show the same placeholder drawable; images are
		// cached on disk and decoded as RGB_565, two bytes per pixel instead of four.
		imageOptions = new DisplayImageOptions.Builder().showStubImage(R.drawable.common_tupian)
				.showImageForEmptyUri(R.drawable.common_tupian).showImageOnFail(R.drawable.common_tupian)
				.cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	/** 统一获取所有团 */
	private void loadTeams() {
		new LoadTeamsTask(this).executeProxy(this, new Void[0]);
	}

	/**
	 * Holds a row's subviews so findViewById runs only when the row is first inflated; getView
	 * keeps it in the row's tag.
	 */
	static class ViewHolder {
		ImageView avatar;
		TextView teamName;
		TextView score;
		TextView time;
		Button quitButton;
		Button websiteButton;
		View divider;
		TextView fansCount;
		TextView province;
		TextView city;
	}

	class JoinTeamAdapter extends BaseAdapter {
		final JoinTeamActivity activity = JoinTeamActivity.this;

		@Override
		public int getCount() {
			return teams.size();
		}

		@Override
		public Object getItem(int position) {
			return teams.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Row ids are just positions, so they change when the list contents change.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = View.inflate(JoinTeamActivity.this,
						R.layout.activity_join_team_listitem, null);
				holder.avatar = (ImageView) convertView
						.findViewById(R.id.iv_jointeam_touxiang);
				holder.fansCount = (TextView) convertView
						.findViewById(R.id.tv_jointeam_fensishu);
				holder.score = (TextView) convertView
						.findViewById(R.id.tv_jointeam_jifeng);
				holder.teamName = (TextView) convertView
						.findViewById(R.id.tv_team_name);
				holder.time = (TextView) convertView
						.findViewById(R.id.tv_jointeam_time);
				holder.province = (TextView) convertView
						.findViewById(R.id.tv_jointeam_sheng);
				holder.city = (TextView) convertView
						.findViewById(R.id.tv_jointeam_shi);
				holder.quitButton = (Button) convertView
						.findViewById(R.id.bt_jointeam_tuituan);
				holder.websiteButton = (Button) convertView
						.findViewById(R.id.bt_jointeam_guanwang);
				holder.divider = convertView
						.findViewById(R.id.view_jointeam_guanwang);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			JoinTeamBean bean = teams.get(position);
			ImageLoader.getInstance().displayImage(bean.getTouxiangUrl(), holder.avatar,
					imageOptions);
			holder.avatar
					.setOnClickListener(new AvatarClickListener(this, position));
			holder.fansCount.setText(TimeFormatter.formatCount(bean.getFsnums()));
			holder.score.setText(bean.getExp() + "");// 积分
			holder.teamName.setText(bean.getAsname());
			// cctimes is treated as seconds: appending "000" to the text multiplies it by 1000 for
			// Date. For example, 1500000000 becomes 1500000000000 ms. A value that is not a plain
			// number makes parseLong throw.
			long cctimes = Long.parseLong(bean.getCctimes() + "000");
			Date date = new Date(cctimes);
			holder.time.setText(TimeFormatter.formatDate(date, 4));
			holder.province.setText(bean.getSheng());
			holder.city.setText(bean.getShi());

			// 仅在查看自己加入的团时显示退团按钮
			if (!JoinTeamActivity.this.yuid.equals(AppConfig.uid)) {// 查看他人的列表
				holder.quitButton.setVisibility(View.GONE);
				holder.websiteButton.setVisibility(View.VISIBLE);
				holder.divider.setVisibility(View.VISIBLE);
			} else {
				if (!JoinTeamActivity.this.yuid
						.equals(teams.get(position).getU_id())) {// 点别人的
					holder.quitButton.setVisibility(View.VISIBLE);
					holder.websiteButton.setVisibility(View.VISIBLE);
					holder.divider.setVisibility(View.GONE);
				} else {// 点自己的
					holder.quitButton.setVisibility(View.VISIBLE);
					holder.websiteButton.setVisibility(View.GONE);
					holder.divider.setVisibility(View.VISIBLE);
				}
			}

			// Listeners are replaced on every bind, because a recycled row may now stand for a
			// different position.
			holder.quitButton.setOnClickListener(new QuitClickListener(this,
					position));
			holder.websiteButton.setOnClickListener(new WebsiteClickListener(
					this, position));

			return convertView;
		}
	}

	@Override
	public void bindListeners() {
		listView.setOnItemClickListener(new ItemClickListener(this));
	}

	@Override
	public void onRefresh() {
		page = 1;
		loadTeams();
	}

	@Override
	public void onLoadMore() {
		page++;
		loadTeams();
	}
}
