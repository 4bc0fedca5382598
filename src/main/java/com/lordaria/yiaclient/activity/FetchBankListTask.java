/*
 * Loads the list of banks, builds a comma-joined string of their names and splits it back into
 * activity.bankTypes. The first name is shown in bankView as the default choice.
 */
package com.lordaria.yiaclient.activity;

import android.os.AsyncTask;

import com.lordaria.client.bean.BankCardBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取银行卡列表异步任务:
 */
class FetchBankListTask
        extends AsyncTask{

    final BindBankActivity activity;

    FetchBankListTask(BindBankActivity activity){
        this.activity = activity;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        Void[] voidParams = new Void[params.length]; // a raw execute() passes an Object[], which a cast to Void[] refuses
        return loadBankList(voidParams);
    }

    @Override
    protected void onPostExecute(Object result) {
        List bankCardList = (List)result;
        showBankList(bankCardList);
    }

    protected List loadBankList(Void... params) {
        return activity.bankService.getBankList(); // the banks to choose from (Banks/getbank), not the bound cards
    }

    @SuppressWarnings("unchecked")
    protected void showBankList(List bankCardList) {
        activity.bankCards = new ArrayList<BankCardBean>();
        activity.bankCards = bankCardList;
        StringBuffer sb = new StringBuffer();
        // Commas go between names only. For example, banks A, B and C give "A,B,C", which splits
        // into three entries.
        for (int i = 0; i < activity.bankCards.size(); i++){
            if (i == activity.bankCards.size()-1){
                sb.append(activity.bankCards.get(i).getBkname());
            }else{
                sb.append(activity.bankCards.get(i).getBkname() + ",");
            }
        }
        activity.bankTypes = sb.toString().split(",");
        // An empty list joins to an empty string, which split turns into one empty entry.
        // bankTypes[0] is then blank and nothing is shown.
        activity.bankView.setText(activity.bankTypes[0]);
    }
}
