package com.lordaria.yiaclient.activity;

import com.lordaria.client.api.ActorInfoLoader;
import com.lordaria.client.bean.ActorMainBean;
import com.lordaria.client.task.BaseAsyncTask;

/**
 * For actors (type "1") and companies (type "2"): loads the main data with the module list
 * (param: yuid), which the website button hands on, and shows the title's home and share actions.
 */
class ActorTypeLoader extends BaseAsyncTask<String, Void, ActorMainBean> {
    final HomePageActivity activity;
    final ActorInfoLoader loader;
    final String utype;

    ActorTypeLoader(HomePageActivity activity, ActorInfoLoader loader, String utype) {
        this.activity = activity;
        this.loader = loader;
        this.utype = utype;
    }

    @Override
    protected ActorMainBean doInBackground(String... params) {
        return loader.getActorMain(params[0]);
    }

    @Override
    protected void onPostExecute(ActorMainBean result) {
        if (result != null) {
            activity.actorBean = result;
        } else if (loader.status != 4) {
            activity.handleServerError(activity, loader.status, loader.code, loader.errorMessage, loader.errorData);
        }
        super.onPostExecute(result);
    }
}
