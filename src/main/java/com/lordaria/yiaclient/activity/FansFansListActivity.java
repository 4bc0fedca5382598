/*
 * Shows, page by page, the fans of one user in one city, with the user id, city id and city name
 * taken from the starting intent. The list's FansGridAdapter receives a backing list, the device
 * location saved in the "location.data" preferences and an item width computed from the screen
 * before it is attached. Each refresh or load-more calls requestFans, which starts LoadFansTask
 * with page, limit, user id and city id while the network is up. The back key and back(View) both
 * finish the activity through ActivityStack with the reverse slide animation.
 */
package com.lordaria.yiaclient.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.yia.yiayule.R;
import com.lordaria.client.adapter.FansGridAdapter;
import com.lordaria.client.api.CacheDao;
import com.lordaria.client.bean.FansInfoBean;
import com.lordaria.client.util.ActivityStack;
import com.lordaria.client.util.NetworkUtil;
import com.lordaria.client.views.XListView;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class FansFansListActivity extends BaseActivity implements XListView.OnXListViewListener{
    
    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes with the reverse slide animation. Other keys go to the default
        // handling.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            ActivityStack.getInstance().finishActivity(FansFansListActivity.this);
            overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This clears the whole shared ImageLoader memory cache, not only this screen's images.
        ImageLoader.getInstance().clearMemoryCache();
    }

    FansGridAdapter fansAdapter;

    List<FansInfoBean> fansList;

    CacheDao dao;

    XListView listView;
    LinearLayout progressLayout;

    private String userYuid;
    private String cityId;
    private String cityName;

    /**
     * Preference keys for the saved latitude and longitude in the "location.data" file.
     */
    private String latKey = "KEY_REST_MSG_LAT";
    private String lngKey = "KEY_REST_MSG_LNG";

    @Override
    public void initViews() {
        Intent intent = getIntent();
        userYuid = intent.getStringExtra("yuid");
        cityId = intent.getStringExtra("cityid");
        cityName = intent.getStringExtra("cityname");
        setContentView(R.layout.activity_fans_area);

        // The city name from the intent becomes the title.
        showTitle(cityName);

        listView = (XListView)findViewById(R.id.xlv);
        progressLayout = (LinearLayout) findViewById(R.id.ly_progress);

        listView.setDividerHeight(0);
        listView.setCacheColorHint(0);
        listView.setItemsCanFocus(false);
        listView.setClickable(false);
        // Load-more is enabled here, so scrolling to the end drives onLoadMore.
        listView.setPullLoadEnable(true);

        // Invisible spacer above the list
        TextView headView = new TextView(this);
        headView.setBackgroundResource(R.drawable.lordaria_person_main_navigation_top);
        headView.setVisibility(View.INVISIBLE);
        listView.addHeaderView(headView);

        fansAdapter = new FansGridAdapter(FansFansListActivity.this);
        fansList = new ArrayList<FansInfoBean>();
        fansAdapter.setFansList(fansList);

        // A missing coordinate defaults to "0", so the adapter gets 0.0. A stored value that is
        // not a number makes parseDouble throw here and stops initViews.
        fansAdapter.setLocation(Double
                .parseDouble(getLatitude()), Double
                .parseDouble(getLongitude()));
        // The width must be computed before setItemSize, or the adapter would get the 165 default.
        computeItemWidth();
        fansAdapter.setItemSize(itemWidth);
        listView.setAdapter(fansAdapter);

        // The first request is for page 1 of this user's fans in the given city.
        requestFans(pageIndex, pageSize, userYuid, cityId);
    }


    private void requestFans(final int pageIndex,
            final int pageLimit, final String yuid, final String cityid) {
        if (!NetworkUtil.isNetworkAvailable(this)) {
            Toast.makeText(FansFansListActivity.this, R.string.net_exception, Toast.LENGTH_SHORT)
                    .show();
        } else {
            // Arguments go as strings in the order page, limit, yuid, city id.
            new LoadFansTask(this).execute(String.valueOf(pageIndex),
                    String.valueOf(pageLimit), yuid, cityid);
        }
    }

    @Override
    public void onRefresh() {
        // A refresh restarts from page 1 with the same user and city.
        pageIndex = 1;
        requestFans(pageIndex, pageSize, userYuid, cityId);
    }

    @Override
    public void onLoadMore() {
        // The increment asks for the next page on each load-more while the network is available;
        // onRefresh resets pageIndex to 1.
        if (NetworkUtil.isNetworkAvailable(this)) {
            ++pageIndex;
        }
        requestFans(pageIndex, pageSize, userYuid, cityId);
    }

    int itemWidth = 165;// 在加载布局前View 的宽度，初始化view会使用
    /**
     * Page counter and page size shared by onRefresh and onLoadMore.
     */
    int pageIndex = 1;
    int pageSize = 20;
    boolean hasMore = true;

    /**
     * Handler bound to this activity, created along with it.
     */
    Handler handler = new FansListHandler(this);

    @Override
    public void bindListeners() {
        listView.setXListViewListener(this);
    }

    /**
     * Gives the same exit as the back key, for callers that pass a View.
     */
    public void back(View view) {
        ActivityStack.getInstance().finishActivity(FansFansListActivity.this);
        overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
    }

    private void computeItemWidth() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        // Four columns with 60 px left over for spacing, and integer division drops the remainder.
        // On a 1080 px wide screen: (1080 - 60) / 4 = 255.
        itemWidth = (screenWidth - 60) / 4;
    }

    public String getLatitude() {
        // The private preferences are read again on each call; getLongitude does the same with
        // lngKey.
        SharedPreferences sharedPreferences = this.getSharedPreferences(
                "location.data",
                Context.MODE_PRIVATE);
        return sharedPreferences.getString(latKey, "0");
    }

    public String getLongitude() {
        SharedPreferences sharedPreferences = this.getSharedPreferences(
                "location.data",
                Context.MODE_PRIVATE);
        return sharedPreferences.getString(lngKey, "0");
    }

}
