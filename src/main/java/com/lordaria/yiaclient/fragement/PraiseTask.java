/*
 * Runs a praise request for ActorDynamicFragment. doInBackground calls trendsRequester.praise with
 * the type and id strings. On a true result, onPostExecute marks the row at owner.currentPosition
 * as praised, adds one to its count, updates the stored row views and gives the list back to the
 * adapter. It depends on onPraiseClick having set zanIcon, zanCount and currentPosition.
 */
package com.lordaria.yiaclient.fragement;

import com.yia.yiayule.R;
import com.lordaria.client.task.BaseAsyncTask;

class PraiseTask extends BaseAsyncTask {
	final ActorDynamicFragment owner;

	PraiseTask(ActorDynamicFragment fragment) {
		owner = fragment;
	}

	@Override
	protected Object doInBackground(Object... params) {
		return doPraise((String[])params);
	}

	@Override
	protected void onPostExecute(Object result) {
		applyPraise((Boolean) result);
	}


	@Override
	protected void onPreExecute() {
	}

	protected Boolean doPraise(String... params) {
		// 请求点赞
		String mType = params[0];
		String mId = params[1];

		return owner.trendsRequester.praise(mType, mId);
	}

	protected void applyPraise(Boolean result) {
		// A null or false result leaves the row and its views unchanged.
		if (result == null || !result) {
			return;
		}
                                owner.zanIcon.setBackgroundResource(R.drawable.dongtai_click_zan);
                                owner.trendsList.get(owner.currentPosition).setGoodsid("000");
                                owner.trendsList.get(owner.currentPosition).setZannums(
                                        owner.trendsList.get(owner.currentPosition).getZannums() + 1);
                                owner.zanCount.setText(owner.trendsList.get(owner.currentPosition)
                                        .getZannums() + "");
                            owner.adapter.setTrendsAndUser(owner.trendsList, owner.homeActivity.userInfo);
	}
}
