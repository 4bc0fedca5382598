/*
 * Loads the city list off the main thread with "1" and a null second argument. On success it
 * stores the loader's cities in cityList and reads the cached news data. On failure it marks the
 * load as failed, ends the refresh and passes the loader's error type, code, message and detail to
 * DataApi for handling.
 */
package com.lordaria.yiaclient.fragement;

import android.os.AsyncTask;

import com.lordaria.client.net.DataApi;

class LoadSessionTask extends AsyncTask<String, Void, Boolean> {
    final NewHomeFragment fragment;

    LoadSessionTask(NewHomeFragment fragmentArg) {
      fragment = fragmentArg;
    }

    @Override
    protected Boolean doInBackground(String... params) {
      return fragment.cityLoader.loadCities("1", null);
    }

    @Override
    protected void onPostExecute(Boolean aBoolean) {
      super.onPostExecute(aBoolean);
      if (aBoolean) {
        fragment.cityList = fragment.cityLoader.getCities();
        fragment.loadCachedNewsData();
      } else {
        fragment.loadSucceeded = false;
        fragment.finishRefresh();

        // error type 4 is not reported to the user
        if (fragment.cityLoader.errorType != 4) {
          DataApi.getInstance().handleError(fragment.getActivity(), fragment.cityLoader.errorType,
                  fragment.cityLoader.errorCode, fragment.cityLoader.errorMessage, fragment.cityLoader.errorDetail);
        }
      }
    }

    @Override
    protected void onPreExecute() {
      // Adds nothing beyond the base behaviour.
      super.onPreExecute();
    }
  }
