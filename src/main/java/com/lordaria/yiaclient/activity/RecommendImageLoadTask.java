/*
 * Loads one page of pictures for the activity off the main thread and merges them into its list.
 * onPreExecute shows the loading layout only while hasMore is set, and clears that flag.
 * onPostExecute hides the layout, then appends pages after the first or replaces the list for page
 * 1, and rebinds the adapter with the user's display name. Handler messages stop the matching
 * indicator. A null result rolls back a later page and reports the service error.
 */
package com.lordaria.yiaclient.activity;

import android.os.AsyncTask;
import android.view.View;

import com.lordaria.client.bean.Image;

import java.util.Date;
import java.util.List;

class RecommendImageLoadTask extends AsyncTask<String, Void, List<Image>> {
	final ChannelUserRecommendPictureActivity activity;

	RecommendImageLoadTask(ChannelUserRecommendPictureActivity activity) {
		this.activity = activity;
	}

	@Override
	protected List<Image> doInBackground(String... args) {
		return fetchImages(args);
	}

	@Override
	protected void onPostExecute(final List<Image> pictures) {
		applyImages(pictures);
	}

	@Override
	protected void onPreExecute() {
		if (activity.hasMore) {
			activity.loadingLayout.setVisibility(View.VISIBLE);
			activity.hasMore = false;
		}
	}

	protected void applyImages(final List<Image> imageList) {
		super.onPostExecute(imageList);
		activity.loadingLayout.setVisibility(View.GONE);
		if (imageList != null) {
			if (activity.page > 1) {
				// Message 100001 stops load-more; 100003 below stops the refresh.
				activity.handler.sendEmptyMessage(100001);
				for (int i = 0; i < imageList.size(); i++) {
					activity.pictures.add(imageList.get(i));
				}
			} else {
				activity.listView.setRefreshTime(new Date()
						.toLocaleString());
				activity.handler.sendEmptyMessage(100003);
				activity.pictures = imageList;
			}
			// fall back to the default name until the user info has loaded
			String asname = "1A";
			if (activity.userInfo != null) {
				asname = activity.userInfo.getAsname();
			}
			activity.pictureAdapter.setData(activity.pictures, asname);
			activity.pictureAdapter.notifyDataSetChanged();
			// Compares the size of the last page with pageSize.
			if (imageList.size() < activity.pageSize) {
				activity.listView.setLoadMoreEnabled(false);
			} else {
				activity.listView.setLoadMoreEnabled(true);
			}
		} else {
			if (activity.page > 1) {
				// Example: a failed page 3 sets page back to 2 and turns load-more off.
				--activity.page;
				activity.listView.setLoadMoreEnabled(false);
			}
			activity.handler.sendEmptyMessage(100004);
			// Status 4 is not passed on. Other statuses go to handleServerError with the service's
			// code and error texts.
			if (activity.pictureService.status != 4) {
				activity.handleServerError(activity,
						activity.pictureService.status, activity.pictureService.code, activity.pictureService.errorMessage,
						activity.pictureService.errorDetail);
			}
		}
	}

	protected List<Image> fetchImages(final String... args) {
		// The three request strings are passed through in order, with the activity as the last
		// argument.
		return activity.pictureService
				.getPictures(args[0], args[1], args[2], activity);
	}

}
