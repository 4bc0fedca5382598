/*
 * Shows photo folders, one row per key of the folder map, each with its first photo as thumbnail,
 * a formatted folder name and the photo count. The constructor copies the map's keys into a list
 * once, so adapter positions follow the map's insertion order, and keys added to the map later are
 * not picked up. getCover writes the folder size onto the cover photo, and getView reads that
 * count back for display. Thumbnails are squares a quarter of the screen wide, registered with
 * ImageViewManager and loaded through the app-wide album image loader and display options.
 */
package com.lordaria.yiaclient.activity.album.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yia.yiayule.R;
import com.lordaria.client.common.AppConfig;
import com.lordaria.client.common.MyApplication;
import com.lordaria.yiaclient.activity.album.AllPhotosActivity;
import com.lordaria.yiaclient.activity.album.util.AlbumDisplayOptions;
import com.lordaria.yiaclient.activity.album.util.AlbumImageLoader;
import com.lordaria.yiaclient.activity.album.util.AlbumUtils;
import com.lordaria.yiaclient.activity.album.model.Photo;
import com.lordaria.yiaclient.cache.ImageViewManager;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

public class FolderAdapter extends BaseAdapter {

    /**
     * Folder name mapped to its photos; the LinkedHashMap's insertion order fixes the order in
     * which rows appear.
     */
    private LinkedHashMap<String, List<Photo>> folders;
    /**
     * Snapshot of the folder keys; adapter position n is the folder named folderNames.get(n).
     */
    private List<String> folderNames;
    private LayoutInflater inflater;
    /**
     * Side of each square thumbnail in pixels, e.g. a 1080 px wide screen gives 1080 / 4 = 270.
     */
    private int itemSize = 0;
    private Context context;
    private AlbumImageLoader imageLoader;
    private AlbumDisplayOptions options;

    public FolderAdapter(Context context, LinkedHashMap<String, List<Photo>> folders) {
        super();
        this.folders = folders;
        this.context = context;
        inflater = LayoutInflater.from(context);
        Set<String> keys = folders.keySet();
        folderNames = new ArrayList<String>(keys);
        itemSize = AppConfig.screenWidth / 4;
        imageLoader = MyApplication.getInstance().albumImageLoader;
        options=MyApplication.getInstance().albumDisplayOptions;
    }

    @Override
    public int getCount() {
        return folderNames.size();
    }

    @Override
    public Object getItem(int position) {
        return getCover(position);
    }

    /**
     * Uses the first photo of the folder as its cover and stamps the folder's size onto that same
     * Photo object, so the count travels with what getItem returns. Each folder list must hold at
     * least one photo, since get(0) on an empty list throws.
     */
    public Photo getCover(int position) {
        Photo photo = folders.get(folderNames.get(position)).get(0);
        photo.folderPhotoCount= folders.get(folderNames.get(position)).size();
        return photo;
    }

    public String getFolderName(int position) {
        return folderNames.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FolderViewHolder holder;

        // Views and holder are built only when there is no recycled view; otherwise the holder
        // stored in the view's tag is reused.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.album_fragment_item, null);
            holder = new FolderViewHolder();
            holder.thumb = (ImageView) convertView.findViewById(R.id.album_fragment_item_picture);
            // The WRAP_CONTENT values are replaced right below by a fixed width and height, making
            // every thumbnail an itemSize square.
            RelativeLayout.LayoutParams layoutParams=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.width = itemSize;
            layoutParams.height = itemSize;
            holder.thumb.setLayoutParams(layoutParams);
            // Registration under the AllPhotosActivity key happens once per inflated view, not on
            // every bind.
            ImageViewManager.getInstance().addImageView(AllPhotosActivity.class.getSimpleName(), holder.thumb);
            holder.name = (TextView) convertView.findViewById(R.id.album_fragment_item_name);
            holder.count = (TextView) convertView.findViewById(R.id.album_fragment_item_num);
            convertView.setTag(holder);
        } else {
            holder = (FolderViewHolder) convertView.getTag();
        }

        Photo cover = getCover(position);
        // The tag is reset on every bind so a recycled thumbnail carries the uri of the cover it
        // now shows.
        holder.thumb.setTag(cover.uri);
        imageLoader.displayImage(holder.thumb, cover.path, cover.uri, options);
        holder.name.setText(AlbumUtils.formatFolderName(folderNames.get(position)));
        // Shown in parentheses, e.g. a folder of 12 photos reads "(12)".
        holder.count.setText("(" + cover.folderPhotoCount + ")");
        return convertView;

    }

    private class FolderViewHolder {
        ImageView thumb;
        TextView name;
        TextView count;
    }

}
