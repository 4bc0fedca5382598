/*
 * Feeds a grid of picked album photos plus one trailing cell that shows an add-picture icon. The
 * constructor computes the cell size once from the screen width, and getView applies it to each
 * newly inflated image view. Photo cells pass their path and uri to the app-wide album image
 * loader and display options taken from MyApplication.
 */
package com.lordaria.client.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.yia.yiayule.R;
import com.lordaria.client.common.AppConfig;
import com.lordaria.client.common.MyApplication;
import com.lordaria.client.util.DensityUtil2;
import com.lordaria.yiaclient.activity.album.model.Photo;
import com.lordaria.yiaclient.activity.album.util.AlbumDisplayOptions;
import com.lordaria.yiaclient.activity.album.util.AlbumImageLoader;

import java.util.List;

public class AlbumGridAdapter extends BaseAdapter{
	
	private List<Photo> items;
	private Context context;
	private LayoutInflater inflater;
	private AlbumImageLoader imageLoader;
    private AlbumDisplayOptions displayOptions;
	
	private int itemSize = 0;
	
	public AlbumGridAdapter(Context context,List<Photo> items){
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		imageLoader= MyApplication.getInstance().albumImageLoader;
        displayOptions= MyApplication.getInstance().albumDisplayOptions;
		this.items = items;
		
		// Four cells per row: the screen width minus two dp margins, divided by four. If the
		// converted margins total 112 px on a 1080 px screen, each cell is (1080 - 112) / 4 = 242
		// px, and the integer division drops any remainder.
		itemSize =  (AppConfig.screenWidth - DensityUtil2.dip2px(context, 22.4f) - DensityUtil2.dip2px(context,15)) / 4;
	}

	@Override
	public int getCount() {
		// One slot more than the photo count, for the add-picture cell at index items.size().
		return items.size()+1;
	}

	public Photo getItemAt(int position){
		return items.get(position);
	}
	@Override
	public Object getItem(int position) {
		return getItemAt(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AlbumGridViewHolder holder = null;
		if(convertView == null){
			convertView = inflater.inflate(R.layout.multiple_item_published_grida, null);
			holder = new AlbumGridViewHolder();
			holder.imageView = (ImageView) convertView.findViewById(R.id.item_grida_image);
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			params.width = itemSize;
			// Cells are slightly taller than wide: itemSize plus 2.24 dp.
			params.height = itemSize + DensityUtil2.dip2px(context,2.24f);
			holder.imageView.setLayoutParams(params);
			convertView.setTag(holder);
		}else{
			holder = (AlbumGridViewHolder) convertView.getTag();
		}
		
		holder.imageView.setVisibility(View.VISIBLE);
		// The last slot holds the add icon, which is hidden once there are four or more photos.
		// With 3 photos, slot 3 shows the icon; with 4 photos, slot 4 is gone.
		if(position == items.size()){
			holder.imageView.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_addpic_unfocused));
			if(position>=4){
				holder.imageView.setVisibility(View.GONE);
			}
		}else{
			Photo path = getItemAt(position);
			// Tagging with the uri means a recycled view carries the uri of the photo it is now
			// bound to.
			holder.imageView.setTag(path.uri);
			imageLoader.displayImage(holder.imageView, path.path, path.uri, displayOptions);
		}
		
		return convertView;
	}
		
	public class AlbumGridViewHolder{
		public ImageView imageView;
	}
}
