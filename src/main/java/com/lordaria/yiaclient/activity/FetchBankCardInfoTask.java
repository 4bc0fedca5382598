/*
 * Loads the user's bank card details and fills the bind form. The returned key is kept as
 * activity.salt, and userType decides which fields get the id number and name. A null result is
 * reported by status and code instead.
 */
package com.lordaria.yiaclient.activity;

import android.os.AsyncTask;

import com.lordaria.client.domain.BkcardInfoBean;
import com.lordaria.client.util.ToastUtil;

/**
 * 获取银行卡具体信息异步任务:
 */
class FetchBankCardInfoTask extends AsyncTask{

    final BindBankActivity activity;

    FetchBankCardInfoTask(BindBankActivity activity){
        this.activity = activity;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        Void[] voidParams = new Void[params.length]; // a raw execute() passes an Object[], which a cast to Void[] refuses
        return loadBankCard(voidParams);
    }

    @Override
    protected void onPostExecute(Object result) {
        BkcardInfoBean bean = (BkcardInfoBean)result;
        showBankCard(bean);
    }

    protected BkcardInfoBean loadBankCard(Void... params) {
        return activity.bankService.getBkCardInfo();
    }

    protected void showBankCard(BkcardInfoBean bean) {
        if (bean != null) {
            // salt is saved before userType is checked, so it is stored for every non-null result.
            activity.salt = bean.getKey();
            // "0" and "2" fill the personal id and name fields and "1" the company ones, with the
            // phone shown in all three. Any other userType fills nothing.
            if ("0".equals(activity.userType) || "2".equals(activity.userType)) {
                activity.phoneView.setText(bean.getPhone());
                activity.personIdView.setText(bean.getInum());
                activity.personNameView.setText(bean.getName());
            } else if ("1".equals(activity.userType)) {
                activity.phoneView.setText(bean.getPhone());
                activity.companyIdView.setText(bean.getInum());
                activity.companyNameView.setText(bean.getName());
            }
        } else {
            // A status other than 4 goes to handleServerError. With status 4, only code 401 gets a
            // toast asking for real-name authentication first.
            if (activity.bankService.getStatus() != 4) {
                activity.handleServerError(activity, activity.bankService.getStatus(), activity.bankService.getCode(),
                        activity.bankService.getMessage(), activity.bankService.getDetail());
            } else {
                if (activity.bankService.getCode() == 401) {
                    ToastUtil.showToast(activity, "请先进行实名认证");
                }
            }
        }
    }
}
