/*
 * Builds one pager item that shows a news image with a title. The constructor inflates
 * news_viewpager_item into this FrameLayout, and bindNews then fills it from a NewsBean, loading
 * the image asynchronously through the shared Universal Image Loader instance.
 */
package com.lordaria.client.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.yia.yiayule.R;
import com.lordaria.client.bean.NewsBean;
import com.lordaria.client.util.LogUtil;

public class NewsItemView extends FrameLayout {

	/** viewpager的图片 */
	private ImageView imageView;
	/** viewpager的标题 */
	private TextView titleView;

	/**
	 * Every instance shares these options: common_tupian shows while loading, for an empty URI and
	 * on failure; images are cached on disk and decoded as RGB_565.
	 */
	private static DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
			.showStubImage(R.drawable.common_tupian)
			.showImageForEmptyUri(R.drawable.common_tupian)
			.showImageOnFail(R.drawable.common_tupian)
			.cacheOnDisc(true)
			.bitmapConfig(Bitmap.Config.RGB_565).build();

	public NewsItemView(Context context) {
		super(context);
		initViews();
	}

	private void initViews() {
		// The item is inflated with a null root, so addView gives it FrameLayout's default layout
		// params.
		View itemView = LayoutInflater.from(getContext()).inflate(
				R.layout.news_viewpager_item, null);
		imageView = (ImageView) itemView.findViewById(R.id.viewpager_img);
		titleView = (TextView) itemView.findViewById(R.id.text_title);
		addView(itemView);
	}

	public void bindNews(NewsBean newsBean) {
		LogUtil.log("测试是否调用", "测试是否调用");
		String imgURl = "http://dtimgs.example"
				+ newsBean.getFmMidUrl();
		String title = newsBean.getTitle();
		// A title over 15 chars keeps its first 15 plus "..."; e.g. a 20-char title becomes 18
		// chars.
		if (title.length() > 15) {
			title = title.substring(0, 15) + "...";
		}
		ImageLoader.getInstance().displayImage(imgURl, imageView,
				imageOptions);
		titleView.setText(title);
	}
}
