/*
 * Handles an upload row's pause, start and cancel actions by updating the current user's records
 * in the upload store and driving the bound service. Every action does nothing while uploadService
 * is null. Start and cancel both mark their file "loading" and call resumeUpload, but they differ
 * in how they treat an upload that is already running.
 */
package com.lordaria.yiaclient.activity.music;

import android.os.RemoteException;

import com.lordaria.client.common.AppConfig;
import com.lordaria.client.domain.UploadInfo;

class UploadStatusListener implements UploadAdapter.UploadActionListener {
    final UploadListActivity activity;

    UploadStatusListener(UploadListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void pauseUpload(String filepath) {
        if (this.activity.uploadService != null) {
            try {
                this.activity.uploadService.pauseUpload();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void startUpload(String filepath) {
        if (this.activity.uploadService != null) {
            // Any record already loading means another upload is running, so this file is queued
            // as "wait" and the method returns without resuming.
            if (this.activity.uploadDao.getLoadingCount(AppConfig.uid) > 0) {
                this.activity.uploadDao.update(AppConfig.uid, filepath, "wait");
                return;
            }
            this.activity.uploadDao.update(AppConfig.uid, filepath, "loading");
            this.activity.resumeUpload();
        }
    }

    @Override
    public void cancelUpload(String filepath) {
        if (this.activity.uploadService != null) {
            // Unlike startUpload, this takes over from a running upload: it pauses the service and
            // moves that record back to "wait". Then filepath becomes "loading" and the upload
            // resumes.
            if (this.activity.uploadDao.getLoadingCount(AppConfig.uid) > 0) {
                try {
                    this.activity.uploadService.pauseUpload();
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                UploadInfo uploadInfo = this.activity.uploadDao.findLoading(AppConfig.uid);
                // If no loading record is found, only the chosen file's status changes.
                if (uploadInfo != null) {
                    this.activity.uploadDao.update(AppConfig.uid, uploadInfo.filepath, "wait");
                }
            }
            this.activity.uploadDao.update(AppConfig.uid, filepath, "loading");
            this.activity.resumeUpload();
        }
    }
}
