/*
 * Reads stored Sixin rows for the current suid with state "1" from sixinDao in the background,
 * then merges them into the activity's list on the UI thread. With initial set, no rows are
 * fetched and only tempList is moved into sixinList. Otherwise one page is read, counted back from
 * the newest rows, and prepended. The adapter is created on first use.
 */
package com.lordaria.yiaclient.activity;

import android.os.AsyncTask;

import com.lordaria.client.domain.Sixin;

import java.util.LinkedList;
import java.util.List;

class LocalSixinLoadTask extends AsyncTask<Void, Void, List<Sixin>> {

    final ActorSendSixinActivity activity;
    final boolean initial;

    LocalSixinLoadTask(ActorSendSixinActivity activity, boolean initial) {
        this.activity = activity;
        this.initial = initial;
    }

    @Override
    protected List<Sixin> doInBackground(Void... voids) {
        return loadLocalSixins(voids);
    }

    @Override
    protected void onPostExecute(List<Sixin> sixins) {
        showLocalSixins(sixins);
    }

    protected List<Sixin> loadLocalSixins(Void... params) {
        int totalCount = 0;
        int beginIndex = 0;
        int count = 0;
        List<Sixin> items = null;
        String[] keys;
        String[] values;
        keys = new String[]{"uid", "state"};
        values = new String[]{activity.suid, String.valueOf(1)};
        totalCount = activity.sixinDao.findAllCount(keys, values);

        if (!initial) {
            // Pages are counted from the end. With 45 rows, pageSize 20 and page 1, the window
            // starts at 25 and holds 20 rows.
            beginIndex = totalCount - activity.pageSize * activity.page;
            if (beginIndex < 0) {
                // A negative start shortens the page. With 45 rows and page 3, beginIndex is -15,
                // so count is 5 and the start is clamped to 0, giving rows 0 to 4.
                count = activity.pageSize + beginIndex;
            } else
                count = activity.pageSize;
            beginIndex = beginIndex > 0 ? beginIndex : 0;

            // A count of zero or less leaves items null, which the UI step treats as nothing to
            // add.
            if (count > 0)
                items = activity.sixinDao.findByCondition(keys, values, beginIndex, count);
        }
        return items;
    }

    protected void showLocalSixins(List<Sixin> sixins) {

        if (initial) {
            if (activity.adapter == null) {
                activity.adapter = activity.new SixinAdapter();
                activity.sixinList.addAll(activity.tempList);
                activity.tempList.clear();
                activity.listView.setAdapter(activity.adapter);
                activity.listView.setSelection(activity.sixinList.size() - 1);
            } else {
                activity.sixinList.addAll(activity.tempList);
                activity.tempList.clear();
                activity.tempList.clear();
                activity.adapter.notifyDataSetChanged();
                activity.listView.setSelection(activity.sixinList.size() - 1);
            }
        }

        if (sixins != null) {
            if (activity.adapter == null) {
                activity.adapter = activity.new SixinAdapter();
                // The cast requires the DAO to return a LinkedList; any other List type throws
                // ClassCastException.
                activity.sixinList = (LinkedList<Sixin>) sixins;
                activity.listView.setAdapter(activity.adapter);
                activity.listView.setSelection(sixins.size() - 1);
            } else {
                // Older rows go in at index 0, and the selection is set to the last of them, just
                // above the rows already shown.
                activity.sixinList.addAll(0, sixins);
                activity.adapter.notifyDataSetChanged();
                activity.listView.setSelection(sixins.size() - 1);
            }
        } else {
            if (!initial) {
            }
        }
    }
}
