/*
 * Background task that posts a comment on a trend and reports the outcome. doInBackground passes
 * the string parameters to ActionService.send. On success it shows a toast, raises the trend's
 * local comment count by one and redraws the fragment's adapter.
 */
package com.lordaria.yiaclient.fragement;

import com.lordaria.client.api.ActionService;
import com.lordaria.client.bean.Trends;
import com.lordaria.client.task.BaseAsyncTask;
import com.lordaria.client.util.ToastUtil;

class SendCommentTask extends BaseAsyncTask {
    final ActorDynamicFragment fragment;
    final ActionService sender;
    final Trends trends;

    SendCommentTask(ActorDynamicFragment fragment, ActionService sender, Trends trends) {
        this.fragment = fragment;
        this.sender = sender;
        this.trends = trends;
    }


    @Override
    protected Object doInBackground(Object[] params) {
        // Needs a String[] of at least six entries; indexes 0, 1, 2, 3, 4 and 5 are read in
        // sendComment.
        return sendComment((String[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        showSendResult((Boolean) result);
    }

    /**
     * 发送动态评论
     */
    protected Boolean sendComment(String... args) {
        return sender.send(args[0], "", args[1], args[2], "", "", fragment
                .getActivity(),args[3],args[4],args[5]);
    }

    /**
     * 提示发送结果，成功时在本地增加评论数
     */
    protected void showSendResult(Boolean result) {
        super.onPostExecute(result);
        // A null result would throw here when unboxed.
        if (result) {
            ToastUtil.showToast(fragment.getActivity(), "发送成功");
            // The count is raised locally only, not read back from the server.
            trends.setCmnums(trends.getCmnums() + 1);
            fragment.adapter.notifyDataSetChanged();
        } else {
            ToastUtil.showToast(fragment.getActivity(), "发送失败");
        }
    }
}
