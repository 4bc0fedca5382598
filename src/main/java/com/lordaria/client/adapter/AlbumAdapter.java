/*
 * Feeds a list with album rows, each showing a cover and a title from an AlbumBean. Each row is
 * inflated once and reused through a view holder kept in its tag. Covers load asynchronously
 * through the shared ImageLoader.
 */
package com.lordaria.client.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.yia.yiayule.R;
import com.lordaria.client.bean.AlbumBean;

import java.util.ArrayList;
import java.util.List;

public class AlbumAdapter extends BaseAdapter {
	private List<AlbumBean> albums = new ArrayList<AlbumBean>();
	private Context context;

	private DisplayImageOptions displayOptions;

	public AlbumAdapter(Context context) {
		this.context = context;
		initOptions();
	}

	private void initOptions() {
		// Covers are cached in memory and on disk and decoded as RGB_565, which takes 2 bytes per
		// pixel instead of the 4 of ARGB_8888.
		displayOptions = new DisplayImageOptions.Builder()
			.cacheInMemory(true)
			.cacheOnDisc(true)
			.bitmapConfig(Bitmap.Config.RGB_565)
			.build();
	}

	public void setAlbums(List<AlbumBean> albums) {
		// Keeps the given list itself, not a copy. It must not be null, because getCount and
		// getView read it directly.
		this.albums = albums;
	}

	@Override
	public int getCount() {
		return albums.size() == 0 ? 0 : albums.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View arg1, ViewGroup arg2) {
		AlbumViewHolder holder = null;
		// A reused row already carries its holder in the tag, so findViewById runs only when a row
		// is first inflated.
		if (arg1 != null) {
			holder = (AlbumViewHolder) arg1.getTag();
		} else {
			arg1 = View.inflate(context, R.layout.mine_ablum_item, null);
			holder = new AlbumViewHolder();
			holder.cover = (ImageView) arg1.findViewById(R.id.fengmian_ablum_img);
			holder.title = (TextView) arg1.findViewById(R.id.ablum_text);
			arg1.setTag(holder);
		}

		AlbumBean bean = albums.get(position);
		// The cover shows only when the image name is neither empty nor null. Both branches set
		// the visibility, so a reused row never keeps the previous album's state.
		if (!"".equals(bean.getImgname()) && bean.getImgname() != null) {
			holder.cover.setVisibility(View.VISIBLE);
			// The URL joins the image host, the image name and its extension with no separator.
			String imageUrl = "http://img1.cdn.example/" + bean.getImgname() + bean.getImgext();
			ImageLoader.getInstance().displayImage(imageUrl, holder.cover, displayOptions);
		} else {
			holder.cover.setVisibility(View.GONE);
		}

		holder.title.setText(bean.getXcename());
		return arg1;
	}

	static class AlbumViewHolder {
		ImageView cover;
		TextView title;
	}

}
