/*
 * Row button handler that asks the adapter's listener to pause the upload of this row's file, then
 * reloads the rows from the database. If no listener is set, the click does nothing.
 */
package com.lordaria.yiaclient.activity.music;

import android.view.View;

import com.lordaria.client.domain.UploadInfo;

class PauseClickListener implements View.OnClickListener {

    final UploadAdapter adapter;
    final UploadInfo info;

    PauseClickListener(UploadAdapter adapter, UploadInfo info) {
        this.adapter = adapter;
        this.info = info;
    }

    public void onClick(View view) {
        if (this.adapter.listener != null) {
            this.adapter.listener.pauseUpload(this.info.filepath);
            this.adapter.refreshUploads();
        }

    }
}
