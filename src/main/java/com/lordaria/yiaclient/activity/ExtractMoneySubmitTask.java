package com.lordaria.yiaclient.activity;

import android.os.Message;

/**
 * Sends the withdrawal (card, amount, amount after the fee, fee, login password) off the main
 * thread; the handler shows the progress and then the result ("2" = accepted).
 */
class ExtractMoneySubmitTask implements Runnable {
    final ExtractMoneyInPassActivity activity;

    ExtractMoneySubmitTask(ExtractMoneyInPassActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.submitHandler.sendEmptyMessage(0);
        String result = activity.requestHelper.withdraw(activity.bankCard.getBkid(), activity.inputMoney,
                activity.realMoney, activity.poundage, activity.passwordEdit.getText().toString());
        Message msg = Message.obtain();
        msg.what = 1;
        msg.obj = result;
        activity.submitHandler.sendMessage(msg);
    }
}
