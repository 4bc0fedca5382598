/*
 * Shows invitation rows with avatar, name and date, recycling row views through a view holder.
 * When showStatus is on, each row's yaosts code, its two deadlines compared with
 * AppConfig.serverTime, and the adapter-wide isInitiator flag choose the status text and whether
 * it is grayed out. isInitiator is fixed for the whole adapter, not compared per row.
 */
package com.lordaria.client.adapter;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.yia.yiayule.R;
import com.lordaria.client.bean.InvitationLetterAllBean;
import com.lordaria.client.common.AppConfig;
import com.lordaria.client.util.TimeFormatter;
import com.lordaria.client.util.LogUtil;

import java.util.List;

public class InvitationListAdapter extends BaseAdapter{
    private Context context;
    private List<InvitationLetterAllBean> items;
    /**
     * Chooses which rating count is read for code 12: pjy_times for the initiator and pjq_times
     * otherwise.
     */
    private boolean isInitiator;
    private boolean showStatus;
    private final long expireSeconds = 259200L;  //3天

    public InvitationListAdapter(Context context,List<InvitationLetterAllBean> items,boolean showStatus,boolean isInitiator){
        this.context = context;
        this.items = items;
        this.showStatus = showStatus;
        this.isInitiator = isInitiator;
    }


    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        InvitationViewHolder holder = null;
        // A local value, so each row's expiry is worked out fresh.
        boolean isExpired = false;
        // Inflated against the parent without attaching, so the row picks up its layout params.
        // The holder is kept in the tag for reuse.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.invitation_list_item, parent, false);
            holder = new InvitationViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (InvitationViewHolder) convertView.getTag();
        }
        // Built from the image name plus its extension on the same image host as FansGridAdapter.
        String imageUrl = "http://img.cdn.example/" + items.get(position).getImg() + items.get(position).getImgext();
        holder.avatarView.setImageURI(Uri.parse(imageUrl));
        holder.nameView.setText(items.get(position).getAsname());
        holder.dateView.setText(TimeFormatter.format(items.get(position).getYq_times()));
        if(showStatus) {
            // Reset on every bind, because a recycled row may still carry the gray of an expired
            // or rejected entry.
            holder.stateView.setTextColor(Color.rgb(0x3A, 0x3A, 0x3A));
            // Both values must be numeric strings. The row is expired if either is below the
            // server time. For example, end 100, show 200, server 150 is expired.
            long longYQTime = Long.parseLong(items.get(position).getYq_endtimes());
            long longUpdateTime = Long.parseLong(items.get(position).getShow_a());
            if(longYQTime < AppConfig.serverTime || longUpdateTime < AppConfig.serverTime){
                isExpired = true;
            }
            // yaosts must be numeric. Only codes 1, 3 and 11 can show as expired, and 2 and 13
            // both show as rejected. Any other code clears the text.
            switch (Integer.parseInt(items.get(position).getYaosts())) {
                case 1:  // 待支付
                    if (isExpired) {
                        holder.stateView.setText("已过期");
                        holder.stateView.setTextColor(	Color.rgb(0x99,0x99,0x99));
                    } else {
                        holder.stateView.setText("待支付");
                    }
                    break;
                case 2:  // 已拒绝
                    holder.stateView.setTextColor(	Color.rgb(0x99,0x99,0x99));
                    holder.stateView.setText("已拒绝");
                    break;
                case 3: // 待回复
                    // Logs the raw end time next to the server time for this code only. A
                    // non-numeric end time has already thrown above.
                    LogUtil.debug("---",  Long.parseLong(items.get(position).getYq_endtimes()) + "," + AppConfig.serverTime);
                    // Both branches end in break, so code 3 never falls through into code 11.
                    if(isExpired) {
                        holder.stateView.setText("已过期");
                        holder.stateView.setTextColor(	Color.rgb(0x99,0x99,0x99));
                        break;
                    } else {
                        holder.stateView.setText("待回复");
                        break;
                    }
                case 11: // 待演出
                    if (isExpired) {
                        holder.stateView.setText("已过期");
                        holder.stateView.setTextColor(Color.rgb(0x99, 0x99, 0x99));
                        break;
                    } else {
                        holder.stateView.setText("待演出");
                        break;
                    }
                case 12: // 评价
                    if (isInitiator) {
                        if (Integer.parseInt(items.get(position).getPjy_times()) > 0) {
                            holder.stateView.setText("已评价");
                            holder.stateView.setTextColor(	Color.rgb(0x99,0x99,0x99));
                        } else {
                            holder.stateView.setText("待评价");
                        }
                    } else {
                        if (Integer.parseInt(items.get(position).getPjq_times()) > 0) {
                            holder.stateView.setText("已评价");
                            holder.stateView.setTextColor(	Color.rgb(0x99,0x99,0x99));
                        } else {
                            holder.stateView.setText("待评价");
                        }
                    }
                    break;
                case 13: // 已拒绝
                    holder.stateView.setTextColor(	Color.rgb(0x99,0x99,0x99));
                    holder.stateView.setText("已拒绝");
                    break;
                default:
                    holder.stateView.setText("");
                    break;
            }
        } else {
            // Clears the status so a recycled row does not keep a previous row's text.
            holder.stateView.setText("");
        }
        return convertView;
    }


    /**
     * Finds the four views once per inflated row, so rebinding a recycled row does no lookups.
     */
    private class InvitationViewHolder {
        private SimpleDraweeView avatarView;  //头像
        private TextView nameView;   //名字
        private TextView dateView;  //时间
        private TextView stateView;  //状态

        public InvitationViewHolder(View v) {
            avatarView = (SimpleDraweeView) v.findViewById(R.id.simpledraweeView_icon);
            nameView = (TextView) v.findViewById(R.id.textview_invitation_name);
            dateView = (TextView) v.findViewById(R.id.textview_invitation_date);
            stateView = (TextView) v.findViewById(R.id.textview_invitation_state);
        }
    }
}
