/*
 * Binds a bank card in the background. Five string arguments are passed in order to
 * bankService.bindBankCard. On success a toast is shown, BindBankHomeActivity is started and this
 * activity finishes; on failure the error is reported by status and code.
 */
package com.lordaria.yiaclient.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import com.lordaria.client.util.ToastUtil;

/**
 * 绑定银行卡异步任务:
 */
class BindBankCardTask extends AsyncTask{

    final BindBankActivity activity;

    BindBankCardTask(BindBankActivity activity){
        this.activity = activity;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        // Arrays.copyOf into String[] accepts an Object[] whose elements are all strings, where a
        // plain cast would throw. A non-string element throws ArrayStoreException.
        String[] strArrayParams = java.util.Arrays.copyOf(params, params.length, String[].class);
        return bindBankCard(strArrayParams);
    }

    @Override
    protected void onPostExecute(Object result) {
        Boolean boolResult = (Boolean)result;
        onBindResult(boolResult);
    }

    protected Boolean bindBankCard(String... params) {
        // Needs at least five arguments; fewer throws ArrayIndexOutOfBoundsException here.
        return activity.bankService.bindBankCard(params[0],params[1],params[2],params[3],params[4]);
    }

    protected void onBindResult(Boolean resultBool) {
        if (resultBool) {
            Toast.makeText(activity.getApplicationContext(), " 绑定银行卡成功", Toast.LENGTH_SHORT).show();
            Intent mIntent = new Intent(activity,BindBankHomeActivity.class);
            // CLEAR_TOP closes the activities above an existing BindBankHomeActivity in the task,
            // so Back from the home screen does not return to this form.
            mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(mIntent);
            activity.finish();
        } else {
            // A status other than 4 goes to handleServerError. With status 4, codes 401 to 405 map
            // to toasts for card format, too many bound cards, real-name authentication required,
            // wrong bank and wrong city; other codes show nothing.
            if (activity.bankService.getStatus() != 4) {
                activity.handleServerError(activity, activity.bankService.getStatus(), activity.bankService.getCode(),
                        activity.bankService.getMessage(), activity.bankService.getDetail());
            } else {
                if (activity.bankService.getCode() ==
                        401) {
                    ToastUtil.showToast(activity, "银行卡格式有误");
                } else if (activity.bankService.getCode() ==
                        402) {
                    ToastUtil.showToast(activity, "绑定的银行卡数量超限");
                } else if (activity.bankService.getCode() ==
                        403){
                    ToastUtil.showToast(activity, "请先进行实名认证");
                } else if (activity.bankService.getCode() ==
                        404){
                    ToastUtil.showToast(activity, "银行选择有误");
                } else if (activity.bankService.getCode() ==
                        405){
                    ToastUtil.showToast(activity, "城市选择有误");
                }
            }
        }
    }
}
