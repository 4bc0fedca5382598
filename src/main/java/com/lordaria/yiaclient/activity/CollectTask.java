/*
 * Runs one collect request off the main thread through the fragment's dbHelper, then shows a short
 * toast for the Boolean result back on the main thread. On failure it also passes the helper's
 * error fields to the hosting YinyueActivity.
 */
package com.lordaria.yiaclient.activity;

import android.widget.Toast;

import com.lordaria.client.task.BaseAsyncTask;

class CollectTask extends BaseAsyncTask {
    final SpecialItemActionListener outer;

    CollectTask(SpecialItemActionListener specialItemActionListener) {
        outer = specialItemActionListener;
    }

    /**
     * The id is read from params[0]; SpecialItemActionListener passes a one-element array holding
     * the row's mcid.
     */
    protected Object doInBackground(Object params[]) {
        return collect((String[]) params);
    }

    protected void onPostExecute(Object obj) {
        showCollectResult((Boolean) obj);
    }

    protected Boolean collect(String params[]) {
        return outer.fragment.dbHelper.collect(params[0]);
    }

    protected void showCollectResult(Boolean result) {
        if (result.booleanValue()) {
            Toast.makeText(outer.fragment.getActivity(), "\u5DF2\u6536\u85CF", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(outer.fragment.getActivity(), "\u6536\u85CF\u5931\u8D25", Toast.LENGTH_SHORT).show();
            // Error code 4 gets only the toast; any other code goes to handleServerError, and the
            // cast needs the hosting activity to be a YinyueActivity.
            if (outer.fragment.dbHelper.errorCode != 4)
                ((YinyueActivity) outer.fragment.getActivity()).handleServerError(outer.fragment.getActivity(), outer.fragment.dbHelper.errorCode, outer.fragment.dbHelper.errorMsg, outer.fragment.dbHelper.errorDesc, outer.fragment.dbHelper.errorData);
        }
    }
}
