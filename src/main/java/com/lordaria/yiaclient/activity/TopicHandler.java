package com.lordaria.yiaclient.activity;

import android.os.Handler;
import android.os.Message;

import com.lordaria.client.bean.LiaobaBean;
import com.lordaria.client.bean.MyTopicBean;

/**
 * what = 1 carries the MyTopicBean (bundle key MYTOPICBEAN) whose share button was pressed: opens
 * the share panel for that topic, a fixed line for voice posts and the text for others.
 */
class TopicHandler extends Handler {
	final MyTopicActivity activity;

	TopicHandler(MyTopicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what != 1) {
			return;
		}
		MyTopicBean topic = (MyTopicBean) msg.getData().getSerializable("MYTOPICBEAN");
		LiaobaBean liaoba = topic == null ? null : topic.getLiaoBean();
		if (liaoba == null) {
			return;
		}
		String message;
		if (liaoba.getMcpath() != null && !liaoba.getMcpath().equals("")) {
			message = liaoba.getAsname() + "在星光网发布了一段声音，快去听听吧！";
		} else {
			message = liaoba.getTxt();
		}
		activity.shareDialog.show(message, message, "http://m.share-host.example/p/" + liaoba.getBuid()
				+ "/liaoba/topic_id/" + liaoba.getBid() + "?sfrom=app", null, liaoba.getMd(), liaoba.getBid(),
				"http://img.image-host.example" + liaoba.getImageUrl());
		activity.topicListView.setClickable(false);
	}
}
