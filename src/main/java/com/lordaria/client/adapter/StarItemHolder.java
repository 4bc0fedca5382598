/*
 * Builds and refreshes one row of the star search list: the constructor inflates the row, attaches
 * the click listener and shows the name with its first matchLength characters highlighted.
 * StarListAdapter keeps the holder as the row's tag and calls update when the row is reused. The
 * adapter also decides when loadAvatar fetches the picture and when hideAvatar hides it during
 * recycling.
 */
package com.lordaria.client.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.yia.yiayule.R;
import com.lordaria.client.bean.StarBean;

/**
 * 明星列表的item的holder
 *
 */
public class StarItemHolder
{
	// item视图
	private LinearLayout itemView;
	// item的头像
	private ImageView avatar;
	// item的明星名字
	private TextView nameView;
	StarBean bean;
	private DisplayImageOptions imageOptions;
	private LayoutInflater inflater;
	
	Context context;

	public StarItemHolder(Context context, StarBean bean, int matchLength)
	{
		// A default portrait is shown while loading, for an empty URI and on failure; images are
		// cached on disc and drawn with rounded corners of radius 5.
		imageOptions = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.lordaria_defualt_portrait)
				.showImageForEmptyUri(R.drawable.lordaria_defualt_portrait)  
				.showImageOnFail(R.drawable.lordaria_defualt_portrait) 
				.cacheOnDisc(true)  
				.bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(5))
				.build();
		inflater  = LayoutInflater.from(context);
		this.context = context;
		this.bean = bean;
		if (bean == null || context == null)
			return;
		createView();
		refreshItem(matchLength);
	}

	/**
	 * 创建item布局和加载item控件
	 */
	private void createView()
	{
		itemView =  (LinearLayout) inflater.inflate(R.layout.star_search_item,null);
		avatar = (ImageView) itemView.findViewById(R.id.img_aritst_icon);
		nameView = (TextView) itemView.findViewById(R.id.artist_name);
		// The listener holds this holder rather than the bean, so it sees beans set by later
		// update calls.
		itemView.setOnClickListener(new StarItemClickListener(this));
	}

	/**
	 * 刷新item
	 * 
	 */
	private void refreshItem(int matchLength)
	{
		highlightName(matchLength);
		itemView.requestLayout();
		itemView.invalidate();
	}

	/**
	 * 把item中明星名字显示的关键词高亮
	 */
	private void highlightName(int matchLength)
	{
		String source = bean.getAsname();
		SpannableString sp = new SpannableString(source);
		// Colors characters 0 up to matchLength, e.g. a four-character name with matchLength 2 has
		// its first two colored; matchLength larger than the name length makes setSpan throw.
		sp.setSpan(new ForegroundColorSpan(0xff029f1c), 0, matchLength,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		nameView.setText(sp);
	}

	/**
	 * item图片隐藏
	 */
	public void hideAvatar()
	{
		avatar.setVisibility(View.INVISIBLE);
	}

	/**
	 * item图片加载
	 */
	public void loadAvatar()
	{
		avatar.setVisibility(View.VISIBLE);
		// The URL is the fixed image host followed directly by getImg() and getImgext(), with no
		// separator.
		String url = "http://img.example/"+bean.getImg()+bean.getImgext();
		ImageLoader.getInstance().displayImage(url, avatar,imageOptions);
	}

	public void update(StarBean bean, int matchLength)
	{
		// A null bean keeps the previous one, but the highlight is still reapplied with the new
		// matchLength.
		if(bean != null)
		{
			this.bean = bean;
		}
		refreshItem(matchLength);
	}

	public LinearLayout getItemView()
	{
		return itemView;
	}

}
