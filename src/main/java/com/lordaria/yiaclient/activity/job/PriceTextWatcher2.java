/*
 * Checks the fee field of the invitation screen as the user types and shows the amount left after
 * the discount in totalView.
 */
package com.lordaria.yiaclient.activity.job;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.lordaria.client.util.ToastUtil;

class PriceTextWatcher2 implements TextWatcher {
    final SendInvitationLetterActivity activity;

    PriceTextWatcher2(SendInvitationLetterActivity activity) {
        this.activity = activity;
    }

    public void afterTextChanged(Editable editable) {
    }

    public void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence text, int start, int before, int count) {
        if (!TextUtils.isEmpty(text)) {
            // The text must parse as an int; an entry that is not all digits or is too long throws
            // NumberFormatException.
            int i = Integer.parseInt(text.toString());
            // Above 10000 the field is reset to the last accepted value, which runs this watcher
            // again with that value; typing 12000 after 800 restores 800.
            if (i > 10000) {
                ToastUtil.showHint(activity, "演出费用不可大于一万元");
                activity.payEdit.setText("" + activity.reservedCount);
                return;
            }

            activity.reservedCount = i;
            // The total is the fee minus discountAmount, floored at zero: with a discount of 200,
            // a fee of 500 shows 300 and a fee of 150 shows 0.
            if (i <= activity.discountAmount) {
                activity.totalView.setText("0");
                return;
            }
            activity.totalView.setText("" + (i - activity.discountAmount));
            return;
        }

        // Clearing the field blanks the total but leaves reservedCount at the last accepted value.
        activity.totalView.setText("");
    }
}
