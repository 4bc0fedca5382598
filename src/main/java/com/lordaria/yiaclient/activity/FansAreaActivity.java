/*
 * Lists the fan areas for one city in an XListView. The user id, city id and city name come from
 * the intent, and the name becomes the title. loadAreas starts FansAreaTask when a network is
 * available and shows a toast otherwise. Pull-to-refresh reruns the same load, while load-more
 * only sends message 100001 to FansAreaHandler. The Back key and the back(View) handler both
 * finish through ActivityStack with the same reverse transition.
 */
package com.lordaria.yiaclient.activity;

import android.content.Intent;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.yia.yiayule.R;
import com.lordaria.client.adapter.FansAreaAdapter;
import com.lordaria.client.api.FansService;
import com.lordaria.client.bean.FansAreaBean;
import com.lordaria.client.util.ActivityStack;
import com.lordaria.client.util.NetworkUtil;
import com.lordaria.client.views.XListView;

import java.util.ArrayList;
import java.util.List;

/** 粉丝专区列表 */
public class FansAreaActivity extends BaseActivity implements XListView.OnXListViewListener {

    LinearLayout progressLayout; // 进度圈布局
    XListView listView;

    FansAreaAdapter adapter;

    FansService fansService;
    boolean loading = true;

    String userId;
    private String cityId;
    private String cityName;

    List<FansAreaBean> areas;

    Handler handler = new FansAreaHandler(this);

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 拦截按键事件，仅处理返回键
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ActivityStack.getInstance().finishActivity(FansAreaActivity.this);
            overridePendingTransition(com.yia.yiayule.R.anim.tran_pre_in, com.yia.yiayule.R.anim.tran_pre_out);
        }

        // Returns true for every key, so all key events are reported as handled, not only Back.
        return true;
    }

    @Override
    public void initViews() {
        Intent intent = getIntent();
        userId = intent.getStringExtra("yuid");
        cityId = intent.getStringExtra("cityid");
        cityName = intent.getStringExtra("cityname");

        setContentView(R.layout.activity_fans_area);
        showTitle(cityName);
        listView = (XListView) findViewById(R.id.xlv);
        listView.setDividerHeight(0);
        listView.setCacheColorHint(0);
        listView.setItemsCanFocus(false);
        listView.setClickable(false);
        // Only pull-down refresh is enabled; the footer load is switched off.
        listView.setPullLoadEnable(false);
        progressLayout = (LinearLayout) findViewById(R.id.ly_progress);

        // An invisible header with the navigation-bar background reserves space at the top of the
        // list equal to that drawable's size.
        TextView ddView = new TextView(this);
        ddView.setBackgroundResource(R.drawable.lordaria_person_main_navigation_top);
        ddView.setVisibility(View.INVISIBLE);
        listView.addHeaderView(ddView);

        adapter = new FansAreaAdapter(this);

        areas = new ArrayList<FansAreaBean>();
        loadAreas(userId, cityId);

    }

    private void loadAreas(String userId, String cityId) {
        if (!NetworkUtil.isNetworkAvailable(this)) {
            Toast.makeText(this, R.string.net_exception, Toast.LENGTH_SHORT).show();
        } else {
            // The task receives user id and city id, in that order, as its two parameters.
            new FansAreaTask(this).execute(userId, cityId);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // ImageLoader is a singleton, so clearing its memory cache here affects every screen that
        // shares it.
        ImageLoader.getInstance().clearMemoryCache();
    }

    public void back(View v) {
        ActivityStack.getInstance().finishActivity(FansAreaActivity.this);
        overridePendingTransition(com.yia.yiayule.R.anim.tran_pre_in, com.yia.yiayule.R.anim.tran_pre_out);
    }

    @Override
    public void onRefresh() {
        loadAreas(userId, cityId);
    }

    @Override
    public void onLoadMore() {
        handler.sendEmptyMessage(100001);
    }

    @Override
    public void bindListeners() {
        listView.setXListViewListener(this);
    }

}
