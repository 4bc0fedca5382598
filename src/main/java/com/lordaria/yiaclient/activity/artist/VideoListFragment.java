/*
 * Shows videos in a two-column grid, loaded a page at a time with pull-to-refresh. onCreateView
 * inflates the layout. onActivityCreated then binds the grid, builds the adapter over videoList,
 * attaches listeners and requests the first page. Each of these steps uses fields set by the step
 * before it. The page counter and videoList are shared with PullRefreshListener, VideoListCallback
 * and VideoItemClickListener, which reset, advance and read them. Each request asks for 20 items.
 */
package com.lordaria.yiaclient.activity.artist;

import android.content.Context;
import android.graphics.PointF;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.yia.yiayule.R;
import com.lordaria.client.bean.VideoNewsBean;
import com.lordaria.client.common.AppConfig;
import com.lordaria.client.net.DataApi;
import com.lordaria.client.util.DensityUtil2;
import com.lordaria.yiaclient.activity.BaseFragment;

import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class VideoListFragment extends BaseFragment {
    /**
     * Set in onCreateView and read by bindViews, so onCreateView must run first.
     */
    private View rootView;
    private LayoutInflater inflater;
    PullToRefreshGridView pullToRefreshGrid;
    /**
     * Taken from pullToRefreshGrid in initAdapter, so it stays null until then, and setListeners
     * must run after initAdapter.
     */
    private GridView gridView;
    /**
     * Shared by reference with the adapter. The callbacks clear and add to it, then notify the
     * adapter.
     */
    LinkedList<VideoNewsBean> videoList;
    VideoListAdapter adapter;
    /**
     * The page sent by the next request. It is 1 on the first load and after a pull-down, and
     * VideoListCallback sets it after each reply.
     */
    int page = 1;
    /**
     * -1 marks no selection. VideoListCallback resets it whenever new rows arrive.
     */
    int selectedPosition = -1;

    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        bindViews();
        initAdapter();
        setListeners();
        // The first request goes out with page still at 1.
        loadVideos();
    }

    private void bindViews() {
        this.pullToRefreshGrid = ((PullToRefreshGridView) this.rootView.findViewById(R.id.video_list_gridview));
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        // Inflated with no parent, so the layout attributes on the root element are not applied
        // against the container.
        this.rootView = inflater.inflate(R.layout.fragment_video_list, null);
        return this.rootView;
    }

    private void setListeners() {
        // A pull-down resets page to 1 before loading, and a pull from the end sends the current
        // page.
        this.pullToRefreshGrid.setOnRefreshListener(new PullRefreshListener(this));
        this.gridView.setOnItemClickListener(new VideoItemClickListener(this));
    }

    /**
     * Sends the current page: 1 for the first load and a pull-down, else the next page that
     * VideoListCallback set.
     */
    final void loadVideos() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("page", this.page);
        params.put("pcount", 20);
        // Each call builds a new VideoListCallback, so the reply updates this fragment's fields.
        DataApi.getInstance().loadVideoList(getActivity(), params, false, new VideoListCallback(this));
    }

    private void initAdapter() {
        this.gridView = this.pullToRefreshGrid.getRefreshableView();
        // Created once only. The callbacks change its contents and never replace it, so the
        // adapter always holds the current rows.
        this.videoList = new LinkedList();
        this.adapter = new VideoListAdapter(getActivity(), this.videoList);
        this.gridView.setAdapter(this.adapter);
        setHeaderLabels();
    }

    private void setHeaderLabels() {
        this.pullToRefreshGrid.getLoadingLayoutProxy().setPullLabel(getResString(R.string.xlistview_header_hint_normal));
        this.pullToRefreshGrid.getLoadingLayoutProxy().setRefreshingLabel(getResString(R.string.xlistview_header_hint_loading));
        this.pullToRefreshGrid.getLoadingLayoutProxy().setReleaseLabel(getResString(R.string.xlistview_header_hint_ready));
        // This is the same last-updated label that VideoListCallback rewrites after each reply.
        this.pullToRefreshGrid.getLoadingLayoutProxy().setLastUpdatedLabel(getResString(R.string.newhome_last_update_time, new Date().toLocaleString()));
    }

    /**
     * Serves videoList rows to the grid and reuses row views through a ViewHolder.
     */
    public class VideoListAdapter extends BaseAdapter {
        /**
         * Thumbnail width and height in pixels, computed once in the constructor.
         */
        private int itemWidth = 0;
        private LayoutInflater inflater;
        private List<VideoNewsBean> items;

        public int getCount() {
            // Reads the shared list directly, so changes appear after notifyDataSetChanged.
            return this.items.size();
        }

        public long getItemId(int position) {
            // The id is the position, so it changes when rows shift.
            return position;
        }

        public VideoNewsBean getVideo(int position) {
            return this.items.get(position);
        }

        public Object getItem(int position) {
            return getVideo(position);
        }

        @SuppressWarnings("deprecation")
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Only new rows inflate the layout and look up their views. A recycled row takes its
            // holder back from its tag.
            if (convertView == null) {
                convertView = this.inflater.inflate(R.layout.fragment_video_list_item, null);
                holder = new ViewHolder();
                holder.image = ((SimpleDraweeView) convertView.findViewById(R.id.video_list_item_image));
                // Replaced next by a square itemWidth.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

                layoutParams.width = this.itemWidth;
                layoutParams.height = this.itemWidth;
                holder.image.setLayoutParams(layoutParams);
                // The focus point is the horizontal centre at the top edge, which keeps the top of
                // the picture in view when the image is focus-cropped.
                holder.image.getHierarchy().setActualImageFocusPoint(new PointF(0.5F, 0.0F));
                holder.name = ((TextView) convertView.findViewById(R.id.video_list_item_name));
                holder.lookText = ((TextView) convertView.findViewById(R.id.video_list_item_look_text));
                holder.commentText = ((TextView) convertView.findViewById(R.id.video_list_item_comment_text));
                holder.shareText = ((TextView) convertView.findViewById(R.id.video_list_item_share_text));
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            VideoNewsBean video = getVideo(position);
            holder.image.setImageURI(Uri.parse(video.getImageUrl()));
            holder.name.setText(video.getVinfos());
            // Two leading spaces come before the play count.
            holder.lookText.setText("  " + video.getPlaynums());
            holder.commentText.setText(video.getCmnums());
            // The share text shows the zannums value, the same value VideoItemClickListener passes
            // under "zannums".
            holder.shareText.setText(video.getZannums());
            return convertView;
        }

        class ViewHolder {
            SimpleDraweeView image;
            TextView name;
            TextView lookText;
            TextView commentText;
            TextView shareText;

            ViewHolder() {
            }
        }

        public VideoListAdapter(Context context, List<VideoNewsBean> items) {
            // getActivity is called below, so the adapter must be built while the fragment is
            // attached.
            this.inflater = LayoutInflater.from(context);
            this.items = items;
            // Two columns with a 2dp gap between them
            this.itemWidth = ((AppConfig.screenWidth - DensityUtil2.dip2px(VideoListFragment.this.getActivity(), 2.0F)) / 2);
        }
    }
}
