/*
 * Turns messages on the creating thread's looper into UI actions on WeiboActivity. what 1 opens
 * the share dialog for the WeiboBean in the message data. Four other codes stop the list's
 * load-more or refresh indicator, and two of them also show a toast when the network is
 * unavailable.
 */
package com.lordaria.yiaclient.activity;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import com.yia.yiayule.R;
import com.lordaria.client.bean.WeiboBean;
import com.lordaria.client.util.NetworkUtil;
import com.lordaria.client.util.ToastUtil;

@SuppressLint("HandlerLeak")
class WeiboHandler extends Handler
{
	final WeiboActivity activity;

	

	WeiboHandler(WeiboActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg)
	{
		switch (msg.what)
		{
		case 1:
			WeiboBean bean = (WeiboBean)msg.getData().getSerializable("WEIBOBEAN");
			String text = bean.getTxt();
			// The same text is passed as both first arguments, and the link is built from the
			// activity's yuid and the bean's tid.
			this.activity.shareDialog.show(text, text, "http://m.media-site.example/p/" + this.activity.yuid + "/wenbendetail/id/" + bean.getTid() + "?sfrom=app", null, bean.getMd(), bean.getTid(), bean.getImgUrl());
			this.activity.listView.setClickable(false);
			break;
		case 100001:
			this.activity.listView.stopLoadMore();
			break;
		case 100002:
			this.activity.listView.stopLoadMore();
			if (!NetworkUtil.isNetworkAvailable(this.activity))
			{
				ToastUtil.showToastRes(activity,	R.string.net_no_cool);
			}
			break;
		case 100003:
			this.activity.listView.stopRefresh();
			break;
		case 100004:
			this.activity.listView.stopRefresh();
			if (!NetworkUtil.isNetworkAvailable(this.activity))
			{
				ToastUtil.showToastRes(activity,	R.string.net_no_cool);
			}
			break;

		}
	}

}
