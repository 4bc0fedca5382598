/*
 * Shows a performer's private-message inbox in a pull-to-refresh list. loadData creates the empty
 * messages list and the adapter, and afterInit creates the SixinEngine and requests the first
 * page. Refresh resets to page 1 and load-more asks for the next; both go through
 * applyOrientation, which passes MessagesLoadedCallback and ActorCentreErrorListener to loadInbox.
 * The adapter draws its rows directly from the activity's messages list.
 */
package com.lordaria.yiaclient.activity;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.yia.yiayule.R;
import com.lordaria.client.api.SixinEngine;
import com.lordaria.client.bean.SixinBean;
import com.lordaria.client.util.TimeFormatter;
import com.lordaria.client.views.XListView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 艺人中心——私信
 */
public class ActorCentreSixinActivity extends NewBaseActivity implements
        XListView.OnXListViewListener {

    private LinearLayout progressLayout;

    /**
     * 数据为空时TextView
     */
    TextView noDataText;
    XListView messageList;

    SixinEngine messageService;

    SixinAdapter messageAdapter;
    List<SixinBean> messages;

    /**
     * Page counter shared by refresh and load-more; each request asks for 20 messages.
     */
    int pageNumber = 1;
    int pageSize = 20;

    @Override
    public int getLayoutId() {
        return R.layout.activity_actor_centre_sixin;
    }

    @Override
    public void initBundle(Bundle savedInstanceState) {

    }

    @Override
    public void initVariables() {

    }

    @Override
    public void initViews() {
        progressLayout = (LinearLayout) findViewById(R.id.ly_progress);
        noDataText = (TextView) findViewById(R.id.tv_nodata);
        messageList = (XListView) findViewById(R.id.xlv_centre_sixin);
        // Pull-to-load-more is switched off, so from the list itself only pull-to-refresh starts a
        // request.
        messageList.setPullLoadEnable(false);
        messageList.setPullRefreshEnable(true);
        messageList.setClickable(false);
        messageList.setCacheColorHint(0);
    }

    @Override
    public void initListeners() {
        messageList.setOnXListViewListener(this);
        messageList.setOnItemClickListener(new MessageItemClickListener(this));

    }

    @Override
    public void loadData() {
        titleText.setText(getResString(R.string.private_letter));
        messages = new ArrayList<SixinBean>();
        messageAdapter = new SixinAdapter();
        messageList.setAdapter(messageAdapter);

    }

    @Override
    public void afterInit() {
        // The engine must exist before applyOrientation runs, because that method uses it straight
        // away.
        messageService = new SixinEngine(getApplicationContext());

        applyOrientation();
    }

    private void applyOrientation() {

        // Requests the inbox page at the current pageNumber, passing className as the last
        // argument.
        messageService.loadInbox(pageNumber, pageSize,
                new MessagesLoadedCallback(this),
                new ActorCentreErrorListener(this), className);

    }

    @Override
    public void onRefresh() {
        pageNumber = 1;
        applyOrientation();
    }

    @Override
    public void onLoadMore() {
        pageNumber++;
        applyOrientation();
    }

    static class SixinViewHolder {
        SimpleDraweeView avatar;
        TextView name;
        TextView time;
        TextView text;
        TextView unreadCount;
    }

    class SixinAdapter extends BaseAdapter {
        final ActorCentreSixinActivity activity = ActorCentreSixinActivity.this;

        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * A new row is inflated and its five views are kept in the tag; a recycled row reads them
         * back.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            SixinViewHolder holder;

            if (convertView == null) {
                holder = new SixinViewHolder();
                convertView = View.inflate(ActorCentreSixinActivity.this,
                        R.layout.centre_sixin_listitem, null);
                holder.avatar = (SimpleDraweeView) convertView
                        .findViewById(R.id.iv_centreitem_icon_left);
                holder.name = (TextView) convertView
                        .findViewById(R.id.centre_listitem_name);
                holder.time = (TextView) convertView
                        .findViewById(R.id.centre_listitem_time);
                holder.text = (TextView) convertView
                        .findViewById(R.id.centre_listitem_text);
                holder.unreadCount = (TextView) convertView
                        .findViewById(R.id.centre_sixin_number);
                convertView.setTag(holder);
            } else {
                holder = (SixinViewHolder) convertView.getTag();
            }

            SixinBean message = messages.get(position);

            // The avatar loads from the message's image address, and its click goes to
            // OpenHomePageListener2 with this message.
            holder.avatar.setImageURI(Uri.parse(message.getImgUrl()));
            holder.avatar
                    .setOnClickListener(new OpenHomePageListener2(this, message));

            // The unread badge shows only for a positive count. INVISIBLE keeps the badge's space,
            // so the row does not shift. A non-numeric count makes parseInt throw.
            int count = Integer.parseInt(message.getNread());
            if (count > 0) {
                holder.unreadCount.setVisibility(View.VISIBLE);
                holder.unreadCount.setText("" + count);
            } else {
                holder.unreadCount.setVisibility(View.INVISIBLE);
            }
            holder.name.setText(message.getAsname());
            holder.text.setText(message.getMsg());

            // Converts seconds to milliseconds by appending three zeros, the same way the comment
            // list does.
            long ld = Long.parseLong(message.getCctimes() + "000");
            String ts = TimeFormatter.format(new Date(ld), 8);

            holder.time.setText(ts);
            return convertView;
        }
    }

}
