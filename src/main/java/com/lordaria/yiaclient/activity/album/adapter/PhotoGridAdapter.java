/*
 * Shows a grid of photos from an AlbumBucket, each cell a square thumbnail with a selection mark.
 * The bucket's selectedCount and maxSelectable cap how many photos can be marked: tapping a mark
 * toggles the photo's selected flag and adjusts the count, or shows a toast when one more
 * selection would pass the cap. Selection changes and thumbnail taps go out through the
 * OnPhotoListener given to setListener. setData swaps in another bucket and photo list and redraws
 * the grid.
 */
package com.lordaria.yiaclient.activity.album.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.yia.yiayule.R;
import com.lordaria.client.common.AppConfig;
import com.lordaria.client.common.MyApplication;
import com.lordaria.client.util.ToastUtil;
import com.lordaria.yiaclient.activity.album.AllPhotosActivity;
import com.lordaria.yiaclient.activity.album.util.AlbumDisplayOptions;
import com.lordaria.yiaclient.activity.album.util.AlbumImageLoader;
import com.lordaria.yiaclient.activity.album.util.AlbumUtils;
import com.lordaria.yiaclient.activity.album.model.AlbumBucket;
import com.lordaria.yiaclient.activity.album.model.Photo;
import com.lordaria.yiaclient.cache.ImageViewManager;

import java.util.List;

public class PhotoGridAdapter extends BaseAdapter {

    private List<Photo> photos;
    private LayoutInflater inflater;
    private int itemSize = 0;
    /**
     * Receives thumbnail taps and selection changes; null until setListener is called.
     */
    OnPhotoListener listener = null;
    Activity activity;
    /**
     * Holds the selection count and limit that every cell's mark handler reads and updates.
     */
    AlbumBucket bucket;
    private AlbumImageLoader imageLoader;
    private AlbumDisplayOptions options;

    public PhotoGridAdapter(Activity activity, AlbumBucket bucket) {
        super();
        this.activity = activity;
        this.bucket = bucket;
        this.photos = bucket.photos;
        inflater = LayoutInflater.from(activity);
        // Cell side is the screen width minus 10 dp of spacing, split over four columns; e.g. 1080
        // px with 10 dp as 30 px gives (1080 - 30) / 4 = 262.
        itemSize = (AppConfig.screenWidth - AlbumUtils.dpToPx(activity, 10)) / 4;
        imageLoader = MyApplication.getInstance().albumImageLoader;
        options = MyApplication.getInstance().albumDisplayOptions;
    }

    /**
     * The list need not be bucket.photos, so the grid can show one list while selections are
     * counted against the given bucket; notifyDataSetChanged then rebinds every visible cell.
     */
    public void setData(AlbumBucket bucket, List<Photo> photos) {
        this.bucket = bucket;
        this.photos = photos;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return photos.size();
    }

    @Override
    public Object getItem(int position) {
        return getPhoto(position);
    }

    public Photo getPhoto(int position) {
        return photos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        PhotoViewHolder holder;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.all_photos_fragment_item, null);
            holder = new PhotoViewHolder();
            holder.thumb = (ImageView) convertView.findViewById(R.id.all_photos_fragment_item_picture);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.width = itemSize;
            layoutParams.height = itemSize;
            holder.thumb.setLayoutParams(layoutParams);
            ImageViewManager.getInstance().addImageView(AllPhotosActivity.class.getSimpleName(), holder.thumb);
            holder.selectedMark = (ImageView) convertView
                    .findViewById(R.id.all_photos_fragment_item_selected);
            convertView.setTag(holder);
        } else {
            holder = (PhotoViewHolder) convertView.getTag();
        }

        final Photo photo = getPhoto(position);

        // The mark is set on every bind because a recycled view may still show the previous
        // photo's state.
        if (photo.selected) {
            holder.selectedMark.setImageResource(R.drawable.all_photos_fragment_item_selected);
        } else {
            holder.selectedMark.setImageResource(R.drawable.all_photos_fragment_item_unselected);
        }

        // A new handler is attached on each bind so a click acts on the photo now at this
        // position, not the one the recycled view first held.
        holder.selectedMark.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Only selecting is blocked at the limit; deselecting always goes through. With
                // maxSelectable 4 and selectedCount 4, tapping an unselected photo only shows the
                // toast, while tapping a selected one drops the count to 3.
                if (!photo.selected && bucket.selectedCount >= bucket.maxSelectable) {
                    ToastUtil.showMessage(PhotoGridAdapter.this.activity, R.string.you_can_only_choose_a_picture, bucket.maxSelectable, R.string.got_it);
                } else {
                    // Flag and count change together, keeping selectedCount equal to the number of
                    // photos marked through this grid.
                    photo.selected = !photo.selected;
                    // v is the clicked mark itself, so its image is updated in place without
                    // redrawing the grid.
                    ImageView selectedMark = (ImageView) v;

                    if (photo.selected) {
                        bucket.selectedCount++;
                        selectedMark
                                .setImageResource(R.drawable.all_photos_fragment_item_selected);
                    } else {
                        bucket.selectedCount--;
                        selectedMark
                                .setImageResource(R.drawable.all_photos_fragment_item_unselected);
                    }

                    // The listener is optional for selection changes; the count is already updated
                    // either way.
                    if (listener != null) {
                        listener.onSelectionChanged(bucket);
                    }
                }
            }

        });

        holder.thumb.setTag(photo.uri);
        imageLoader.displayImage(holder.thumb, photo.path, photo.uri, options);

        holder.thumb.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Only the position is reported; the receiver can turn it back into a Photo
                // through getPhoto.
                listener.onPhotoClick(position);
            }

        });

        return convertView;

    }

    public void setListener(OnPhotoListener listener) {
        this.listener = listener;
    }

    private class PhotoViewHolder {
        ImageView thumb;
        ImageView selectedMark;
    }

    /**
     * Callback for the screen hosting the grid: a tapped thumbnail's position, and the bucket
     * after each accepted selection toggle.
     */
    public interface OnPhotoListener {
        void onPhotoClick(int position);

        void onSelectionChanged(AlbumBucket bucket);
    }

}
