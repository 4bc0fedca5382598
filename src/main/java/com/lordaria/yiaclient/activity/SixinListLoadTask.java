/*
 * Fetches the whole conversation with suid from sixinLoader page by page. Every message not sent
 * by AppConfig.uid is stored in sixinDao and tempList, and LocalSixinLoadTask is started with
 * initial set to show them. Local storage is trimmed first when it holds more than 200 rows. An
 * empty or failed fetch reports the loader error unless errorType is 4.
 */
package com.lordaria.yiaclient.activity;

import com.lordaria.client.bean.SixinBean;
import com.lordaria.client.common.AppConfig;
import com.lordaria.client.domain.Sixin;
import com.lordaria.client.task.BaseAsyncTask;

import java.util.ArrayList;
import java.util.List;

class SixinListLoadTask extends BaseAsyncTask<Void, Void, List<SixinBean>> {
    final ActorSendSixinActivity host;

    SixinListLoadTask(ActorSendSixinActivity par) {
        host = par;
    }

    @Override
    protected List<SixinBean> doInBackground(Void... params) {
        int page = 1;
        int pageSize = 20;

        List<SixinBean> sixinBeanList = new ArrayList<>();
        List<SixinBean> items = host.sixinLoader.loadConversation(host.suid, page, pageSize);

        if (items != null) {
            sixinBeanList.addAll(items);
            // Keeps requesting while a page comes back full. For example, pages of 20, 20 and 7
            // rows make three calls and stop; a null page also ends the loop.
            while ((items != null) && (items.size() >= pageSize)) {
                // The page's rows are already copied into sixinBeanList, so clearing it loses
                // nothing.
                items.clear();
                items = host.sixinLoader.loadConversation(host.suid, ++page, pageSize);
                if (items != null)
                    sixinBeanList.addAll(items);
            }
        }
        return sixinBeanList;
    }

    @Override
    protected void onPostExecute(List<SixinBean> result) {
        onSixinListLoaded(result);
    }

    protected void onSixinListLoaded(List<SixinBean> result) {
        super.onPostExecute(result);
        List<SixinBean> sixinBeanList = result;

        // With more than 200 stored rows for suid, deleteSubItems(100) runs before the new rows
        // are inserted.
        if (host.sixinDao.findAllCount(host.suid) > 200)
            host.deleteSubItems(100);

        if ((sixinBeanList != null) && (sixinBeanList.size() > 0)) {
            for (int i = 0; i < sixinBeanList.size(); i++) {
                SixinBean sixinBean = sixinBeanList.get(i);
                // Rows whose U_id equals AppConfig.uid are skipped; getU_id must not return null.
                if (!sixinBean.getU_id().equals(AppConfig.uid)) {
                    Sixin sixin = new Sixin();
                    sixin.setIconUrl(sixinBean.getImgUrl());
                    sixin.setName(sixinBean.getAsname());
                    // Appending "000" turns a seconds value into milliseconds text, so "1234"
                    // becomes "1234000".
                    sixin.setTime(sixinBean.getCctimes() + "000");
                    sixin.setText(sixinBean.getMsg());
                    sixin.setType("1");
                    sixin.setUid(sixinBean.getU_id());
                    // State "1" matches the filter LocalSixinLoadTask uses when reading rows.
                    sixin.setState("1");

                    host.sixinDao.insert(sixin);
                    host.tempList.add(sixin);
                }
            }
            host.finishLoad(true);
            new LocalSixinLoadTask(host, true).execute(); // shows tempList
        } else {
            // An empty list also lands here, so a conversation with no messages reports the loader
            // error unless errorType is 4.
            if (host.sixinLoader.errorType != 4)
                host.handleApiError(host, host.sixinLoader.errorType,
                        host.sixinLoader.statusCode, host.sixinLoader.errorMessage, host.sixinLoader.errorDetail);
        }
    }
}
