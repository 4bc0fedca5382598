package com.lordaria.yiaclient.activity;

import com.lordaria.client.bean.WeiboBean;
import com.lordaria.client.dao.impl.WeiboDaoImpl;
import com.lordaria.client.domain.Weibo;
import com.lordaria.client.task.BaseAsyncTask;

import java.util.List;

/**
 * Replaces the local cache for activity.yuid with activity.weiboBeans, storing one Weibo row per
 * bean.
 */
class WeiboSaveTask extends BaseAsyncTask
{
  final WeiboActivity activity;

  WeiboSaveTask(WeiboActivity paramWeiboActivity)
  {
    this.activity = paramWeiboActivity;
  }

  protected Object doInBackground(Object[] paramArrayOfObject)
  {
    return saveWeibos(java.util.Arrays.copyOf(paramArrayOfObject, paramArrayOfObject.length, Void[].class));
  }

  protected Boolean saveWeibos(Void[] paramArrayOfVoid)
  {
    WeiboDaoImpl localWeiboDaoImpl = new WeiboDaoImpl(this.activity);
    // Rows are matched on the "yuid" column, so only this user's cached weibos are deleted.
    List<Weibo> localList = localWeiboDaoImpl.findByCondition("yuid", this.activity.yuid);
    // Drop the cached weibos of this user before storing the current ones
    for (int i = 0; i < localList.size(); i++)
      localWeiboDaoImpl.delete(localList.get(i).getId());
    // Every null string from the bean or from userInfo is stored as "" instead of null.
    for (int j = 0; j < this.activity.weiboBeans.size(); j++)
    {
      WeiboBean localWeiboBean = this.activity.weiboBeans.get(j);
      Weibo localWeibo = new Weibo();
      if (localWeiboBean.getCctimes() == null)
        localWeibo.setCctimes("");
      else
        localWeibo.setCctimes(localWeiboBean.getCctimes());
      if (localWeiboBean.getCmnums() == null)
        localWeibo.setCmnums("");
      else
        localWeibo.setCmnums(localWeiboBean.getCmnums());
      if (localWeiboBean.getImgext() == null)
        localWeibo.setImgext("");
      else
        localWeibo.setImgext(localWeiboBean.getImgext());
      if (localWeiboBean.getCommtxt() == null)
        localWeibo.setCommtxt("");
      else
        localWeibo.setCommtxt(localWeiboBean.getCommtxt());
      if (localWeiboBean.getImgpath() == null)
        localWeibo.setImgpath("");
      else
        localWeibo.setImgpath(localWeiboBean.getImgpath());
      if (localWeiboBean.getImgratio() == null)
        localWeibo.setImgratio("");
      else
        localWeibo.setImgratio(localWeiboBean.getImgratio());
      if (localWeiboBean.getMd() == null)
        localWeibo.setMd("");
      else
        localWeibo.setMd(localWeiboBean.getMd());
      if (localWeiboBean.getShnums() == null)
        localWeibo.setShnums("");
      else
        localWeibo.setShnums(localWeiboBean.getShnums());
      if (localWeiboBean.getTid() == null)
        localWeibo.setTid("");
      else
        localWeibo.setTid(localWeiboBean.getTid());
      if (localWeiboBean.getTxt() == null)
        localWeibo.setTxt("");
      else
        localWeibo.setTxt(localWeiboBean.getTxt());
      // The author fields come from activity.userInfo, so every row gets the same author. userInfo
      // must be non-null here.
      if (this.activity.userInfo.getU_id() == null)
        localWeibo.setU_id("");
      else
        localWeibo.setU_id(this.activity.userInfo.getU_id());
      if (this.activity.userInfo.getAsname() == null)
        localWeibo.setAsname("");
      else
        localWeibo.setAsname(this.activity.userInfo.getAsname());
      if (this.activity.userInfo.getImg() == null)
        localWeibo.setUimg("");
      else
        localWeibo.setUimg(this.activity.userInfo.getImg());
      if (this.activity.userInfo.getImgext() == null)
        localWeibo.setUimgext("");
      else
        localWeibo.setUimgext(this.activity.userInfo.getImgext());
      // yuid is written so that the next save's findByCondition finds these rows and deletes them.
      localWeibo.setYuid(this.activity.yuid);
      localWeiboDaoImpl.insert(localWeibo);
    }
    // closeDB runs only if no earlier call throws.
    localWeiboDaoImpl.closeDB();
    // Every path that reaches here returns true.
    return Boolean.valueOf(true);
  }
}
