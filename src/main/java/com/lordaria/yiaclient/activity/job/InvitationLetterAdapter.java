/*
 * Supplies ListView rows for invitation letters. Each row is an InvitationLetterItem kept as the
 * row view's tag, so a recycled view can be rebound instead of inflated again. setData swaps the
 * list and the server time that rows use for their status. Rows that are not flinging get their
 * avatar loaded straight away.
 */
package com.lordaria.yiaclient.activity.job;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yia.yiayule.R;
import com.lordaria.client.bean.InvitationLetterListBean;
import com.lordaria.client.common.AppConfig;
import com.lordaria.client.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class InvitationLetterAdapter extends BaseAdapter {
	private List<InvitationLetterListBean> items = new ArrayList<InvitationLetterListBean>();
	private String serverTime;
	private Context context;
	/**
	 * Private and assigned only here, so the fling test in getView always passes and every bound
	 * row loads its image.
	 */
	private int viewMode = 0;
	private ArrayList<InvitationLetterItem> itemViews = new ArrayList<InvitationLetterItem>();
	
	public InvitationLetterAdapter(Context context){
		this.context = context;
	}
	
	public void setData(List<InvitationLetterListBean> items,String serverTime){
		this.items = items;
		this.serverTime = serverTime;
	}
	
	@Override
	public int getCount() {
		// A null list counts as zero rows.
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		// An empty list produces a "no content" placeholder whose height comes from
		// AppConfig.noDataHeight instead of a letter row.
		if (0 == items.size() ) {
			convertView = LayoutInflater.from(context).inflate(R.layout.include_nodata, null);
			TextView tV_nodata = (TextView)convertView.findViewById(R.id.tv_nodata);
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tV_nodata.getLayoutParams();
			layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
			layoutParams.height = AppConfig.noDataHeight;
			tV_nodata.setLayoutParams(layoutParams);
			tV_nodata.setText("暂无内容");
		} else {
			final InvitationLetterListBean bean = items.get(position);
			LogUtil.debug("查看", position+" = " + bean.getJoinid());
			InvitationLetterItem item;
			// A new view gets a new item, and its constructor binds the bean, so update is not
			// needed on this path.
			if (convertView == null) {
				item = new InvitationLetterItem(context,bean,serverTime);
				convertView = item.getRootView();
				convertView.setTag(item);
			} else {
				item = ((InvitationLetterItem) convertView.getTag());
				// A recycled view with no item tag (for example the placeholder) is replaced by a
				// new item and view.
				if( null == item ){
					item = new InvitationLetterItem(context,bean,serverTime);
					convertView = item.getRootView();
					convertView.setTag(item);
				}
				// A reused item is rebound to this position's bean and server time.
				item.update(bean,serverTime);
			}
			if( viewMode != AbsListView.OnScrollListener.SCROLL_STATE_FLING ){
				item.loadImage();
			}
			itemViews.add(item);
		}
		
		return convertView;
	}

}
