package com.lordaria.yiaclient.activity;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.lordaria.client.common.AppConfig;
import com.lordaria.client.util.TimeFormatter;

/**
 * Send button of the video comment bar: on release, checks the text and the login, refuses the
 * same text within 10 minutes, then posts it as a comment or, in reply mode, as a reply.
 */
class SendTouchListener implements View.OnTouchListener {
    final VideoDetailActivity activity;

    SendTouchListener(VideoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() != MotionEvent.ACTION_UP) {
            return false;
        }
        String text = activity.commentEditBox.getText().toString();
        if (text.trim().equals("") || TimeFormatter.filterText(text).equals("")) {
            Toast.makeText(activity, "请输入文字", Toast.LENGTH_SHORT).show();
        } else if (!AppConfig.isLogin) {
            activity.showLoginDialog();
        } else if (!activity.commentManager.canSend(activity, activity.video.getPid(), activity.userId, text)) {
            Toast.makeText(activity, "相同内容请间隔10分钟再发送哦！", Toast.LENGTH_SHORT).show();
        } else if (activity.isOwnerView) {
            com.lordaria.client.bean.CommentBean target = activity.pendingComment != null ? activity.pendingComment
                    : activity.selectedComment;
            activity.uploadComment(activity.video.getPid(), activity.video.getMd(), text, activity.video.getVid(),
                    activity.video.getVtype(), target.getId(), target.getU_id(), "1");
        } else {
            activity.uploadComment(activity.video.getPid(), activity.video.getMd(), text, activity.video.getVid(),
                    activity.video.getVtype(), null, null, "0");
        }
        return false;
    }
}
