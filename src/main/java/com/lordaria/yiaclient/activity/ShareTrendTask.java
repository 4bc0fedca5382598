package com.lordaria.yiaclient.activity;

import com.lordaria.client.api.ActionService;
import com.lordaria.client.bean.Trends;
import com.lordaria.client.task.BaseAsyncTask;
import com.lordaria.client.util.ToastUtil;

/**
 * Sends the text typed in the feed's send bar as a comment on a trend. Params: pid, mtype, text
 * and three more fields passed on unchanged. Success raises the trend's comment count locally.
 */
class ShareTrendTask extends BaseAsyncTask<String, Void, Boolean> {
    final DiscoveryFragment fragment;
    final ActionService sender;
    final Trends trends;

    ShareTrendTask(DiscoveryFragment fragment, ActionService sender, Trends trends) {
        this.fragment = fragment;
        this.sender = sender;
        this.trends = trends;
    }

    @Override
    protected Boolean doInBackground(String... args) {
        return sender.send(args[0], "", args[1], args[2], "", "", fragment.getActivity(), args[3], args[4], args[5]);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        super.onPostExecute(result);
        if (fragment.getActivity() == null) {
            return;
        }
        if (result != null && result) {
            ToastUtil.showToast(fragment.getActivity(), "发送成功");
            trends.setCmnums(trends.getCmnums() + 1);
            fragment.adapter.notifyDataSetChanged();
        } else {
            ToastUtil.showToast(fragment.getActivity(), "发送失败");
        }
    }
}
