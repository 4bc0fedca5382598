package com.lordaria.yiaclient.activity;

import com.lordaria.client.bean.Cover;
import com.lordaria.client.task.BaseAsyncTask;
import com.lordaria.client.views.gallery.ImageGalleryAdapter;

import java.util.List;

/**
 * Loads the cover list and sets up the cover gallery.
 */
class CoverLoadTask extends BaseAsyncTask {
	final YinyueSpecialFragment fragment;

	CoverLoadTask(YinyueSpecialFragment paramYinyueSpecialFragment) {
		this.fragment = paramYinyueSpecialFragment;
	}

	protected Object doInBackground(Object[] paramArrayOfObject) {
		return loadCovers((Void[]) paramArrayOfObject);
	}

	protected void onPostExecute(Object paramObject) {
		showCovers((List<Cover>) paramObject);
	}

	protected List<Cover> loadCovers(Void[] paramArrayOfVoid) {
		return this.fragment.dbHelper.getCovers(this.fragment.categoryId,
				this.fragment.pageNo, this.fragment.maxCount);
	}

	protected void showCovers(List<Cover> paramList) {
		super.onPostExecute(paramList);
		if (paramList != null) {
			this.fragment.noCommentLayout.setVisibility(8);
			String[] arrayOfString = new String[paramList.size()];
			// The gallery is built only once. Later results are ignored while an adapter exists.
			if (this.fragment.galleryAdapter == null) {
				for (int i = 0; i < paramList.size(); i++) {
					arrayOfString[i] = paramList.get(i).getUrl();
				}
				this.fragment.galleryAdapter = new ImageGalleryAdapter(
						this.fragment.getActivity(), arrayOfString);
				this.fragment.gallery
						.setAdapter(this.fragment.galleryAdapter);
				// The gallery starts at the middle of the adapter's count.
				this.fragment.gallery
						.setSelection(this.fragment.galleryAdapter
								.getCount() / 2);
				this.fragment.gallery
						.setOnItemSelectedListener(new CoverSelectedListener(
								this, paramList));
			}
		} else {
			// The empty view appears only while page is below 2.
			if (this.fragment.page < 2)
				this.fragment.noCommentLayout.setVisibility(0);
			if (this.fragment.dbHelper.errorCode != 4)
				((YinyueActivity) this.fragment.getActivity()).handleServerError(
						this.fragment.getActivity(), this.fragment.dbHelper.errorCode,
						this.fragment.dbHelper.errorMsg, this.fragment.dbHelper.errorDesc,
						this.fragment.dbHelper.errorData);
		}
	}
}
