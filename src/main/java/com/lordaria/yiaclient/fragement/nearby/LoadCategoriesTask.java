/*
 * Background task that fills fragment.categories and subCategoryMap through nearbyLoader off the
 * main thread. Afterwards, on the main thread, it passes the categories to categoryAdapter if the
 * load succeeded.
 */
package com.lordaria.yiaclient.fragement.nearby;

import android.os.AsyncTask;

class LoadCategoriesTask extends AsyncTask<String, Void, Boolean> {

    final NearbyFragment fragment;

    LoadCategoriesTask(NearbyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected Boolean doInBackground(String... params) {
        return loadCategories(params);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        onCategoriesLoaded(result);
    }

    protected Boolean loadCategories(String... params) {
        // The loader fills the fragment's own collections and returns whether it succeeded; the
        // third argument is always true here.
        return fragment.nearbyLoader.loadCategoriesWithAll(fragment.categories,
                fragment.subCategoryMap, Boolean.valueOf(true));
    }

    protected void onCategoriesLoaded(Boolean success) {
        super.onPostExecute(success);
        // The result is unboxed, so loadCategoriesWithAll needs to return a non-null Boolean.
        if (success) {
            fragment.categoryAdapter.setCategories(fragment.categories);
        }
    }
}
