/*
 * Shows one actor's photos in a paged grid of square cells, fetching 24 at a time for the "yuid"
 * passed in the arguments. onAttach must run before onCreateView, since initViews reads the header
 * height from the host's home fragment. initViews resets to page 1, clears the list and starts the
 * first load with a wait dialog. A pull up asks for the next page, while pull down, refresh() and
 * a returning activity flagged isRefresh start again from page 1. The static photos list is the
 * adapter's backing list, so every instance of this fragment shares it.
 */
package com.lordaria.yiaclient.fragement;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.yia.yiayule.R;
import com.lordaria.client.api.ActorApi;
import com.lordaria.client.bean.Image;
import com.lordaria.client.common.AppConfig;
import com.lordaria.yiaclient.activity.HomePageActivity;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

    public class ActorPhotoFragment extends ActorBaseFragment implements PullToRefreshBase.OnRefreshListener2<GridView> {
        ActorHomeFragment homeFragment;

        String actorId;
        private View headerView;
        /**
         * pageIndex is 1-based and pageSize is the page length sent to the API, so after two
         * pull-ups the request is for page 3, items 49 to 72.
         */
        private int pageIndex = 1, pageSize = 24;
        PhotoAdapter adapter;
        PullToRefreshGridView gridView;
        private ActorApi api;
        /**
         * Static and handed by reference to PhotoAdapter, so clearing it in one instance empties
         * it for every instance and for the adapter.
         */
        public static List<Image> photos = new ArrayList<Image>();

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.fragment_actor_photo, null);
            initViews(view);
            return view;
        }

        @Override
        public void onAttach(Activity activity) {
            super.onAttach(activity);

            // getArguments() must be non-null and carry "yuid"; a missing bundle throws before any
            // view exists.
            actorId = getArguments().getString("yuid");
            // The cast requires the host to be HomePageActivity. The home fragment must be ready
            // here because initViews sizes the header from it.
            homeFragment = ((HomePageActivity) activity).fragment;
        }

        private void initViews(View view) {
            api = new ActorApi(getActivity());
            adapter = new PhotoAdapter(photos);

            gridView = (PullToRefreshGridView) view.findViewById(R.id.gridview_actor_photos);
            // Only pulling from the end of the grid fires a refresh callback, which makes
            // onPullUpToRefresh the usual way to load more.
            gridView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
            gridView.setOnRefreshListener(this);
            headerView = View.inflate(getActivity(), R.layout.view_header_placeholder, null);
            // The placeholder header takes the same height as the home fragment's header.
            headerView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, homeFragment.getHeaderHeight()));

            gridView.setOnScrollListener(new PhotoScrollListener(this));

            gridView.setOnItemClickListener(new ImageItemClickListener(this));
            gridView.setAdapter(adapter);

            // The first page is reset and the shared list emptied before loading, so photos left
            // by another instance are not mixed with this actor's.
            pageIndex = 1;
            adapter.clearPhotos();
            loadPhotos(true);
        }

        private void loadPhotos(Boolean showWaitDialog) {
            // showWaitDialog goes to the success callback, errors go to IgnoreErrorListener, and
            // the class name is the last argument.
            api.fetchImages(actorId, pageIndex, pageSize, new ImageListCallback(this, showWaitDialog),
                    new IgnoreErrorListener(this), this.getClass().getName());
        }

        @Override
        public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
            pageIndex = 1;
            adapter.clearPhotos();
            loadPhotos(false);
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
            // load the next page
            pageIndex = pageIndex + 1;
            // The page number rises before the request is sent, so a pull from page 1 asks for
            // page 2.
            loadPhotos(false);
        }

        @Override
        public void scrollToTop() {
            // setSelection is guarded so an empty grid is not asked to select item 0.
            if (photos.size() > 0) {
                gridView.getRefreshableView().setSelection(0);
            }
            // Posts a Boolean false on the default EventBus, the same event type that
            // CompanyIntroduceFragment and ScrollTouchListener post.
            EventBus.getDefault().post(false);
        }

        @Override
        public void refresh() {
            // Same reset as a pull down: page 1, empty list, no wait dialog.
            pageIndex = 1;
            adapter.clearPhotos();
            loadPhotos(false);
        }

        @Override
        public void setUserVisibleHint(boolean isVisibleToUser) {
            super.setUserVisibleHint(isVisibleToUser);
            // visible mirrors the pager's visibility hint and stays false until the first hint
            // arrives.
            visible = isVisibleToUser;
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            // A null result intent, or one without isRefresh set to true, leaves the grid as it
            // is.
            if (data != null && data.getBooleanExtra("isRefresh", false)) {
                refresh();
            }
        }

        boolean visible = false;

    /**
     * Inner, not static, so getView can inflate through the fragment's getActivity().
     */
    class PhotoAdapter extends BaseAdapter {
                private List<Image> photos;

                /**
                 * Builds one absolute URL per photo by prefixing the image host to its imgpath, in
                 * grid order. An empty list gives an empty result.
                 */
                public List<String> getImageUrls() {
                    List<String> urls = new ArrayList<String>();
                    for (int i = 0; i < photos.size(); i++) {
                        urls.add("http://images.example/" + photos.get(i).getImgpath());
                    }
                    return urls;
                }

                public PhotoAdapter(List<Image> photos) {
                    // Keeps the list it is given rather than a copy, so the static photos list and
                    // this field are the same object.
                    this.photos = photos;
                }

                public void addPhotos(List<Image> photos) {
                    // Appends without notifying the grid; whoever calls this must call
                    // notifyDataSetChanged for the cells to redraw.
                    this.photos.addAll(photos);
                }

                public void clearPhotos() {
                    photos.clear();
                }

                @Override
                public int getCount() {
                    return photos.size();
                }

                @Override
                public Object getItem(int position) {
                    return photos.get(position);
                }

                @Override
                public long getItemId(int position) {
                    // The row id is the position, so ids are not stable when the list is cleared
                    // and refilled.
                    return position;
                }

                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    PhotoViewHolder holder;
                    // Inflates a cell only when there is no recycled view, and stores its holder
                    // in the tag so reused cells skip findViewById.
                    if (convertView == null) {
                        convertView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_actor_photo_item, parent, false);
                        holder = new PhotoViewHolder(convertView);
                        convertView.setTag(holder);
                    } else {
                        holder = (PhotoViewHolder) convertView.getTag();
                    }

                    // Uses the same host prefix as getImageUrls, so a cell's image matches the URL
                    // list at the same index.
                    holder.photoView.setImageURI(Uri.parse("http://images.example/" + photos.get(position).getImgpath()));
                    return convertView;
                }

                class PhotoViewHolder {
                    private SimpleDraweeView photoView;

                    public PhotoViewHolder(View view) {
                        photoView = (SimpleDraweeView) view.findViewById(R.id.simpledraweeview_actor_photo);
                        // Cells are square at a third of the screen width using integer division:
                        // 1080 px gives 360 by 360, 1000 px gives 333 by 333.
                        photoView.setLayoutParams(new LinearLayout.LayoutParams(AppConfig.screenWidth / 3,
                                AppConfig.screenWidth / 3));
                    }
                }
            }
    }
