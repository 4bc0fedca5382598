/*
 * Loads joined fan teams from the screen's yuid, page and pageSize fields, not from task params,
 * so the caller sets page before executing. Each page also updates hasMore. hasMore both ends
 * pull-to-load and decides whether the progress layout shows on the next page-1 load.
 */
package com.lordaria.yiaclient.activity;

import android.view.View;

import com.lordaria.client.bean.JoinTeamBean;
import com.lordaria.client.task.BaseAsyncTask;
import com.lordaria.client.util.ToastUtil;

import java.util.Date;
import java.util.List;

/**
 * Loads one page of the fan teams the user has joined. Page 1 replaces the list, later pages are
 * appended; a short page ends pull-to-load.
 */
class LoadTeamsTask extends BaseAsyncTask<Void, Void, List<JoinTeamBean>> {
    final JoinTeamActivity activity;

    LoadTeamsTask(JoinTeamActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
        // Only a page-1 load while hasMore is still true shows the progress layout. Once a short
        // page has cleared hasMore, a later page-1 load keeps it hidden.
        if (activity.hasMore && activity.page == 1) {
            activity.progressLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected List<JoinTeamBean> doInBackground(Void... params) {
        return activity.joinTeamHelper.getJoinedTeams(activity.yuid, activity.page, activity.pageSize);
    }

    @Override
    protected void onPostExecute(List<JoinTeamBean> result) {
        activity.progressLayout.setVisibility(View.GONE);
        activity.listView.stopRefresh();
        activity.listView.stopLoadMore();
        if (result != null) {
            if (activity.page == 1) {
                activity.teams.clear();
                activity.listView.setRefreshTime(new Date().toLocaleString());
            }
            activity.teams.addAll(result);
            activity.adapter.notifyDataSetChanged();
            // A full page, such as 10 teams with pageSize 10, keeps hasMore true; 6 teams make it
            // false.
            activity.hasMore = result.size() >= activity.pageSize;
            activity.listView.setPullLoadEnable(activity.hasMore);
        } else {
            // A failed later page lowers the shared page counter, so a page raised to 3 for this
            // request falls back to 2. A failed page 1 stays at 1.
            if (activity.page > 1) {
                activity.page--;
            }
            ToastUtil.show(activity, "加载失败");
        }
        // Checked after the merge, so a failed first load shows the empty layout while a failed
        // later page keeps the teams already listed.
        activity.noCommentLayout.setVisibility(activity.teams.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
