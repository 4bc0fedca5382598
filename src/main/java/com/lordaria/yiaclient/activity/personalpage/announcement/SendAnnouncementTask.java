/*
 * Posts an announcement on a background thread through the activity's recruitingHelper and shows
 * the progress layout meanwhile. On success the returned ID is stored and its detail is fetched.
 * On failure submit is re-enabled, and the error goes either to handleApiError or to a toast.
 */
package com.lordaria.yiaclient.activity.personalpage.announcement;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;

import com.lordaria.client.common.MyApplication;
import com.lordaria.client.util.ToastUtil;

/**
 * 异步任务：发布通告
 *
 */
class SendAnnouncementTask extends AsyncTask<String, Void, String>
{
    /**
     * 发布页
     */
    final AnnouncementActivity activity;

    /**
     * 构造函数
     *
     * @param activity 发布页
     */
    SendAnnouncementTask(final AnnouncementActivity activity)
    {
        this.activity = activity;
    }

    /**
     * 后台发布通告
     *
     * @param params 通告参数
     * @return 通告ID，若发布失败则返回null
     */
    protected String doInBackground(String... params)
    {
        return sendAnnouncement(params);
    }

    /**
     * 发布通告
     *
     * @param params 通告参数
     * @return 通告ID，若发布失败则返回null
     */
    protected String sendAnnouncement(String... params)
    {
        // params must hold at least 13 values: params[0] to params[6] go first, null takes the
        // eighth argument, and params[7] to params[12] follow.
        return activity.recruitingHelper.saveJob(params[0], params[1],
            params[2], params[3], params[4], params[5], params[6], null, params[7],
            params[8], params[9], params[10], params[11], params[12]);
    }

    /**
     * 更新界面
     *
     * @param result 通告ID，若发布失败则为null
     * @see android.os.AsyncTask#onPostExecute(Object)
     */
    protected void onPostExecute(String result)
    {
        handleResult(result);
    }

    /**
     * 处理通告发布结果
     *
     * @param result 通告ID，若发布失败则为null
     */
    protected void handleResult(final String result)
    {
        // The layout is hidden on both paths, undoing onPreExecute.
        activity.progressLayout.setVisibility(View.GONE);
        if (result != null)
        {
            activity.announcementId = result;
            // The ID is kept on the activity before fetchDetail is called with it.
            activity.fetchDetail(activity.announcementId);
        }
        else
        {
            // Failure makes the page usable again so the user can resubmit.
            activity.canSubmit = true;
            activity.titleFunction.setClickable(true);
            // Error code 4 is reported by toast instead of handleApiError, using the helper's
            // errorMessage or a fixed text when that message is empty.
            if (activity.recruitingHelper.errorCode != 4)
            {
                activity.handleApiError(activity,
                    activity.recruitingHelper.errorCode,
                    activity.recruitingHelper.code,
                    activity.recruitingHelper.errorDetail,
                    activity.recruitingHelper.errorExtra);
            }
            else
            {
                if (TextUtils.isEmpty(activity.recruitingHelper.errorMessage))
                {
                    ToastUtil.showToast(MyApplication.getAppContext(),
                        "发送失败，请稍后再试！");
                }
                else
                {
                    ToastUtil.showToast(MyApplication.getAppContext(),
                        activity.recruitingHelper.errorMessage);
                }
            }
        }
    }

    /**
     * 发布前准备
     *
     * @see android.os.AsyncTask#onPreExecute()
     */
    protected void onPreExecute()
    {
        activity.progressLayout.setVisibility(View.VISIBLE);
    }
}
