package com.lordaria.yiaclient.activity;

import com.lordaria.client.adapter.VoiceRecorderAdapter;
import com.lordaria.client.api.ActorApi;
import com.lordaria.client.bean.UserInfoBean;
import com.lordaria.client.task.BaseAsyncTask;
import com.lordaria.client.util.ToastUtil;

/**
 * Loads the owner of the shown picture by uid (opened from the home page), copies name and avatar
 * onto the picture, builds the comment adapter and loads the first comment page.
 */
class UserInfoTask extends BaseAsyncTask<Void, Void, UserInfoBean> {
    final TupianCommentActivity activity;
    final String yuid;

    UserInfoTask(TupianCommentActivity activity, String yuid) {
        this.activity = activity;
        this.yuid = yuid;
    }

    @Override
    protected UserInfoBean doInBackground(Void... params) {
        return new ActorApi(activity.getApplicationContext()).fetchUserInfo(yuid);
    }

    @Override
    protected void onPostExecute(UserInfoBean result) {
        super.onPostExecute(result);
        if (result == null) {
            ToastUtil.showToast(activity, "用户信息加载失败");
            return;
        }
        activity.userInfo = result;
        activity.currentImage.setUimgext(result.getImgext());
        activity.currentImage.setUimg(result.getImg());
        activity.currentImage.setAsname(result.getAsname());
        activity.voiceAdapter = new VoiceRecorderAdapter(activity, activity.imagePosition, activity.images,
                activity.commentType);
        activity.voiceAdapter.setListeners(activity, activity, activity);
        activity.loadComments(activity.pageNum, activity.pageSize, activity.currentImage.getImgid(), "2");
    }
}
