/*
 * Lists a set of images in a pull-to-refresh XListView and lays a translucent highlight over the
 * entry whose id equals the "select_id" intent extra. initViews reads that extra and builds the
 * list with its header and footer spacers in findViews. It then starts LoadFengmianImagesTask when
 * the network is up. CoverPickerAdapter draws whatever list setImages last gave it, and shows a
 * single placeholder row while that list is empty. Every row's image views are registered with
 * ImageViewManager under this class's simple name, and onDestroy clears that same key.
 */
package com.lordaria.yiaclient.activity.job;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.PauseOnScrollListener;
import com.yia.yiayule.R;
import com.lordaria.client.api.JobApi;
import com.lordaria.client.bean.RecruitingFengmianImgBean;
import com.lordaria.client.common.AppConfig;
import com.lordaria.client.util.ActivityStack;
import com.lordaria.client.util.DensityUtil2;
import com.lordaria.client.util.NetworkUtil;
import com.lordaria.client.views.XListView;
import com.lordaria.yiaclient.activity.BaseActivity;
import com.lordaria.yiaclient.cache.ImageViewManager;

import java.util.ArrayList;
import java.util.List;

public class SendRecruitingSelectFengmianActivity extends BaseActivity{
	
	/***************************** 布局 *********************************/
	LinearLayout progressLayout;
	XListView listView;
	TextView footerView;

	/***************************** 参数（外部传入） *********************************/
	String selectId="-1";

	/***************************** 参数 *********************************/
	JobApi dataManager;
	List<RecruitingFengmianImgBean> images;

	/***************************** 自定义组件 *********************************/
	CoverPickerAdapter adapter;
    /**
     * Loading, empty-URI and failure states all show the same placeholder drawable. RGB_565 uses
     * two bytes per pixel instead of the four of ARGB_8888, and EXACTLY_STRETCHED scales the
     * decoded image to the size of the target view.
     */
    private DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
    	.showStubImage(R.drawable.lordaria_fans_common_tupian_bg)
		.showImageForEmptyUri(R.drawable.lordaria_fans_common_tupian_bg)
		.showImageOnFail(R.drawable.lordaria_fans_common_tupian_bg)
		.cacheOnDisc(true)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
		.build();
	
	@Override
	public void initViews() {
		setContentView(R.layout.activity_public_list);
		showTitle("\u9009\u62e9\u5c01\u9762\u56fe");
		
		// Overwrites the "-1" default with whatever the caller passed; getView compares every row
		// id against this value.
		selectId=getIntent().getStringExtra("select_id");
	
		dataManager = new JobApi(this);
		
		// findViews must run before loadCovers, because the offline path of loadCovers calls
		// stopRefresh and stopLoadMore on listView.
		findViews();
		
		loadCovers();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		// Only the back key is consumed: it returns result code 1 with "isRefresh" false and
		// finishes through ActivityStack. Every other key returns false without calling
		// super.onKeyDown.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			handled = true;
			
			Intent intent = new Intent();
			intent.putExtra("isRefresh", false);
			setResult(1,intent);
			
			ActivityStack.getInstance().finishActivity(this);
			overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
		}
		return handled;
	}

	@Override
	public void bindListeners() {
		listView.setOnItemClickListener(new SelectFengmianItemClickListener(this));
	}
	
	
	/**
	 * 初始化组件
	 */
	private void findViews(){
		progressLayout=(LinearLayout)findViewById(R.id.ly_progress);

		listView = (XListView) findViewById(R.id.xlv);
		listView.setDividerHeight(0);
		listView.setCacheColorHint(0);
		listView.setItemsCanFocus(false);
		listView.setClickable(false);
		listView.setPullRefreshEnable(true);
		
		// The invisible header keeps its 44dp height in the list, so it acts as a blank spacer
		// above the first row.
		AbsListView.LayoutParams layoutParams=new AbsListView.LayoutParams(100, DensityUtil2.dip2px(this, 44.0F));
		TextView headerView = new TextView(this);
		headerView.setLayoutParams(layoutParams);
		headerView.setVisibility(View.INVISIBLE);
		// Header and footer are added before setAdapter, which older ListView versions require.
		listView.addHeaderView(headerView);
		
		footerView = new TextView(this);
		footerView.setBackgroundResource(R.drawable.lordaria_person_main_navigation_top);
		footerView.setVisibility(View.INVISIBLE);
		listView.addFooterView(footerView);
		
		adapter = new CoverPickerAdapter(this);
		listView.setAdapter(adapter);
		
		// Image loading pauses while the user drags the list (second argument) but keeps running
		// during a fling (third argument).
		listView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true, false));
		
	}
	
	
	/**
	 * 加载封面图
	 */
	private void loadCovers(){
		// When offline, the refresh and load-more indicators are stopped so the list does not stay
		// in a loading state, a toast is shown, and no request is made.
		if(!NetworkUtil.isNetworkAvailable(this)){
			listView.stopRefresh();
			listView.stopLoadMore();
			Toast.makeText(this, R.string.net_exception, Toast.LENGTH_SHORT).show();
		}else{
			new LoadFengmianImagesTask(this).execute();
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		ImageViewManager.getInstance().clearImages(SendRecruitingSelectFengmianActivity.class.getSimpleName());
	}
	
	
	/**
	 * setImages replaces the adapter's list reference as a whole; until it is called, the adapter
	 * holds its own empty list.
	 */
	class CoverPickerAdapter extends BaseAdapter{
		private Context context;
		private List<RecruitingFengmianImgBean> images=new ArrayList<RecruitingFengmianImgBean>();
		
		public CoverPickerAdapter(Context context) {
			this.context = context;
		}
		
		public void setImages(List<RecruitingFengmianImgBean> images){
			this.images=images;
		}
		
		@Override
		public int getCount() {
			// An empty list still yields one row so the placeholder can be drawn. For example, 0
			// images give a count of 1, and 3 images give a count of 3.
			return images.size()==0 ? 1 : images.size();
		}
		
		@Override
		public Object getItem(int position) {
			return images.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			LayoutInflater inflater=LayoutInflater.from(context);
			// The placeholder is inflated fresh on every call, and its text view gets a height
			// equal to the screen width.
			if(images.size()==0){//没有封面数据
				convertView=inflater.inflate(R.layout.include_nodata, null);

				TextView noDataText=(TextView)convertView.findViewById(R.id.tv_nodata);
				RelativeLayout.LayoutParams layoutParams=(RelativeLayout.LayoutParams)noDataText.getLayoutParams();
				layoutParams.width=RelativeLayout.LayoutParams.MATCH_PARENT;
				layoutParams.height=AppConfig.screenWidth;
				noDataText.setLayoutParams(layoutParams);
				
				noDataText.setText("\u6682\u65e0\u5c01\u9762");
			}
			else{
				RecruitingFengmianImgBean item = images.get(position);
				CoverHolder holder = null;
				if (convertView == null) { // 如果缓存中没有内容则执行创建View的操作
					holder = new CoverHolder(context);
					convertView = holder.getItemView(); // 获取布局
					convertView.setTag(holder); // 保存holder
				} else { // 缓存中有内容的时候那么直接将holder进行转换
					holder = (CoverHolder) convertView.getTag();
					// A recycled view with no holder tag is the placeholder row from an empty-list
					// pass, so a new holder view replaces it instead of casting a null tag.
					if (holder == null) {
						holder = new CoverHolder(context);
						convertView = holder.getItemView();
						convertView.setTag(holder);
					}
				}
				// The position tag on coverImage records which row the image view currently shows.
				holder.coverImage.setTag(position); // 以位置作为图片的标示
				
				// 0x80ffffff is white at half alpha, drawn on the second image view over the cover
				// to mark the selected entry. 0xffffff has alpha 0 and is fully transparent, which
				// clears the mark when a recycled view shows another entry.
				if(selectId.equals(images.get(position).getId())){
					holder.coverImage2.setBackgroundColor(0x80ffffff);
				}else{
					holder.coverImage2.setBackgroundColor(0xffffff);
				}
			      
				ImageLoader.getInstance().displayImage(item.getImgUrlOfSize(item.getUrl(), "/mp710/"), holder.coverImage, displayOptions);
			}
			return convertView;
		}
		
	}
	
	
	/**
	 * Holds one inflated row; it is created only when no reusable holder exists on the recycled
	 * view.
	 */
	class CoverHolder {
		LinearLayout itemLayout;
		ImageView coverImage,coverImage2;
		
		public CoverHolder(Context context) {
			itemLayout=(LinearLayout) LayoutInflater.from(context).inflate(R.layout.send_recruiting_select_fengmian_item, null);
			coverImage=(ImageView)itemLayout.findViewById(R.id.imageview);
			
			FrameLayout.LayoutParams layoutParams=(FrameLayout.LayoutParams)coverImage.getLayoutParams();
			// Size scales from a 640x1136 reference. On a 1080x1920 screen, width is 1080*580/640
			// = 978 and height is 1920*418/1136 = 706, with integer division truncating.
			layoutParams.width=AppConfig.screenWidth*580/640;
			layoutParams.height=AppConfig.screenHeight*418/1136;
			coverImage.setLayoutParams(layoutParams);
			
			coverImage2=(ImageView)itemLayout.findViewById(R.id.imageview2);
			// The overlay gets the same LayoutParams object as the cover, so it matches the
			// cover's size.
			coverImage2.setLayoutParams(layoutParams);
			
			// Both views are registered under the activity's simple class name, which is the key
			// onDestroy clears.
			ImageViewManager.getInstance().addImageView(SendRecruitingSelectFengmianActivity.class.getSimpleName(), coverImage);
			ImageViewManager.getInstance().addImageView(SendRecruitingSelectFengmianActivity.class.getSimpleName(), coverImage2);
		}
		
		public LinearLayout getItemView() {
			return itemLayout;
		}
		
	}


}
