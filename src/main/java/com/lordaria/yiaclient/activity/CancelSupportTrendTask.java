/*
 * Background task that calls shortcutService.unlikeTrends with two string arguments. It then
 * updates the trend at host.pendingPosition along with the pending image and text, or reports the
 * service error. The host must set pendingImage, pendingText and pendingPosition before execute.
 */
package com.lordaria.yiaclient.activity;

import com.yia.yiayule.R;
import com.lordaria.client.task.BaseAsyncTask;

class CancelSupportTrendTask extends BaseAsyncTask<String, Void, Boolean> {
    final ActorHomeFragment host;

    CancelSupportTrendTask(ActorHomeFragment par) {
        host = par;
    }

    @Override
    protected Boolean doInBackground(String... params) {
        // Two arguments must be supplied; with fewer, the array access throws
        // ArrayIndexOutOfBoundsException.
        return host.shortcutService.unlikeTrends(params[0], params[1]);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        onCancelSupportResult(result);
    }

    protected void onCancelSupportResult(Boolean result) {
        if (result) {
            host.pendingImage.setBackgroundResource(R.drawable.lordaria_image_unsupport);
            host.trendsData.get(host.pendingPosition).setGoodsid(null);
            // Lowers the stored count by one. For example, 3 becomes 2 and the text shows "2",
            // while 1 becomes 0 and the fixed label is shown instead.
            host.trendsData.get(host.pendingPosition).setZannums(-1 + host.trendsData.get(host.pendingPosition).getZannums());
            if (host.trendsData.get(host.pendingPosition).getZannums() > 0)
                host.pendingText.setText(host.trendsData.get(host.pendingPosition).getZannums() + "");
            else
                host.pendingText.setText("赞");
            host.trendsAdapter.setTrendsAndUser(host.trendsData, host.hostActivity.userInfo);
        } else {
            // On failure pendingImage is cleared and trendsData is left unchanged.
            host.pendingImage = null;
            if (host.shortcutService.errorType != 4)
                ((ActorHomeActivity) host.getActivity()).handleServerError(host.getActivity(), host.shortcutService.errorType,
                        host.shortcutService.statusCode, host.shortcutService.errorMessage, host.shortcutService.errorDetail);
        }
    }

    @Override
    protected void onPreExecute() {
    }
}
