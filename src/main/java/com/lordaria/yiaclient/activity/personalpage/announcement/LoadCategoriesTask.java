package com.lordaria.yiaclient.activity.personalpage.announcement;

import android.os.AsyncTask;

import com.lordaria.client.bean.CategoryBean;

import java.util.List;

/**
 * 异步任务：获取分类信息
 *
 */
class LoadCategoriesTask extends AsyncTask<String, Void, List<CategoryBean>>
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
    LoadCategoriesTask(final AnnouncementActivity activity)
    {
        this.activity = activity;
    }

    /**
     * 后台获取分类信息
     *
     * @param params 用户参数
     * @return 分类信息
     */
    protected List<CategoryBean> doInBackground(String... params)
    {
        return fetchCategories(params);
    }

    /**
     * 获取分类信息
     *
     * @param params 用户参数
     * @return 分类信息
     */
    protected List<CategoryBean> fetchCategories(String... params)
    {
        // params are ignored; the helper takes no arguments.
        return activity.recruitingHelper.fetchCategories();
    }

    /**
     * 异步执行结束后更新界面
     *
     * @param result 分类信息
     * @see android.os.AsyncTask#onPostExecute(Object)
     */
    protected void onPostExecute(final List<CategoryBean> result)
    {
        handleCategories(result);
    }

    /**
     * 处理分类信息
     *
     * @param result 分类信息
     */
    protected void handleCategories(final List<CategoryBean> result)
    {
        super.onPostExecute(result);
        
        if(result != null)
        {
            activity.categories = result;
            // classificationNames is parallel to categories: entry i holds the name of
            // categories.get(i). An empty list gives an empty array.
            activity.classificationNames = new String[result.size()];
            for (int i = 0; i < result.size(); i++)
            {
                activity.classificationNames[i] = activity.categories.get(i).getCname();
            }
        }
        else
        {
            // A null result with code 4 shows nothing. Other codes of the helper that failed go to
            // handleApiError.
            if(activity.recruitingHelper.errorCode != 4)
            {
                activity.handleApiError(activity, activity.recruitingHelper.errorCode, activity.recruitingHelper.code, activity.recruitingHelper.errorDetail, activity.recruitingHelper.errorExtra);
            }
        }

    }

    /**
     * 载入分类之前准备
     *
     * @see android.os.AsyncTask#onPreExecute()
     */
    protected void onPreExecute()
    {
    }
}
