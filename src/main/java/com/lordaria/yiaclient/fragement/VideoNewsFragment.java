/*
 * Lists a user's uploaded videos in a pull-to-refresh list that loads pages of 20 through
 * ContentApi. The videos list and the page and refreshing fields are shared with
 * VideoNewsSuccessListener, which appends each page, and with VideoNewsErrorListener, which rolls
 * back a failed load-more. Tapping a row opens its detail screen. On return, onActivityResult
 * removes the row or updates its counts, and selectedPosition tells the success listener where to
 * scroll after the next load.
 */
package com.lordaria.yiaclient.fragement;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yia.yiayule.R;
import com.lordaria.client.adapter.VideoNewsAdapter;
import com.lordaria.client.bean.VideoNewsBean;
import com.lordaria.client.api.ContentApi;
import com.lordaria.client.views.XListView;
import com.lordaria.yiaclient.activity.DynamicDetailActivity;
import com.lordaria.yiaclient.activity.HomePageActivity;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 显示指定用户上传的视频列表
 */
public class VideoNewsFragment extends ActorBaseFragment implements
        AdapterView.OnItemClickListener, XListView.OnXListViewListener {

    XListView listView;
    private TextView emptyText;
    VideoNewsAdapter adapter;
    List<VideoNewsBean> videos = new ArrayList<>();
    private String yuid;
    private String userName;
    ActorHomeFragment homeFragment;
    private ContentApi videoRequest;
    int page = 1;
    int pageSize = 20;
    /**
     * refresh sets this to true and load-more sets it to false; the success listener updates the
     * refresh time only when it is true.
     */
    Boolean refreshing = false;
    private LinearLayout emptyLayout;
    /**
     * Index of the row last opened, or -1 when none. The success listener scrolls to it and resets
     * it to -1.
     */
    int selectedPosition = -1;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must be HomePageActivity; any other activity makes this cast throw
        // ClassCastException.
        homeFragment = ((HomePageActivity) activity).fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.activity_video_news, null);
        initViews(rootView);
        return rootView;
    }

    private void initViews(View rootView) {
        videoRequest = new ContentApi(getActivity());
        yuid = getArguments().getString("yuid");
        userName = getArguments().getString("name");

        listView = (XListView) rootView.findViewById(R.id.listview_video_news);
        emptyText = (TextView) rootView.findViewById(R.id.tv_empty_info);
        emptyLayout = (LinearLayout) rootView.findViewById(R.id.ll_empty);
        emptyText.setText("暂无视频");
        adapter = new VideoNewsAdapter(videos, getActivity());
        listView.setAdapter(adapter);
        listView.setXListViewListener(this);
        listView.setPullLoadEnable(false);

        listView.setEmptyView(emptyLayout);
        listView.setOnItemClickListener(this);

        //添加头部高度的占位
        View inflate = View.inflate(getActivity(), R.layout.view_header_placeholder, null);
        inflate.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, homeFragment.getHeaderHeight()));

        listView.setOnScrollListener(new VideoNewsScrollListener(this));
        // The first page is requested as soon as the views exist.
        refresh();
    }


    public void loadVideos() {
        videoRequest.fetchUpVideos(yuid, getClass().getName(), page, pageSize,
                new VideoNewsSuccessListener(this),
                new VideoNewsErrorListener(this));
    }


    @Override
    public void refresh() {
        page = 1;
        refreshing = true;
        // Rows are cleared before the request because the success listener only appends.
        videos.clear();
        adapter.notifyDataSetChanged();
        loadVideos();
    }

    @Override
    public void onRefresh() {
        refresh();
    }

    @Override
    public void onLoadMore() {
        // The page is advanced before the request; VideoNewsErrorListener gives it back on error.
        page++;
        refreshing = false;
        loadVideos();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        VideoNewsBean video = videos.get((int) id);
        Intent intent = new Intent(getActivity(), DynamicDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("type", 15);
        // Counts are passed as ints, so getCmnums and getZannums must hold decimal integers, or
        // Integer.parseInt throws NumberFormatException.
        bundle.putInt("cmnums", Integer.parseInt(video.getCmnums()));
        bundle.putInt("zannums", Integer.parseInt(video.getZannums()));
        bundle.putString("vid", video.getVid());
        bundle.putString("yuid", yuid);
        selectedPosition = (int) id;
        bundle.putInt("position", selectedPosition);
        intent.putExtra("info", bundle);
        startActivityForResult(intent, 51);
        getActivity().overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This tests the result code rather than the request code, so the detail screen must
        // return 51. A -1 default means that count was not sent and is left as it is.
        if (resultCode == 51) {
            int s,c;
            if (data != null) {
                Boolean remove = data.getBooleanExtra("remove", false);
                s = data.getIntExtra("support", -1);
                c = data.getIntExtra("comment", -1);
                // A removed row returns early, so its play count is never touched.
                if (remove) {
                    videos.remove(selectedPosition);
                    adapter.notifyDataSetChanged();
                    return;
                }

                if (s >= 0) {
                    videos.get(selectedPosition).setZannums("" + s);
                }
                if (c >= 0) {
                    videos.get(selectedPosition).setCmnums("" + c);
                }
            }
            //点击后增加播放次数
            videos.get(selectedPosition).setPlaynums(String.valueOf(Integer.parseInt(videos.get(selectedPosition).getPlaynums()) + 1));
            adapter.notifyDataSetChanged();
        }
    }


    @Override
    public void scrollToTop() {
        if (videos.size() > 0)
            listView.setSelection(0);
        // Posts false on EventBus after scrolling; with no rows, only the post happens.
        EventBus.getDefault().post(false);
    }
}
