/*
 * Shows one user's pictures in a paged, pull-to-refresh XListView, with the user's avatar and name
 * above it. The user id comes from the "yuid" intent extra. initViews starts a UserInfoLoadTask
 * and the first page load. onRefresh goes back to page 1, and onLoadMore moves to the next page.
 * Load results and offline states are passed to RecommendPictureHandler, and tapping the avatar
 * goes through OpenHomePageListener.
 */
package com.lordaria.yiaclient.activity;

import android.graphics.Bitmap;
import android.os.Handler;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.PauseOnScrollListener;
import com.lordaria.client.adapter.UserPictureAdapter;
import com.lordaria.client.api.BaseApi;
import com.lordaria.client.bean.Image;
import com.lordaria.client.bean.UserInfoBean;
import com.lordaria.client.util.NetworkUtil;
import com.lordaria.client.views.XListView;

import java.util.ArrayList;
import java.util.List;

public class ChannelUserRecommendPictureActivity extends com.lordaria.yiaclient.activity.BaseActivity implements
        com.lordaria.client.views.XListView.OnXListViewListener {

    String userId;
    TextView nameView;
    ImageView avatarView;
    LinearLayout loadingLayout;
    XListView listView;
    UserPictureAdapter pictureAdapter;
    BaseApi pictureService;
    /**
     * The same drawable is used as the stub, empty-URI and failure image. Images are cached on
     * disk and decoded as RGB_565, which uses 2 bytes per pixel instead of 4 for ARGB_8888.
     */
    DisplayImageOptions displayOptions = new DisplayImageOptions.Builder().showStubImage(com.yia.yiayule.R.drawable.lordaria_fans_common_tupian_bg)
            .showImageForEmptyUri(com.yia.yiayule.R.drawable.lordaria_fans_common_tupian_bg).showImageOnFail(com.yia.yiayule.R.drawable.lordaria_fans_common_tupian_bg)
            .cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.EXACTLY_STRETCHED).build();

    /**
     * Pages are numbered from 1, with 20 items requested per page.
     */
    int page = 1, pageSize = 20;
    List<Image> pictures = new ArrayList<Image>();
    UserInfoBean userInfo;

    private ImageLoader imageLoader;
    
    boolean hasMore = true;
    
    private TextView emptyView;

    @Override
    public void initViews() {
        setContentView(com.yia.yiayule.R.layout.activity_channel_userrecommend_picture);
        showTitle("");
        avatarView = (ImageView) findViewById(com.yia.yiayule.R.id.imageview_touxiang);
        nameView = (TextView) findViewById(com.yia.yiayule.R.id.textview_name);
        listView = (XListView) findViewById(com.yia.yiayule.R.id.xlv);
        listView.setDividerHeight(0);
        listView.setCacheColorHint(0);
        listView.setItemsCanFocus(false);
        listView.setClickable(false);
        listView.setPullLoadEnable(true);
        
        emptyView = new TextView(this);
        emptyView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 20));
        emptyView.setVisibility(View.INVISIBLE);
        
        loadingLayout = (LinearLayout) findViewById(com.yia.yiayule.R.id.ly_progress);
        userId = getIntent().getStringExtra("yuid");

        pictureService = new BaseApi(this);
        imageLoader = ImageLoader.getInstance();

        pictureAdapter = new UserPictureAdapter(this, userId);
        listView.setAdapter(pictureAdapter);

        // The arguments pause image loading while the list scrolls but not during a fling.
        listView.setOnScrollListener(new PauseOnScrollListener(imageLoader, true, false));

        loadUserInfo();
        // Both requests start from initViews, so the data load begins as soon as the views exist.
        loadPictures(page, pageSize, userId);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the shared loader's memory cache, drops the list reference and swaps in an empty
        // layout when the screen closes.
        ImageLoader.getInstance().clearMemoryCache();
        listView = null;
        setContentView(com.yia.yiayule.R.layout.view_null);
        System.gc();
    }

    @Override
    public void bindListeners() {
        listView.setXListViewListener(this);

        avatarView.setOnClickListener(new OpenHomePageListener(this));

    }

    @Override
    public void onRefresh() {
        // Resets to the first page. The page number is passed explicitly, so the field and the
        // request stay in step.
        page = 1;
        loadPictures(page, pageSize, userId);
    }

    @Override
    public void onLoadMore() {
        // If the first page brought no pictures, for example because the device was offline, this
        // retries page 1 instead of skipping to page 2.
        if(page==1&&pictures.size()==0){
            loadPictures(page, pageSize, userId);
            return;
        }
        // The page is incremented before the request and is not rolled back if the load fails.
        loadPictures(++page, pageSize, userId);
    }

    /**
     * 加载图片数据
     * 
     * @参数 page 页码
     * @参数 pageSize 每页数量
     * @参数 userid 用户id
     */
    private void loadPictures(int page, int pageSize, String userid) {
        // When offline, the handler is sent two messages and a toast is shown, and no task starts.
        if (!NetworkUtil.isNetworkAvailable(this)) {
            handler.sendEmptyMessage(100001);
            handler.sendEmptyMessage(100003);
            Toast.makeText(this, com.yia.yiayule.R.string.net_exception, Toast.LENGTH_SHORT).show();
            return;
        }
        // The task receives its parameters as strings in the order page, page size, user id.
        new RecommendImageLoadTask(this).execute(new String[] { String.valueOf(page), String.valueOf(pageSize), userid });
    }

    /**
     * 加载用户信息
     */
    private void loadUserInfo() {
        new UserInfoLoadTask(this).execute();
    }

    /**
     * Initialized during construction, before initViews runs, so loadPictures can use it.
     */
    Handler handler = new RecommendPictureHandler(this);
}
