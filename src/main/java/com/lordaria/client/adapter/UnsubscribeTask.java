/*
 * Unsubscribes from one artist in the background through the holder's ArtistService. On success it
 * marks the artist and button as unsubscribed and drops the row's position from
 * AppConfig.subscribedPositions; on failure it shows a toast.
 */
package com.lordaria.client.adapter;

import com.yia.yiayule.R;
import com.lordaria.client.common.AppConfig;
import com.lordaria.client.task.BaseAsyncTask;
import com.lordaria.client.util.ToastUtil;

class UnsubscribeTask extends BaseAsyncTask {
    final ArtistItemHolder item;

    UnsubscribeTask(ArtistItemHolder item) {
        this.item = item;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        // Untyped entry point from BaseAsyncTask; it casts and forwards to the typed overload
        // below.
        return doInBackground((Void[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        onPostExecute((Boolean) result);
    }

    protected Boolean doInBackground(Void... params) {
        return item.service.unsubscribe(item.artist.getU_id());
    }

    protected void onPostExecute(Boolean result) {
        super.onPostExecute(result);
        if (result) {
            item.artist.setFlag(0);
            item.subscribeButton.setText("订阅");
            item.subscribeButton.setTextColor(item.context.getResources().getColor(R.color.dingyue_color_green));
            // Removing the position stops bindData from forcing the subscribed label on this row.
            AppConfig.subscribedPositions.remove(item.position);
        } else {
            ToastUtil.showToast(item.context, "取消订阅失败");
        }
    }
}
