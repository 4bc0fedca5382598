/*
 * Shows RecomArtistBean artists in star_item cells and keeps the ids the user has picked in a set.
 * A tap toggles the artist's id in that set and notifies, so getView redraws the picked
 * background. getSelectedIds then walks the artist list and joins the picked ids in list order for
 * the caller.
 */
package com.lordaria.client.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.yia.yiayule.R;
import com.lordaria.client.bean.RecomArtistBean;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The grid of recommended artists shown on an empty feed; a tap picks or unpicks an artist, and
 * the picked ones are followed together.
 */
public class RecommendActorAdapter extends BaseAdapter {
	private final Context context;
	private final List<RecomArtistBean> artists;
	/**
	 * u_id values of the picked artists; being a set, a repeated tap removes an id rather than
	 * adding it twice.
	 */
	private final Set<String> selected = new HashSet<String>();

	public RecommendActorAdapter(Context context, List<RecomArtistBean> artists) {
		this.context = context;
		this.artists = artists;
	}

	/** The picked artists' ids joined by commas; null when none is picked. */
	public String getSelectedIds() {
		// Example: ids 7, 8 and 9 with 7 and 9 picked give "7,9"; the comma is added only before
		// ids after the first.
		StringBuilder ids = new StringBuilder();
		for (RecomArtistBean artist : artists) {
			// Walking the artist list rather than the set keeps list order.
			if (selected.contains(artist.getU_id())) {
				ids.append(ids.length() == 0 ? "" : ",").append(artist.getU_id());
			}
		}
		return ids.length() == 0 ? null : ids.toString();
	}

	@Override
	public int getCount() {
		return artists.size();
	}

	@Override
	public Object getItem(int position) {
		return artists.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A reused cell gets its background set both ways below, so a recycled view never keeps
		// another artist's mark.
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.star_item, null);
		}
		final RecomArtistBean artist = artists.get(position);
		ImageLoader.getInstance().displayImage("http://img.example/" + artist.getImg() + artist.getImgext(),
				(ImageView) convertView.findViewById(R.id.star_item_imageview_avatar));
		((TextView) convertView.findViewById(R.id.star_item_textview_name)).setText(artist.getAsname());
		// Picked artists are marked by a light background.
		convertView.setBackgroundColor(selected.contains(artist.getU_id()) ? 0xFFBFDFFF : 0x00000000);
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// remove returns false when the id was not picked, so the tap adds it; one call
				// both tests and unpicks.
				if (!selected.remove(artist.getU_id())) {
					selected.add(artist.getU_id());
				}
				// Redraws the grid so the background follows the changed set.
				notifyDataSetChanged();
			}
		});
		return convertView;
	}
}
