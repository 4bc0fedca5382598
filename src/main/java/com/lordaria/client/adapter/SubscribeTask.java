/*
 * Subscribes to one artist in the background through the holder's ArtistService. On success it
 * marks the artist and button as subscribed and records the row's position in
 * AppConfig.subscribedPositions; on failure it shows a toast.
 */
package com.lordaria.client.adapter;

import com.yia.yiayule.R;
import com.lordaria.client.common.AppConfig;
import com.lordaria.client.task.BaseAsyncTask;
import com.lordaria.client.util.ToastUtil;

class SubscribeTask extends BaseAsyncTask {
    final ArtistItemHolder item;

    SubscribeTask(ArtistItemHolder item) {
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
        return item.service.subscribe(item.artist.getU_id());
    }

    protected void onPostExecute(Boolean result) {
        super.onPostExecute(result);
        if (result) {
            item.artist.setFlag(1);
            item.subscribeButton.setText("已订阅");
            item.subscribeButton.setTextColor(item.context.getResources().getColor(R.color.dingyue_color_gray));
            // Recording the position keeps the row shown as subscribed when bindData runs on it
            // again.
            AppConfig.subscribedPositions.add(item.position);
        } else {
            ToastUtil.showToast(item.context, "订阅失败");
        }
    }
}
