/*
 * Loads an actor's main data off the UI thread and applies it to the owning ActorGuanWangFragment.
 * doInBackground passes the first parameter to the fragment's actorInfoLoader, and onPostExecute
 * hands the result to showActorMain. showActorMain stores the data on the fragment and filters its
 * modules; for type "1" or "2" it also sets the title bar and refreshes the module list. A null
 * result goes to the host HomePageActivity's server-error handler, using the loader's status
 * fields.
 */
package com.lordaria.yiaclient.activity;

import com.lordaria.client.bean.ActorMainBean;
import com.lordaria.client.task.BaseAsyncTask;

class ActorModuleLoadTask extends BaseAsyncTask<String, Void, ActorMainBean> {

    final ActorGuanWangFragment fragment;
    final String type;

    ActorModuleLoadTask(ActorGuanWangFragment fragment, String type) {
        this.fragment = fragment;
        this.type = type;
    }

    @Override
    protected ActorMainBean doInBackground(String... params) {
        return fetchActorMain(params);
    }

    @Override
    protected void onPostExecute(ActorMainBean result) {
        showActorMain(result);
    }

    protected ActorMainBean fetchActorMain(String... params) {
        // params[0] must be present, because an empty argument array throws here on the worker
        // thread.
        return fragment.actorInfoLoader.getActorMain(params[0]);
    }

    protected void showActorMain(ActorMainBean actorMain) {
        if (actorMain != null) {
            fragment.actorInfo = actorMain;
            fragment.filterModules();
            // Any other type value stops after filtering and leaves the title bar, list height and
            // adapter untouched.
            if ("2".equals(type) || "1".equals(type)) {
                (((HomePageActivity) fragment.getActivity())).setTitleBar(BaseActivity.ActionButton.HOME_MAIN.setEnabled(true),
                        BaseActivity.ActionButton.SHARE.setEnabled(true));
                fragment.actorInfo = actorMain;
                fragment.filterModules();
                // The list height is sized from the module count before the adapter receives the
                // same module list.
                fragment.updateListHeight(fragment.actorInfo.getModules().size());
                fragment.itemAdapter.setModules(fragment.actorInfo.getModules());
                fragment.itemAdapter.notifyDataSetChanged();
                fragment.startLoading();
            }
        } else {
            // The status, code, message and data are read from the loader after the fetch, so they
            // describe its latest call. Status 4 skips the error handler.
            if (fragment.actorInfoLoader.status != 4) {
                ((HomePageActivity) fragment.getActivity()).handleServerError(fragment.getActivity(), fragment.actorInfoLoader.status,
                        fragment.actorInfoLoader.code, fragment.actorInfoLoader.errorMessage, fragment.actorInfoLoader.errorData);
            }
        }
        // BaseAsyncTask's own post-execute step runs last, after either branch.
        super.onPostExecute(actorMain);
    }

}
