package com.lordaria.yiaclient.activity;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;

import com.lordaria.client.util.DatePickerHelper;

/**
 * OK of the birthday wheels: the chosen date is shown and queued in the profile changes that the
 * save button uploads.
 */
class BirthdayConfirmListener implements View.OnClickListener {
    final GziliaoActivity activity;
    final DatePickerHelper picker;
    final Dialog dialog;

    BirthdayConfirmListener(GziliaoActivity activity, DatePickerHelper picker, Dialog dialog) {
        this.activity = activity;
        this.picker = picker;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        String date = picker.getDateText();
        if (!TextUtils.isEmpty(date) && !date.equals(activity.birthdayText.getText().toString())) {
            activity.birthdayText.setText(date);
            activity.params.put("birthday", date);
            activity.dataChanged = true;
        }
        dialog.dismiss();
    }
}
