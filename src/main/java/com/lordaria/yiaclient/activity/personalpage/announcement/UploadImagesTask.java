/*
 * Uploads the activity's selected photos for an announcement ID on a background thread, then opens
 * the success page. Each photo is compressed and uploaded. Failures are counted in pendingCount
 * and marked false in imageRemovedFlags, then retried once from the uncompressed file. The upload
 * meant to finish the set is sent with the flag "1", and a last call with no file sends "1" again.
 */
package com.lordaria.yiaclient.activity.personalpage.announcement;

import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.yia.yiayule.R;
import com.lordaria.client.util.ActivityStack;
import com.lordaria.yiaclient.activity.album.util.AlbumUtils;
import com.lordaria.yiaclient.activity.job.SendRecruitingSuccessActivity;

import java.io.File;

/**
 * 异步任务：上传图片
 *
 */
class UploadImagesTask extends AsyncTask<String, Void, Boolean>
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
    UploadImagesTask(final AnnouncementActivity activity)
    {
        this.activity = activity;
    }

    /**
     * 在后台上传图片
     *
     * @param params 通告id
     * @return 是否成功
     */
    protected Boolean doInBackground(String... params)
    {
        return uploadImages(params);
    }

    /**
     * 上传图片
     *
     * @param params 通告id
     * @return 是否成功
     */
    protected Boolean uploadImages(String... params)
    {
        try
        {
            // Example with three photos and pendingCount starting at 0: photos 0 and 1 go with a
            // null flag. If photo 1 fails, pendingCount becomes 1, so photo 2 also goes with null
            // and photo 1 is later retried with "1".
            for (int i = 0; i < activity.imageInfo.selectedPhotos.size(); i++)
            {
                String uploadBuffer = AlbumUtils
                    .compressImage(activity.imageInfo.selectedPhotos.get(i).path);
                // photoFile is activity state that is overwritten for every photo.
                activity.photoFile = new File(uploadBuffer);
                // 上传最后一张状态
                if (i == activity.imageInfo.selectedPhotos.size() - 1
                    && activity.pendingCount == 0)
                {
                    // Only the last photo carries "1", and only when no earlier upload has failed.
                    boolean isSuccess = activity.recruitingHelper.uploadJobImage(
                        params[0], "1", activity.photoFile);
                    if (!isSuccess)
                    {
                        activity.pendingCount++;
                        // add(i, ...) needs the list to hold at least i entries; the entries
                        // follow photo order when the list starts empty.
                        activity.imageRemovedFlags.add(i, false);
                    }
                    else
                    {
                        activity.imageRemovedFlags.add(i, true);
                    }
                }
                else
                {
                    boolean isSuccess = activity.recruitingHelper.uploadJobImage(
                        params[0], null, activity.photoFile);
                    if (!isSuccess)
                    {
                        activity.pendingCount++;
                        activity.imageRemovedFlags.add(i, false);
                    }
                    else
                    {
                        activity.imageRemovedFlags.add(i, true);
                    }
                }

            }
            // The retry pass runs only while pendingCount is above 0; this task never resets the
            // count, it only raises and lowers it.
            if (activity.pendingCount > 0)
            {
                for (int j = 0; j < activity.imageInfo.selectedPhotos.size(); j++)
                {
                    if (!activity.imageRemovedFlags.get(j))
                    {
                        // A retry uploads the original path, not the compressed copy.
                        activity.photoFile = new File(
                            activity.imageInfo.selectedPhotos.get(j).path);
                        // When one failure remains, this retry is the last pending upload and
                        // carries "1". A failed retry stays counted and is not tried again.
                        if (activity.pendingCount == 1)
                        {
                            boolean isSuccess = activity.recruitingHelper
                                .uploadJobImage(params[0], "1",
                                    activity.photoFile);
                            if (!isSuccess)
                            {
                                activity.imageRemovedFlags.set(j, false);
                            }
                            else
                            {
                                // A success lowers pendingCount, so the next failed photo can
                                // become the last one and get "1".
                                activity.pendingCount--;
                                activity.imageRemovedFlags.set(j, true);
                            }
                        }
                        else
                        {
                            boolean isSuccess = activity.recruitingHelper
                                .uploadJobImage(params[0], null,
                                    activity.photoFile);
                            if (!isSuccess)
                            {
                                activity.imageRemovedFlags.set(j, false);
                            }
                            else
                            {
                                activity.pendingCount--;
                                activity.imageRemovedFlags.set(j, true);
                            }
                        }
                    }
                }
            }
            // 不带图片再发送一次状态标记
            activity.recruitingHelper.uploadJobImage(params[0], "1", (File) null);
        }
        catch (NumberFormatException e)
        {
            // Only NumberFormatException is caught here; it re-enables submit and the method still
            // returns true.
            activity.canSubmit = true;
            e.printStackTrace();
        }
        // true is returned whenever the loop finishes, so photo failures reach handleUploadResult
        // only through pendingCount.
        return true;
    }

    /**
     * 上传结束后更新界面
     *
     * @param result 是否成功
     * @see android.os.AsyncTask#onPostExecute(Object)
     */
    protected void onPostExecute(Boolean result)
    {
        handleUploadResult(result);
    }

    /**
     * 处理上传结果，更新UI
     *
     * @param isSuccess 是否成功
     */
    protected void handleUploadResult(final Boolean isSuccess)
    {
        activity.progressLayout.setVisibility(View.GONE);
        if (isSuccess)
        {
            // Example: two failed retries leave pendingCount at 2, and the toast reports 2 failed
            // pictures while the success page still opens.
            if (activity.pendingCount > 0)
            {
                Toast.makeText(activity,
                    "通告发布成功，有" + activity.pendingCount + "张图片上传失败",
                    Toast.LENGTH_LONG).show();
            }
            Intent intent = new Intent(activity,
                SendRecruitingSuccessActivity.class);
            activity.startActivity(intent);
            // The activity is taken off ActivityStack after the success page starts, and then the
            // transition animation is applied.
            ActivityStack.getInstance().removeActivity(activity);
            activity.overridePendingTransition(R.anim.tran_pre_in,
                R.anim.tran_pre_out);
        }
        else
        {
            if (activity.recruitingHelper.errorCode != 4)
            {
                activity.handleApiError(activity,
                    activity.recruitingHelper.errorCode,
                    activity.recruitingHelper.code,
                    activity.recruitingHelper.errorDetail,
                    activity.recruitingHelper.errorExtra);
            }
            activity.canSubmit = true;
        }
    }

    /**
     * 显示进度条
     *
     * @see android.os.AsyncTask#onPreExecute()
     */
    protected void onPreExecute()
    {
        activity.progressLayout.setVisibility(View.VISIBLE);
    }
}
