/*
 * Asks for confirmation before deleting the photo on screen; the dialog gets a
 * DeleteConfirmListener that does the removal, so this listener changes no state itself.
 */
package com.lordaria.client.multiplepicture;

import android.view.View;

import com.yia.yiayule.R;
import com.lordaria.client.util.ToastUtil;

class DeleteClickListener implements View.OnClickListener {
    final PhotoActivity activity;

    DeleteClickListener(PhotoActivity a) {
        activity = a;
    }

    @Override
    public void onClick(View view) {
        ToastUtil.showConfirmDialog(activity, -1, R.string.do_you_want_to_delete_this_photo, R.string.delete_str,
                new DeleteConfirmListener(this), R.string.cancel_str);
    }
}
