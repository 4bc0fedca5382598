/*
 * Confirm handler of the picture viewer. The delete call runs on a plain thread, and the outcome
 * is posted back with runOnUiThread because the toast, the result and finish must happen on the
 * main thread.
 */
package com.lordaria.yiaclient.activity;

import android.content.DialogInterface;
import android.content.Intent;

import com.lordaria.client.bean.Image;
import com.lordaria.client.util.ToastUtil;

/**
 * "Delete this picture?" confirmed: deletes the shown picture on a background thread; on success
 * the viewer closes and tells the list to refresh ("isRefresh", "pid").
 */
class DeleteImageClickListener implements DialogInterface.OnClickListener {
    final TupianInfoActivity activity;

    DeleteImageClickListener(TupianInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // In gallery mode the picture at position in images is deleted; otherwise the single image
        // field is used. image is final so both runnables can capture it.
        final Image image = activity.images != null ? activity.images.get(activity.position) : activity.image;
        new Thread(new Runnable() {
            @Override
            public void run() {
                final boolean deleted = activity.imageService.deleteImage(image.getImgid());
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (deleted) {
                            ToastUtil.show(activity, "删除成功");
                            Intent data = new Intent();
                            data.putExtra("isRefresh", true);
                            data.putExtra("pid", image.getPid());
                            // Result code 16 is paired with isRefresh and the pid of the deleted
                            // picture.
                            activity.setResult(16, data);
                            activity.finish();
                        } else {
                            ToastUtil.show(activity, "删除失败");
                        }
                    }
                });
            }
        }).start();
    }
}
