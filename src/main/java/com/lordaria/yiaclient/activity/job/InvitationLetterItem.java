/*
 * Builds and binds one invitation-letter list row: name, invite date, a coloured status label and
 * an avatar. The adapter creates an item, attaches its root view and then calls update whenever
 * the view is recycled. refresh rebinds the text from the current bean. loadImage is kept separate
 * so the adapter can decide when to fetch the avatar. Clicking the row opens the letter detail
 * through InvitationLetterClickListener.
 */
package com.lordaria.yiaclient.activity.job;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.yia.yiayule.R;
import com.lordaria.client.bean.InvitationLetterListBean;
import com.lordaria.client.util.TimeFormatter;
import com.lordaria.client.views.HomeImage;

import java.util.Calendar;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class InvitationLetterItem{
	Context context;
	LinearLayout rootView;
	/** 加载器 */
	private LayoutInflater inflater;
	HomeImage icon;
	TextView nameView;
	TextView timeView;
	TextView stateView;

	InvitationLetterListBean bean;
	String serverTime;
	
	/**
	 * A null bean or context returns before the views are inflated, so rootView and the text views
	 * stay null.
	 */
	public InvitationLetterItem(Context context, InvitationLetterListBean bean,String serverTime) {
		this.context = context;
		this.bean = bean;
		this.serverTime = serverTime;
		if (bean == null || this.context == null) {
			return;
		}
		createView();
		refresh();
	}
	
	private void createView() {
		inflater = LayoutInflater.from(context);
		rootView = (LinearLayout) inflater.inflate(R.layout.get_invitation_letter_item, null);
		icon = (HomeImage)rootView.findViewById(R.id.get_invitation_letter_item_homeimage_icon);
		nameView = (TextView)rootView.findViewById(R.id.get_invitation_letter_item_textview_name);
		timeView = (TextView)rootView.findViewById(R.id.get_invitation_letter_item_textview_time);
		stateView = (TextView)rootView.findViewById(R.id.get_invitation_letter_item_textview_state);
		// The listener holds this item and reads its bean at click time, so after a rebind the
		// click uses the new bean.
		rootView.setOnClickListener(new InvitationLetterClickListener(this));
	}
	
	public void refresh(){
		bindData();
		rootView.requestLayout();
		rootView.invalidate();
	}

	private void bindData() {
		nameView.setText(bean.getAsname());
		Calendar instance = Calendar.getInstance();
		// yq_times is in seconds; appending "000" turns it into milliseconds, so "1400000000"
		// becomes 1400000000000.
		instance.setTimeInMillis(Long.parseLong(bean.getYq_times()+"000"));
		timeView.setText(TimeFormatter.formatDate(instance.getTime(), 8));
		
		// isfinish decides the label first: "1" gives reviewed or awaiting review, depending on
		// whether pjy_times is above zero, and "2" gives cancelled. Any other value falls through
		// to the yaosts checks below.
		if(bean.getIsfinish().equals("1")){
			if (Integer.parseInt(bean.getPjy_times())>0) {
				stateView.setTextColor(0xff999999);
				stateView.setText("已评价");
			}else {
				stateView.setTextColor(0xff007aff);
				stateView.setText("待评价");
			}
		}else if (bean.getIsfinish().equals("2")) {
			stateView.setTextColor(0xff999999);
			stateView.setText("已取消");
		}else {
			if(bean.getYaosts().equals("1")){
				stateView.setTextColor(0xff007aff);
				stateView.setText("待演出");
			}else if (bean.getYaosts().equals("2")) {
				stateView.setTextColor(0xff999999);
				stateView.setText("已拒绝");
			}else if (bean.getYaosts().equals("3")) {
				// The reply is expired once serverTime passes the send time plus yq_tout days in
				// seconds; with yq_times 1000 and yq_tout 2 the limit is 1000 + 172800 = 173800.
				if (Integer.parseInt(serverTime)>Integer.parseInt(bean.getYq_times())+Integer.parseInt(bean.getYq_tout())*24*60*60) {
					stateView.setTextColor(0xff999999);
					stateView.setText("已过期");
				}else {
					stateView.setTextColor(0xff007aff);
					stateView.setText("待回复");
				}
			}
		}
	}

	/**
	 * The round default portrait is shown while loading, for an empty URI and on failure; RGB_565
	 * uses two bytes per pixel instead of four.
	 */
	private DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
	.showStubImage(R.drawable.lordaria_defualt_portrait_round)
	.showImageForEmptyUri(R.drawable.lordaria_defualt_portrait_round)
	.showImageOnFail(R.drawable.lordaria_defualt_portrait_round)
	.cacheOnDisc(true)
	.bitmapConfig(Bitmap.Config.RGB_565)
	.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)//设置拉伸方式
			.build();
	private static class LoadedImageListener extends SimpleImageLoadingListener {
		/**
		 * Static, so all items share one URI list; it is wrapped to be synchronized.
		 */
		static final List<String> loadedImageUris = Collections.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			// A fade-in lasting 500 ms plays only when a bitmap actually arrived.
			if (loadedImage != null) {
				FadeInBitmapDisplayer.animate((ImageView) view, 500);
				loadedImageUris.add(imageUri);
			}
		}
	}
	ImageLoadingListener loadingListener = new LoadedImageListener();
	
	public void loadImage() {
		String sex = "big";
		// The URL is img, then "big", then imgext; with img "a/b_" and imgext ".jpg" this gives
		// "a/b_big.jpg".
		String picurl = bean.getImg()+""+sex+""+bean.getImgext();
		String img_url = "http://images.example/"+picurl;
		ImageLoader.getInstance().displayImage(img_url, icon,displayOptions,loadingListener);
	}
	
	/**
	 * A null bean keeps the previous bean, but serverTime is always replaced before the rebind.
	 */
	public void update(InvitationLetterListBean bean,String serverTime){
		if(bean != null){
			this.bean = bean;
		}
		this.serverTime = serverTime;
		refresh();
	}
	
	public LinearLayout getRootView() {
		return rootView;
	}

}
