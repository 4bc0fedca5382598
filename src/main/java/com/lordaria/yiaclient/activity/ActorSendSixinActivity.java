/*
 * Shows a two-sided chat list with one peer, whose suid and title come from the SixinBean passed
 * in the "sixinbean" extra. Each Sixin entry is drawn on the right (type "0", with the avatar from
 * AppConfig.userInfo) or on the left (type "1", with the bean's image). loadData creates inflater,
 * sixinList, sixinLoader and sixinDao, registers a receiver for SIXIN_ACTION and starts
 * SixinService; afterInit's two loads use those objects, so loadData has to run before them. The
 * send button builds a type "0" entry and hands it to SendSixinTask. Each SIXIN_ACTION broadcast
 * reloads the list, and onDestroy unregisters the receiver and stops the same service.
 */
package com.lordaria.yiaclient.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.yia.yiayule.R;
import com.lordaria.client.bean.SixinBean;
import com.lordaria.client.common.AppConfig;
import com.lordaria.client.dao.impl.SixinDaoImpl;
import com.lordaria.client.domain.Sixin;
import com.lordaria.client.service.SixinService;
import com.lordaria.client.util.DensityUtil2;
import com.lordaria.client.util.TimeFormatter;
import com.lordaria.client.views.XListView;

import java.util.Date;
import java.util.LinkedList;

public class ActorSendSixinActivity extends NewBaseActivity implements XListView.OnXListViewListener {
    /**
     * Registered in loadData and unregistered in onDestroy; the two calls must stay paired on the
     * same instance.
     */
    private SixinReceiver receiver;

    /**
     * Action the receiver filters on; any broadcast sent with this string makes the open screen
     * reload its list.
     */
    public static String SIXIN_ACTION = "com.1awang.sixin";
    /**
     * Kept so that onDestroy stops exactly the service intent that loadData started.
     */
    private Intent serviceIntent;
    @Override
    public void initBundle(Bundle extras) {
    }

    /**
     * Holds the delete popup; each showDeletePopup call replaces it with a new window.
     */
    PopupWindow popupWindow;
    private SixinBean sixinBean;
    XListView listView;
    private Button sendButton;
    EditText sendEditText;
    /**
     * Copied from sixinBean in initVariables and stamped as uid onto every outgoing entry.
     */
    String suid;
    SixinAdapter adapter;
    private LayoutInflater inflater;
    /**
     * Backs the adapter: getCount and getView index into it by position, so it must exist before
     * the list asks for rows.
     */
    LinkedList<Sixin> sixinList;
    com.lordaria.client.api.SixinEngine sixinLoader;
    /**
     * Raised by one on each load-more; pageSize stays at 20.
     */
    int page = 1;
    int pageSize = 20;
    /**
     * Static scratch value that getView overwrites on every bind with the time of the entry above
     * the current row, or 0 for row 0.
     */
    public static long previousTime = -1;

    LinkedList<Sixin> tempList = new LinkedList<Sixin>();
    SixinDaoImpl sixinDao;

    @Override
    public int getLayoutId() {
        return R.layout.activity_actor_send_sixin;
    }

    @Override
    public void initVariables() {
        // The launching intent must carry a SixinBean under "sixinbean"; both suid here and the
        // title in loadData read from it.
        sixinBean = (SixinBean) getIntent().getSerializableExtra("sixinbean");
        suid = sixinBean.getSuid();
    }

    @Override
    public void initViews() {
        sendButton = (Button) findViewById(R.id.bt_centre_sendbutton);
        sendEditText = (EditText) findViewById(R.id.et_sentre_sendtext);
        listView = (XListView) findViewById(R.id.xlv_centre_sixin);
        // Only the pull-down refresh gesture is enabled on the list; pull-up loading is switched
        // off.
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(true);
        listView.setDividerHeight(0);
        listView.setCacheColorHint(0);
    }

    @Override
    public void initListeners() {
        sendButton.setOnClickListener(this);
        listView.setXListViewListener(this);

        sendEditText.setOnFocusChangeListener(new InputFocusListener(this));
    }

    @Override
    public void loadData() {
        inflater = LayoutInflater.from(this);
        titleText.setText(sixinBean.getAsname());
        sixinList = new LinkedList<Sixin>();
        sixinLoader = new com.lordaria.client.api.SixinEngine(getApplicationContext());
        sixinDao = new SixinDaoImpl(getApplicationContext());

        //广播接收器，用来处理消息广播提醒  聊天展示的位置UI更新
        receiver = new SixinReceiver();
        // The filter matches only SIXIN_ACTION, so SixinReceiver sees no other actions.
        IntentFilter filter = new IntentFilter(SIXIN_ACTION);
        registerReceiver(receiver, filter);

        serviceIntent = new Intent(this,SixinService.class);
        startService(serviceIntent);
    }

    @Override
    public void afterInit() {
        // Runs two loads in a row: SixinListLoadTask through executeProxy, then LocalSixinLoadTask
        // with isAppend false.
        loadSixinList();
        fetchSixins(false);
    }

    private void loadSixinList() {
        new SixinListLoadTask(this).executeProxy(this);
    }

    /**
     * Deletes each row that findSubData returns for parentId, one id at a time. It returns true
     * once the loop finishes, and false if any lookup or delete throws. Rows deleted before the
     * exception stay deleted: with three children and a failure on the second, the first is gone
     * and the result is false.
     */
    boolean deleteSubItems(int parentId) {
        try {
            for (Sixin entity : sixinDao.findSubData(parentId)) {
                sixinDao.delete(entity.getId());
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private void fetchSixins(boolean isAppend) {
        new LocalSixinLoadTask(this, isAppend).execute();
    }

    @Override
    public void onLoadMore() {
        // Each load-more raises page by one, starts a non-appending fetch, then ends the loading
        // indicators at once without waiting for the task.
        page++;
        fetchSixins(false);
        finishLoad(true);
    }

    @Override
    public void onRefresh() {

    }

    /**
     * Stops both the header and footer indicators; the refresh-time label changes only when
     * isLoading is true.
     */
    void finishLoad(boolean isLoading) {
        listView.stopRefresh();
        listView.stopLoadMore();
        if (isLoading)
            listView.setRefreshTime(new Date().toLocaleString());
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.bt_centre_sendbutton:
                //发送消息
                String chatText = sendEditText.getText().toString();
                Sixin sixin = new Sixin();
                sixin.setIconUrl("");
                sixin.setName("");
                sixin.setText(chatText);
                // Stored as epoch milliseconds in a string; getView reads it back with
                // Long.parseLong, so the value must stay purely numeric.
                sixin.setTime(System.currentTimeMillis() + "");
                // Type "0" is the value that getView draws on the right-hand side.
                sixin.setType("0");
                sixin.setUid(suid);
                sixin.setState("1");
                // The task gets both the raw text and the built entry.
                new SendSixinTask(this, chatText, sixin).executeProxy(this);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Mirrors loadData: the receiver registered there is removed and the service started there
        // is stopped.
        unregisterReceiver(receiver);
        stopService(serviceIntent);
    }

    //长按删除
    void showDeletePopup(View anchor, Sixin sixin) {
        // Inflated with no parent, so the layout's root layout params are not applied; the popup
        // sizes come from the calls below.
        RelativeLayout mask = (RelativeLayout) inflater.inflate(R.layout.centre_sixin_delete, null);
        // The 300x300 given here is replaced by WRAP_CONTENT on the next two lines.
        popupWindow = new PopupWindow(mask, 300, 300);
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // A background drawable is what lets a touch outside the popup, or the back key, dismiss
        // it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        mask.setOnClickListener(new DeleteSixinClickListener(this, sixin));
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        // Horizontal shift that centres a 60dp-wide popup over the anchor. With a 400px anchor at
        // density 2, 60dp is 120px, so the shift is 200 - 60 = 140px; the popup is then drawn 28dp
        // (56px) above the anchor's top edge.
        int allOffset = anchor.getWidth() / 2 - DensityUtil2.dpToPx(this, 60) / 2;

        popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, location[0] + allOffset, location[1] - DensityUtil2.dpToPx(this, 28));
    }

    public class SixinReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Reloads only for SIXIN_ACTION, so another action delivered to this receiver is
            // ignored.
            if (SIXIN_ACTION.equals(action)) {
                loadSixinList();
            }
        }
    }


    /**
     * Caches the row's child views on the recycled convertView so that findViewById runs only when
     * a row is first inflated.
     */
    static class SixinViewHolder {
        SimpleDraweeView leftAvatar;
        SimpleDraweeView rightAvatar;
        TextView leftText;
        TextView rightText;
        TextView leftTime;
        TextView rightTime;
        RelativeLayout leftLayout;
        RelativeLayout rightLayout;
        TextView leftDelete;
        TextView rightDelete;
    }


    /**
     * Draws entries from sixinList by position; getItemId returns the position itself.
     */
    class SixinAdapter extends BaseAdapter {
        final ActorSendSixinActivity activity = ActorSendSixinActivity.this;
        @Override
        public int getCount() {
            return sixinList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            SixinViewHolder holder;
            // A new row is inflated only when none is recycled; otherwise the holder comes back
            // from the view's tag.
            if (convertView == null) {
                holder = new SixinViewHolder();
                convertView = View.inflate(ActorSendSixinActivity.this, R.layout.centre_sixin, null);
                holder.leftAvatar = (SimpleDraweeView) convertView.findViewById(R.id.iv_centreitem_icon_left);
                holder.leftText = (TextView) convertView.findViewById(R.id.tv_centre_sixin_text_left);
                holder.leftTime = (TextView) convertView.findViewById(R.id.tv_centre_sixin_time_left);
                holder.rightAvatar = (SimpleDraweeView) convertView.findViewById(R.id.iv_centreitem_icon_right);
                holder.rightText = (TextView) convertView.findViewById(R.id.tv_centre_sixin_text_right);
                holder.rightTime = (TextView) convertView.findViewById(R.id.tv_centre_sixin_time_right);
                holder.leftLayout = (RelativeLayout) convertView.findViewById(R.id.rl_left);
                holder.rightLayout = (RelativeLayout) convertView.findViewById(R.id.rl_right);
                holder.leftDelete = (TextView) convertView.findViewById(R.id.centre_sixin_left_delete);
                holder.rightDelete = (TextView) convertView.findViewById(R.id.centre_sixin_right_delete);
                convertView.setTag(holder);
            } else {
                holder = (SixinViewHolder) convertView.getTag();
            }
            final Sixin sixin = sixinList.get(position);
            // A time that is not numeric makes Long.parseLong throw NumberFormatException while
            // the row binds.
            long currentTime = Long.parseLong(sixin.getTime());
            // Row 0 has no entry above it, so previousTime is 0; every other row compares with the
            // entry one position up.
            if (position == 0) {
                previousTime = 0;
            } else {
                previousTime = Long.parseLong(sixinList.get(position - 1).getTime());
            }
            String time = TimeFormatter.formatTime(new Date(currentTime), 1);
            switch (Integer.valueOf(sixin.getType())) {
                case 0:
                    holder.leftLayout.setVisibility(View.GONE);
                    holder.rightLayout.setVisibility(View.VISIBLE);
                    holder.rightText.setText(sixin.getText());
                    // A timestamp shows when the gap passes 60,000 ms, or on row 0. With 10:00:00
                    // above and 10:00:45 here, the gap is 45,000 ms and the label is cleared; at
                    // 10:01:30 the gap is 90,000 ms and the time shows.
                    if (position != 0 && currentTime - previousTime > 1000 * 60) {
                        holder.rightTime.setText(time);
                    } else if (position == 0) {
                        holder.rightTime.setText(time);
                    } else {
                        holder.rightTime.setText(null);
                    }
                    // Requires AppConfig.userInfo to be set with an avatar URL.
                    holder.rightAvatar.setImageURI(Uri.parse(AppConfig.userInfo.getUrl()));

                    // A new listener is bound on every bind so that a recycled row never keeps the
                    // entry of its previous position.
                    holder.rightLayout.setOnLongClickListener(new SixinLongPressListener(this, holder, sixin));
                    break;
                case 1:
                    holder.leftLayout.setVisibility(View.VISIBLE);
                    holder.rightLayout.setVisibility(View.GONE);
                    holder.leftText.setText(sixin.getText());
                    // On row 0 previousTime is 0, so any real epoch time already passes this test
                    // before the position == 0 branch is reached.
                    if (currentTime - previousTime > 1000 * 60) {
                        holder.leftTime.setText(time);
                    } else if (position == 0) {
                        holder.leftTime.setText(time);
                    } else {
                        holder.leftTime.setText(null);
                    }
                    // The peer's avatar comes from the SixinBean the screen was opened with, not
                    // from the entry.
                    holder.leftAvatar.setImageURI(Uri.parse(sixinBean.getImgUrl()));
                    holder.leftLayout.setOnLongClickListener(new SixinLongClickListener(this, holder, sixin));
                    break;
            }
            return convertView;
        }
    }
}
