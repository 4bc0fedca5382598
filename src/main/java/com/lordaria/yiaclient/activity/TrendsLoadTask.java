/*
 * Loads one page of trends for hostActivity.yuid at pageIndex and pageSize, then merges it into
 * trendsData on the UI thread. Page 1 replaces the list and ends the refresh; later pages append
 * and end load-more. Items whose datas carry music are dropped. A null result rolls pageIndex back
 * and shows the no-data views when nothing has loaded yet.
 */
package com.lordaria.yiaclient.activity;

import android.view.View;

import com.lordaria.client.bean.Trends;
import com.lordaria.client.task.BaseAsyncTask;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

class TrendsLoadTask extends BaseAsyncTask<Void, Void, List<Trends>> {
    final ActorHomeFragment host;

    TrendsLoadTask(ActorHomeFragment par) {
        host = par;
    }

    @Override
    protected List<Trends> doInBackground(Void... params) {
        return host.profileApi.loadTrendsList(host.hostActivity.yuid, host.pageIndex, host.pageSize);
    }

    @Override
    protected void onPostExecute(List<Trends> result) {
        onTrendsLoaded(result);
    }

    protected void onTrendsLoaded(List<Trends> result) {
        if (result != null) {
            // autoRefresh resets the counters and sets the page to 1, so the first-page path below
            // runs even if pageIndex was higher.
            if (host.autoRefresh) {
                host.loadedCount = 0;
                host.pageIndex = 1;
                host.trendsData.clear();
                host.trendsData = new ArrayList<Trends>();
            }
            if (host.pageIndex > 1) {
                // The adapter gets the list before new items are added; notifyDataSetChanged below
                // shows them because the same list object is kept.
                host.trendsAdapter.setTrendsAndUser(host.trendsData, host.hostActivity.userInfo);
                host.trendsListView.stopLoadMore();
                for (int i = 0; i < result.size(); i++) {
                    if (result.get(i).getDatas().getMusic() == null)
                        host.trendsData.add(result.get(i));
                }
            } else {
                // A fresh list is handed to the adapter, so earlier items are gone before the new
                // page is added.
                host.trendsData.clear();
                host.trendsData = new ArrayList<Trends>();
                host.trendsAdapter.setTrendsAndUser(host.trendsData, host.hostActivity.userInfo);
                host.trendsListView.stopRefresh();
                for (int i = 0; i < result.size(); i++) {
                    if (result.get(i).getDatas().getMusic() == null)
                        host.trendsData.add(result.get(i));
                }
                host.trendsListView.setRefreshTime(new Date().toLocaleString());
            }
            host.trendsAdapter.notifyDataSetChanged();
            // Counts every returned item, including those dropped for music.
            host.loadedCount += result.size();

            // For example, with pageSize 10, a first page of 7 gives loadedCount 7 and disables
            // load-more. After pages of 10 and 10, loadedCount is 20, so it stays enabled.
            if (host.loadedCount < host.pageSize) {
                host.footerEnabled = true;
                host.trendsListView.setPullLoadEnable(false);
            } else {
                host.footerEnabled = false;
                host.trendsListView.setPullLoadEnable(true);
            }
            host.trendsListView.setLayoutParams(host.matchLayoutParams);
            host.noDataLayout.setVisibility(View.GONE);
            host.noDataText.setVisibility(View.GONE);
        } else {
            host.footerEnabled = true;
            host.trendsListView.stopRefresh();
            if (host.pageIndex > 1) {
                // For a failed later page, pageIndex goes back by one and load-more is switched
                // off.
                host.pageIndex--;
                host.trendsListView.setPullLoadEnable(false);
            }
            // With nothing loaded yet, the list shrinks to wrap content and the no-data views
            // show; otherwise the list keeps its full size.
            if (host.loadedCount == 0) {
                host.trendsListView.setLayoutParams(host.wrapLayoutParams);
                host.trendsListView.stopLoadMore();
                host.trendsListView.setPullLoadEnable(false);
                host.noDataText.setVisibility(View.VISIBLE);
                host.noDataLayout.setVisibility(View.VISIBLE);
            } else {
                host.trendsListView.setLayoutParams(host.matchLayoutParams);
                host.noDataLayout.setVisibility(View.GONE);
                host.noDataText.setVisibility(View.GONE);
            }
            if (host.profileApi.errorType != 4)
                ((ActorHomeActivity) host.getActivity()).handleServerError(host.getActivity(), host.profileApi.errorType,
                        host.profileApi.statusCode, host.profileApi.errorMessage, host.profileApi.errorDetail);
        }
    }
}
