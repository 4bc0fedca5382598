/*
 * Loads the category tree off the main thread through the fragment's helper, which fills the
 * fragment's categories list and categoryMap. Back on the main thread, the saved first- and
 * second-level ids are matched to list indexes. doInBackground delegates to loadCategories, and
 * onPostExecute delegates to applyResult. The progress dialog is dismissed whether loading reports
 * true or false.
 */
package com.lordaria.yiaclient.activity.artist;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.lordaria.client.bean.UserFenleiBean;

import java.util.List;

class LoadCategoryTask extends AsyncTask<String, Void, Boolean> {
    final ArtistListFragment fragment;

    LoadCategoryTask(ArtistListFragment fragment) {
        this.fragment = fragment;
    }

    // Restores the saved first- and second-level category selections once the categories are loaded
    private void applyResult(Boolean result) {
        super.onPostExecute(result);
        // secondIndex starts at 0. If no saved second-level id matches, secondSelected is left
        // unchanged.
        int secondIndex = 0;
        if (result.booleanValue()) {
            // An empty id or "-1" means there is no saved choice. A match also sets pendingFilter
            // and the label of tab 0.
            if (!TextUtils.isEmpty(this.fragment.firstClassification) && !this.fragment.firstClassification.equals("-1")
                    && this.fragment.categories != null && this.fragment.categories.size() > 0) {
                for (int index = 0; index < this.fragment.categories.size(); index++) {
                    // The first matching id wins. Example: with ids "3" and "7" and a saved "7",
                    // firstSelected becomes 1.
                    if (this.fragment.firstClassification.equals(this.fragment.categories.get(index).getId())) {
                        this.fragment.firstSelected = index;
                        this.fragment.pendingFilter = this.fragment.categories.get(this.fragment.firstSelected).getName();
                        this.fragment.dropBoxView.updateItemText(0, this.fragment.categories.get(this.fragment.firstSelected).getName());
                        break;
                    }
                }
            }
            if (!TextUtils.isEmpty(this.fragment.secondClassification) && !this.fragment.secondClassification.equals("-1")
                    && this.fragment.categoryMap != null && this.fragment.categoryMap.size() > 0) {
                // Here the child list is looked up with firstSelected, the index found above, as
                // the map key.
                List subCategories = (List) this.fragment.categoryMap.get(this.fragment.firstSelected);
                for (; secondIndex < subCategories.size(); secondIndex++) {
                    if (this.fragment.secondClassification.equals(((UserFenleiBean) subCategories.get(secondIndex)).getId())) {
                        this.fragment.secondSelected = secondIndex;
                        break;
                    }
                }
            }
        }
        this.fragment.progressDialog.dismiss();
    }

    protected Boolean loadCategories(String[] params) {
        // Returns the helper's result. The helper fills the two fragment collections in place, and
        // applyResult reads them afterwards.
        return (this.fragment.helper.loadCategoriesWithAll(this.fragment.categories, this.fragment.categoryMap, Boolean.valueOf(true)));
    }

    protected void onPostExecute(Boolean result) {
        applyResult(result);
    }

    @Override
    protected Boolean doInBackground(String[] params) {
        return (loadCategories(params));
    }
}
