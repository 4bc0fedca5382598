/*
 * Fetches a page of covers for the fragment's category in the background. On the main thread it
 * either fills the fragment's gallery with their URLs or shows the empty view and reports the
 * error. The gallery adapter is built only once; later results while it exists only hide the empty
 * view. Selection changes are wired to CoverSelectedListener with the same cover list.
 */
package com.lordaria.yiaclient.activity;

import android.view.View;

import com.lordaria.client.bean.Cover;
import com.lordaria.client.task.BaseAsyncTask;
import com.lordaria.client.views.gallery.ImageGalleryAdapter;

import java.util.List;

class CoverLoadTask extends BaseAsyncTask {
	final YinyueSpecialFragment fragment;

	CoverLoadTask(YinyueSpecialFragment yinyueSpecialFragment) {
		this.fragment = yinyueSpecialFragment;
	}

	protected Object doInBackground(Object[] params) {
		return loadCovers((Void[]) params);
	}

	protected void onPostExecute(Object result) {
		showCovers((List<Cover>) result);
	}

	protected List<Cover> loadCovers(Void[] params) {
		return this.fragment.dbHelper.getCovers(this.fragment.categoryId,
				this.fragment.pageNo, this.fragment.maxCount);
	}

	protected void showCovers(List<Cover> covers) {
		super.onPostExecute(covers);
		if (covers != null) {
			this.fragment.noCommentLayout.setVisibility(View.GONE);
			String[] urls = new String[covers.size()];
			if (this.fragment.galleryAdapter == null) {
				for (int i = 0; i < covers.size(); i++) {
					urls[i] = covers.get(i).getUrl();
				}
				this.fragment.galleryAdapter = new ImageGalleryAdapter(
						this.fragment.getActivity(), urls);
				this.fragment.gallery
						.setAdapter(this.fragment.galleryAdapter);
				// Selection starts at the middle of the adapter's count; for example, a count of 5
				// selects position 2.
				this.fragment.gallery
						.setSelection(this.fragment.galleryAdapter
								.getCount() / 2);
				this.fragment.gallery
						.setOnItemSelectedListener(new CoverSelectedListener(
								this, covers));
			}
		} else {
			// The empty view is shown only while page is below 2, so a failed later page leaves
			// the items already shown.
			if (this.fragment.page < 2)
				this.fragment.noCommentLayout.setVisibility(View.VISIBLE);
			if (this.fragment.dbHelper.errorCode != 4)
				((YinyueActivity) this.fragment.getActivity()).handleServerError(
						this.fragment.getActivity(), this.fragment.dbHelper.errorCode,
						this.fragment.dbHelper.errorMsg, this.fragment.dbHelper.errorDesc,
						this.fragment.dbHelper.errorData);
		}
	}
}
