/*
 * Adapter for the list of sent invitations. setData stores the letter list and a send-date string.
 * getView binds each InvitationLetterListBean through an InvitationLetterItemHolder, which is
 * reused through the row view's tag. An empty list renders a placeholder row. Each holder handed
 * out is also recorded in holders, with duplicates skipped.
 */
package com.lordaria.yiaclient.activity.job;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yia.yiayule.R;
import com.lordaria.client.bean.InvitationLetterListBean;
import com.lordaria.client.common.AppConfig;

import java.util.ArrayList;
import java.util.List;

public class InvitationLetterListAdapter extends BaseAdapter {

    /**
     * Starts as an empty list rather than null, so size checks work before setData is first
     * called.
     */
    private List<InvitationLetterListBean> letters = new ArrayList<InvitationLetterListBean>();

    private Context context;

    /**
     * Compared with 2 in getView; while it keeps its initial 0, every row calls updateView.
     */
    private int viewMode = 0;

    /**
     * Gathers each distinct holder getView has produced; the duplicate check relies on the
     * holder's equals.
     */
    private ArrayList<InvitationLetterItemHolder> holders = new ArrayList<InvitationLetterItemHolder>();

    /**
     * Passed unchanged to every holder along with its bean.
     */
    private String sendDate;

    /**
     * 列表adapter的构造方法
     * @param context 上下文
     */
    public InvitationLetterListAdapter(Context context) {
        this.context = context;
    }

    /**
     * 数据设置方法
     * @param letters  邀约函列表
     */
    public void setData(List<InvitationLetterListBean> letters, String sendDate) {
        // Keeps the caller's list reference instead of copying it, so later changes to that same
        // list appear after notifyDataSetChanged.
        this.letters = letters;
        this.sendDate = sendDate;
        
        
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows.
        return letters == null ? 0 : letters.size();
    }

    @Override
    public Object getItem(int position) {
        return letters.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Placeholder path: a fresh include_nodata row is inflated on each call, its text set to
        // full width and to AppConfig.noDataHeight tall.
        if (letters.size() == 0) {
            convertView = LayoutInflater.from(context).inflate(R.layout.include_nodata, null);
            TextView tv = (TextView) convertView.findViewById(R.id.tv_nodata);
            RelativeLayout.LayoutParams rp = (RelativeLayout.LayoutParams) tv.getLayoutParams();
            rp.width = RelativeLayout.LayoutParams.MATCH_PARENT;
            rp.height = AppConfig.noDataHeight;
            tv.setLayoutParams(rp);
            tv.setText("暂无内容");
        } else {
            InvitationLetterItemHolder holder = null;
            InvitationLetterListBean bean = letters.get(position);
            // A new holder is built when there is no row to reuse, or when the reused row has no
            // holder tag, as happens with a placeholder row from the empty-list branch.
            if (convertView == null) {
                holder = new InvitationLetterItemHolder(context, bean, sendDate);
                convertView = holder.getView();
                convertView.setTag(holder);
            } else {
                holder = (InvitationLetterItemHolder) convertView.getTag();
                if (holder == null) {
                    holder = new InvitationLetterItemHolder(context, bean, sendDate);
                    convertView = holder.getView();
                    convertView.setTag(holder);
                }
                // A reused holder is rebound to the bean at the current position, since its row
                // may have shown a different letter before.
                holder.setData(bean, sendDate);
            }
            if (viewMode != 2) {
                holder.updateView();
            }
            if (!holders.contains(holder)) {
                holders.add(holder);
            }
        }
        return convertView;
    }

}
