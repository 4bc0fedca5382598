/*
 * Background task that calls shortcutService.likeTrends with two string arguments. It then updates
 * the trend at pendingPosition, raises its count, and refreshes the pending image, text and
 * adapter. The host must set pendingImage, pendingText and pendingPosition before execute.
 */
package com.lordaria.yiaclient.activity;

import android.widget.Toast;

import com.yia.yiayule.R;
import com.lordaria.client.task.BaseAsyncTask;

class SupportTrendTask extends BaseAsyncTask<String, Void, Boolean> {
    final ActorHomeFragment host;

    SupportTrendTask(ActorHomeFragment par) {
        host = par;
    }

    @Override
    protected Boolean doInBackground(String... parames) {
        return host.shortcutService.likeTrends(parames[0], parames[1]);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        onSupportResult(result);
    }

    protected void onSupportResult(Boolean result) {
        if (result) {
            host.pendingImage.setBackgroundResource(R.drawable.lordaria_image_support);
            // A non-null goodsid is set here; CancelSupportTrendTask sets it back to null.
            host.trendsData.get(host.pendingPosition).setGoodsid("000");
            // For example, a count of 4 becomes 5 and the text shows "5"; unlike the cancel path,
            // there is no fallback label.
            host.trendsData.get(host.pendingPosition).setZannums(1 + host.trendsData.get(host.pendingPosition).getZannums());
            host.pendingText.setText(host.trendsData.get(host.pendingPosition).getZannums() + "");
            host.trendsAdapter.setTrendsAndUser(host.trendsData, host.hostActivity.userInfo);
        } else {
            host.pendingImage = null;
            if (host.shortcutService.errorType != 4) {
                ((ActorHomeActivity) host.getActivity()).handleServerError(host.getActivity(), host.shortcutService.errorType,
                        host.shortcutService.statusCode, host.shortcutService.errorMessage, host.shortcutService.errorDetail);
            } else {
                // With errorType 4 no error dialog appears, but status 401 shows a toast.
                if (host.shortcutService.statusCode == 401) {
                    Toast.makeText(host.getActivity(), "已赞过！", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    @Override
    protected void onPreExecute() {
    }
}
