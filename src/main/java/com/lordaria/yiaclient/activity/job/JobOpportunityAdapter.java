package com.lordaria.yiaclient.activity.job;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yia.yiayule.R;
import com.lordaria.client.bean.JobOpportunityBean;
import com.lordaria.client.common.AppConfig;

import java.util.ArrayList;
import java.util.List;

public class JobOpportunityAdapter extends BaseAdapter {
    private Context context;
    private List<JobOpportunityBean> jobs = new ArrayList<>();
    String serverTime;

    public JobOpportunityAdapter(Context paramContext) {
        context = paramContext;
    }

    /**
     * An empty list counts as one row so getView can draw the no-data placeholder. There is no
     * item behind getItem(0) then.
     */
    public int getCount() {
        if (jobs.size() == 0)
            return 1;
        return jobs.size();
    }

    public Object getItem(int paramInt) {
        return jobs.get(paramInt);
    }

    public long getItemId(int paramInt) {
        return paramInt;
    }

    public View getView(int paramInt, View paramView, ViewGroup paramViewGroup) {
        // The placeholder is inflated fresh on every call. Its text view is set to full width and
        // to a height equal to the screen width.
        if (jobs.size() == 0) {
            paramView = LayoutInflater.from(context).inflate(R.layout.include_nodata, null);
            TextView locTextView = (TextView) paramView.findViewById(R.id.tv_nodata);
            RelativeLayout.LayoutParams localLayoutParams = (RelativeLayout.LayoutParams) locTextView.getLayoutParams();
            localLayoutParams.width = -1;
            localLayoutParams.height = AppConfig.screenWidth;
            locTextView.setLayoutParams(localLayoutParams);
            locTextView.setText("暂无内容");
            return paramView;
        }

        JobOpportunityBean localJobOpportunityBean = jobs.get(paramInt);
        JobItemView localJobItemView;
        // Recycled rows reuse the JobItemView in their tag. A recycled view without one, such as
        // the placeholder, gets a new holder and root view.
        if (paramView == null) {
            localJobItemView = new JobItemView(context, localJobOpportunityBean, serverTime);
            paramView = localJobItemView.getRootView();
            paramView.setTag(localJobItemView);
        } else {
            localJobItemView = (JobItemView) paramView.getTag();
            if (localJobItemView == null) {
                localJobItemView = new JobItemView(context, localJobOpportunityBean, serverTime);
                paramView = localJobItemView.getRootView();
                paramView.setTag(localJobItemView);
            }

            localJobItemView.update(localJobOpportunityBean, serverTime);
        }
        // The image is requested on every bind, for both new and recycled rows.
        localJobItemView.loadImage();
        return paramView;
    }

    /**
     * Keeps the given list reference rather than a copy. serverTime must parse as a long when
     * JobItemView binds.
     */
    public void setData(List<JobOpportunityBean> paramList, String paramString) {
        jobs = paramList;
        serverTime = paramString;
    }
}
