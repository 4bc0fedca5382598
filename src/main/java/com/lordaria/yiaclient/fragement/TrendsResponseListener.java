/*
 * Handles a trends page response: it stops the loading header and refresh, parses the body, drops
 * entries of some mtypes and merges the rest into the fragment's trendsList. Page 1 (or a forced
 * refresh) replaces the list, and later pages append to it. An empty page steps pageIndex back and
 * reports server errors other than code 4. showEmpty swaps the list layout and the empty view.
 */
package com.lordaria.yiaclient.fragement;

import android.view.View;

import com.lordaria.client.bean.Trends;
import com.lordaria.yiaclient.activity.HomePageActivity;

import java.util.ArrayList;
import java.util.List;

class TrendsResponseListener implements com.android.volley.Response.Listener<String> {
    final ActorDynamicFragment fragment;

    TrendsResponseListener(ActorDynamicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(String s) {
        fragment.homePageData.onHeaderStateChanged(View.GONE);

        fragment.listView.onRefreshComplete();
        List<Trends> trendses = fragment.trendsLoader.parseTrends(s);
        // A null parse result skips the rest, so the list and the empty view stay as they were.
        if (null != trendses) {
            if (trendses.size() > 0) {
                List<Trends> result = new ArrayList<>();
                for(Trends trends:trendses){
                    // Entries with mtype 4, 11, 12, 13, 14 or 21 are dropped. For example, a page
                    // with mtypes 1, 11 and 3 keeps only 1 and 3.
                    boolean isTypeShow = trends.getMtype() == 21 || trends.getMtype() == 11 || trends.getMtype() == 13 || trends.getMtype() == 14 || trends.getMtype()==4 || trends.getMtype()==12;
                    if(!isTypeShow){
                        result.add(trends);
                    }
                }
                // A forced refresh resets to page 1 with pendingCount 1 before adding the new
                // items.
                if (fragment.needsRefresh) {
                    fragment.pendingCount = 1;
                    fragment.pageIndex = 1;
                    fragment.trendsList.clear();
                    fragment.trendsList = new ArrayList<Trends>();
                }

                // Later pages append to the list the adapter already holds. Page 1 builds a new
                // list and hands it to the adapter first, so the adapter never reads a list it was
                // not given.
                if (fragment.pageIndex > 1) {
                    fragment.adapter.setTrendsAndUser(fragment.trendsList, fragment.homeActivity.userInfo);
                    for (int i = 0; i < result.size(); i++) {
                        fragment.trendsList.add(result.get(i));
                    }
                } else {
                    fragment.trendsList.clear();
                    fragment.trendsList = new ArrayList<Trends>();
                    fragment.adapter.setTrendsAndUser(fragment.trendsList, fragment.homeActivity.userInfo);
                    for (int i = 0; i < result.size(); i++) {
                        fragment.trendsList.add(result.get(i));
                    }
                }
                fragment.adapter.notifyDataSetChanged();
                // The count grows by the kept items. Example: after a refresh, 5 kept items give 1
                // + 5 = 6.
                fragment.pendingCount = fragment.pendingCount + result.size();

                if (fragment.pendingCount < fragment.pageSize) {
                }
                // A page whose items were all filtered out still reaches here, so the empty view
                // is shown when the list holds no items.
                showEmpty(fragment.trendsList.isEmpty());
            } else {
                // Stepping back on an empty later page makes the next pull-up request the same
                // page again.
                if (fragment.pageIndex > 1) {
                    fragment.pageIndex--;
                } else {
                    if (trendses.size() == 0) {
                        fragment.trendsList = new ArrayList<Trends>();
                        fragment.adapter.setTrendsAndUser(fragment.trendsList, fragment.homeActivity.userInfo);
                        fragment.pendingCount = 0;
                    }
                }
                showEmpty(fragment.pendingCount == 0);
                // Error code 4 is passed over silently; every other code goes to the activity's
                // server-error handling.
                if (fragment.trendsLoader.errorCode != 4) {
                    ((HomePageActivity) fragment.getActivity()).handleServerError(fragment.getActivity(), fragment.trendsLoader.errorCode, fragment.trendsLoader.code, fragment.trendsLoader.errorMessage, fragment.trendsLoader.errorDetail);
                }
            }
        }
    }

    /** Shows the empty view over a shrunk list, or the full list without it. */
    private void showEmpty(boolean empty) {
        if (empty) {
            fragment.listView.setLayoutParams(fragment.wrapLayoutParams);
            fragment.emptyText.setVisibility(View.VISIBLE);
            fragment.emptyLayout.setVisibility(View.VISIBLE);
        } else {
            fragment.listView.setLayoutParams(fragment.matchLayoutParams);
            fragment.emptyLayout.setVisibility(View.GONE);//隐藏空布局
            fragment.emptyText.setVisibility(View.GONE);
        }
    }
}
