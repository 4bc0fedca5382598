/*
 * Loads an MV by id through mvClient in the background. On success it stores the MV on the
 * activity, builds its play URL and cover image URL, shows the cover and starts loading its
 * comments. A null result reports the server error unless the code is 4.
 */
package com.lordaria.yiaclient.activity;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lordaria.client.bean.MV;

class LoadMvTask extends BaseActivity.BaseAsyncTask {

    final String md;
    final YinyueMVCommentActivity activity;

    LoadMvTask(YinyueMVCommentActivity activity, String md) {
        // The qualified activity.super() call supplies the enclosing BaseActivity instance that
        // the inner class BaseAsyncTask needs.
        activity.super();
        this.activity = activity;
        this.md = md;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return this.loadMv((String[]) params);
    }

    @Override
    protected void onPostExecute(Object obj) {
        this.showMv((MV) obj);
    }

    protected MV loadMv(String... params) {
        return activity.mvClient.getMv(params[0]);
    }

    protected void showMv(MV mv) {
        if(mv!=null){
            activity.mvBean = mv;
            // The md given at construction replaces whatever the fetched MV carried, and
            // loadComments then uses it.
            activity.mvBean.setMd(md);
            activity.mvUrl = "http://apps.mvsite.example/Music/mv/id/" + mv.getMvid();
            String i = "http://img.mvsite.example/" + mv.getMvimg() + mv.getMvimgext();
            ImageLoader.getInstance().displayImage(i, activity.bigViewImage, activity.imageOptions);
            // Comments load only after the MV has arrived, using the activity's current pageIndex
            // and pageSize.
            activity.loadComments(activity.pageIndex, activity.pageSize, mv.getMvid(), mv.getMd());
        }else if(activity.mvClient.errorCode != 4){
            activity.handleServerError(activity,activity.mvClient.errorCode, activity.mvClient.errorMsg, activity.mvClient.errorDesc, activity.mvClient.errorDetail);
        }
    }
}
