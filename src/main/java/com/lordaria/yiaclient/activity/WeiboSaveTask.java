/*
 * Replaces the locally stored weibos of the activity's yuid with the current weiboBeans, run in
 * the background through BaseAsyncTask. It deletes every stored row that findByCondition returns
 * for that yuid. It then inserts one Weibo row per bean, copying the bean's own fields and the
 * author fields from the activity's userInfo. Each null is turned into an empty string. The DAO is
 * closed at the end and the method returns true.
 */
package com.lordaria.yiaclient.activity;

import com.lordaria.client.bean.WeiboBean;
import com.lordaria.client.dao.impl.WeiboDaoImpl;
import com.lordaria.client.domain.Weibo;
import com.lordaria.client.task.BaseAsyncTask;

import java.util.List;

class WeiboSaveTask extends BaseAsyncTask
{
  final WeiboActivity activity;

  WeiboSaveTask(WeiboActivity activity)
  {
    this.activity = activity;
  }

  protected Object doInBackground(Object[] params)
  {
    // The Object[] arguments are copied into a Void[] for saveWeibos, so only an empty or all-null
    // argument array copies; any other value throws ArrayStoreException.
    return saveWeibos(java.util.Arrays.copyOf(params, params.length, Void[].class));
  }

  protected Boolean saveWeibos(Void[] params)
  {
    WeiboDaoImpl dao = new WeiboDaoImpl(this.activity);
    List<Weibo> cached = dao.findByCondition("yuid", this.activity.yuid);
    // Drop the cached weibos of this user before storing the current ones
    for (int i = 0; i < cached.size(); i++)
      dao.delete(cached.get(i).getId());
    // Each row takes its author fields from userInfo rather than from the bean, so every saved row
    // carries the same author data, and userInfo must be non-null here.
    for (int j = 0; j < this.activity.weiboBeans.size(); j++)
    {
      WeiboBean bean = this.activity.weiboBeans.get(j);
      Weibo weibo = new Weibo();
      // Nulls become empty strings, e.g. a bean with no cctimes stores "" in the row's cctimes.
      if (bean.getCctimes() == null)
        weibo.setCctimes("");
      else
        weibo.setCctimes(bean.getCctimes());
      if (bean.getCmnums() == null)
        weibo.setCmnums("");
      else
        weibo.setCmnums(bean.getCmnums());
      if (bean.getImgext() == null)
        weibo.setImgext("");
      else
        weibo.setImgext(bean.getImgext());
      if (bean.getCommtxt() == null)
        weibo.setCommtxt("");
      else
        weibo.setCommtxt(bean.getCommtxt());
      if (bean.getImgpath() == null)
        weibo.setImgpath("");
      else
        weibo.setImgpath(bean.getImgpath());
      if (bean.getImgratio() == null)
        weibo.setImgratio("");
      else
        weibo.setImgratio(bean.getImgratio());
      if (bean.getMd() == null)
        weibo.setMd("");
      else
        weibo.setMd(bean.getMd());
      if (bean.getShnums() == null)
        weibo.setShnums("");
      else
        weibo.setShnums(bean.getShnums());
      if (bean.getTid() == null)
        weibo.setTid("");
      else
        weibo.setTid(bean.getTid());
      if (bean.getTxt() == null)
        weibo.setTxt("");
      else
        weibo.setTxt(bean.getTxt());
      if (this.activity.userInfo.getU_id() == null)
        weibo.setU_id("");
      else
        weibo.setU_id(this.activity.userInfo.getU_id());
      if (this.activity.userInfo.getAsname() == null)
        weibo.setAsname("");
      else
        weibo.setAsname(this.activity.userInfo.getAsname());
      if (this.activity.userInfo.getImg() == null)
        weibo.setUimg("");
      else
        weibo.setUimg(this.activity.userInfo.getImg());
      if (this.activity.userInfo.getImgext() == null)
        weibo.setUimgext("");
      else
        weibo.setUimgext(this.activity.userInfo.getImgext());
      // yuid ties each row to this user, which is the value the delete step above searches by on
      // the next save.
      weibo.setYuid(this.activity.yuid);
      dao.insert(weibo);
    }
    // Reached once every delete and insert has finished, closing the DAO opened at the top.
    dao.closeDB();
    return Boolean.valueOf(true);
  }
}
